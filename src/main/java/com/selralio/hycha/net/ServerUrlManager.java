/*
 * Reads the configuration server and H5 base addresses from application meta-data through
 * MetaDataUtil, under the fixed keys configAppUrl and configAppH5Url.
 */
package com.selralio.hycha.net;

import com.selralio.hycha.base.BaseApplication;
import com.selralio.hycha.util.MetaDataUtil;

/**
 * 服务器 URL  相关工具类
 */
public class ServerUrlManager {

    /**
     * 获取配置服务器的地址
     */
    public static String getConfigServerDomain() {
        return MetaDataUtil.getMetaDataValue(BaseApplication.getApplication(), "configAppUrl");
    }

    /**
     * 获取H5的地址
     */
    public static String getConfigH5ServerDomain() {
        return MetaDataUtil.getMetaDataValue(BaseApplication.getApplication(), "configAppH5Url");
    }
}
