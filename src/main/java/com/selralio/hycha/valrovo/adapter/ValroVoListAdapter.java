/*
 * Binds each ValroVoListBean.DataBean to an item_industry_news_list row for BaseQuickAdapter. Each
 * row gets a rounded head image loaded by Glide, the title, the source and read count joined to
 * fixed prefixes, and the time. The divider below the row is hidden on the last row.
 */
package com.selralio.hycha.valrovo.adapter;

import android.widget.ImageView;

import app.strings.StringUtils2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selralio.hycha.R;
import com.selralio.hycha.valrovo.bean.ValroVoListBean;
import com.selralio.hycha.util.GlideRoundTransform;

public class ValroVoListAdapter extends BaseQuickAdapter<ValroVoListBean.DataBean, BaseViewHolder> {
    public ValroVoListAdapter() {
        super(R.layout.item_industry_news_list);
    }

    @Override
    public void convert(BaseViewHolder helper, ValroVoListBean.DataBean item) {
        // Guards against a null holder or item, so a null entry in the data list leaves that row
        // unbound instead of crashing.
        if (helper == null || item == null) {
            return;
        }

        // A new transform is built for every bind; GlideRoundTransform receives 5 as its rounding
        // argument.
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(5));
        Glide.with(getContext())
                .load(item.getNewsHeadImg())
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_img));

        helper.setText(R.id.tv_title, item.getNewsTitle())
                .setText(R.id.tv_source, StringUtils2.newBuilderFrom("来源：").append(item.getNewsSource()).toString())
                .setText(R.id.tv_time, item.getNewsTime())
                .setText(R.id.tv_read, StringUtils2.newBuilderFrom("阅读").append(item.getReadCount()).toString())
                .setGone(R.id.v_bottom_line, helper.getLayoutPosition() >= getItemCount() - 1);
    }
}
