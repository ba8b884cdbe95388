// Stand-in for the Alibaba biometrics SDK (com.alibaba.security.biometrics.service.model.ABDetectContext), for running
// this app here: the shared state of one detection run (phase, actions to ask for, result).
package com.alibaba.security.biometrics.service.model;

import com.alibaba.security.biometrics.service.model.result.ABDetectResult;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ABDetectContext {

    /** Action types: 1 blink, 2 open mouth, 3 turn head. */
    public static final int ACTION_BLINK = 1;

    private static final ABDetectContext INSTANCE = new ABDetectContext();

    private ABDetectPhase mCurrentPhase = ABDetectPhase.INIT;
    private final List<Integer> mActions = new ArrayList<>(Collections.singletonList(ACTION_BLINK));
    private final ArrayDeque<Integer> mPending = new ArrayDeque<>(mActions);
    private ABDetectResult mResult = new ABDetectResult();

    private ABDetectContext() {
    }

    public static ABDetectContext getInstance() {
        return INSTANCE;
    }

    public synchronized void setCurrentPhase(ABDetectPhase phase) {
        mCurrentPhase = phase;
    }

    public synchronized ABDetectPhase getCurrentPhase() {
        return mCurrentPhase;
    }

    /** The actions of this run, in order. */
    public synchronized List<Integer> getActions() {
        return new ArrayList<>(mActions);
    }

    /** Sets the actions and starts a new run: the result is cleared and every action is pending again. */
    public synchronized void setActions(List<Integer> actions) {
        mActions.clear();
        if (actions != null) {
            mActions.addAll(actions);
        }
        mPending.clear();
        mPending.addAll(mActions);
        mResult = new ABDetectResult();
    }

    /** The next action still to do, or null when all are done. */
    public synchronized Integer offerAction() {
        return mPending.poll();
    }

    public synchronized ABDetectResult getResult() {
        return mResult;
    }
}
