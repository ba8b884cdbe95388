/*
 * Shows a centered date-picker dialog that wraps a WheelDateView and one shared PickerOptions
 * object. The constructor inflates the layout, builds default time-picker options and pushes them
 * into the wheel. Each later date setter writes to the same options object and forwards the change
 * to the wheel. getWheelTime reads the picked value. setSubmitListener wraps the caller's listener
 * for the confirm button, while cancel gets its own wrapper in initView. All views exist once the
 * constructor returns, so the setters can be called before show.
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

import app.dialogs.FilterSelectDateDismissListener;
import app.dialogs.FilterSelectDateConfirmListener;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.selralio.hycha.R;
import com.selralio.hycha.view.wheel.WheelDateView;

import java.util.Calendar;

public class FilterSelectDateDialog extends Dialog {

    private TextView tv_cancel;
    private TextView tv_determine;

    private PickerOptions mPickerOptions;
    /**
     * Kept so that initView can read screen metrics while the constructor is still running.
     */
    private Context mContext;
    private WheelDateView mWheelDateView;

    public FilterSelectDateDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        // Must be assigned before init, because initView reads the display metrics through it.
        mContext = context;
        init();
    }

    private void init() {
        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        setContentView(R.layout.dialog_filter_select_date);
        Window window = getWindow();
        if (null != window) {
            this.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is 80% of the screen width, applied by setAttributes below; a 1080 px wide
            // screen gives 864 px.
            lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.80);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
        }

        tv_cancel = findViewById(R.id.tv_cancel);
        tv_determine = findViewById(R.id.tv_determine);

        tv_cancel.setOnClickListener(new FilterSelectDateDismissListener(this));

        initWheelView();
    }

    private void initWheelView() {
        mWheelDateView = findViewById(R.id.wdv_wheel_date);
        // init runs only from the constructor, where the options are still null, so these defaults
        // always apply at construction.
        if (null == mPickerOptions) {
            mPickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
            mPickerOptions.dividerColor = 0xFF0069FF;
            mPickerOptions.itemsVisibleCount = 8;
        }
        // updateWheelView dereferences mWheelDateView, so the wheel has to be found on the line
        // above first.
        updateWheelView(mPickerOptions);

    }

    private void updateWheelView() {
        updateWheelView(mPickerOptions);
    }

    /**
     * Returns an empty string when the wheel view is absent.
     */
    public String getWheelTime() {
        if (null != mWheelDateView) {
            return mWheelDateView.getTime();
        } else {
            return "";
        }
    }

    /**
     * The options are updated even when no wheel exists, so a later updateWheelView carries the
     * new value over.
     */
    public void setDate(Calendar date) {
        mPickerOptions.date = date;
        if (null != mWheelDateView) {
            mWheelDateView.setDate(mPickerOptions, date);
        }
    }

    public void setEndDate(Calendar endDate) {
        mPickerOptions.endDate = endDate;
        if (null != mWheelDateView) {
            mWheelDateView.setEndDate(mPickerOptions, endDate);
        }
    }

    public void setStartAndEndDate(Calendar startDate, Calendar endDate) {
        mPickerOptions.startDate = startDate;
        mPickerOptions.endDate = endDate;
        if (null != mWheelDateView) {
            mWheelDateView.setStartAndEndDate(mPickerOptions, startDate, endDate);
        }
    }

    public void setStartDate(Calendar startDate) {
        mPickerOptions.startDate = startDate;
        if (null != mWheelDateView) {
            mWheelDateView.setStartDate(mPickerOptions, startDate);
        }
    }

    /**
     * The listener is wrapped even when it is null; tv_determine exists from the constructor
     * onward.
     */
    public FilterSelectDateDialog setSubmitListener(View.OnClickListener listener) {
        if (null != tv_determine) {
            tv_determine.setOnClickListener(new FilterSelectDateConfirmListener(this, listener));
        }
        return this;
    }

    /**
     * Replaces the shared options object, so later setDate-style calls edit the object passed in
     * here.
     */
    public void updateWheelView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        mWheelDateView.updateWheelView(pickerOptions);

    }
}
