/*
 * Binds report-detail info rows: icon, title, optional time, read, proposal and content blocks,
 * and a bottom divider. Each optional block is hidden when its text is empty or null, and the
 * divider is hidden on the last row. When an item is tagged, the info title gets its name followed
 * by a small gray badge drawn by a custom ImageSpan that paints the tag text over the badge
 * drawable. The Context parameters of both constructors are not stored.
 */
package com.selralio.hycha.report.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selralio.hycha.R;
import com.selralio.hycha.report.bean.ReportInfoListBean;

import java.util.List;

public class ReportInfoListAdapter extends BaseQuickAdapter<ReportInfoListBean, BaseViewHolder> {

    public ReportInfoListAdapter(Context mContext, int layoutResId, @Nullable List<ReportInfoListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Uses the default info-list row layout.
     */
    public ReportInfoListAdapter(Context mContext, @Nullable List<ReportInfoListBean> data) {
        this(mContext, R.layout.item_report_details_info_list, data);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, ReportInfoListBean item) {
        if (helper != null && item != null) {
            // Read on each bind to decide whether this row is the last one and should hide its
            // divider.
            int positon = helper.getLayoutPosition();
            // Each optional block is shown or hidden on every bind, so recycled rows never keep a
            // previous item's visibility.
            helper.setImageResource(R.id.iv_img, item.getImgResId())

                    .setText(R.id.tv_title, item.getTitle())

                    .setGone(R.id.ll_time, TextUtils.isEmpty(item.getTime()))
                    .setText(R.id.tv_info_time, item.getTime())

                    .setGone(R.id.ll_read, TextUtils.isEmpty(item.getRead()))
                    .setText(R.id.tv_read, item.getRead())

                    .setGone(R.id.ll_proposal, TextUtils.isEmpty(item.getProposal()))
                    .setText(R.id.tv_proposal, item.getProposal())

                    .setGone(R.id.v_bottom_line, positon == getItemCount() - 1)


                    .setGone(R.id.tv_content, TextUtils.isEmpty(item.getContent()))
                    .setText(R.id.tv_content, item.getContent());

            TextView tvInfoTitle = helper.getView(R.id.tv_info_title);
            // Only tagged items get the badge; the other branch overwrites the title, clearing any
            // spans left over from a recycled row.
            if (item.isTag()) {
                Drawable drawable = ResourceUtils.getDrawable(R.drawable.shape_round3_gray);
                // Sized before layout too, so the span measures the badge and takes its width.
                drawable.setBounds(0, 0, SizeUtils.dp2px(32), SizeUtils.dp2px(17));
                // Overrides draw so the tag characters, hidden by the image, are painted again on
                // top of the badge.
                ImageSpan span = new ImageSpan(drawable) {
                    @Override
                    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
                        // Fixes the text size before measuring, so the measurement follows the
                        // badge font rather than the line's own font.
                        paint.setTextSize(SizeUtils.sp2px(12));
                        int textWidth = Math.round(paint.measureText(text, start, end));
                        // Restores the 32x17 dp bounds before each draw, keeping the badge size
                        // stable across redraws.
                        getDrawable().setBounds(0, 0, SizeUtils.dp2px(32), SizeUtils.dp2px(17));
                        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                        // Sets the tag text color after the drawable is drawn, so the paint change
                        // affects only the overlaid text.
                        paint.setColor(ColorUtils.getColor(R.color.color_light_black));
                        paint.setTextSize(SizeUtils.sp2px(12));
                        // Offsets the text 4 dp right of the span start and 0.4 dp above the
                        // baseline so it sits inside the badge.
                        canvas.drawText(String.valueOf(text.subSequence(start, end)), x + SizeUtils.dp2px(4), y - SizeUtils.dp2px(0.4f), paint);

                    }
                };
                // The badge span covers the two tag characters, and the two spaces before them
                // separate the badge from the name.
                SpanUtils.with(tvInfoTitle)
                        .append(item.getName()).append("  ")
                        .append("被告").setSpans(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        .setFontSize(12, true)
                        .create();

            } else {
                tvInfoTitle.setText(item.getName());
            }

        }

    }
}
