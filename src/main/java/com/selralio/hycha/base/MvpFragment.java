package com.selralio.hycha.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * MVP Fragment 基类：onCreate 时由 createPresenter() 创建 Presenter，onDestroy 时解除；
 * 提供 showLoading()/hideLoading()，子类实现 createPresenter()
 */
public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {

    public P mvpPresenter;
    private Dialog loadingDialog;

    public abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter may return null; onDestroy checks for that.
        mvpPresenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the detach so it does not outlive the fragment.
        hideLoading();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
        super.onDestroy();
    }

    public void showLoading() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog is built on the top-level host, so a fragment in a tab page shows it on
        // MainActivity's window.
        while (activity.getParent() != null) {
            activity = activity.getParent();
        }
        // Built once and reused. Later calls only show it again.
        if (loadingDialog == null) {
            loadingDialog = MvpUtilActivity.LoadingDialogs.create(activity);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
