// Stand-in for the Weibo SDK's device registration (com.weibo.ssosdk.WeiboSsoSdk, part of the served
// io.github.sinaweibosdk:core), whose own class needs the native library "sharewind", which no build for this
// host exists of, and Weibo's visitor-login server. Registration completes at once with a device id (aid) made
// once per run, so WBAPIFactory's registerApp returns and the served SDK goes on to the hand-off to the Weibo app.
package com.weibo.ssosdk;

import java.util.UUID;

public class WeiboSsoSdk {
    private static WeiboSsoSdk sInstance;
    private static WeiboSsoSdkConfig config;
    private final VisitorLoginInfo info = new VisitorLoginInfo();

    private WeiboSsoSdk() {
    }

    public static synchronized boolean initConfig(WeiboSsoSdkConfig c) {
        config = c;
        return c != null;
    }

    public static synchronized WeiboSsoSdk getInstance() {
        if (config == null) {
            throw new IllegalStateException("please call initConfig first");
        }
        if (sInstance == null) {
            sInstance = new WeiboSsoSdk();
        }
        return sInstance;
    }

    /** The registration answer: this device's aid. */
    public void visitorLogin(VisitorLoginListener listener) {
        if (listener != null) {
            listener.handler(info);
        }
    }

    public static final class VisitorLoginInfo {
        private final String mAid = UUID.randomUUID().toString().replace("-", "");

        public final String getAid() {
            return mAid;
        }
    }
}
