/*
 * Shows a message dialog from dialog_common with a message, an OK button, and an optional title
 * and cancel button. The constructors only store text and the PriorityListener. onCreate fills the
 * views and decides which ones are visible, and show applies the outside-tap rule and the window
 * sizing. OK dismisses and then calls refreshPriorityUI, while cancel only dismisses.
 */
package com.selralio.hycha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selralio.hycha.R;

public class CommonDialog extends Dialog{
    private String title;
    private String message;
    private String ok;
    private String cancle;
    /**
     * True by default, so the first two constructors allow outside-tap closing and show the cancel
     * button when it has text.
     */
    private boolean whether_dissmiss = true;
    private PriorityListener listener;

    public CommonDialog(Context context, String msg, String ok, String cancle, PriorityListener listener) {
        super(context, R.style.dialogTransparent);
        this.message = msg;
        this.ok = ok;
        this.cancle = cancle;
        this.listener=listener;
    }
    /**
     * This matches the first constructor plus a title. The first constructor leaves the title
     * null, which hides the title view.
     */
    public CommonDialog(Context context, String title, String msg, String ok, String cancle, PriorityListener listener) {
        super(context, R.style.dialogTransparent);
        this.title=title;
        this.message = msg;
        this.ok = ok;
        this.cancle = cancle;
        this.listener=listener;
    }
    //是否允许手动点击其他区域关闭
    public CommonDialog(Context context,boolean whether_dissmiss, String msg, String ok, PriorityListener listener) {
        // No cancel text is taken here, so cancle stays null and the cancel button is always
        // hidden. In this case whether_dissmiss only controls whether an outside tap closes the
        // dialog.
        super(context, R.style.dialogTransparent);
        this.message = msg;
        this.ok = ok;
        this.listener=listener;
        this.whether_dissmiss=whether_dissmiss;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);


        TextView  tex_title = findViewById(R.id.title);

        TextView tex_msg=findViewById(R.id.tex_message);
        tex_msg.setText(this.message);

        TextView tex_ok = findViewById(R.id.tex_ok);
        tex_ok.setText(this.ok);
        tex_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
                // The listener must be non-null, because it is called without a check. It runs
                // after dismiss has been called.
                listener.refreshPriorityUI();
            }
        });


        TextView tex_cancle = findViewById(R.id.tex_cancle);
        tex_cancle.setText(this.cancle);
        tex_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        // An empty string hides cancel; the check below also hides it for null text (third
        // constructor) and when whether_dissmiss is false.
        if("".equals(this.cancle)){
            tex_cancle.setVisibility(View.GONE);
        }else{
            tex_cancle.setVisibility(View.VISIBLE);
        }

        if(this.title==null||"".equals(this.title)){
            tex_title.setVisibility(View.GONE);
        }else{
            tex_title.setVisibility(View.VISIBLE);
            tex_title.setText(this.title);
        }

        // This check runs last and sets the final cancel visibility. For example, with cancle
        // "Cancel" and whether_dissmiss false, the button ends up GONE even though the earlier
        // branch made it VISIBLE.
        if(whether_dissmiss && !TextUtils.isEmpty(this.cancle)){
            tex_cancle.setVisibility(View.VISIBLE);
        }else{
            tex_cancle.setVisibility(View.GONE);
        }

    }

    public interface PriorityListener {
        public void refreshPriorityUI();
    }
    @Override
    public void show() {

        setCanceledOnTouchOutside(whether_dissmiss);
        final Window window = getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // Before showing, the window gets a 20 px y offset and a half-strength dim behind it.
        lp.y = 20;
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        super.show();
        // After super.show, the window is centered and fills the screen in both directions, so the
        // layout inside decides where the visible content sits.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置对话框绿土宽度
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT; // 设置对话框绿土高度

        getWindow().setAttributes(layoutParams);
    }
}
