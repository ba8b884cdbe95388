/*
 * Shows a bottom-anchored, full-width sheet that hosts a WheelDateView configured by one shared
 * PickerOptions object. The constructor builds the window and the wheel, so the options exist
 * before any setter runs. Each date setter writes into the options first and then forwards the
 * value to the wheel, which keeps a later updateWheelView call consistent with earlier settings.
 * The confirm button gets its handler separately, through setSubmitListener.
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

import app.dialogs.SelectDateConfirmListener;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.selralio.hycha.R;
import com.selralio.hycha.view.wheel.WheelDateView;

import java.util.Calendar;

public class SelectDateBottomDialog extends Dialog {

    private Context mContext;
    private TextView tv_determine;
    
    public SelectDateBottomDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        initView();
    }

    private void initView() {

        setContentView(R.layout.dialog_select_date_bottom);

        // 获去Window对象，对显示进行设置
        Window window = getWindow();
        if (window != null) {
            // 设置触摸对话框以外的地方取消对话框
            setCanceledOnTouchOutside(true);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }

        tv_determine = findViewById(R.id.tv_determine);

        initWheelView();
    }

    // 轮滚日期
    private WheelDateView mWheelDateView;
    /**
     * The date setters mutate this shared configuration, and updateWheelView may replace it with
     * another object.
     */
    private PickerOptions mPickerOptions;

    private void initWheelView() {
        mWheelDateView = findViewById(R.id.wdv_wheel_date);
        // Null here during construction because the field has no initializer, so the defaults
        // below are created once per dialog.
        if (mPickerOptions == null) {
            mPickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
            mPickerOptions.dividerColor = 0xffe5e5e5; // 分割线颜色
            mPickerOptions.itemsVisibleCount = 5; // 显示的条目数
            mPickerOptions.lineSpacingMultiplier = 1.8f; // 条目之间的间隔
        }
        mWheelDateView.updateWheelView(mPickerOptions);
    }

    private void updateWheelView() {
        // Re-applies the current options object to the wheel.
        updateWheelView(mPickerOptions);
    }

    public String getWheelTime() {
        // Returns an empty string only when the wheel view is absent; otherwise the format is
        // whatever WheelDateView.getTime produces.
        return mWheelDateView != null ? mWheelDateView.getTime() : "";
    }

    public void setDate(Calendar date) {
        // Stored on the options as well, so a later updateWheelView with the same object keeps
        // this date.
        mPickerOptions.date = date;
        if (mWheelDateView != null) {
            mWheelDateView.setDate(mPickerOptions, date);
        }
    }

    public void setEndDate(Calendar endDate) {
        mPickerOptions.endDate = endDate;
        if (mWheelDateView != null) {
            mWheelDateView.setEndDate(mPickerOptions, endDate);
        }
    }

    public void setStartAndEndDate(Calendar startDate, Calendar endDate) {
        mPickerOptions.startDate = startDate;
        // Both bounds are written before the single wheel call, so the wheel never receives one
        // bound updated without the other.
        mPickerOptions.endDate = endDate;
        if (mWheelDateView != null) {
            mWheelDateView.setStartAndEndDate(mPickerOptions, startDate, endDate);
        }
    }

    public void setStartDate(Calendar startDate) {
        mPickerOptions.startDate = startDate;
        if (mWheelDateView != null) {
            mWheelDateView.setStartDate(mPickerOptions, startDate);
        }
    }

    public SelectDateBottomDialog setSubmitListener(View.OnClickListener listener) {
        // A second call replaces the earlier click handler. The caller's listener is wrapped
        // together with this dialog, and the method returns this so calls can be chained.
        if (tv_determine != null) {
            tv_determine.setOnClickListener(new SelectDateConfirmListener(this, listener));
        }

        return this;
    }

    public void updateWheelView(PickerOptions dialogOptions) {
        // Replaces the shared options object, so later date setters modify the one passed here; it
        // must be non-null because those setters dereference it.
        mPickerOptions = dialogOptions;
        mWheelDateView.updateWheelView(dialogOptions);
    }
}
