package com.selralio.hycha.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * MVP Activity 基类：onCreate 时由 createPresenter() 创建 Presenter，onDestroy 时解除；
 * 提供 BaseView 的加载框，子类实现 createPresenter() 与 getMessageFail()
 */
public abstract class MvpUtilActivity<P extends BasePresenter> extends BaseActivity implements BaseView {

    public P mvpPresenter;
    public RxPermissions rxPermissions;
    private Dialog loadingDialog;

    public abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the presenter already exists for anything that runs
        // during the base class setup.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, with this activity.
        rxPermissions = new RxPermissions(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so it does not outlive its window.
        hideLoading();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // A page that is finishing shows no dialog.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            // Hosted on the top-level Activity, so a tab page inside MainActivity shows the dialog
            // on MainActivity's window.
            loadingDialog = LoadingDialogs.create(hostActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 收起软键盘
     */
    public void hideInputKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view supplies the window token.
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 加载框：透明背景上的一个转圈进度条
     */
    static final class LoadingDialogs {
        static Dialog create(Context context) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(context));
            // Back and outside touches cannot close it; only hideLoading does.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            if (dialog.getWindow() != null) {
                // The window background is transparent, so only the spinner shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }
    }
}
