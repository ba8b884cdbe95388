// Stand-in for the Alibaba biometrics SDK's per-frame face measures (com.alibaba.security.biometrics.service.model.
// detector), for running this app here. Values below 0 mean "not measured".
package com.alibaba.security.biometrics.service.model.detector;

public class ABFaceDetectInfo {

    public int quality = -1, integrity = -1, brightness = -1, gaussianBlur = -1, checkResult;
    public float pitchScore, yawScore, mouthScore, blinkScore, landmarkScore, brightDiff, backHighlight, faceSpeed;

    public int getQuality() {
        return quality;
    }

    public int getIntegrity() {
        return integrity;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getGaussianBlur() {
        return gaussianBlur;
    }

    public int getCheckResult() {
        return checkResult;
    }

    public float getPitchScore() {
        return pitchScore;
    }

    public float getYawScore() {
        return yawScore;
    }

    public float getMouthScore() {
        return mouthScore;
    }

    public float getBlinkScore() {
        return blinkScore;
    }

    public float getLandmarkScore() {
        return landmarkScore;
    }

    public float getBrightDiff() {
        return brightDiff;
    }

    public float getBackHighlight() {
        return backHighlight;
    }

    public float getFaceSpeed() {
        return faceSpeed;
    }
}
