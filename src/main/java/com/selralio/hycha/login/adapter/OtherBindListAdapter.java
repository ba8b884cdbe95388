/*
 * Renders each third-party binding entry as a row whose label comes from the entry's type code and
 * whose checkbox shows whether that account is bound. Taps on the checkbox reach the owner as
 * child-item clicks.
 */
package com.selralio.hycha.login.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selralio.hycha.R;
import com.selralio.hycha.login.bean.OtherBindListBean;

import org.jetbrains.annotations.NotNull;

public class OtherBindListAdapter extends BaseQuickAdapter<OtherBindListBean.DataBean, BaseViewHolder> {
    public OtherBindListAdapter() {
        super(R.layout.item_other_bind);
        addChildClickViewIds(R.id.checkBox);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, OtherBindListBean.DataBean dataBean) {
        // Types 1, 2 and 3 each pick a different string resource. Any other value sets no text, so
        // the row keeps whatever the layout or a reused holder already shows.
        switch (dataBean.getType()) {
            case 1:
                holder.setText(R.id.tv_wx_qq_wb, getContext().getString(R.string.share_option_wx));
                break;
            case 2:
                holder.setText(R.id.tv_wx_qq_wb, getContext().getString(R.string.share_option_wb));
                break;
            case 3:
                holder.setText(R.id.tv_wx_qq_wb, getContext().getString(R.string.share_option_qq));
                break;
        }
        // Reapplied on every bind, so a reused row never keeps the previous item's selected state.
        holder.getView(R.id.checkBox).setSelected(dataBean.isBindStatus());
    }


}
