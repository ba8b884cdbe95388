/*
 * Shows a centered confirmation dialog whose message and two button labels come from the
 * constructor. The close icon and the button labelled rightBtn get wrapper listeners built from
 * this dialog. The button labelled leftBtn calls the PriorityListener and then dismisses. While no
 * listener is set, that button does nothing, not even dismiss.
 */
package com.selralio.hycha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialogs.CurrencyDialogDismissListener;
import app.dialogs.CurrencyDialogCloseListener;

import com.selralio.hycha.R;

public class CurrencyDialog extends Dialog {
    private PriorityListener listener;

    public CurrencyDialog(@NonNull Context context, String content, String leftBtn, String rightBtn) {
        super(context, R.style.ActionSheetDialogStyle);

        setContentView(R.layout.dialog_order_delete);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 80% of the screen width, so a 1080 px wide screen gives 864 px.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.80);

        findViewById(R.id.iv_del).setOnClickListener(new CurrencyDialogCloseListener(this));
        TextView textContent = findViewById(R.id.tv_content);
        textContent.setText(content);
        TextView tvNo = findViewById(R.id.tv_no);
        // The labels cross over: rightBtn labels tv_no and leftBtn labels tv_yes.
        tvNo.setText(rightBtn);
        tvNo.setOnClickListener(new CurrencyDialogDismissListener(this));

        TextView tvYes = findViewById(R.id.tv_yes);
        tvYes.setText(leftBtn);
        tvYes.setOnClickListener(v -> {
            if (listener != null) {
                listener.refreshPriorityUI();
                dismiss();
            }
        });
    }

    public PriorityListener getListener() {
        return listener;
    }

    public void setListener(PriorityListener listener) {
        this.listener = listener;
    }

    public interface PriorityListener {
        void refreshPriorityUI();
    }
}
