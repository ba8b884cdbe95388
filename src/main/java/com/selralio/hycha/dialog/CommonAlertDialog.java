/*
 * Provides a general message dialog whose title, content, image, loading spinner and two buttons
 * are set by chained setters that return this. The views are bound in the constructor, so the
 * setters can run before show. When auto-dismiss is on, show schedules a Runnable on a Handler
 * that calls dismiss after hideTime seconds. Every dismiss, timed or not, cancels that pending
 * Runnable and then notifies the optional AlertDialogListener.
 */
package com.selralio.hycha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialogs.CommonAlertDialogActionListener;
import app.dialogs.CommonAlertDialogClickListener;

import com.selralio.hycha.R;

/**
 * 功能: 全局显示弹窗
 */
public class CommonAlertDialog extends Dialog {
    private AlertDialogListener mListener;
    private ImageView mIvImg;
    private LinearLayout mLlOption;
    private ProgressBar mPbLoading;
    private TextView mTvContent, mTvTitle, mBtnCancel, mBtnSubmit;
    private boolean isAutoDismiss = false;
    /**
     * This is the delay in seconds before auto-dismiss. It is multiplied by 1000 for postDelayed,
     * so 2 gives 2000 ms.
     */
    private int hideTime = 2;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * dialog. Build it on a thread that has a Looper, normally the main thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnableLoading = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public interface AlertDialogListener {
        void onDismiss();
    }

    public CommonAlertDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        initView();
    }

    private void autoCloseLoading() {
        // Any earlier pending dismiss is cleared first, so showing again restarts the countdown
        // instead of queueing a second one.
        removeAutoCloseLoading();
        mHandler.postDelayed(mRunnableLoading, hideTime * 1000);
    }


    private void hideLoadingView() {
        setProgressBar(View.GONE);
    }

    private void initView() {
        //设置对话框布局
        setContentView(R.layout.dialog_common_alert);
        //实例化UI
        mPbLoading = findViewById(R.id.pb_dialog_loading);
        mIvImg = findViewById(R.id.iv_dialog_img);
        mTvTitle = findViewById(R.id.tv_dialog_title);
        mTvContent = findViewById(R.id.tv_dialog_content);
        mLlOption = findViewById(R.id.ll_dialog_option);
        mBtnCancel = findViewById(R.id.tv_dialog_cancel);
        mBtnSubmit = findViewById(R.id.tv_dialog_submit);
    }

    private void removeAutoCloseLoading() {
        if (mHandler == null) {
            return;
        }
        mHandler.removeCallbacks(mRunnableLoading);
    }

    private void showLoadingView() {
        setImg(-1, View.GONE);
        setProgressBar(View.VISIBLE);
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the callback after an early dismiss stops the timer from calling dismiss again
        // later. The listener runs on every dismiss, including the timed one.
        removeAutoCloseLoading();
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    public CommonAlertDialog setAutoDismiss(boolean autoDismiss) {
        isAutoDismiss = autoDismiss;
        return this;
    }

    public CommonAlertDialog setBtnCancel(String btnCancel, View.OnClickListener onClickListener) {
        mBtnCancel.setText(btnCancel);
        mBtnCancel.setVisibility(View.VISIBLE);
        mLlOption.setVisibility(View.VISIBLE);
        // With a null listener, the text and visibility still change, but no click handler is
        // attached.
        if (onClickListener != null) {
            mBtnCancel.setOnClickListener(new CommonAlertDialogClickListener(this, onClickListener));
        }
        return this;
    }

    public CommonAlertDialog setBtnSubmit(String btnSubmit, View.OnClickListener onClickListener) {
        mBtnSubmit.setText(btnSubmit);
        mBtnSubmit.setVisibility(View.VISIBLE);
        mLlOption.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            mBtnSubmit.setOnClickListener(new CommonAlertDialogActionListener(this, onClickListener));
        }
        return this;
    }

    /**
     * This needs a separate name because Dialog.setCancelable returns void and cannot be chained.
     */
    public CommonAlertDialog setCancelableState(boolean isCancel) {
        setCancelable(isCancel);
        return this;
    }

    public CommonAlertDialog setContent(String content) {
        return setContent(content, View.VISIBLE);
    }

    public CommonAlertDialog setContent(String content, int vis) {
        mTvContent.setText(content);
        mTvContent.setVisibility(vis);
        return this;
    }

    public CommonAlertDialog setImg(int imgId) {
        return setImg(imgId, View.VISIBLE);
    }

    public CommonAlertDialog setImg(int imgId, int vis) {
        hideLoadingView();
        // A negative id, such as the -1 from showLoadingView, keeps the current image and changes
        // only its visibility. Each call also hides the spinner, so setting an image after
        // showLoading removes the spinner.
        if (imgId >= 0) {
            mIvImg.setImageResource(imgId);
        }
        mIvImg.setVisibility(vis);
        return this;
    }

    public CommonAlertDialog setListener(AlertDialogListener listener) {
        mListener = listener;
        return this;
    }

    public CommonAlertDialog setProgressBar(int vis) {
        mPbLoading.setVisibility(vis);
        return this;
    }

    /**
     * This overloads Dialog.setTitle(CharSequence). A String argument selects this version, which
     * fills the layout's own title view.
     */
    public CommonAlertDialog setTitle(String title) {
        return setTitle(title, View.VISIBLE);
    }

    public CommonAlertDialog setTitle(String title, int vis) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(vis);
        return this;
    }

    @Override
    public void show() {
        try {
            super.show();
            if (isAutoDismiss) {
                autoCloseLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CommonAlertDialog showLoading() {
        showLoadingView();
        return this;
    }

}
