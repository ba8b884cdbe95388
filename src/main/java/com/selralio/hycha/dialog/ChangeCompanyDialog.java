/*
 * Asks for confirmation of a company change in a centered, full-width dialog from
 * change_company_dialog. The close area and the no button only dismiss. The yes button posts a
 * String event on the default EventBus and then dismisses. The dialog keeps no result itself, so
 * callers learn of the choice only through EventBus subscribers.
 */
package com.selralio.hycha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralio.hycha.R;

import org.greenrobot.eventbus.EventBus;

public class ChangeCompanyDialog extends Dialog {
    private Context context;

    public ChangeCompanyDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
    }
    private TextView tvNo;
    private TextView tvYes;
    private LinearLayout llClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout, outside-tap rule, gravity and width are set in onCreate, which the framework
        // calls on the first show, not at construction.
        setContentView(R.layout.change_company_dialog);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置对话框绿土宽度
        getWindow().setAttributes(layoutParams);

        tvNo = findViewById(R.id.tvNo);
        llClose = findViewById(R.id.llClose);
        tvYes = findViewById(R.id.tvYes);
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //第三方通知change
                EventBus.getDefault().post("1");
                dismiss();
            }
        });



    }
}
