/*
 * Centred dialog that collects either an authorization code or an email address, depending on the
 * mode set through setType, and hands the trimmed value and the mode to a PriorityListener. The
 * constructor inflates the layout and binds the views, so setType and setListener can be called
 * any time before the user taps the action button. A failed check shows a centred long toast and
 * keeps the dialog open. Only a valid entry reaches the listener, after which the dialog dismisses
 * itself.
 */
package com.selralio.hycha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialogs.SendAuthorizationDismissListener;
import app.strings.StringUtils2;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selralio.hycha.R;

public class SendAuthorizationDialog extends Dialog {
    private TextView tvAuthorization;
    private PriorityListener listener;
    private EditText edAuthorize;
    private EditText etEmail;
    /**
     * A value of 1 selects code mode. Any other value selects email mode, including the default 0
     * before setType is called.
     */
    private int type;
    private TextView tvTitleType;
    private TextView tvTip;
    private ImageView ivClose;

    public SendAuthorizationDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.send_authorization_dialog);
        setCanceledOnTouchOutside(false);
        //定义一个Window,相当于一个容器，容纳dialog显示的内容
        Window window = getWindow();
        //设置将window居中显示
        window.setGravity(Gravity.CENTER);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 80% of the screen width in pixels, truncated by the int cast: 1079 px gives
        // 863.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels*0.80);    //设置宽度为屏幕宽度的80%

        tvTitleType = findViewById(R.id.tvTitleType);
        edAuthorize = findViewById(R.id.edAuthorize);
        etEmail = findViewById(R.id.etEmail);
        tvTip = findViewById(R.id.tvTip);
        tvAuthorization = findViewById(R.id.tvAuthorization);
        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new SendAuthorizationDismissListener(this));
        tvAuthorization.setOnClickListener(view -> {
            // With no listener set, the tap does nothing at all, not even validation, and the
            // dialog stays open.
            if (listener != null) {
                String content;
                if(type==1){
                    content = StringUtils2.getTrimmedEditText(edAuthorize);
                    if(TextUtils.isEmpty(content)){
                        toastShow("请输入授权码");
                        return;
                    }
                }else{
                    content = StringUtils2.getTrimmedEditText(etEmail);
                    if(TextUtils.isEmpty(content)){
                        toastShow("请输入邮箱地址");
                        return;
                    }

                    // Emptiness is checked first so the user sees the more specific message; only
                    // a non-empty value reaches the email pattern check.
                    if(!RegexUtils.isEmail(content)){
                        toastShow("邮箱格式不正确");
                        return;
                    }

                }

                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                listener.refreshPriorityUI(content,type);
                dismiss();
            }
        });
    }

    public PriorityListener getListener() {
        return listener;
    }

    public void setListener(PriorityListener listener) {
        this.listener = listener;
    }

    /**
     * Switches the visible field, title, tip and button text together, and clears the field about
     * to be shown so that reopening in the same mode starts empty. The hidden field keeps its text
     * but is not read in that mode.
     */
    public void setType(int type) {
        this.type = type;
        if(type==1){
            tvTitleType.setText("分享个人信用报告");
            edAuthorize.getText().clear();
            edAuthorize.setVisibility(View.VISIBLE);
            etEmail.setVisibility(View.GONE);
            tvTip.setText("填写授权码后进行授权可以授权给对应企业查看您的个人信用报告");
            tvAuthorization.setText("授权");
        }else{
            tvTitleType.setText("下载个人信用报告");
            etEmail.getText().clear();
            edAuthorize.setVisibility(View.GONE);
            etEmail.setVisibility(View.VISIBLE);
            tvTip.setText("您的个人信用报告会发送到指定邮箱，方便您进行打印");
            tvAuthorization.setText("发送");
        }
    }

    public interface PriorityListener {
        void refreshPriorityUI(String content,int type);
    }

    /**
     * Shows a long toast with the styling set on the made instance.
     */
    public void toastShow(String showContent) {
        ToastUtils toastUtils = ToastUtils.make();
        toastUtils.setBgColor(ColorUtils.getColor(R.color.toast_bg_color));
        toastUtils.setTextColor(ColorUtils.getColor(R.color.color_ffffff));
        toastUtils.setGravity(Gravity.CENTER,0,0);
        toastUtils.setDurationIsLong(true).show(showContent);
    }
}
