/*
 * Click handler that ends the add manager page held in its field, so a tap on the bound view
 * closes that page.
 */
package app.mine.listeners;

import android.view.View;

import com.selralio.hycha.mine.activity.AddManagerActivity;

/**
 * 点击关闭按钮的功能
 */
public final class AddManagerCloseListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final AddManagerActivity activity;

    public AddManagerCloseListener(AddManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
