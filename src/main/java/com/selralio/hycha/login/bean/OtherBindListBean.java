package com.selralio.hycha.login.bean;

import java.util.List;

/**
 * 第三方账号绑定列表（/login/otherBindList）：type 1 微信、2 微博、3 QQ，bindStatus 是否已绑定
 */
public class OtherBindListBean {
    private List<DataBean> data;

    /**
     * Null when the response has no data field, because Gson leaves fields it does not find unset.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private boolean bindStatus;

        public int getType() {
            return type;
        }

        public boolean isBindStatus() {
            return bindStatus;
        }
    }
}
