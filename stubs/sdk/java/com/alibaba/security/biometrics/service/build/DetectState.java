// Stand-in for the Alibaba biometrics SDK (com.alibaba.security.biometrics.service.build.DetectState), for running this
// app here: one state of the detection StateMachine.
package com.alibaba.security.biometrics.service.build;

import android.os.Message;
import android.util.Log;

import com.alibaba.security.biometrics.service.model.ABDetectContext;
import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;

public abstract class DetectState {

    protected final StateMachine mStateMachine;

    public DetectState(StateMachine stateMachine) {
        mStateMachine = stateMachine;
    }

    public abstract String getStateName();

    /** Returns true when the message was handled; else the machine routes it to the state it belongs to. */
    public abstract boolean handleMessage(Message msg);

    public void onEnter() {
        Log.d("DetectState", "enter " + getStateName());
    }

    public void onExit() {
    }

    /** The message comes again, first, after the next transition. */
    protected void deferMessage(Message msg) {
        mStateMachine.deferMessage(msg);
    }

    /** Switches state once the current message is handled. */
    protected void transitionTo(DetectState state) {
        mStateMachine.transitionTo(state);
    }

    /** Takes a run's settings: config values and the actions to ask for (which starts a new result). */
    protected void applyParams(ALBiometricsParams params) {
        DetectConfig.stepAdjust = params.stepAdjust;
        DetectConfig.retryThreshold = params.retryThreshold;
        ABDetectContext.getInstance().setActions(params.actions);
    }
}
