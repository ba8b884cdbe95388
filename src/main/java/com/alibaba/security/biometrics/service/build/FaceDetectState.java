/*
 * Turns a face-detection frame into the face result of the shared detection context and then
 * signals completion. Entering the state marks the current phase as FACE_DETECT. Message 99
 * carries an ABFaceFrame, and buildFaceResult copies its detection metrics, its face geometry and
 * its success and error extras into a new ALFaceDetectResult. When the frame reports success, the
 * first frame in FrameCache becomes the best image. The result is stored in ABDetectContext before
 * message 100 is sent, so whatever handles 100 can read it.
 */
package com.alibaba.security.biometrics.service.build;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Message;

import com.alibaba.security.biometrics.service.model.ABDetectContext;
import com.alibaba.security.biometrics.service.model.ABDetectPhase;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.biometrics.service.model.result.ALFaceDetectResult;

public final class FaceDetectState extends DetectState {

    // ~ Constructors
    // ===========================================================================

    public FaceDetectState(StateMachine stateMachine) {
        super(stateMachine);
    }

    // ~ Methods
    // =============================================================================

    @Override
    public final String getStateName() {
        return "FaceDetectState";
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Message 99 is consumed even when it carries no frame, and in that case no result is
            // built and 100 is never sent.
            case 99:
                if (msg.obj != null) {
                    buildFaceResult((ABFaceFrame) msg.obj);
                }

                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        ABDetectContext.getInstance().setCurrentPhase(ABDetectPhase.FACE_DETECT);
    }

    private void buildFaceResult(ABFaceFrame frame) {
        ALFaceDetectResult faceDetectResult = new ALFaceDetectResult();

        // The metric fields are filled only when detection info exists; otherwise the result keeps
        // its defaults.
        if (frame != null && frame.getDetectInfo() != null) {
            // 质量/完整性/模糊度/光照值
            if (frame.getDetectInfo().getQuality() > 0) {
                // A positive quality wins; otherwise a non-negative integrity stands in for it.
                // For example, quality 0 and integrity 0.8 give a face quality of 0.8, and if both
                // are negative the quality is left unset.
                faceDetectResult.setFaceQuality(frame.getDetectInfo().getQuality());
            } else if (frame.getDetectInfo().getIntegrity() >= 0) {
                faceDetectResult.setFaceQuality(frame.getDetectInfo().getIntegrity());
            }
            if (frame.getDetectInfo().getBrightness() >= 0) {
                faceDetectResult.setBrightness(frame.getDetectInfo().getBrightness());
            }
            if (frame.getDetectInfo().getGaussianBlur() >= 0) {
                faceDetectResult.setGaussianBlur(frame.getDetectInfo().getGaussianBlur());
            }
            faceDetectResult.setImageWidth(frame.getImageWidth());
            faceDetectResult.setImageHeight(frame.getImageHeight());

            faceDetectResult.setPitchScore(frame.getDetectInfo().getPitchScore());
            faceDetectResult.setYawScore(frame.getDetectInfo().getYawScore());
            faceDetectResult.setMouthScore(frame.getDetectInfo().getMouthScore());
            faceDetectResult.setBlinkScore(frame.getDetectInfo().getBlinkScore());
            faceDetectResult.setLandmarkScore(frame.getDetectInfo().getLandmarkScore());
            faceDetectResult.setBrightDiff(frame.getDetectInfo().getBrightDiff());
            faceDetectResult.setBackHighlight(frame.getDetectInfo().getBackHighlight());

            faceDetectResult.setFaceSpeed(frame.getDetectInfo().getFaceSpeed());
        }

        // Geometry, check result, success and errors are copied only when the frame reports a
        // face, so a faceless frame yields a result with metrics but no success flag.
        if (frame != null && frame.hasFace()) {
            faceDetectResult.setFacesDetected(frame.facesDetected());
            if (frame.getFacePos() != null) {
                // The position and size are copied into new rectangles, so the result does not
                // share objects with the frame.
                faceDetectResult.setFacePosition(new RectF(frame.getFacePos()));
            }

            if (frame.getFaceSize() != null) {
                faceDetectResult.setFaceSize(new Rect(frame.getFaceSize()));
            }

            faceDetectResult.setCheckResult(frame.getDetectInfo().getCheckResult());

            // Without a K_RESULT extra the success flag keeps the result's default.
            if (frame.getExts() != null && frame.getExts().containsKey("K_RESULT")) {
                faceDetectResult.setSuccess(frame.getExts().getBoolean(
                        "K_RESULT", false));

                // The best image is the first cached frame, taken only when K_RESULT is true and
                // the cache is non-empty.
                if (faceDetectResult.isSuccess() && FrameCache.getFrames() != null
                        && FrameCache.getFrames().size() > 0) {
                    byte[] bestImage = FrameCache.getFrames().get(0).getImageData();
                    faceDetectResult.setBestImageData(bestImage);
                }
            }

            if (frame.getExts() != null && frame.getExts().containsKey("K_ERROR_CODE")) {
                faceDetectResult.setErrors(frame.getExts().getIntArray(
                        "K_ERROR_CODE"));
            }
        }

        // The result is stored before message 100 is sent, so it is already in the context when
        // 100 is handled; InitialState maps 100 to completeState.
        ABDetectContext.getInstance().getResult().setFaceResult(faceDetectResult);
        StateDispatcher.sendMessage(100);
    }


}
