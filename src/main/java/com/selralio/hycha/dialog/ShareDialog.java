/*
 * Bottom share sheet with three targets and a cancel row; the wx, qq and wb rows report 1, 2 and 3
 * to the PriorityListener. onCreate inflates the layout and routes all four rows to onClick, while
 * show configures the window before and after super.show. A target is chosen only if the matching
 * ShareUtils check passes; otherwise the tap leaves the sheet open.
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
import com.selralio.hycha.share.ShareUtils;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private PriorityListener listener;
    private TextView tv_share_option_cancel;
    private LinearLayout ll_share_option_wx;
    private LinearLayout ll_share_option_wb;
    private Context context;
    private LinearLayout ll_share_option_qq;

    public ShareDialog(Context context, PriorityListener listener) {
        super(context, R.style.dialogTransparent);
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_share_option_cancel:
                dismiss();
                break;
            case R.id.ll_share_option_wx:
                // When the check fails, this branch neither dismisses nor notifies, so the sheet
                // stays open.
                if(ShareUtils.testInstallWeChat()){
                    dismiss();
                    listener.refreshPriorityUI(1);
                }
                break;
            case R.id.ll_share_option_qq:
                if(ShareUtils.testInstallQQ()){
                    dismiss();
                    listener.refreshPriorityUI(2);
                }
                break;
            case R.id.ll_share_option_wb:
                if(ShareUtils.testInstallWeiBo()){
                    dismiss();
                    listener.refreshPriorityUI(3);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        tv_share_option_cancel = findViewById(R.id.tv_share_option_cancel);
        ll_share_option_wx = findViewById(R.id.ll_share_option_wx);
        ll_share_option_qq = findViewById(R.id.ll_share_option_qq);
        ll_share_option_wb = findViewById(R.id.ll_share_option_wb);
        tv_share_option_cancel.setOnClickListener(this);
        ll_share_option_wx.setOnClickListener(this);
        ll_share_option_qq.setOnClickListener(this);
        ll_share_option_wb.setOnClickListener(this);
    }

    @Override
    public void show() {

        // Window setup lives in show rather than onCreate, so it is reapplied every time the sheet
        // is shown.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();

        window.setWindowAnimations(R.style.BottomDialog_Animation); // 添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        // With the BOTTOM gravity set below, this y offset lifts the sheet 20 px above the bottom
        // of the screen.
        wl.y = 20;
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0.5f;
        // 设置显示位置
        window.setAttributes(wl);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The second set of attributes is applied after super.show, once the window is showing, so
        // gravity, height and decor padding are set on the live window.
        super.show();
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity= Gravity.BOTTOM;
        attributes.width=WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height=WindowManager.LayoutParams.WRAP_CONTENT;
        // 20 px of side padding on the decor view leaves a margin on each side of the full-width
        // sheet.
        getWindow().getDecorView().setPadding(20,0,20,0);

        getWindow().setAttributes(attributes);
    }
    public interface PriorityListener {
        public void refreshPriorityUI(int target);
    }
}
