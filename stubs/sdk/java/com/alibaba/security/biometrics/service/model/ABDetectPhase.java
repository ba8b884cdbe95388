// Stand-in for the Alibaba biometrics SDK (com.alibaba.security.biometrics.service.model.ABDetectPhase), for running
// this app here: the phases of a face/action detection run.
package com.alibaba.security.biometrics.service.model;

public enum ABDetectPhase {
    INIT, ADJUST, PRE_DETECT, ACTION, POST_DETECT, FACE_DETECT, COMPLETE
}
