/*
 * Identifies the five main tabs of the app's bottom navigation.
 */
package com.selralio.hycha.constant;

public enum TabKey {

    HOMEPAGE,
    INDUSTRY_NEWS,
    UPLOAD_INFORMATION,
    REPORT,
    MINE

}
