/*
 * Builds a centered consent dialog from the authorization_dialog layout that an outside tap does
 * not close, with two text buttons. The refuse button's clicks go to an
 * AuthorizationDialogDismissListener built with this dialog. The agree button dismisses the dialog
 * and then notifies the optional PriorityListener.
 */
package com.selralio.hycha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.dialogs.AuthorizationDialogDismissListener;

import com.selralio.hycha.R;

public class AuthorizationDialog extends Dialog {
    private TextView tvRefuse;
    private TextView tvAgree;
    /**
     * Optional, and read only when agree is clicked, so it can be set or replaced after
     * construction and still take effect.
     */
    private PriorityListener listener;

    public PriorityListener getListener() {
        return listener;
    }

    public void setListener(PriorityListener listener) {
        this.listener = listener;
    }
    public interface PriorityListener {
        public void refreshPriorityUI();
    }

    public AuthorizationDialog(Context context) {

        super(context, R.style.ActionSheetDialogStyle);

        //填充对话框的布局
        setContentView(R.layout.authorization_dialog);
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The width is 80% of the display width, cut to an int: a 1080 px wide screen gives 864
        // px.
        lp.width = (int) (d.widthPixels * 0.8);

        tvRefuse = findViewById(R.id.tvRefuse);
        tvRefuse.setOnClickListener(new AuthorizationDialogDismissListener(this));

        tvAgree = findViewById(R.id.tvAgree);
        // Dismiss is requested before the callback runs. With no listener set, the click only
        // closes the dialog.
        tvAgree.setOnClickListener(v -> {
            dismiss();
            if(listener!=null) {
                listener.refreshPriorityUI();
            }
        });
    }
}
