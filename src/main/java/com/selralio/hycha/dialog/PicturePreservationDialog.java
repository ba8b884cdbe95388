/*
 * Shows a bottom sheet with a confirm text and a cancel text; confirm closes it and then calls the
 * listener given at construction, and cancel only closes it. Views are bound in onCreate, which
 * the framework runs on the first show. show() configures the window both before and after
 * super.show().
 */
package com.selralio.hycha.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selralio.hycha.R;

/**
 * @descriptios 提示是否保存图片到本地的dialog
 */

public class PicturePreservationDialog extends AlertDialog {
    private TextView tvPicturePreservation;
    private TextView tvCancle;
    private PriorityListener listener;
    private Context context;

    public PicturePreservationDialog(Context context, PriorityListener listener) {
        super(context, R.style.dialogTransparent);
        // The confirm tap calls this without a null check, so a null listener fails on that tap.
        this.listener = listener;
        this.context = context;
    }

    public interface PriorityListener {
        void refreshPriorityUI();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_preservation_dialog);

        // Views are looked up only after setContentView in onCreate, so these fields stay null
        // until the dialog has been shown once.
        tvPicturePreservation = findViewById(R.id.tvPicturePreservation);
        tvCancle = findViewById(R.id.tvCancle);

        tvPicturePreservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the callback, so the listener runs while the sheet is already
                // closing.
                dismiss();
                listener.refreshPriorityUI();
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        setCanceledOnTouchOutside(true);
        Window win = getWindow();
        win.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = win.getAttributes();
        // A y offset of 0 keeps the sheet flush with the edge its gravity picks.
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.5f;
        win.setAttributes(lp);
        // FLAG_DIM_BEHIND uses the 0.5 dimAmount set above.
        win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        super.show();
        // Applied again after super.show(), once onCreate has set the content. The final window is
        // bottom-anchored, full width and wrap-content tall, and clearing the decor padding lets
        // the content reach the screen edges.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

}
