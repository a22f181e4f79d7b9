/*
 * Handles a long press on a BridgeWebView. When the hit test reports an image, it sends the image
 * URL to the page as an event and claims the press.
 */
package webview.longpress;

import android.text.TextUtils;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.qualator.open.lib.BridgeWebView;

import app.webview.js.listener.LongClickHandler;

import org.json.JSONObject;

public class ImageLongClickHandler implements LongClickHandler {

    @Override
    public boolean handleLongClick(View v) {
        boolean handle = false;
        try {
            if(v instanceof BridgeWebView){
                BridgeWebView webView = (BridgeWebView)v;

                WebView.HitTestResult result = webView.getHitTestResult();
                // An image hit returns true even when its URL is empty, which consumes the press
                // without sending an event. Other hit types, other views, or any thrown error
                // return false.
                if(result!=null&&result.getType()== WebView.HitTestResult.IMAGE_TYPE){
                    String url = result.getExtra();
                    if(!TextUtils.isEmpty(url)){
                        JSONObject json = new JSONObject();
                        json.put("image_json_key", url);
                        webView.sendEvent("imageLongClickEventName", json, null);
                    }
                    handle = true;
                }
            }

        } catch (Throwable e) {

        }
        return handle;
    }
}
