/*
 * Centred dialog with settable message text and one button. The button only forwards to an
 * OnButtonClickListener and does not close the dialog, so the listener decides whether to dismiss.
 */
package com.selralio.hycha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selralio.hycha.R;

public class UrgeDialog extends Dialog {
    private OnButtonClickListener listener;
    private  TextView tv_content;

    public UrgeDialog(@NonNull Context context) {
        super(context,R.style.ActionSheetDialogStyle);//设置主题
        setContentView(R.layout.dialog_urg);

        //定义一个Window,相当于一个容器，容纳dialog显示的内容
        Window window = getWindow();
        //设置将window居中显示
        window.setGravity(Gravity.CENTER);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 80% of the screen width in pixels, truncated to int.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels*0.80);    //设置宽度为屏幕宽度的80%

        // Views are bound in the constructor, so setContent works even before the dialog is shown.
        tv_content=findViewById(R.id.tv_content);
        TextView tv_but = findViewById(R.id.tv_but);
        tv_but.setOnClickListener(view -> {
            // With no listener set, the button does nothing.
            if(listener!=null){
                listener.onClick();
            }
        });

    }

    public  void setContent(String content){
        tv_content.setText(content);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public  interface OnButtonClickListener{
        public void onClick();
    }
}
