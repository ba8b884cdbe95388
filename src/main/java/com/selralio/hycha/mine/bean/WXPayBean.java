package com.selralio.hycha.mine.bean;

import com.google.gson.Gson;

/**
 * 微信支付下单结果，/pay/orderPay 的 data 字符串：{"data":{appId,partnerId,prepayId,nonceStr,timeStamp,sign}}
 */
public class WXPayBean {
    private DataBean data;

    public static WXPayBean objectFromData(String json) {
        // Builds a new Gson on each call. A null or empty string gives null, and malformed JSON
        // throws JsonSyntaxException.
        return new Gson().fromJson(json, WXPayBean.class);
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Gson maps fields by name, so these names must match the JSON keys exactly.
     */
    public static class DataBean {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
