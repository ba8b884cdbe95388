/*
 * Shows a bottom sheet with two choices and a cancel entry, all handled by one onClick switch on
 * the view id. After dismissing, the first choice reports 1 and the second reports 2 to the
 * PriorityListener, while cancel only dismisses. show uses the same two-pass window setup as a
 * bottom sheet: width and dim are set before super.show, and bottom gravity and zero decor padding
 * after it.
 */
package com.selralio.hycha.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selralio.hycha.R;

public class ImageDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private PriorityListener listener;

    /**
     * Leaves listener null. The two choice entries call it without a check, so with this
     * constructor only cancel can be tapped without a NullPointerException.
     */
    public ImageDialog(Context context) {
        super(context, R.style.dialogTransparent);
        this.context = context;
    }

    public ImageDialog(Context context, PriorityListener listener) {
        super(context, R.style.dialogTransparent);
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tex_0:
                this.dismiss();

                listener.refreshPriorityUI(1);
                break;
            case R.id.tex_10:
                this.dismiss();

                listener.refreshPriorityUI(2);
                break;
            case R.id.tex_cancle:// 取消
                this.dismiss();

                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image);
        // All three entries route their clicks to this dialog's own onClick.
        findViewById(R.id.tex_0).setOnClickListener(this);
        findViewById(R.id.tex_10).setOnClickListener(this);
        findViewById(R.id.tex_cancle).setOnClickListener(this);
    }

    @Override
    public void show() {
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.y = 0;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0.5f;
        window.setAttributes(wl);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        super.show();

        // Set after super.show, once the window exists; zero decor padding lets the sheet reach
        // the screen edges.
        WindowManager.LayoutParams wll = getWindow().getAttributes();
        wll.gravity = Gravity.BOTTOM;
        wll.width = WindowManager.LayoutParams.MATCH_PARENT;
        wll.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(wll);

    }

    public interface PriorityListener {
        /**
         * choice is 1 for tex_0 and 2 for tex_10.
         */
        public void refreshPriorityUI(int choice);
    }
}
