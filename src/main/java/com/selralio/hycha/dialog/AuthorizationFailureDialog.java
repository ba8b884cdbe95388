/*
 * Shows a centered dialog from the authorization_failure_dialog layout that an outside tap does
 * not close, with two text buttons whose clicks go to listener classes built around this dialog.
 * The refuse button uses AuthorizationFailureDismissListener. The agree button uses
 * AuthorizationFailureGoToCertListener, which also receives the Context given to the constructor.
 */
package com.selralio.hycha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.dialogs.AuthorizationFailureGoToCertListener;
import app.dialogs.AuthorizationFailureDismissListener;

import com.selralio.hycha.R;

public class AuthorizationFailureDialog extends Dialog {
    private TextView tvRefuse;
    private TextView tvAgree;

    public AuthorizationFailureDialog(Context context) {

        super(context, R.style.ActionSheetDialogStyle);

        //填充对话框的布局
        setContentView(R.layout.authorization_failure_dialog);
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The width is 80% of the display width, truncated to an int: a 720 px screen gives 576
        // px.
        lp.width = (int) (d.widthPixels * 0.8);

        tvRefuse = findViewById(R.id.tvRefuse);
        tvRefuse.setOnClickListener(new AuthorizationFailureDismissListener(this));

        tvAgree = findViewById(R.id.tvAgree);
        tvAgree.setOnClickListener(new AuthorizationFailureGoToCertListener(this, context));
    }
}
