/*
 * Builds a general dialog from dialog_common_option whose title, content, image, spinner and two
 * buttons are set by chained setters that return this. The views are bound in the constructor, so
 * the setters work before show. setBtnSubmit wraps the caller's listener in
 * CommonOptionDialogActionListener together with this dialog, while setBtnSubmitNoDismiss attaches
 * the listener directly. With auto-dismiss on, show schedules dismiss after hideTime seconds on a
 * Handler. Every dismiss cancels that schedule and notifies the optional AlertDialogListener.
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

import app.dialogs.CommonOptionDialogActionListener;
import app.dialogs.CommonOptionDialogClickListener;

import com.selralio.hycha.R;

/**
 * 功能: 全局显示弹窗
 */
public class CommonOptionDialog extends Dialog {
    private AlertDialogListener mListener;
    private ImageView mIvImg;
    private LinearLayout mLlOption;
    private ProgressBar mPbLoading;
    private TextView mTvContent, mTvTitle, mBtnCancel, mBtnSubmit;
    private boolean isAutoDismiss = false;
    /**
     * This is the delay in seconds before auto-dismiss, so 3 becomes 3000 ms in postDelayed.
     */
    private int hideTime = 3;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so build the dialog
     * on a thread that has one, normally the main thread.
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

    public CommonOptionDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        initView();
    }

    private void autoCloseLoading() {
        // Any pending dismiss is cleared first, so a repeated show restarts the three-second
        // countdown instead of adding another.
        removeAutoCloseLoading();
        mHandler.postDelayed(mRunnableLoading, hideTime * 1000);
    }


    private void hideLoadingView() {
        setProgressBar(View.GONE);
    }

    private void initView() {
        //设置对话框布局
        setContentView(R.layout.dialog_common_option);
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
        // Cancelling here stops a pending timed dismiss from firing again after a manual close.
        // The listener is notified on every dismiss.
        removeAutoCloseLoading();
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    public CommonOptionDialog setAutoDismiss(boolean autoDismiss) {
        isAutoDismiss = autoDismiss;
        return this;
    }

    public CommonOptionDialog setBtnCancel(String btnCancel, View.OnClickListener onClickListener) {
        mBtnCancel.setText(btnCancel);
        mBtnCancel.setVisibility(View.VISIBLE);
        mLlOption.setVisibility(View.VISIBLE);
        // With a null listener, only the text and visibility change, and no click handler is
        // attached.
        if (onClickListener != null) {
            mBtnCancel.setOnClickListener(new CommonOptionDialogClickListener(this, onClickListener));
        }
        return this;
    }

    /**
     * This is the only setter that can hide the button row. A later setBtnCancel, setBtnSubmit or
     * setBtnSubmitNoDismiss makes the row visible again, so call this after them.
     */
    public CommonOptionDialog setBtnOptionVisibility(int visibility) {
        mLlOption.setVisibility(visibility);
        return this;
    }

    public CommonOptionDialog setBtnSubmit(String btnSubmit, View.OnClickListener onClickListener) {
        mBtnSubmit.setText(btnSubmit);
        mBtnSubmit.setVisibility(View.VISIBLE);
        mLlOption.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            mBtnSubmit.setOnClickListener(new CommonOptionDialogActionListener(this, onClickListener));
        }
        return this;
    }

    public CommonOptionDialog setBtnSubmitNoDismiss(String btnSubmit, View.OnClickListener onClickListener) {
        mBtnSubmit.setText(btnSubmit);
        mBtnSubmit.setVisibility(View.VISIBLE);
        mLlOption.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            // The caller's listener is attached unwrapped, with no reference to this dialog, so a
            // click does only what that listener does.
            mBtnSubmit.setOnClickListener(onClickListener);
        }
        return this;
    }

    /**
     * This needs its own name because Dialog.setCancelable returns void and cannot be chained.
     */
    public CommonOptionDialog setCancelableState(boolean isCancel) {
        setCancelable(isCancel);
        return this;
    }

    public CommonOptionDialog setContent(String content) {
        return setContent(content, View.VISIBLE);
    }

    public CommonOptionDialog setContent(String content, int vis) {
        mTvContent.setText(content);
        mTvContent.setVisibility(vis);
        return this;
    }

    public CommonOptionDialog setImg(int imgId) {
        return setImg(imgId, View.VISIBLE);
    }

    public CommonOptionDialog setImg(int imgId, int vis) {
        hideLoadingView();
        // A negative id, such as the -1 from showLoadingView, keeps the current image. The spinner
        // is hidden on every call, so this undoes showLoading's spinner but not its
        // setCancelable(false).
        if (imgId >= 0) {
            mIvImg.setImageResource(imgId);
        }
        mIvImg.setVisibility(vis);
        return this;
    }

    public CommonOptionDialog setListener(AlertDialogListener listener) {
        mListener = listener;
        return this;
    }

    public CommonOptionDialog setProgressBar(int vis) {
        mPbLoading.setVisibility(vis);
        return this;
    }

    /**
     * This overloads Dialog.setTitle(CharSequence). A String argument picks this version, which
     * fills the layout's title view.
     */
    public CommonOptionDialog setTitle(String title) {
        return setTitle(title, View.VISIBLE);
    }

    public CommonOptionDialog setTitle(String title, int vis) {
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

    public CommonOptionDialog showLoading() {
        showLoadingView();
        return this;
    }

}
