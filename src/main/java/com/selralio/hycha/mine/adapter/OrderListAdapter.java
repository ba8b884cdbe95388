/*
 * Binds order history rows. Each row gets the fixed width and left margin passed to the
 * constructor, an icon, title and description chosen by order type, the price, and a selection
 * icon. The icon's visibility follows one shared show flag, and setShow flips that flag and
 * rebinds all rows at once.
 */
package com.selralio.hycha.mine.adapter;

import android.widget.LinearLayout;

import app.strings.StringUtils2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selralio.hycha.R;
import com.selralio.hycha.mine.bean.OrderListBean;

/**
 * 描述:订单列表
 *
 */
public class OrderListAdapter extends BaseQuickAdapter<OrderListBean.DataBean,BaseViewHolder> {
    /**
     * Width in pixels forced onto every row's l_loose_coat container; it is set only in the
     * constructor.
     */
    private int widthPixels;
    private int margin;
    /**
     * Shared by all rows; while it is false every selection icon is hidden.
     */
    private boolean isShow=false;


    public OrderListAdapter(int widthPixels,int margin) {
        super(R.layout.item_order_list);
        this.widthPixels = widthPixels;
        this.margin = margin;
    }

    @Override
    public void convert(BaseViewHolder holder, OrderListBean.DataBean item) {
        LinearLayout lLooseCoat = holder.getView(R.id.l_loose_coat);
        // The cast requires the parent of l_loose_coat to be a LinearLayout, otherwise a
        // ClassCastException is thrown.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lLooseCoat.getLayoutParams();
        lp.width = widthPixels;
        lp.setMargins(margin,0,0,0);
        lLooseCoat.setLayoutParams(lp);

        // 1-VIP会员，2/4-个人信用报告，3-慧眼币充值
        if(item.getOrderType() == 1){
            holder.setImageResource(R.id.iv_type,R.mipmap.icon_an_crown);
            holder.setText(R.id.tv_title,"VIP会员");
            holder.setText(R.id.tv_content,item.getPayVipYears()+"年VIP会员服务");
        }else if(item.getOrderType() == 2 || item.getOrderType() == 4){
            holder.setText(R.id.tv_title,"个人信用报告");
            holder.setImageResource(R.id.iv_type,R.mipmap.icon_order_report);
            holder.setText(R.id.tv_content,item.getUserName()+"的个人信用报告");
        }else if(item.getOrderType() == 3){
            holder.setText(R.id.tv_title,"慧眼币充值");
            holder.setImageResource(R.id.iv_type,R.mipmap.icon_smart_eye_coin_small);
            // A null coin count is shown as 0, giving 0个慧眼币.
            holder.setText(R.id.tv_content,(item.getCoinCount() != null ? item.getCoinCount() : "0" )+"个慧眼币");
        }

        holder.setText(R.id.tv_price,StringUtils2.newBuilderFrom("¥").append(item.getPayMoney()).toString());

        holder.setText(R.id.tv_but,"开具发票");

        holder.setGone(R.id.iv_select,!isShow);
        holder.getView(R.id.iv_select).setSelected(item.isSelect());

    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
        // Every item must be rebound because convert reads this flag and no per-item copy of it
        // exists.
        notifyDataSetChanged();
    }
}
