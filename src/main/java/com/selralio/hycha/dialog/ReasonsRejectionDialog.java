/*
 * Shows a centred dialog, 80% of the screen width, that displays text set by the caller and closes
 * through a ReasonsRejectionDismissListener attached to its button.
 */
package com.selralio.hycha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialogs.ReasonsRejectionDismissListener;

import com.selralio.hycha.R;

public class ReasonsRejectionDialog extends Dialog {

    private TextView tv_content;

    public ReasonsRejectionDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.dialog_reasons_rejection);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 80% of the screen width in pixels, truncated; 1080 gives 864.
        wl.width = (int) (dm.widthPixels * 0.8);
        tv_content = findViewById(R.id.tv_content);
        findViewById(R.id.tv_but).setOnClickListener(new ReasonsRejectionDismissListener(this));
    }

    /**
     * The text view is bound in the constructor, so this works before or after show().
     */
    public void setContent(String content) {
        tv_content.setText(content);
    }
}
