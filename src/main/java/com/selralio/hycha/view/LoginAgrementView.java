package com.selralio.hycha.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.selralio.hycha.R;
import com.selralio.hycha.web.H5Manager;

/**
 * 登录页勾选框旁的协议文字："我已阅读并同意《用户协议》和《隐私政策》"，
 * 两个书名号部分可点，分别打开用户协议、隐私政策 H5。
 */
public class LoginAgrementView {

    private final Activity mActivity;
    private final TextView mTextView;

    public LoginAgrementView(Activity activity, TextView textView) {
        this.mActivity = activity;
        this.mTextView = textView;
    }

    public void useAgrement() {
        if (mTextView == null) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并同意");
        appendLink(builder, "《用户协议》", new Runnable() {
            @Override
            public void run() {
                H5Manager.getInstance().openUserServicesAgreementH5(mActivity);
            }
        });
        builder.append("和");
        appendLink(builder, "《隐私政策》", new Runnable() {
            @Override
            public void run() {
                H5Manager.getInstance().openPrivacyPolicyH5(mActivity);
            }
        });
        mTextView.setText(builder);
        // 没有 LinkMovementMethod 时 ClickableSpan 收不到点击
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setHighlightColor(Color.TRANSPARENT);
    }

    private void appendLink(SpannableStringBuilder builder, String text, final Runnable action) {
        int start = builder.length();
        builder.append(text);
        final int linkColor = ContextCompat.getColor(mActivity, R.color.color_theme);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                action.run();
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
