// Stand-in for WindVane's JS-bridge plugin base (android.taobao.windvane.jsbridge.WVApiPlugin), for running this app here.
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

public abstract class WVApiPlugin {

    protected Context mContext;
    protected IWVWebView mWebView;

    public void initialize(Context context, IWVWebView webView) {
        mContext = context;
        mWebView = webView;
    }

    /** Runs a JS call; false when this plugin has no such action. */
    public abstract boolean execute(String action, String params, WVCallBackContext callback);
}
