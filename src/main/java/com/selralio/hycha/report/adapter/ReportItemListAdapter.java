/*
 * Binds each ReportItemListBean into a row showing its icon resource and title. One constructor
 * takes a custom layout; the other uses the default item-list layout. The Context passed in is
 * kept in a field.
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

public class ReportItemListAdapter extends BaseQuickAdapter<ReportItemListBean, BaseViewHolder> {


    private Context mContext;

    public ReportItemListAdapter(Context mContext, int layoutResId, @Nullable List<ReportItemListBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    public ReportItemListAdapter(Context mContext, @Nullable List<ReportItemListBean> data) {
        // Defaults to the item-list row layout.
        this(mContext, R.layout.item_report_details_item_list, data);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, ReportItemListBean item) {
        if (helper != null && item != null) {
            // Image and title are set in one chained call on the holder.
            helper.setImageResource(R.id.iv_img, item.getImgResId())
                    .setText(R.id.tv_title, item.getTitle());

        }

    }
}
