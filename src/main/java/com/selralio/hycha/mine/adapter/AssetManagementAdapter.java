/*
 * Binds each top-up package row: the invested amount as the price, the frame's selected state from
 * the item, and a bonus line that appears only when the package adds extra coins.
 */
package com.selralio.hycha.mine.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selralio.hycha.R;
import com.selralio.hycha.mine.bean.AssetManagementBean;

/**
 * 描述:资产管理
 *
 */
public class AssetManagementAdapter extends BaseQuickAdapter<AssetManagementBean.PackageListBean, BaseViewHolder> {


    public AssetManagementAdapter() {
        super(R.layout.item_asset_management);
    }

    @Override
    public void convert(BaseViewHolder holder, AssetManagementBean.PackageListBean item) {
        holder.setText(R.id.tv_price, item.getInvestMoney()+"");
        holder.getView(R.id.l_frame).setSelected(item.isSelect());
        TextView tvHandsel = holder.getView(R.id.tv_handsel);
        // Zero or negative present money hides the bonus line with GONE, so it takes no space and
        // a recycled row never keeps the bonus of an earlier package.
        if(item.getPresentMoney() >0){
            tvHandsel.setVisibility(View.VISIBLE);
            tvHandsel.setText("送"+item.getPresentMoney()+"慧眼币");
        }else {
            tvHandsel.setVisibility(View.GONE);
        }

    }
}
