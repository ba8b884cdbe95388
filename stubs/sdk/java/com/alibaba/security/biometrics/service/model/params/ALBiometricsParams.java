// Stand-in for the Alibaba biometrics SDK (com.alibaba.security.biometrics.service.model.params.ALBiometricsParams),
// for running this app here: the settings of a detection run (applied by DetectState.applyParams).
package com.alibaba.security.biometrics.service.model.params;

import com.alibaba.security.biometrics.service.model.ABDetectContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ALBiometricsParams {

    /** Start with the "adjust your face" step. */
    public boolean stepAdjust = true;
    /** Retries after the first try. */
    public int retryThreshold = 2;
    /** Actions to ask for (1 blink, 2 open mouth, 3 turn head). */
    public List<Integer> actions = new ArrayList<>(Collections.singletonList(ABDetectContext.ACTION_BLINK));
}
