// Stand-in for the Alibaba biometrics SDK (com.alibaba.security.biometrics.service.model.detector.ABFaceFrame), for
// running this app here: one camera frame and what was found in it.
package com.alibaba.security.biometrics.service.model.detector;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

public class ABFaceFrame {

    private final byte[] imageData;
    private final int imageWidth;
    private final int imageHeight;
    public int facesDetected;
    public RectF facePos;
    public Rect faceSize;
    public ABFaceDetectInfo detectInfo;
    /** Extras such as "K_RESULT" (boolean) and "K_ERROR_CODE" (int[]). */
    public Bundle exts = new Bundle();

    public ABFaceFrame(byte[] imageData, int imageWidth, int imageHeight) {
        this.imageData = imageData;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public boolean hasFace() {
        return facesDetected > 0;
    }

    public int facesDetected() {
        return facesDetected;
    }

    public RectF getFacePos() {
        return facePos;
    }

    public Rect getFaceSize() {
        return faceSize;
    }

    public ABFaceDetectInfo getDetectInfo() {
        return detectInfo;
    }

    public Bundle getExts() {
        return exts;
    }
}
