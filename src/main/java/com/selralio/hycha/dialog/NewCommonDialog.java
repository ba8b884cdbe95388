/*
 * Builds a modal dialog whose message mixes fixed text with two tappable spans, and each span
 * opens a page through the H5Manager singleton. All setup happens in the constructor. It sizes the
 * window, binds the views, assembles the message by appending pieces in reading order, and wires
 * the two buttons to listener objects that wrap the caller's PriorityListener. After construction
 * the instance keeps only the four view references and holds no state of its own.
 */
package com.selralio.hycha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialogs.NewCommonDialogAgreeListener;
import app.dialogs.NewCommonDialogDisagreeListener;

import com.selralio.hycha.R;
import com.selralio.hycha.web.H5Manager;

public class NewCommonDialog extends Dialog {

    private TextView title;
    private TextView texMessage;
    private TextView texCancle;
    private TextView texOk;

    public final static int DEFAULT_VALUE = 0;

    public NewCommonDialog(@NonNull Context context, PriorityListener listener) {
        super(context, R.style.PublicDialog);

        setContentView(R.layout.dialog_common);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Width is 80% of the screen width in pixels, truncated to int; a 1080-pixel-wide screen
        // gives 864. Height is left to the style and layout.
        attributes.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setAttributes(attributes);

        title = findViewById(R.id.title);
        texMessage = findViewById(R.id.tex_message);
        texCancle = findViewById(R.id.tex_cancle);
        texOk = findViewById(R.id.tex_ok);

        title.setText("隐私声明");
        texMessage.setText("您需要同意");
        SpannableString userAgreementLink = new SpannableString("《用户协议》");
        // Each span covers the whole bracketed string, from 0 to its length, so every character of
        // it is tappable.
        userAgreementLink.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0,
                userAgreementLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreementLink.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Replaces the ClickableSpan default link colour with the theme colour and removes
                // the underline that ClickableSpan draws by default.
                ds.setColor(context.getResources().getColor(R.color.color_theme));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                H5Manager.getInstance().openUserServicesAgreementH5(context);
            }
        }, 0, userAgreementLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appending keeps the text already set; a setText call here would replace the leading text
        // instead of extending it.
        texMessage.append(userAgreementLink);
        texMessage.append("与");

        SpannableString privacyPolicyLink = new SpannableString("《隐私政策》");
        privacyPolicyLink.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.color_theme));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                H5Manager.getInstance().openPrivacyPolicyH5(context);
            }
        }, 0, privacyPolicyLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        texMessage.append(privacyPolicyLink);

        texMessage.append("并完成注册后方可继续操作,请您充分阅读并接受全部内容后点击同意。\n\n请您仔细阅读《用户协议》与《隐私政策》。我们依据国家最新法规要求,更新了《用户协议》与《隐私政策》,特此向您说明如下:\n1、为向您提供交易、服务等相关功能或服务,我们会收集、使用您的必要信息;\n2、摄像头、相册等敏感权限均不会默认开启,只有经过您明示授权的前提下才会为实现某项功能或服务时使用;\n3、未经您的同意,我们不会从第三方获取、共享或对外提供您的个人信息;\n4、您可以查询、更正、删除您的个人信息、我们提供账号注销途径。");
        // Without LinkMovementMethod the ClickableSpans are still drawn, but taps on them never
        // reach onClick.
        texMessage.setMovementMethod(LinkMovementMethod.getInstance());

        texOk.setText("同意");
        texCancle.setText("不同意");

        // Both buttons pass the same PriorityListener to their wrapper objects; which callback
        // each wrapper invokes is decided inside those classes.
        texOk.setOnClickListener(new NewCommonDialogAgreeListener(listener));
        texCancle.setOnClickListener(new NewCommonDialogDisagreeListener(listener));
    }

    /**
     * Supplied by the caller and handed to both button wrappers, never called directly here.
     */
    public interface PriorityListener {
        void onAgree();

        void onDisagree();
    }

}
