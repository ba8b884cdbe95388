/*
 * Starting state of the detection state machine: it routes the first messages to the matching
 * states. On entry it sets the phase to INIT and passes a JSON summary (detect type "action", the
 * configured actions, and the maximum try count) to the native layer. Each message in 2 to 5, 99,
 * 100 and 887 is deferred before switching to its state, so that state receives the same message
 * again after it becomes active. Message 998 switches to completeState without being passed on,
 * and message 999 applies the parameters it carries.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.jni.ALBiometricsJni;
import com.alibaba.security.biometrics.service.model.ABDetectContext;
import com.alibaba.security.biometrics.service.model.ABDetectPhase;
import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;
import com.alibaba.security.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始状态
 */
public final class InitialState extends DetectState {

    //~ Constructors
    //===========================================================================

    public InitialState(StateMachine stateMachine) {
        super(stateMachine);
    }

    //~ Methods
    //=============================================================================

    @Override
    public final String getStateName() {
        return "InitialState";
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        ABDetectContext.getInstance().setCurrentPhase(ABDetectPhase.INIT);

        Map<String, Object> jsonMap = new HashMap<String, Object>();
        jsonMap.put("detectType", "action");
        jsonMap.put("actionType", JsonUtils.toJSON(ABDetectContext.getInstance().getActions()));
        // Adds one to the retry threshold to count the first attempt, so a retryThreshold of 2
        // gives 3.
        jsonMap.put("maxRetryTimes", DetectConfig.retryThreshold + 1);

        ALBiometricsJni.bhL(9, JsonUtils.toJSON(jsonMap));
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Message 0 is consumed with no effect.
                return true;
            case 1:

                // Message 1 chooses the first step: with step adjustment it goes through
                // adjustState via message 2, otherwise it goes straight to actionState with the
                // next action from the context.
                if (DetectConfig.stepAdjust) {
                    StateDispatcher.sendMessage(2);
                } else {
                    StateDispatcher.sendObjMessage(4, ABDetectContext.getInstance().offerAction());
                }

                return true;
            case 2:
                deferMessage(msg);
                transitionTo(StateDispatcher.adjustState);
                return true;
            case 3:
                deferMessage(msg);
                transitionTo(StateDispatcher.preDetectState);
                return true;
            case 4:
                deferMessage(msg);
                transitionTo(StateDispatcher.actionState);
                return true;
            case 5:
                deferMessage(msg);
                transitionTo(StateDispatcher.postDetectState);
                return true;
            case 100:
            case 887:
                deferMessage(msg);
                transitionTo(StateDispatcher.completeState);
                return true;
            // Unlike 100 and 887, this message is not deferred, so completeState is entered
            // without receiving it.
            case 998:
                // 不转发消息，直接切换
                transitionTo(StateDispatcher.completeState);
                return true;
            case 99:
                deferMessage(msg);
                transitionTo(StateDispatcher.faceDetectState);
                return true;
            case 999:
                // A 999 message without parameters is consumed and changes nothing.
                if (msg.obj != null) {
                    applyParams((ALBiometricsParams) msg.obj); // 对参数进行处理
                }
                return true;

            default:
                return false;
        }
    }


}
