/*
 * Binds staff rows, always showing the phone number. Verified members also show name, age and a
 * gender block, while unverified ones show 未认证 in place of the name. Taps on the delete view reach
 * the adapter's child-click listener.
 */
package com.selralio.hycha.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selralio.hycha.R;
import com.selralio.hycha.mine.bean.PersonnelBean;

/**
 * 描述:人员管理
 *
 */
public class PersonnelManagementAdapter extends BaseQuickAdapter<PersonnelBean, BaseViewHolder> {
    public PersonnelManagementAdapter() {
        super(R.layout.item_personnel);
         addChildClickViewIds(R.id.tv_del);
    }

    @Override
    public void convert(BaseViewHolder holder, PersonnelBean item) {
        holder.setText(R.id.tv_number,item.getTelPhone());

        // 1 已认证
        if(item.getVerifiedStatus() == 1){
            holder.setText(R.id.tv_name,item.getiDCardName())
                    .setText(R.id.tv_age,item.getAge()+"");
            // Gender 0 sets the selected state on both the block and its icon; any other value
            // shows the unselected look.
            holder.getView(R.id.l_gender).setSelected(item.getGender() == 0);
            holder.getView(R.id.iv_gender).setSelected(item.getGender() == 0);
            holder.setGone(R.id.l_gender,false);
        }else{
            holder.setGone(R.id.l_gender,true);
            holder.setText(R.id.tv_name,"未认证");
        }


    }
}
