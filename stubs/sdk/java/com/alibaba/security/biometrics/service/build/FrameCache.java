// Stand-in for the Alibaba biometrics SDK (com.alibaba.security.biometrics.service.build.FrameCache), for running this
// app here: the last few good frames of a run; the first one is the "best image".
package com.alibaba.security.biometrics.service.build;

import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

import java.util.ArrayList;
import java.util.List;

public final class FrameCache {

    private static final int MAX = 5;
    private static final List<ABFaceFrame> FRAMES = new ArrayList<>();

    private FrameCache() {
    }

    public static synchronized List<ABFaceFrame> getFrames() {
        return new ArrayList<>(FRAMES);
    }

    /** Keeps a frame; beyond MAX the newest are dropped, so the first one stays. */
    public static synchronized void add(ABFaceFrame frame) {
        if (frame != null && FRAMES.size() < MAX) {
            FRAMES.add(frame);
        }
    }

    public static synchronized void clear() {
        FRAMES.clear();
    }
}
