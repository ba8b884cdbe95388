package com.selralio.hycha.base;

/**
 * MVP View 层基类接口：加载框与失败提示
 */
public interface BaseView {

    /**
     * MvpUtilActivity supplies the loading pair. Subclasses implement getMessageFail.
     */
    void showLoading();

    void hideLoading();

    void getMessageFail(String msg);
}
