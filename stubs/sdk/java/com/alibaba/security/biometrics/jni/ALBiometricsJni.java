// Stand-in for the native bridge of the Alibaba biometrics SDK (com.alibaba.security.biometrics.jni.ALBiometricsJni),
// for running this app here: the behaviour records it receives are written to the log.
package com.alibaba.security.biometrics.jni;

import android.util.Log;

public class ALBiometricsJni {

    /** Behaviour record: type and its JSON text. */
    public static void bhL(int type, String json) {
        Log.d("ALBiometricsJni", "bh " + type + ": " + json);
    }
}
