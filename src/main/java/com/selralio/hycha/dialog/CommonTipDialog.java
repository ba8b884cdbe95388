/*
 * Shows a tip dialog with a title, a submit button and an optional cancel button, set up through
 * chained setters that each return the dialog. Button clicks go through wrapper listeners built
 * from this dialog and the caller's listener. When auto-dismiss is on, show posts a delayed
 * runnable on a Handler that calls dismiss after hideTime seconds. dismiss removes that pending
 * runnable and then notifies the optional AlertDialogListener. The constructor finds the views, so
 * the setters work before show.
 */
package com.selralio.hycha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialogs.CommonTipDialogClickListener;
import app.dialogs.CommonTipDialogActionListener;

import com.selralio.hycha.R;

public class CommonTipDialog extends Dialog {
    private TextView mTvTitle;
    private TextView mBtnSubmit;
    private TextView mBtnCancel;
    private View mVOptionLine;
    /**
     * Notified after every dismiss, including the one fired by the auto-close timer.
     */
    private AlertDialogListener mListener;
    private boolean isAutoDismiss = false;
    /**
     * Delay in seconds before auto-dismiss; autoCloseLoading multiplies it by 1000, so 3 becomes a
     * 3000 ms delay.
     */
    private int hideTime = 3;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the dialog, so
     * construction must happen on a thread with a Looper.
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

    public CommonTipDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        initView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the pending runnable stops the timer from calling dismiss a second time after a
        // manual close.
        removeAutoCloseLoading();
        if (null != mListener) {
            mListener.onDismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // isAutoDismiss is read only here, so setAutoDismiss has to be called before show to have
        // any effect.
        if (isAutoDismiss) {
            autoCloseLoading();
        }
    }

    public CommonTipDialog setAutoDismiss(boolean autoDismiss) {
        isAutoDismiss = autoDismiss;
        return this;
    }

    public CommonTipDialog setBtnCancel(String cancelBtnText, View.OnClickListener cancelActionListener) {
        mBtnCancel.setText(cancelBtnText);
        mBtnCancel.setVisibility(View.VISIBLE);
        // The divider line appears only together with the cancel button.
        mVOptionLine.setVisibility(View.VISIBLE);
        // With a null listener the button is still shown, but it gets no click listener.
        if (null != cancelActionListener) {
            mBtnCancel.setOnClickListener(new CommonTipDialogClickListener(this, cancelActionListener));
        }
        return this;
    }

    public CommonTipDialog setBtnSubmit(String submitBtnText, View.OnClickListener submitActionListener) {
        this.mBtnSubmit.setText(submitBtnText);
        this.mBtnSubmit.setVisibility(View.VISIBLE);
        if (null != submitActionListener) {
            this.mBtnSubmit.setOnClickListener(new CommonTipDialogActionListener(this, submitActionListener));
        }
        return this;
    }

    public CommonTipDialog setCancelableState(boolean cancelAbleState) {
        this.setCancelable(cancelAbleState);
        return this;
    }

    public CommonTipDialog setListener(AlertDialogListener mListener) {
        this.mListener = mListener;
        return this;
    }

    public CommonTipDialog setTitle(String title) {
        return setTitle(title, View.VISIBLE);
    }

    public CommonTipDialog setTitle(String title, int state) {
        this.mTvTitle.setText(title);
        this.mTvTitle.setVisibility(state);
        return this;
    }

    private void autoCloseLoading() {
        // Clearing first leaves at most one pending close, so a second show restarts the countdown
        // instead of queuing another dismiss.
        removeAutoCloseLoading();
        mHandler.postDelayed(mRunnableLoading, hideTime * 1000);
    }

    private void initView() {
        setContentView(R.layout.dialog_common_tip);
        mTvTitle = findViewById(R.id.tv_dialog_title);
        mBtnSubmit = findViewById(R.id.tv_dialog_submit);
        mBtnCancel = findViewById(R.id.tv_dialog_cancel);
        mVOptionLine = findViewById(R.id.v_dialog_option_line);
    }

    private void removeAutoCloseLoading() {
        if (null == mHandler) {
            return;
        }
        mHandler.removeCallbacks(mRunnableLoading);
    }
}
