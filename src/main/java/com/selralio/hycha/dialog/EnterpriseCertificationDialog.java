/*
 * Shows a centered dialog inflated from a fixed layout with a close icon, a no button and a yes
 * button. The dialog only finds the views and sets its window size. Each control gets its own
 * listener object built from this dialog, so the click behaviour lives in those three classes.
 */
package com.selralio.hycha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialogs.EnterpriseCertDismissListener;
import app.dialogs.EnterpriseCertCloseListener;
import app.dialogs.EnterpriseCertOpenCorporateListener;

import com.selralio.hycha.R;

public class EnterpriseCertificationDialog extends Dialog {
    private ImageView iv_del;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_no;
    private TextView tv_yes;
    public EnterpriseCertificationDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        // 设置点击屏幕Dialog不消失
        setContentView(R.layout.enterprise_certification_dialog);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 80% of the screen width, so a 720 px wide screen gives 576 px.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.80);
        iv_del = findViewById(R.id.iv_del);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_no = findViewById(R.id.tv_no);
        tv_yes = findViewById(R.id.tv_yes);

        // Each listener receives this dialog instance, which lets it act on the dialog when its
        // control is clicked.
        iv_del.setOnClickListener(new EnterpriseCertCloseListener(this));
        tv_no.setOnClickListener(new EnterpriseCertDismissListener(this));
        tv_yes.setOnClickListener(new EnterpriseCertOpenCorporateListener(this));
    }
}
