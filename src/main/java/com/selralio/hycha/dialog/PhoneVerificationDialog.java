/*
 * Shows a centred dialog that asks for a phone number and hands a valid one to a PriorityListener.
 * The send button trims the input and checks it with CheckUtil.isMobileNO. An invalid number gets
 * a centred toast and goes no further; a valid one goes to the listener. The dialog stays open
 * after a send, and show() empties the field each time it appears.
 */
package com.selralio.hycha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.selralio.hycha.R;
import com.selralio.hycha.util.CheckUtil;
import com.selralio.hycha.util.ToastUtil;

public class PhoneVerificationDialog extends Dialog {

    private PriorityListener listener;
    private EditText ed_phone;
    private LinearLayout llClose;
    private ImageView ivClose;
    private TextView tvSend;
    private TextView tvTip;


    public PhoneVerificationDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.send_verification_dialog);
        // Outside taps do not close it; only the close area or the caller can.
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 80% of the screen width in pixels, truncated; a 1080-pixel-wide screen gives 864.
        wl.width = (int) (dm.widthPixels * 0.8);
        llClose = findViewById(R.id.llClose);
        ivClose = findViewById(R.id.ivClose);
        ed_phone = findViewById(R.id.ed_phone);
        tvTip = findViewById(R.id.tvTip);
        tvSend = findViewById(R.id.tvSend);
        tvSend = findViewById(R.id.tvSend);
        llClose = findViewById(R.id.llClose);
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = ed_phone.getText().toString().trim();
                // Validation runs on the trimmed text, so leading or trailing spaces alone never
                // make a number fail.
                if (!CheckUtil.isMobileNO(phone)) {
                    ToastUtil.customToastGravity(context, context.getString(R.string.string_telephone), Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                    return;
                }
                // With no listener set, a valid number is ignored. The dialog does not dismiss
                // itself in either case.
                if (listener != null) {
                    listener.refreshPriorityUI(phone);
                }
            }
        });
    }


    public PriorityListener getListener() {
        return listener;
    }

    public void setListener(PriorityListener listener) {
        this.listener = listener;
    }


    @Override
    public void show() {
        super.show();
        if (ed_phone != null) {
            // Cleared after super.show() so every showing of a reused instance starts with an
            // empty field.
            ed_phone.getText().clear();
        }
    }

    public interface PriorityListener {
        void refreshPriorityUI(String phone);

    }


}
