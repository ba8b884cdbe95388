/*
 * Builds a bill list grouped by month. Header rows show year, month and that month's total
 * spending; item rows show product type, time, payment channel and the signed amount. Headers and
 * items come from one ConsumerDetailsBean list, told apart by isHeader. Each item hides its
 * divider when it is the last row before the next header or at the very end. Taps on l_header_time
 * reach the child-click listener, and FullSpanUtil is called from both attach callbacks with
 * matching arguments.
 */
package com.selralio.hycha.mine.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.strings.StringUtils2;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selralio.hycha.R;
import com.selralio.hycha.mine.bean.ConsumerDetailsBean;
import com.selralio.hycha.util.date.TimeUtil;
import com.selralio.hycha.view.recyclerview.stickyitemdecoration.FullSpanUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 描述:账单List Adapter
 *
 */
public class PayDetailsListAdapter extends BaseSectionQuickAdapter<ConsumerDetailsBean, BaseViewHolder> {


    public PayDetailsListAdapter() {
        // The super constructor takes the header layout; item rows use the layout set on the next
        // line.
        super(R.layout.item_list_pay_details_header);
        setNormalLayout(R.layout.item_list_pay_details_item);
        addChildClickViewIds(R.id.l_header_time);
    }


    @Override
    public void convert(@NotNull BaseViewHolder holder, ConsumerDetailsBean item) {
        //商品类型（1-VIP开通，2-个人信用报告消费，3-慧眼币充值）
        switch (item.getGoodsType()){
            case 1:
                holder.setImageResource(R.id.civ_img,R.mipmap.icon_open_member);
                holder.setText(R.id.tv_title,"会员VIP");
                break;
            case 2:
                holder.setImageResource(R.id.civ_img,R.mipmap.icon_personal_report);
                holder.setText(R.id.tv_title,"个人信用报告");
                break;
            case 3:
                holder.setImageResource(R.id.civ_img,R.mipmap.icon_smart_eye_coin);
                holder.setText(R.id.tv_title,"慧眼币充值");
                break;
             default:
                 holder.setImageResource(R.id.civ_img,R.mipmap.icon_open_member);
                 holder.setText(R.id.tv_title,"会员VIP");
        }

        holder.setText(R.id.tv_time,TimeUtil.formatData(TimeUtil.dateFormatMD_HM,item.getPayTime()/1000));

        //支付方式（1-微信，2-支付宝，3-苹果，4-慧眼币）
        switch (item.getPayType()){
            case 1:
                holder.setText(R.id.tv_money_source,"微信");
                // Cash channels show orderMoney with two decimals and a minus sign, so 12.5
                // becomes -12.50. The coin channel in case 4 shows orderCoin instead.
                holder.setText(R.id.tv_money,StringUtils2.newBuilderFrom("-").append(String.format("%.2f",item.getOrderMoney())).toString());
                break;
            case 2:
                holder.setText(R.id.tv_money_source,"支付宝");
                holder.setText(R.id.tv_money,StringUtils2.newBuilderFrom("-").append(String.format("%.2f",item.getOrderMoney())).toString());
                break;
            case 3:
                holder.setText(R.id.tv_money_source,"苹果");
                holder.setText(R.id.tv_money,StringUtils2.newBuilderFrom("-").append(String.format("%.2f",item.getOrderMoney())).toString());
                break;
            case 4:
                holder.setText(R.id.tv_money_source,"慧眼币");
                holder.setText(R.id.tv_money,StringUtils2.newBuilderFrom("-").append(String.format("%.2f",item.getOrderCoin())).toString());
                break;
        }

        // The divider is hidden when the next item starts a new section or when this is the last
        // row. For items header, A, B, header, C: A at 1 keeps its line because B is no header. B
        // at 2 hides it because the next item is a header. C at 4 equals the count minus one and
        // hides it.
        int layoutPosition = holder.getLayoutPosition();
        boolean isGone = false;
        if (layoutPosition >= 0 && layoutPosition + 1 < getItemCount()) {
            isGone = getItem(layoutPosition + 1).isHeader();
        } else if (layoutPosition == getItemCount() - 1) {
            isGone = true;
        }

        holder.setGone(R.id.v_line, isGone);

    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder holder, @NotNull ConsumerDetailsBean item) {
        holder.setText(R.id.tv_header_time, item.getYear()+"/"+item.getMonth()+"月");
        holder.setText(R.id.tv_outlay, StringUtils2.newBuilderFrom("支出 ¥ ").append(String.format("%.2f",item.getExpensesMoneyCount())).toString());

    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The same arguments go to FullSpanUtil here and in onViewAttachedToWindow, so change them
        // together.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, -99);
    }

    @Override
    public void onViewAttachedToWindow(@NotNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, -99);
    }
}
