// Stand-in for WindVane's logger (android.taobao.windvane.util.TaoLog), for running this app here.
package android.taobao.windvane.util;

import android.util.Log;

public class TaoLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
