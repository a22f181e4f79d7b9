/*
 * Classifies the active connection as NONE, WIFI, 2G, 3G, 4G or UNKNOWN, then replies with either
 * that label or a numeric code for it. getNetworkType gets the label under networkType, and any
 * other identifier routed here gets the code under network. Any exception during the lookup or
 * while building the JSON ends in fail with a null reason.
 */
package app.bridge.handler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.bridge.plugin.JsBaseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 系统内置插件：网络状态
 */
public class NetworkPlugin extends JsPluginBase {

    public NetworkPlugin(Context context) {

        super(context);
    }

    @Override
    public List<String> getIdentifiers() {

        List<String> attrs = new ArrayList<>();

        attrs.add("getNetworkType");
        attrs.add("getNetworkStatus");

        return attrs;
    }

    @Override
    public String getModule() {

        return "WDJSBridge";
    }

    @Override
    public void invoke(String identifier, JSONObject params, final JsBaseCallback callback) {

        try {

            JSONObject returnParams = new JSONObject();

            // Stays UNKNOWN when the connectivity service cannot be obtained.
            String networkType = "UNKNOWN";

            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivity != null) {
                NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();

                // No active network, or one that is not available or not connected, counts as
                // NONE.
                if (activeNetInfo == null || !activeNetInfo.isAvailable() || !activeNetInfo.isConnected()) {
                    networkType = "NONE";
                } else {
                    // Wi-Fi is decided by transport type alone. The subtype only matters for
                    // mobile networks.
                    if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        networkType = "WIFI";
                    } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // The radio subtype is matched against TelephonyManager constants, grouped
                        // by generation.
                        switch (activeNetInfo.getSubtype()) {
                            //2G
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                networkType = "2G";
                                break;
                            //3G
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                networkType = "3G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                networkType = "4G";
                                break;
                            default:
                                // Any subtype not listed above lands here and is judged by its
                                // name, compared case-insensitively. For example, a subtype named
                                // wcdma yields 3G, and any other name yields UNKNOWN.
                                String subtypeName = activeNetInfo.getSubtypeName();
                                if (subtypeName.equalsIgnoreCase("TD-SCDMA")
                                        || subtypeName.equalsIgnoreCase("WCDMA")
                                        || subtypeName.equalsIgnoreCase("CDMA2000")) {
                                    networkType = "3G";
                                } else {
                                    networkType = "UNKNOWN";
                                }
                                break;
                        }
                    } else {
                        // Active networks that are neither Wi-Fi nor mobile, such as Ethernet, are
                        // reported as UNKNOWN.
                        networkType = "UNKNOWN";
                    }
                }
            }

            if ("getNetworkType".equals(identifier)) {
                returnParams.put("networkType", networkType);
            } else {
                // Maps the label to a number: NONE gives -1, WIFI 2, 2G 3, 3G 4 and 4G 5. UNKNOWN
                // and any other label give 0, and the value 1 is not produced.
                int network = 0;
                switch (networkType) {
                    case "NONE":
                        network = -1;
                        break;
                    case "WIFI":
                        network = 2;
                        break;
                    case "2G":
                        network = 3;
                        break;
                    case "3G":
                        network = 4;
                        break;
                    case "4G":
                        network = 5;
                        break;
                    case "UNKNOWN":
                    default:
                        network = 0;
                }
                returnParams.put("network", network);
            }
            // Both identifiers succeed with whatever was found, including NONE or UNKNOWN. Only
            // exceptions lead to fail.
            callback.succeedWith(returnParams);
        } catch (Exception e) {
            callback.fail((String)null);
        }

    }

}
