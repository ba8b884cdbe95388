/*
 * Pairs a BizId with a verifyToken; each accessor reads or writes its field directly, with no
 * decoding or checks.
 */
package com.selralio.hycha.mine.bean;

public class RPManualTokenBean {

    private String BizId;
    private String verifyToken;

    public String getBizId() {
        return BizId;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setBizId(String bizId) {
        BizId = bizId;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }
}
