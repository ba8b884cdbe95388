/*
 * Only attaches a PayPasswordView; it defines no requests of its own.
 */
package com.selralio.hycha.mine.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.mine.view.PayPasswordView;

public class PayPasswordPresenter extends BasePresenter<PayPasswordView> {
    public PayPasswordPresenter(PayPasswordView mvpView) {
        attachView(mvpView);
    }
}
