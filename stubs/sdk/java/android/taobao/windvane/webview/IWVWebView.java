// Stand-in for WindVane's web view contract (android.taobao.windvane.webview.IWVWebView), for running this app here.
package android.taobao.windvane.webview;

/** A web view the JS bridge answers through. */
public interface IWVWebView {

    void evaluateJavascript(String script);
}
