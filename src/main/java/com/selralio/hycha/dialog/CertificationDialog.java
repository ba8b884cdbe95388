/*
 * Shows a centered dialog from the certification_dialog layout that an outside tap does not close.
 * It has two controls, a text button and an image. Their clicks go to
 * CertificationDismissOnClickListener and CertificationDismissListener respectively, each
 * constructed with this dialog.
 */
package com.selralio.hycha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialogs.CertificationDismissListener;
import app.dialogs.CertificationDismissOnClickListener;

import com.selralio.hycha.R;

public class CertificationDialog extends Dialog {
    private TextView tvRefuse;
    private ImageView ivClose;

    public CertificationDialog(Context context) {

        super(context, R.style.ActionSheetDialogStyle);

        //填充对话框的布局
        setContentView(R.layout.certification_dialog);
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The width is 80% of the display width, cut to an int: a 1440 px screen gives 1152 px.
        lp.width = (int) (d.widthPixels * 0.8);

        tvRefuse = findViewById(R.id.tvRefuse);
        ivClose = findViewById(R.id.ivClose);
        tvRefuse.setOnClickListener(new CertificationDismissOnClickListener(this));
        ivClose.setOnClickListener(new CertificationDismissListener(this));
    }
}
