package android.taobao.windvane.jsbridge.api;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

public abstract class ApiBase {
	public IWVWebView webView;
	public Context context;

	/**
	 * Both fields stay null until init runs, so start() should only be called after init.
	 */
	public void init(Context c, IWVWebView wv) {
		context = c;
		webView = wv;
	}

	public abstract void start();

}
