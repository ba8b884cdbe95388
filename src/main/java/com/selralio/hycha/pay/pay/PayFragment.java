/*
 * A bottom dialog that shows a payment description and amount taken from its arguments, collects a
 * password through PasswordEditText, and passes the full password to the callback set by
 * setPaySuccessCallBack. onCreateDialog builds and sizes the window, then initView fills the
 * texts, wires the close button and the password-full listener, and opens the keyboard after a
 * short delay. The callback is read only when the password fills, so it can be set any time before
 * that.
 */
package com.selralio.hycha.pay.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selralio.hycha.R;

/**
 * 底部输入密码弹窗
 */
public class PayFragment extends DialogFragment implements View.OnClickListener {


    /**
     * Argument keys whose values are read with getString, so callers must store strings under
     * them.
     */
    public static final String EXTRA_CONTENT = "pay_channel";
    public static final String PAY_MONEY = "pay_money";
    private PasswordEditText mPasswordEditText;
    private PayPwdView.InputCallBack inputCallBack;

    private void initView(final Dialog d) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            TextView tv_content = d.findViewById(R.id.tv_content);
            TextView tv_money = d.findViewById(R.id.pay_money);
            String content = bundle.getString(EXTRA_CONTENT);
            String money = bundle.getString(PAY_MONEY);

            tv_content.setText(content);
            tv_money.setText(money);

        }

        // Looked up outside the bundle check, so the password field and close button are wired
        // even when no arguments were given.
        mPasswordEditText = d.findViewById(R.id.passwordEdt);

        mPasswordEditText.setPasswordFullListener(new PasswordEditText.PasswordFullListener() {
            @Override
            public void passwordFull(String password) {

                // With no callback set, a completed password is dropped.
                if (inputCallBack != null) {
                    inputCallBack.onInputFinish(password);
                }

            }
        });
        d.findViewById(R.id.iv_close).setOnClickListener(this);

        // Delayed 100 ms so the dialog window is showing before focus and keyboard are requested.
        // A Handler built without a Looper uses the current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInputFromWindow();
            }
        }, 100);

    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.iv_close) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog d = new Dialog(getActivity(),
                R.style.BottomDialog);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_fragment_pay);
        // Touching outside does not dismiss, so the close button is the way out.
        d.setCanceledOnTouchOutside(false);
        Window win = d.getWindow();
        win.setWindowAnimations(R.style.AnimBottom);
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lay = win.getAttributes();
        lay.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window fills the screen, and the content width is narrowed below.
        lay.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lay);

        LinearLayout linearLayout = d.findViewById(R.id.l_package);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        // Content width is 75% of the screen width, truncated to int; a 1080 px screen gives 810.
        // The cast above requires this layout's parent to be a RelativeLayout.
        layoutParams.width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.75);
        linearLayout.setLayoutParams(layoutParams);

        // Must run after setContentView because initView finds its views in this layout.
        initView(d);
        return d;
    }

    public void setPaySuccessCallBack(PayPwdView.InputCallBack callBack) {
        inputCallBack = callBack;
    }

    public void showSoftInputFromWindow() {
        if (mPasswordEditText != null) {
            mPasswordEditText.setFocusable(true);
            mPasswordEditText.setFocusableInTouchMode(true);
            mPasswordEditText.requestFocus();

            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT only asks for the keyboard, and the system may not show it.
            inputManager.showSoftInput(mPasswordEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
