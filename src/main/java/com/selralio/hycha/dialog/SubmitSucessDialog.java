/*
 * Centred, full-width confirmation dialog whose layout is inflated in onCreate. Both the close
 * area and the acknowledge text just dismiss it, and touching outside does not.
 */
package com.selralio.hycha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralio.hycha.R;

public class SubmitSucessDialog extends Dialog {


    private LinearLayout llClose;
    private TextView tvIknow;
    private TextView tvCode;
    private Context context;

    public SubmitSucessDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.submit_sucess_dialog);
        // Outside taps are disabled, so the user has to use one of the two buttons or the back
        // key.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp;
        lp = dialogWindow.getAttributes();
        // The MATCH_PARENT width is written back through setAttributes, so the dialog spans the
        // screen width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);


        tvIknow = findViewById(R.id.tvIknow);
        llClose = findViewById(R.id.llClose);

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dismiss();
            }
        });

        tvIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
