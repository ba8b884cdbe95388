/*
 * Binds each ReportItemListBean's content text into the title of a button-style row. One
 * constructor takes a custom layout; the other uses the default experience-list layout. The
 * Context passed in is kept in a field.
 */
package com.selralio.hycha.report.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selralio.hycha.R;
import com.selralio.hycha.report.bean.ReportItemListBean;

import java.util.List;

public class ReportItemButtonListAdapter extends BaseQuickAdapter<ReportItemListBean, BaseViewHolder> {


    private Context mContext;

    public ReportItemButtonListAdapter(Context mContext, int layoutResId, @Nullable List<ReportItemListBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    public ReportItemButtonListAdapter(Context mContext, @Nullable List<ReportItemListBean> data) {
        // Defaults to the experience-list row layout.
        this(mContext, R.layout.item_report_details_experience_list, data);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, ReportItemListBean item) {
        // Null items are skipped, leaving the recycled row as it was.
        if (helper != null && item != null) {
            helper.setText(R.id.tv_title, item.getContent());

        }

    }
}
