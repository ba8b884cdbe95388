// Stand-in for the Alibaba Cloud real-person verification SDK (com.alibaba.security.realidentity.RPEventListener),
// for running this app here.
package com.alibaba.security.realidentity;

public interface RPEventListener {

    /** code/msg: the SDK's result code ("1" passed, negative = not finished) and its text. */
    void onFinish(RPResult result, String code, String msg);
}
