/*
 * Centred dialog for setting a six-digit payment password after entering a verification code. It
 * shows the phone number as formatted by StringUtils.hintTelePhone and lets the caller send a code
 * through PriorityListener.sendCode. On confirm it validates the code, the password and its
 * repeat, then passes the code and password to refreshPriorityUI. startUpCode runs the 60-second
 * countdown on the send button; nothing in this class calls it, so the caller triggers it after
 * sending. Confirming does not dismiss the dialog: closing is left to the listener or the delete
 * icon.
 */
package com.selralio.hycha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialogs.SetPaymentPasswordDismissListener;
import app.strings.StringUtils2;

import com.selralio.hycha.R;
import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.util.StringUtils;
import com.selralio.hycha.util.ToastUtil;

public class SetPaymentPasswordDialog extends Dialog {
    private TextView et_phone;
    private TextView tv_code;
    private TextView tv_but;
    private CountDownTimer countDownTimer;
    private PriorityListener listener;
    private EditText ed_code;
    private TextView tv_code_tips;
    private LinearLayout rlPassword;
    private EditText etPassword;
    private TextView tv_pass_tips;
    private LinearLayout l_password_two;
    private EditText et_password_two;
    private TextView tv_pass_two_tips;

    public SetPaymentPasswordDialog(@NonNull Context context) {
        super(context,R.style.ActionSheetDialogStyle);//设置主题
        setContentView(R.layout.dialog_set_payment_password);

        //定义一个Window,相当于一个容器，容纳dialog显示的内容
        Window window = getWindow();
        //设置将window居中显示
        window.setGravity(Gravity.CENTER);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels*0.80);    //设置宽度为屏幕宽度的80%
        findViewById(R.id.iv_del).setOnClickListener(new SetPaymentPasswordDismissListener(this));
        et_phone=findViewById(R.id.et_phone);
        et_phone.setText(StringUtils.hintTelePhone(UserManager.getTelPhone()));
        ed_code=findViewById(R.id.ed_code);
        tv_code=findViewById(R.id.tv_code);
        tv_code_tips=findViewById(R.id.tv_code_tips);
        rlPassword=findViewById(R.id.rlPassword);
        etPassword=findViewById(R.id.etPassword);
        tv_pass_tips=findViewById(R.id.tv_pass_tips);
        l_password_two=findViewById(R.id.l_password_two);
        et_password_two=findViewById(R.id.et_password_two);
        tv_pass_two_tips=findViewById(R.id.tv_pass_two_tips);
        tv_but=findViewById(R.id.tv_but);
        // Tapping only notifies the listener; the countdown starts only when startUpCode is
        // called.
        tv_code.setOnClickListener(view -> {
            if (listener != null) {
                listener.sendCode();
            }
        });
        tv_but.setOnClickListener(view -> {
            if (listener != null) {
                // ifInfo runs first and updates every tip view, so a failed confirm shows all
                // problems at once rather than just the first.
                if(ifInfo()) {
                    String code = StringUtils2.getTrimmedEditText(ed_code);
                    String  password= etPassword.getText().toString().trim();
                    listener.refreshPriorityUI(code,password);

                }
            }
        });
    }
    /*
    验证信息
     */
    private boolean ifInfo() {
        // num counts failed checks. Each check sets or hides its own tip, and the method returns
        // true only when none failed.
        int num=0;
        String code=StringUtils2.getTrimmedEditText(ed_code);;
        if (TextUtils.isEmpty(code)){
            num++;
            tv_code_tips.setVisibility(View.VISIBLE);
            tv_code_tips.setText("请输入验证码");
        }else if(code.length()<6){
            num++;
            tv_code_tips.setVisibility(View.VISIBLE);
            tv_code_tips.setText("请输入6位验证码");
        }else{
            tv_code_tips.setVisibility(View.GONE);
        }


        String password=StringUtils2.getTrimmedEditText(etPassword);;
        // Only the length is checked here, not whether the input is numeric: 6 or more characters
        // passes, so 1234567 hides the tip.
        if (TextUtils.isEmpty(password)||password.length()<6){
            num++;
            tv_pass_tips.setVisibility(View.VISIBLE);
            tv_pass_tips.setText("请输入6位的数字支付密码");
        }else{
            tv_pass_tips.setVisibility(View.GONE);
        }

        String password_tow=StringUtils2.getTrimmedEditText(et_password_two);
        if (TextUtils.isEmpty(password_tow)){
            num++;
            tv_pass_two_tips.setVisibility(View.VISIBLE);
            tv_pass_two_tips.setText("请再次输入6位的数字支付密码");
        }else if(password_tow.length()<6){
            num++;
            tv_pass_two_tips.setVisibility(View.VISIBLE);
            tv_pass_two_tips.setText("请输入6位的数字支付密码");
        }else{
            tv_pass_two_tips.setVisibility(View.GONE);
        }

        // The match check runs only when both entries are exactly six characters; otherwise the
        // length tips set above stand. A mismatch overrides the second field's tip.
        if(!TextUtils.isEmpty(password)&&!TextUtils.isEmpty(password_tow)&&password.length()==6&&password_tow.length()==6){
            if(!password.equals(password_tow)){
                num++;
                tv_pass_two_tips.setVisibility(View.VISIBLE);
                tv_pass_two_tips.setText("密码不一致");
            }else{
                tv_pass_two_tips.setVisibility(View.GONE);
            }
        }

        if(num==0){
            return true;
        }else{
            return  false;
        }

    }

    public PriorityListener getListener() {
        return listener;
    }

    public void setListener(PriorityListener listener) {
        this.listener = listener;
    }

    public interface PriorityListener {
        void refreshPriorityUI(String code,String password);
        void sendCode();
    }

    /**
     * The timer is created once and reused, and calling start again restarts it from 60 seconds.
     * Each tick disables the button and shows whole seconds left (45300 ms shows 45s); onFinish
     * re-enables it with the recapture text. The success toast is shown on every call.
     */
    public void startUpCode(){
        if(countDownTimer==null){
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_code.setText(millisUntilFinished / 1000 + "s");
                    tv_code.setEnabled(false);
                }
                @Override
                public void onFinish() {
                    tv_code.setText(getContext().getString(R.string.recapture));
                    tv_code.setEnabled(true);
                }
            };
        }
        countDownTimer.start();
        ToastUtil.showToastCenter("验证码发送成功");
    }
}
