/*
 * Shows a centered confirmation dialog in the ActionSheetDialogStyle theme that spans the screen
 * width. Its cancel text closes it, while the confirm text does nothing until a caller supplies a
 * listener through setDetermineClick.
 */
package com.selralio.hycha.login.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selralio.hycha.R;

public class ThirdPartyDialog extends Dialog {
    private Activity mActivity;
    private TextView tv_title;
    private TextView tv_cancel;
    private TextView tv_determine;

    public ThirdPartyDialog(Activity activity) {
        super(activity, R.style.ActionSheetDialogStyle);

        mActivity = activity;

        // The content must be set before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.dialog_third_party);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        //设置window宽度
        ViewGroup.LayoutParams layoutParams =window.getAttributes();
        // getAttributes returns WindowManager.LayoutParams, which is why the cast back in
        // setAttributes holds. MATCH_PARENT stretches the window across the screen.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes((WindowManager.LayoutParams) layoutParams);
        tv_title = findViewById(R.id.tv_title);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_determine = findViewById(R.id.tv_determine);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Replaces the confirm handler. The dialog stays open after the click unless the listener
     * calls dismiss itself.
     */
    public void setDetermineClick(View.OnClickListener onClickListener) {
        tv_determine.setOnClickListener(onClickListener);
    }
}
