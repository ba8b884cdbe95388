// Stand-in for the Alibaba biometrics SDK (com.alibaba.security.biometrics.service.model.result.ALFaceDetectResult),
// for running this app here: what a face frame told about the face.
package com.alibaba.security.biometrics.service.model.result;

import android.graphics.Rect;
import android.graphics.RectF;

public class ALFaceDetectResult {

    private boolean success;
    private int faceQuality, brightness, gaussianBlur, imageWidth, imageHeight, facesDetected, checkResult;
    private float pitchScore, yawScore, mouthScore, blinkScore, landmarkScore, brightDiff, backHighlight, faceSpeed;
    private RectF facePosition;
    private Rect faceSize;
    private byte[] bestImageData;
    private int[] errors;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setFaceQuality(int faceQuality) {
        this.faceQuality = faceQuality;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setGaussianBlur(int gaussianBlur) {
        this.gaussianBlur = gaussianBlur;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setFacesDetected(int facesDetected) {
        this.facesDetected = facesDetected;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }

    public void setPitchScore(float pitchScore) {
        this.pitchScore = pitchScore;
    }

    public void setYawScore(float yawScore) {
        this.yawScore = yawScore;
    }

    public void setMouthScore(float mouthScore) {
        this.mouthScore = mouthScore;
    }

    public void setBlinkScore(float blinkScore) {
        this.blinkScore = blinkScore;
    }

    public void setLandmarkScore(float landmarkScore) {
        this.landmarkScore = landmarkScore;
    }

    public void setBrightDiff(float brightDiff) {
        this.brightDiff = brightDiff;
    }

    public void setBackHighlight(float backHighlight) {
        this.backHighlight = backHighlight;
    }

    public void setFaceSpeed(float faceSpeed) {
        this.faceSpeed = faceSpeed;
    }

    public void setFacePosition(RectF facePosition) {
        this.facePosition = facePosition;
    }

    public void setFaceSize(Rect faceSize) {
        this.faceSize = faceSize;
    }

    public byte[] getBestImageData() {
        return bestImageData;
    }

    public void setBestImageData(byte[] bestImageData) {
        this.bestImageData = bestImageData;
    }

    public int[] getErrors() {
        return errors;
    }

    public void setErrors(int[] errors) {
        this.errors = errors;
    }
}
