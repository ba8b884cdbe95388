// Stand-in for the Alibaba biometrics SDK (com.alibaba.security.biometrics.service.build.DetectConfig), for running this
// app here: the settings the detection states read.
package com.alibaba.security.biometrics.service.build;

public final class DetectConfig {

    /** Retries after the first try. */
    public static int retryThreshold = 2;
    /** Start with the adjust state before the actions. */
    public static boolean stepAdjust = true;

    private DetectConfig() {
    }
}
