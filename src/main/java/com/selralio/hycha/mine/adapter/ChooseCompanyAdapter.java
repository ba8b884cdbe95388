/*
 * Fills the list of companies a user can pick for verification, switching logo, name and
 * description between a verified look and an unverified placeholder look. Taps on the status view
 * are reported through the adapter's child-click listener.
 */
package com.selralio.hycha.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selralio.hycha.R;
import com.selralio.hycha.login.bean.ChooseCompanyBean;
import com.selralio.hycha.util.GlideImgManager;

/**
 * 选择认证企业列表的adapter
 */
public class ChooseCompanyAdapter extends BaseQuickAdapter<ChooseCompanyBean, BaseViewHolder> {

    public ChooseCompanyAdapter() {
        super(R.layout.choose_company_adapter);
        addChildClickViewIds(R.id.tvCompanyState);
    }

    @Override
    public void convert(BaseViewHolder holder, ChooseCompanyBean item) {
        if (holder == null || item == null) {
            return;
        }
        ImageView ivCompanyLogo = holder.getView(R.id.ivCompanyImage);
        // Only status 1 counts as verified. Every other value, including unknown ones, gets the
        // placeholder image and a name built from the id, so id 12 shows 企业12.
        if (item.getVerifiedStatus() == 1) {
            GlideImgManager.glideLoader(getContext(), item.getHeadImgUrl() , ivCompanyLogo);
            holder.setText(R.id.tvCompanyName, item.getName());
            holder.setText(R.id.tvCompanyDesc, item.getLicenceName());
        } else {
            ivCompanyLogo.setImageResource(R.mipmap.bg_enterprise);
            holder.setText(R.id.tvCompanyName, "企业" +item.getId());
            holder.setText(R.id.tvCompanyDesc, "未认证");
        }
    }
}
