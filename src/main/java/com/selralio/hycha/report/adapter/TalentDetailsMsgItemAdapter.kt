/*
 * Shows the beans as a ranked list. Each row gets its title and a number equal to its layout
 * position plus one, so the order of the data decides the rank, not the bean's count.
 */
package com.selralio.hycha.report.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selralio.hycha.R
import com.selralio.hycha.report.bean.TalentDetailsInfoItemBean

class TalentDetailsMsgItemAdapter(data: MutableList<TalentDetailsInfoItemBean>) :
    BaseQuickAdapter<TalentDetailsInfoItemBean, BaseViewHolder>(R.layout.item_talent_detatils_msg, data) {

    public override fun convert(helper: BaseViewHolder, item: TalentDetailsInfoItemBean) {
        if (item != null) {
            val pos = helper.layoutPosition
            // Only the first three positions get rank colors. Position 3 and later use medium
            // black; for example, position 5 shows 6 in that color.
            val numColorResId: Int = when (pos) {
                0 -> R.color.color_rank_1
                1 -> R.color.color_rank_2
                2 -> R.color.color_rank_3
                else -> R.color.color_medium_black
            }
            helper.setText(R.id.tvTitle, item.title)
                .setText(R.id.tvNum, (pos+1).toString())
                .setTextColorRes(R.id.tvNum, numColorResId)
        }
    }
}
