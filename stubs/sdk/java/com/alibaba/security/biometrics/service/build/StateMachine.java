// Stand-in for the Alibaba biometrics SDK (com.alibaba.security.biometrics.service.build.StateMachine), for running this
// app here: a Handler that gives each message to the current DetectState, with deferred messages and transitions.
package com.alibaba.security.biometrics.service.build;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class StateMachine extends Handler {

    private DetectState mCurrent;
    private DetectState mDestination;
    private final List<Message> mDeferred = new ArrayList<>();

    public StateMachine(Looper looper) {
        super(looper);
    }

    void start(DetectState initial) {
        mCurrent = initial;
        initial.onEnter();
    }

    public DetectState getCurrentState() {
        return mCurrent;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mCurrent == null || !mCurrent.handleMessage(msg)) {
            // not the current state's business: hand it to the state it belongs to
            DetectState owner = StateDispatcher.stateFor(msg.what);
            if (owner != null && owner != mCurrent) {
                deferMessage(msg);
                transitionTo(owner);
            } else {
                Log.d("StateMachine", "unhandled message " + msg.what + " in "
                        + (mCurrent != null ? mCurrent.getStateName() : "no state"));
            }
        }
        performTransitions();
    }

    void deferMessage(Message msg) {
        mDeferred.add(Message.obtain(msg));
    }

    void transitionTo(DetectState state) {
        if (state != null) {
            mDestination = state;
        }
    }

    private void performTransitions() {
        if (mDestination == null) {
            return;
        }
        DetectState next = mDestination;
        mDestination = null;
        if (next != mCurrent) {
            if (mCurrent != null) {
                mCurrent.onExit();
            }
            mCurrent = next;
            next.onEnter();
        }
        // deferred messages come back first, in the order they were deferred
        for (int i = mDeferred.size() - 1; i >= 0; i--) {
            sendMessageAtFrontOfQueue(mDeferred.get(i));
        }
        mDeferred.clear();
    }
}
