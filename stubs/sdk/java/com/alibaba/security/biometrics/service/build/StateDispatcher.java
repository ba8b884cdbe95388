// Stand-in for the Alibaba biometrics SDK (com.alibaba.security.biometrics.service.build.StateDispatcher), for running
// this app here: builds the detection StateMachine on the main looper (on first use) and posts messages to it.
// Messages: 999 params, 1 start, 2 adjust, 3 pre-detect, 4 action (obj = action), 5 post-detect, 99 face frame
// (obj = ABFaceFrame), 100 face result stored, 887 / 998 end. The run: InitialState -> adjust -> pre-detect ->
// one action state pass per action -> post-detect (sends the best cached frame as 99) -> FaceDetectState -> complete.
package com.alibaba.security.biometrics.service.build;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alibaba.security.biometrics.service.model.ABDetectContext;
import com.alibaba.security.biometrics.service.model.ABDetectPhase;

import java.util.List;

public final class StateDispatcher {

    public static DetectState adjustState;
    public static DetectState preDetectState;
    public static DetectState actionState;
    public static DetectState postDetectState;
    public static DetectState faceDetectState;
    public static DetectState completeState;
    static DetectState initialState;

    private static StateMachine sMachine;

    private StateDispatcher() {
    }

    private static synchronized StateMachine machine() {
        if (sMachine == null) {
            StateMachine m = new StateMachine(Looper.getMainLooper());
            initialState = new InitialState(m);
            adjustState = new StepState(m, "AdjustState", ABDetectPhase.ADJUST, 2);
            preDetectState = new StepState(m, "PreDetectState", ABDetectPhase.PRE_DETECT, 3);
            actionState = new StepState(m, "ActionState", ABDetectPhase.ACTION, 4);
            postDetectState = new StepState(m, "PostDetectState", ABDetectPhase.POST_DETECT, 5);
            faceDetectState = new FaceDetectState(m);
            completeState = new StepState(m, "CompleteState", ABDetectPhase.COMPLETE, 100, 887, 998);
            sMachine = m;
            m.start(initialState);
        }
        return sMachine;
    }

    public static void sendMessage(int what) {
        StateMachine m = machine();
        m.sendMessage(m.obtainMessage(what));
    }

    public static void sendObjMessage(int what, Object obj) {
        StateMachine m = machine();
        m.sendMessage(m.obtainMessage(what, obj));
    }

    /** The state a message belongs to (where the machine sends it when the current state passes). */
    static DetectState stateFor(int what) {
        switch (what) {
            case 0:
            case 1:
            case 999:
                return initialState;
            case 2:
                return adjustState;
            case 3:
                return preDetectState;
            case 4:
                return actionState;
            case 5:
                return postDetectState;
            case 99:
                return faceDetectState;
            case 100:
            case 887:
            case 998:
                return completeState;
            default:
                return null;
        }
    }

    /** A step of the run that handles its own messages and moves the run on. */
    private static final class StepState extends DetectState {

        private final String mName;
        private final ABDetectPhase mPhase;
        private final int[] mWhats;

        StepState(StateMachine machine, String name, ABDetectPhase phase, int... whats) {
            super(machine);
            mName = name;
            mPhase = phase;
            mWhats = whats;
        }

        @Override
        public String getStateName() {
            return mName;
        }

        @Override
        public void onEnter() {
            super.onEnter();
            ABDetectContext.getInstance().setCurrentPhase(mPhase);
        }

        @Override
        public boolean handleMessage(Message msg) {
            boolean mine = false;
            for (int w : mWhats) {
                mine |= w == msg.what;
            }
            if (!mine) {
                return false;
            }
            ABDetectContext context = ABDetectContext.getInstance();
            switch (msg.what) {
                case 2:     // face in place
                    sendMessage(3);
                    break;
                case 3:     // ready: ask for the first action
                    sendObjMessage(4, context.offerAction());
                    break;
                case 4:     // an action was done: keep it, then the next one or finish
                    if (msg.obj != null) {
                        context.getResult().getAs().add(msg.obj);
                    }
                    Integer next = context.offerAction();
                    if (next != null) {
                        sendObjMessage(4, next);
                    } else {
                        sendMessage(5);
                    }
                    break;
                case 5:     // judge the best frame, if the camera gave any
                    List<?> frames = FrameCache.getFrames();
                    if (frames.isEmpty()) {
                        sendMessage(100);
                    } else {
                        sendObjMessage(99, frames.get(0));
                    }
                    break;
                default:    // 100 / 887 / 998: the run is over
                    Log.d("StateDispatcher", "detection finished (" + msg.what + ")");
                    break;
            }
            return true;
        }
    }
}
