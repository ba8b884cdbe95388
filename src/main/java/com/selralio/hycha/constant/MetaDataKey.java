/*
 * Names of manifest meta-data entries that hold the config and H5 upload server addresses.
 */
package com.selralio.hycha.constant;

public class MetaDataKey {

    /**
     * 软件配置服务器
     */
    public static final String META_DATA_CONFIG_URL = "configAppUrl";
    /**
     * h5上传图片服务器
     */
    public static final String META_DATA_CONFIG_H5_URL = "configAppH5Url";
}
