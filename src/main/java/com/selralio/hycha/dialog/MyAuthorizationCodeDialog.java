/*
 * Shows a full-width, centered dialog that displays a code string, with a close control and a copy
 * control. onCreate runs on the first show: it inflates the layout, writes the trimmed code into
 * tvCode and wires the two clicks. Copy passes tvCode and the context to CopyUtil only when the
 * code is non-empty.
 */
package com.selralio.hycha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralio.hycha.R;
import com.selralio.hycha.util.CopyUtil;

public class MyAuthorizationCodeDialog extends Dialog {

    private LinearLayout llClose;
    private TextView tvCopy;
    private TextView tvCode;
    private Context context;
    /**
     * Must not be null, because onCreate calls trim on it.
     */
    private String code;

    public MyAuthorizationCodeDialog(Context context, String code) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.code = code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_authorization_code_dialog);
        // Outside taps are ignored, so the close control or the back key ends the dialog.
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        tvCopy = findViewById(R.id.tvCopy);
        llClose = findViewById(R.id.llClose);
        tvCode = findViewById(R.id.tvCode);
        // The displayed text is trimmed, but the copy check below tests the untrimmed field. A
        // code of three spaces therefore shows as empty yet still reaches CopyUtil.
        tvCode.setText("" + code.trim());

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(code)) {
                    CopyUtil.copy(tvCode, context);
                }

            }
        });
    }
}
