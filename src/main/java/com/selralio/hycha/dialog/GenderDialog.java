/*
 * Shows a bottom-sheet picker that puts a string array on a WheelView under a title. onCreate
 * fills the wheel, applies the position given to setSeletion and records the item it selects. The
 * wheel callback then keeps selectedIndexs and selectedItem current. Submit dismisses and passes
 * both values to the PriorityListener. The close icon and the reset button only dismiss. show
 * adjusts the window before and after super.show so the sheet spans the full width at the bottom
 * over a dimmed background.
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

public class GenderDialog extends AlertDialog {

    private WheelView wheelView;
    private ImageView ivDelete;
    private TextView tvTitle;
    private TextView btn_dialog_reset;
    private TextView btn_dialog_submit;
    private String[] options = null;
    /**
     * Index on the wheel, counting its offset of 1. onCreate sets it and selectedItem to the item
     * setSeletion chose, so submitting without scrolling reports that item.
     */
    private int selectedIndexs = 1;
    private Context context;
    private String sTitle;
    private String selectedItem;
    /**
     * Wheel position applied in onCreate. Because onCreate runs only on the first show,
     * setSeletion has to be called before that.
     */
    private int position = 0;

    private PriorityListener listener;

    /**
     * options must not be null, because onCreate passes it to Arrays.asList.
     */
    public GenderDialog(Context context, String[] options, String title, PriorityListener listener) {
        super(context, R.style.dialogTransparent);
        this.options = options;
        this.listener = listener;
        this.context = context;
        this.sTitle = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gender_dialog);
        wheelView = findViewById(R.id.wvWheelView);
        tvTitle = findViewById(R.id.tvTitle);
        ivDelete = findViewById(R.id.ivDelete);
        btn_dialog_reset = findViewById(R.id.btn_dialog_reset);
        btn_dialog_submit = findViewById(R.id.btn_dialog_submit);
        wheelView.setOffset(1);
        wheelView.setItems(Arrays.asList(options));
        wheelView.setSeletion(position);
        selectedItem = wheelView.getSeletedItem();
        selectedIndexs = wheelView.getSeletedIndex() + 1;
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The callback's index is stored exactly as given, with no +1 added as onCreate
                // does.
                selectedIndexs = selectedIndex;
                selectedItem = item;
            }
        });
        tvTitle.setText(sTitle);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenderDialog.this.dismiss();
            }
        });
        btn_dialog_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenderDialog.this.dismiss();
            }
        });
        btn_dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenderDialog.this.dismiss();
                // listener is called without a null check, so it must be set. dismiss runs first,
                // so the callback fires while the dialog is already closing.
                listener.refreshPriorityUI(selectedIndexs, selectedItem);
            }
        });

    }

    public void setSeletion(int position) {
        this.position = position;
    }

    @Override
    public void show() {
        // This window setup runs again on every show.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.y = 0;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A dim amount of 0.5 darkens what lies behind by half; the FLAG_DIM_BEHIND flag added
        // below turns dimming on.
        wl.dimAmount = 0.5f;
        window.setAttributes(wl);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        super.show();

        // These attributes are set after super.show, once the window exists. Zeroing the decor
        // padding lets the MATCH_PARENT width reach both screen edges.
        WindowManager.LayoutParams wll = getWindow().getAttributes();
        wll.gravity = Gravity.BOTTOM;
        wll.width = WindowManager.LayoutParams.MATCH_PARENT;
        wll.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(wll);

    }

    public interface PriorityListener {
        public void refreshPriorityUI(int index, String item);
    }

}
