// Stand-in for WindVane's JS-bridge callback (android.taobao.windvane.jsbridge.WVCallBackContext), for running this app
// here: answers the page's call by running window.WindVane.onSuccess(token, result) in the web view.
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONObject;

public class WVCallBackContext {

    private final IWVWebView mWebView;
    private final String mToken;

    /** token: the page's id of the call being answered. */
    public WVCallBackContext(IWVWebView webView, String token) {
        mWebView = webView;
        mToken = token;
    }

    public void success(WVResult result) {
        String json = (result != null ? result : new WVResult()).toJsonString(WVResult.SUCCESS);
        if (mWebView != null) {
            mWebView.evaluateJavascript("window.WindVane&&window.WindVane.onSuccess("
                    + JSONObject.quote(mToken) + "," + json + ");");
        }
    }
}
