/*
 * Centred dialog, 80% of the screen width, that cannot be closed by touching outside. Its tvRefuse
 * text is wired in the constructor to a WaitingAuthorizationDismissListener built with this
 * dialog.
 */
package com.selralio.hycha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.dialogs.WaitingAuthorizationDismissListener;

import com.selralio.hycha.R;

public class WaitingForAuthorizationDialog extends Dialog {
    private TextView tvRefuse;

    public WaitingForAuthorizationDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.waiting_for_authorization);
        // Outside taps are ignored, so the dialog stays up until the refuse action or the back
        // key.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width =(int)(context.getResources().getDisplayMetrics().widthPixels*0.8);    //设置宽度为屏幕宽度的80%
        tvRefuse = findViewById(R.id.tvRefuse);
        tvRefuse.setOnClickListener(new WaitingAuthorizationDismissListener(this));
    }
}
