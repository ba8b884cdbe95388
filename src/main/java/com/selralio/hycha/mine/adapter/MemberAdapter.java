/*
 * Binds each membership tier row. It dims the text of tiers that are not optional and mirrors the
 * item's selection onto the row and its price views. It also shows the price, the tier name, a
 * recommend badge and a struck-through original price.
 */
package com.selralio.hycha.mine.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import app.strings.StringUtils2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selralio.hycha.R;
import com.selralio.hycha.mine.bean.MemberBean;

/**
 * 描述:会员开通适配器
 *
 */
public class MemberAdapter extends BaseQuickAdapter<MemberBean.MemberListBean, BaseViewHolder> {


    public MemberAdapter() {
        super(R.layout.item_member);
    }

    @Override
    public void convert(BaseViewHolder holder, MemberBean.MemberListBean item) {

        int color;
        // Non-optional tiers use the lighter black. The value is a color resource id, so
        // setTextColorRes resolves it for all three text views.
        if(!item.isOptional()) {
            color = R.color.color_light_black;
        }else {
            color = R.color.color_black;

        }
        holder.setTextColorRes(R.id.tv_gear_name,color);
        holder.setTextColorRes(R.id.tv_symbol,color);
        holder.setTextColorRes(R.id.tv_price,color);

        holder.getView(R.id.r_layout).setSelected(item.isSelect());
        holder.getView(R.id.tv_symbol).setSelected(item.isSelect());
        holder.getView(R.id.tv_price).setSelected(item.isSelect());
        holder.setText(R.id.tv_price,item.getGearMoney()+"");

        holder.setText(R.id.tv_gear_name,item.getGearName());
        // The badge is hidden unless recommendStatus equals 1.
        holder.setGone(R.id.iv_recommend,item.getRecommendStatus() != 1);
        TextView tvOriginal = holder.getView(R.id.tv_original);
        tvOriginal.setText(StringUtils2.newBuilderFrom("原价").append(item.getGearOriginalPrice()).toString());
        // The strike-through flag is set on every bind, so a recycled view always draws the
        // original price crossed out.
        tvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
