// Stand-in for the Alibaba Cloud real-person verification SDK (com.alibaba.security.realidentity.RPResult),
// for running this app here.
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_NOT(-1),
    AUDIT_PASS(1),
    AUDIT_FAIL(2);

    public final int code;

    RPResult(int code) {
        this.code = code;
    }
}
