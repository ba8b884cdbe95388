/*
 * Bottom sheet with two choices and a cancel row. The caller passes a PriorityListener; once the
 * sheet is shown, onCreate inflates the layout, pins the window full-width to the bottom of the
 * screen over a dimmed background, and routes the three rows to onClick. A choice closes the sheet
 * and reports 1 or 2 to the listener, while cancel only closes it.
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

public class SelectPictureDialog extends AlertDialog implements View.OnClickListener {
    private PriorityListener listener;
    private Context context;

    public SelectPictureDialog(Context context) {
        // The dialogTransparent style is applied at construction, but window placement is set
        // later in onCreate, so it takes effect on the first show.
        super(context, R.style.dialogTransparent);
        this.context = context;
    }

    public SelectPictureDialog(Context context, PriorityListener listener) {
        super(context, R.style.dialogTransparent);
        this.listener = listener;
        this.context = context;
    }


    @Override
    public void onClick(View view) {

        // Each choice dismisses before notifying, so the listener runs with the sheet already
        // closing. The listener is null when the one-argument constructor was used; a choice then
        // only closes the sheet.
        switch (view.getId()) {
            // The listener gets 1 for tex_0 and 2 for tex_10. These numbers are the only link
            // between a row and what the caller does with it.
            case R.id.tex_0:
                dismiss();
                if (listener != null) listener.refreshPriorityUI(1);
                break;
            case R.id.tex_10:
                dismiss();
                if (listener != null) listener.refreshPriorityUI(2);
                break;
            case R.id.tex_cancle:
                dismiss();
                break;
            default:
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image);

        setCanceledOnTouchOutside(true);
        Window window = getWindow();

        window.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.y = 0;
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0.5f;
        // 设置显示位置
        window.setAttributes(wl);

        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The attributes are fetched again after setAttributes, so gravity, width and wrap-content
        // height are applied to the same window in a second pass.
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity= Gravity.BOTTOM;
        attributes.width=WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height=WindowManager.LayoutParams.WRAP_CONTENT;
        // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges instead
        // of stopping at the theme's inset.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
        findViewById(R.id.tex_0).setOnClickListener(this);
        findViewById(R.id.tex_10).setOnClickListener(this);
        findViewById(R.id.tex_cancle).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
    }

    public interface PriorityListener {
        public void refreshPriorityUI(int choice);
    }
}
