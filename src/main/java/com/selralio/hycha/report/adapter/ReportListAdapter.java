/*
 * Binds report-list rows showing the person's name, ID number and an initial badge, and switches
 * every row between edit and browse mode. In edit mode only the selection icon shows; in browse
 * mode the action button shows, with text and selected state taken from the authorization and
 * urging fields. setEdit flips the shared mode flag and rebinds all rows.
 */
package com.selralio.hycha.report.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.strings.StringUtils2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selralio.hycha.R;
import com.selralio.hycha.report.bean.ReportListBean;
import com.selralio.hycha.util.CommonColorUtils;

public class ReportListAdapter extends BaseQuickAdapter<ReportListBean.DataBean, BaseViewHolder> {

    /**
     * Shared by every row; only setEdit changes it, and that also triggers a full rebind.
     */
    private boolean isEdit = false;

    public ReportListAdapter() {
        super(R.layout.item_report_list);
        // Taps on the action button and the selection icon reach the host through child-click
        // callbacks.
        addChildClickViewIds(R.id.btn_look, R.id.iv_select);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ReportListBean.DataBean item) {
        if (helper != null && item != null) {
            String name = item.getIdCardName();
            int[] randomColor = CommonColorUtils.getRandomColor();
            helper.setBackgroundColor(R.id.iv_img, randomColor[0])
                    .setText(R.id.tv_name, name)
                    .setText(R.id.tv_card, StringUtils2.newBuilderFrom("身份证号：").append(item.getIdCard()).toString())
                    .setText(R.id.tv_img, !TextUtils.isEmpty(name) && name.length() > 0 ? String.valueOf(name.charAt(0)) : "")
                    .setTextColor(R.id.tv_img, randomColor[1]);

            TextView btnLook = helper.getView(R.id.btn_look);
            ImageView ivSelect = helper.getView(R.id.iv_select);
            // Selection state is applied in both modes, so it is already correct when edit mode
            // turns on.
            ivSelect.setSelected(item.isSelect());
            if (isEdit) {
                ivSelect.setVisibility(View.VISIBLE);
                btnLook.setVisibility(View.GONE);
            } else {
                ivSelect.setVisibility(View.GONE);
                btnLook.setVisibility(View.VISIBLE);

                // Stays as the default label for any status other than 1 or 2.
                String result = "拒绝原因";
                if (item.getAuthorizationStatus() == 1) {
                    result = "查看";
                    btnLook.setSelected(true);
                } else if (item.getAuthorizationStatus() == 2) {
                    result = "催授权";

                    // The urge button is selected only when ifUrge is 1 and urgingStatus is 0;
                    // every other combination deselects it.
                    if (item.getIfUrge() == 1 && item.getUrgingStatus() == 0) {
                        btnLook.setSelected(true);
                    } else {
                        btnLook.setSelected(false);
                    }

                } else {
                    btnLook.setSelected(true);

                }
                btnLook.setText(result);
            }

        }
    }

    /**
     * notifyDataSetChanged is needed because every visible row must switch its icon and button
     * visibility at once.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }
}
