/*
 * Fills one info row for each bean with its title, count and icon. A count above zero picks a
 * black title, a red count and imgResId. Zero or below uses the light color for both texts and
 * imgResIdDefault.
 */
package com.selralio.hycha.report.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selralio.hycha.R
import com.selralio.hycha.report.bean.TalentDetailsInfoItemBean

class TalentDetailsInfoItemAdapter : BaseQuickAdapter<TalentDetailsInfoItemBean, BaseViewHolder>(R.layout.item_talent_detatils_info) {
    public override fun convert(helper: BaseViewHolder, item: TalentDetailsInfoItemBean) {
        if (item != null) {
            // For example, a count of 0 or -2 shows the dimmed default look.
            val hasCount = item.count > 0
            helper.setText(R.id.tvTitle, item.title)
                .setTextColorRes(R.id.tvTitle, if (hasCount) R.color.color_black else R.color.color_light_black)
                .setText(R.id.tvNum, item.count.toString())
                .setTextColorRes(R.id.tvNum, if (hasCount) R.color.color_red else R.color.color_light_black)
                .setImageResource(R.id.ivIcon, if (hasCount) item.imgResId else item.imgResIdDefault)
        }
    }
}
