/*
 * Shows a centred dialog that loads an image URL with Glide and displays a title. The delete icon
 * closes it through a SeePictureDismissListener. The agree text closes it and then notifies an
 * optional PriorityListener.
 */
package com.selralio.hycha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialogs.SeePictureDismissListener;

import com.bumptech.glide.Glide;
import com.selralio.hycha.R;

public class SeePictureDialog extends Dialog {

    private ImageView iv_see;
    private ImageView iv_del;
    private TextView tv_title;
    private TextView tvAgree;
    private PriorityListener listener;


    public SeePictureDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.dialog_see_picture);
        // Outside taps do not close it; only the delete icon or the agree text does.
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        wl.width = (int) (dm.widthPixels * 0.8);
        iv_del = findViewById(R.id.iv_del);
        iv_del.setOnClickListener(new SeePictureDismissListener(this));
        iv_see = findViewById(R.id.iv_see);
        tv_title = findViewById(R.id.tv_title);
        tvAgree = findViewById(R.id.tvAgree);
        tvAgree.setOnClickListener(view -> {
            // Dismiss comes first, so the listener runs while the dialog is closing; without a
            // listener the tap only closes it.
            dismiss();
            if (listener != null) {
                listener.refreshPriorityUI();
            }
        });
    }

    public PriorityListener getListener() {
        return listener;
    }

    public void setData(String imgUrl, String title) {
        // Glide loads with the dialog's context and fills the image asynchronously, so the title
        // set next can appear before the picture.
        Glide.with(getContext()).load(imgUrl).into(iv_see);
        tv_title.setText(title);
    }

    public void setListener(PriorityListener listener) {
        this.listener = listener;
    }

    public interface PriorityListener {
        void refreshPriorityUI();
    }


}
