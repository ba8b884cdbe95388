// Stand-in for the Alibaba biometrics SDK's detection result (com.alibaba.security.biometrics.service.model.result),
// for running this app here.
package com.alibaba.security.biometrics.service.model.result;

import java.util.ArrayList;
import java.util.List;

public class ABDetectResult {

    private final List<Object> mActionResults = new ArrayList<>();
    private ALFaceDetectResult mFaceResult;

    /** The results of the actions done, in order. */
    public List<Object> getAs() {
        return mActionResults;
    }

    public ALFaceDetectResult getFaceResult() {
        return mFaceResult;
    }

    public void setFaceResult(ALFaceDetectResult faceResult) {
        mFaceResult = faceResult;
    }
}
