/*
 * Reports a label for the device's active network and supplies a device identifier. Connectivity
 * and telephony services are fetched lazily from the stored Context and cached in fields.
 * getDeviceId returns the telephony device ID only when the telephony manager was already cached,
 * by getTelephonyManager or by getNetworkType's unknown-subtype branch. Otherwise it reads an ID
 * kept in a file under the app's external files directory, or makes a random numeric ID and writes
 * it there for later calls.
 */
package com.netease.neliveplayer.util.sys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public final class SystemInfo {
    /**
     * Used to fetch system services and the external files directory; getDeviceId dereferences it
     * without a null check, so it must be non-null there.
     */
    private Context context;
    /**
     * Cached on first successful lookup in getNetworkType; null until then.
     */
    private ConnectivityManager connectivityManager;
    /**
     * Filled only by getTelephonyManager, which getDeviceId does not call.
     */
    private TelephonyManager telephonyManager;

    public SystemInfo(Context context) {
        this.context = context;
    }

	/*
	 * Describes the active network connection.
	 * @return "unknown" if no connectivity service is available
	 */


    public String getNetworkType() {
        // Lookup is retried on each call while the field is still null, so a missing context or
        // service costs nothing permanent.
        if (connectivityManager == null && context != null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        if (connectivityManager == null) {
            return "unknown";
        }
        // Initial value is returned unchanged when there is no active network or it is not
        // available.
        String networkType = "";
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                // Wi-Fi returns at once, skipping the subtype classification below.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "WIFI";
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // The mobile subtype picks a group of radio technologies, and each group of
                    // cases assigns its own label.
                    int type = networkInfo.getSubtype();
                    switch (type) {
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            networkType = "";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            networkType = "";
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            networkType = "";
                            break;
                        // An unknown subtype falls back to the type name and, for mobile, to the
                        // telephony network type.
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN: {
                            String typeName = networkInfo.getTypeName();
                            if (typeName.equalsIgnoreCase("WIFI")) {
                                networkType = "";
                            } else if (typeName.equalsIgnoreCase("MOBILE")) {
                                // Without a default proxy host the telephony network type decides
                                // between a fast and a slow label; with a proxy the proxy label is
                                // used instead.
                                if (TextUtils.isEmpty(Proxy.getDefaultHost())) {
                                    // classify the telephony network as fast or slow
                                    boolean fastMobileNetwork;
                                    // This call also caches telephonyManager, which changes which
                                    // branch getDeviceId later takes.
                                    switch (getTelephonyManager().getNetworkType()) {
                                        case TelephonyManager.NETWORK_TYPE_UMTS:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                                        case TelephonyManager.NETWORK_TYPE_HSPA:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                        case TelephonyManager.NETWORK_TYPE_LTE:
                                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                                            fastMobileNetwork = true;
                                            break;
                                        default:
                                            fastMobileNetwork = false;
                                            break;
                                    }
                                    networkType = fastMobileNetwork ? "" : "";
                                } else {
                                    networkType = "";
                                }
                            } else {
                                // A type name that is neither Wi-Fi nor mobile makes the method
                                // return null.
                                networkType = null;
                            }
                            break;
                        }
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkType = "";
                            break;
                        default:
                            // Remaining subtypes use the subtype name: TD-SCDMA and two other
                            // names share one label, and any other name, including null, is
                            // returned as it is.
                            String connType = networkInfo.getSubtypeName();
                            if ((connType != null && connType.equalsIgnoreCase("TD-SCDMA")) ||
                                    "".equalsIgnoreCase(connType) ||
                                    "".equalsIgnoreCase(connType)) {
                                networkType = "";
                            } else {
                                networkType = connType;
                            }
                            break;
                    }
                } else {
                    // Active networks that are neither Wi-Fi nor mobile report "unknown".
                    networkType = "unknown";
                }
            }
        }

        return networkType;
    }


    /**
     * Returns null when the context is null or the service cannot be obtained, and caches a
     * non-null manager for later calls.
     */
    public TelephonyManager getTelephonyManager() {
        if (telephonyManager == null && context != null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return telephonyManager;
    }

    /**
     * Returns the literal string "null" when the file does not exist, which getDeviceId treats as
     * "no stored ID". The whole file is read with one read sized by available().
     */
    private static String readFile(String name) throws IOException {
        String line = "null";
        File file = new File(name);
        if (file.exists()) {
            FileInputStream fin = new FileInputStream(file);
            int len = fin.available();
            byte[] data = new byte[len];
            fin.read(data);
            line = new String(data, "");
            fin.close();
        }
        return line;
    }


    /**
     * The result stays stable across calls only while the ID file can be written and read back, or
     * while the telephony manager is cached and reports a non-null ID.
     */
    public String getDeviceId() {
        String deviceId = "";

        // May be null when external storage is unavailable, which sends control to the else
        // branch.
        File externalFilesDir = context.getExternalFilesDir(null);

        // Reads the field directly rather than the getter, so this branch is taken only after the
        // manager was cached elsewhere.
        TelephonyManager tp = telephonyManager;
        if (tp != null && externalFilesDir != null) {
            deviceId = tp.getDeviceId();
            // A null telephony ID falls back to the stored or generated ID.
            if (deviceId != null) {
                return deviceId;
            } else {
                String filePath = externalFilesDir.getPath() + "/deviceId.txt";

                try {
                    deviceId = readFile(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any content other than the "null" sentinel, even text that is not numeric, is
                // returned as the ID.
                if (!"null".equals(deviceId)) {
                    return deviceId;
                } else {
                    // Parts are concatenated without zero padding, so the ID has 4 to 15 digits.
                    // For example, 1234, 56, 7890 and 12 give "123456789012".
                    int num_1 = randomInt(9999);
                    int num_2 = randomInt(9999);
                    int num_3 = randomInt(9999);
                    int num_4 = randomInt(999);

                    deviceId = Integer.toString(num_1)
                        + Integer.toString(num_2)
                        + Integer.toString(num_3)
                        + Integer.toString(num_4);
                    try {
                        // A failed write is only logged, so the next call may generate a different
                        // ID.
                        writeFile(filePath, deviceId);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return deviceId;
                }

            }
        } else {
            // Reached when no telephony manager is cached or the external files directory is null.
            deviceId = "";

            // Concatenating the File uses its string form, so a null directory yields a path
            // beginning with "null".
            String filePath = externalFilesDir + "/deviceId.txt";
            try {
                deviceId = readFile(filePath);
            } catch (IOException e) {
                e.printStackTrace();
                // A read failure is treated like a missing file, so a new ID is generated and
                // written.
                deviceId = "null";
            }

            if (!"null".equals(deviceId)) {
                return deviceId;
            } else {

                int num_1 = randomInt(9999);
                int num_2 = randomInt(9999);
                int num_3 = randomInt(9999);
                int num_4 = randomInt(999);

                deviceId = Integer.toString(num_1)
                    + Integer.toString(num_2)
                    + Integer.toString(num_3)
                    + Integer.toString(num_4);

                try {
                    writeFile(filePath, deviceId);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return deviceId;
            }
        }
    }

    /**
     * Replaces any existing file content and encodes the ID with the platform default charset.
     */
    private static void writeFile(String name, String deviceId) throws IOException {
        File file = new File(name);
        FileOutputStream fout = new FileOutputStream(file);
        fout.write(deviceId.getBytes());
        fout.close();
    }

    /**
     * nextInt(maxValue) already returns 0 to maxValue - 1, so the modulo by maxValue + 1 leaves
     * the value unchanged. For example, 9999 gives 0 to 9998. maxValue must be positive.
     */
    private static int randomInt(int maxValue) {
        int num_1 = new Random().nextInt(maxValue);
        num_1 = num_1 % (maxValue + 1);
        return num_1;
    }

}
