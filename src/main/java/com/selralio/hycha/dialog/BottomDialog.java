/*
 * Presents a bottom-anchored picker: a titled WheelView over the given option strings, with a
 * close icon and a confirm button. The caller passes the options, title and PriorityListener to
 * the constructor, may preset a position through setSeletion, then calls show, which runs onCreate
 * to build the wheel from those fields. The current choice lives in selectedItem and
 * selectedIndexs. Both are seeded from the preset and updated by each wheel selection, and confirm
 * reports them to the listener before dismissing.
 */
package com.selralio.hycha.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralio.hycha.R;
import com.selralio.hycha.view.WheelView;

import java.util.Arrays;

/**
 * 自定义的ActionSheetDialog
 */

public class BottomDialog extends AlertDialog {
    private String[] options = null;
    private WheelView wheelView;
    /**
     * Index on the wheel, counting its offset of 1: the first item is 1. onCreate sets it to the
     * item setSeletion chose, so confirming without scrolling reports that item.
     */
    private int selectedIndexs = 1;
    /**
     * This is the preset wheel position from setSeletion. It is read only in onCreate, so it must
     * be set before the dialog is first shown.
     */
    private int position = 0;
    private PriorityListener listener;
    private String selectedItem;
    private Context context;
    private String sTitle;
    private TextView tvTitle;
    private ImageView ivDelete;
    private TextView tvSure;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buttom_dialog);
        // Default confirmed text is the first entry, until the preset position below is applied.
        selectedItem = options[0];
        wheelView = findViewById(R.id.wvWheelView);
        tvTitle = findViewById(R.id.tvTitle);
        ivDelete = findViewById(R.id.ivDelete);
        tvSure = findViewById(R.id.tvSure);
        wheelView.setOffset(1);
        wheelView.setItems(Arrays.asList(options));
        wheelView.setSeletion(position);
        selectedItem = wheelView.getSeletedItem();
        // The +1 lines the preset up with the field's count. Indexes from onSelected below are
        // stored without any adjustment.
        selectedIndexs = wheelView.getSeletedIndex() + 1;
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedItem = item;
                selectedIndexs = selectedIndex;

            }
        });
        tvTitle.setText(sTitle);

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is required here, because the constructor stores it unchecked.
                // Confirm passes along whatever index and text were stored last.
                listener.refreshPriorityUI(selectedIndexs, selectedItem);
                dismiss();
            }
        });
    }

    /**
     * The options array must hold at least one entry, since onCreate reads options[0].
     * Arrays.asList wraps this same array, so the wheel's list reflects the array.
     */
    public BottomDialog(Context context, String[] options, String title, PriorityListener listener) {
        super(context, R.style.dialogTransparent);
        this.options = options;
        this.listener = listener;
        this.context = context;
        this.sTitle = title;
    }

    public void setSeletion(int index) {
        this.position = index;
    }

    public interface PriorityListener {
        public void refreshPriorityUI(int detailIndex, String detail);
    }

    @Override
    public void show() {
        setCanceledOnTouchOutside(true);
        final Window window = getWindow();

        // Before showing, this sets the animation from R.style.dialogstyle, a y offset of 0, full
        // width and a half-strength dim behind the dialog.
        window.setWindowAnimations(R.style.dialogstyle);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        super.show();
        // A second set of attributes is applied after super.show: bottom gravity, full width,
        // height wrapped to the content, and zero decor padding so the sheet reaches the screen
        // edges.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置对话框绿土宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置对话框绿土高度
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }
}
