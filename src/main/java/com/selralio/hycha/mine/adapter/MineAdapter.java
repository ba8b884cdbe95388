/*
 * Binds each entry of the mine-page navigation grid with an icon and a title.
 */
package com.selralio.hycha.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selralio.hycha.R;
import com.selralio.hycha.mine.bean.MineBean;

/**
 * 描述:我的导航栏adapter
 *
 */
public class MineAdapter extends BaseQuickAdapter<MineBean, BaseViewHolder> {


    public MineAdapter() {
        super(R.layout.item_mine);
    }

    @Override
    public void convert(BaseViewHolder holder, MineBean item) {
        // getUrl feeds setImageResource, so it must hold a drawable or mipmap resource id rather
        // than a web address.
        holder.setImageResource(R.id.iv_pic, item.getUrl())
                .setText(R.id.tv_title, item.getTitle());
    }
}
