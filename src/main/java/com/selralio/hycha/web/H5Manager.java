package com.selralio.hycha.web;

import android.content.Context;

import com.selralio.hycha.net.ServerUrlManager;

/**
 * H5 页面入口：地址取 manifest 的 configAppH5Url，在 WebActivity 中打开
 */
public class H5Manager {

    /** 用户服务协议 */
    public static final String PATH_USER_SERVICES_AGREEMENT = "user_service_agreement.html";
    /** 隐私政策 */
    public static final String PATH_PRIVACY_POLICY = "privacy_policy.html";

    private static H5Manager instance;

    private H5Manager() {
    }

    /**
     * synchronized so that calls racing on first use still create a single instance.
     */
    public static synchronized H5Manager getInstance() {
        if (instance == null) {
            instance = new H5Manager();
        }
        return instance;
    }

    /**
     * H5 服务器上某一页面的完整地址
     */
    public String getH5Url(String path) {
        String base = ServerUrlManager.getConfigH5ServerDomain();
        // A missing domain gives the bare path.
        if (base == null) {
            base = "";
        }
        // Exactly one slash joins domain and path. For example, "a.com" and "x.html" give
        // "a.com/x.html".
        if (!base.isEmpty() && !base.endsWith("/")) {
            base = base + "/";
        }
        return base + path;
    }

    public void openUserServicesAgreementH5(Context context) {
        WebActivity.startMe(context, "用户服务协议", getH5Url(PATH_USER_SERVICES_AGREEMENT));
    }

    public void openPrivacyPolicyH5(Context context) {
        WebActivity.startMe(context, "隐私政策", getH5Url(PATH_PRIVACY_POLICY));
    }
}
