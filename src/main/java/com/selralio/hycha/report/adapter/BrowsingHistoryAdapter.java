/*
 * Binds one browsing-history row per BrowsingHistoryBean: the company name as title, a colored
 * badge showing its first one or two characters, an HTML-styled view count and the last-seen time.
 * A color pair is fetched on every bind, with index 0 filling the badge background and index 1
 * coloring the badge text.
 */
package com.selralio.hycha.report.adapter;

import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.strings.StringUtils2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selralio.hycha.R;
import com.selralio.hycha.report.bean.BrowsingHistoryBean;
import com.selralio.hycha.util.CommonColorUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BrowsingHistoryAdapter extends BaseQuickAdapter<BrowsingHistoryBean, BaseViewHolder> {

    public BrowsingHistoryAdapter() {
        super(R.layout.item_browsing_history);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BrowsingHistoryBean item) {

        String companyName = item.getCompanyName();
        helper.setText(R.id.tv_title, companyName);

        int[] randomColor = CommonColorUtils.getRandomColor();
        helper.setBackgroundColor(R.id.iv_img, randomColor[0]);
        helper.setTextColor(R.id.tv_img, randomColor[1]);
        // An empty or null name clears tv_img, so a recycled holder keeps no earlier initials.
        if (!TextUtils.isEmpty(companyName)) {
            int total = companyName.length();
            // Takes up to two leading characters, e.g. "ABC" yields "AB" and a one-character name
            // "A" yields "A".
            if (total >= 2) {
                helper.setText(R.id.tv_img, companyName.substring(0, 2));
            } else {
                helper.setText(R.id.tv_img, companyName.substring(0, 1));
            }
        } else {
            helper.setText(R.id.tv_img, "");
        }
        // The view count sits in its own font tag, so it renders in a different color from the
        // fixed text around it.
        helper.setText(R.id.tv_num, Html.fromHtml(StringUtils2.newBuilderFrom("<font color='#B6B6B8'>共查看该报告</font><font color='#EB2424'>")
                .append(item.getViewNum()).append("</font><font color='#B6B6B8'>次</font>").toString()));

        // Treated as epoch milliseconds; it is unboxed into new Date(long), so it must not be
        // null.
        Long lastSeeTime = item.getLastSeeTime();
        // A new formatter is built on each bind, using the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        helper.setText(R.id.tv_time, format.format(new Date(lastSeeTime)));
    }
}
