/*
 * Binds personal-report rows: company name, a rounded logo loaded through Glide, and a status area
 * chosen by the authorization status. Status 1 shows a viewed/unviewed label with the authorized
 * date range; status 2 shows an authorize button with the application time; any other value shows
 * a rejection-reason button with the rejection time. Taps on the select icon and the authorize
 * button go to the host through child-click callbacks.
 */
package com.selralio.hycha.report.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selralio.hycha.R;
import com.selralio.hycha.report.bean.PersonalReportBean;
import com.selralio.hycha.util.GlideRoundTransform;
import com.selralio.hycha.util.date.TimeUtil;

public class PersonalReportListAdapter extends BaseQuickAdapter<PersonalReportBean.DataBean, BaseViewHolder> {


    public PersonalReportListAdapter() {
        super(R.layout.item_personal_report_list);
        // Registers these views so taps on them reach the adapter's child-click listener instead
        // of only the row click.
        addChildClickViewIds(R.id.iv_select, R.id.tv_authorize);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PersonalReportBean.DataBean item) {
        // A null item leaves the holder untouched, so a recycled row would keep the previous
        // item's content.
        if (helper != null && item != null) {
            helper.setText(R.id.tv_name, item.getCompanyName());

            //圆角图片
            RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(5));
            Glide.with(getContext()).load(item.getCompanyHeadImg()).apply(options).into((ImageView) helper.getView(R.id.iv_head));

            TextView tvLook = helper.getView(R.id.tv_look);
            TextView tvAuthorize = helper.getView(R.id.tv_authorize);

            String time;
            String content;
            // Each branch sets the visibility of both views, so a recycled row never shows the
            // look label and the button at once.
            if (item.getAuthorizationStatus() == 1) {
                tvLook.setVisibility(View.VISIBLE);
                tvAuthorize.setVisibility(View.GONE);
                // The label is selected, and reads as unviewed, only when checkStatus is 0; every
                // other value counts as viewed.
                tvLook.setSelected(item.getCheckStatus() == 0);
                tvLook.setText(item.getCheckStatus() == 0 ? "未查看" : "已查看");

                content = "授权时间：";
                // Each millisecond timestamp is divided by 1000 before formatting, e.g. 1500
                // becomes 1; the two dates are joined by a separator into one range.
                time = TimeUtil.formatData(TimeUtil.dateFormatYMD, item.getAuthorizationStartTime() / 1000) + "至" + TimeUtil.formatData(TimeUtil.dateFormatYMD, item.getAuthorizationStopTime() / 1000);
            } else if (item.getAuthorizationStatus() == 2) {
                tvLook.setVisibility(View.GONE);
                tvAuthorize.setVisibility(View.VISIBLE);
                tvAuthorize.setText("去授权");

                content = "申请时间：";
                time = TimeUtil.formatData(TimeUtil.dateFormatYMDHMS, item.getCreateTime() / 1000);
            } else {
                tvLook.setVisibility(View.GONE);
                tvAuthorize.setVisibility(View.VISIBLE);
                tvAuthorize.setText("拒绝原因");

                content = "拒绝时间：";
                time = TimeUtil.formatData(TimeUtil.dateFormatYMDHMS, item.getRejectionTime() / 1000);
            }
            // Label and time are joined into one string, e.g. the rejection label followed by the
            // formatted rejection time.
            helper.setText(R.id.tv_time, content + time);

        }
    }
}
