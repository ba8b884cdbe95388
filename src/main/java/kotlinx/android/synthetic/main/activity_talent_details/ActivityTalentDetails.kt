// Stands in for the kotlin-android-extensions synthetic views of R.layout.activity_talent_details (used by report/activity/TalentDetailsActivity.kt).
package kotlinx.android.synthetic.main.activity_talent_details

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selralio.hycha.R

/**
 * These getters only resolve after the activity has set a layout containing these ids.
 */
val Activity.l_history: View get() = findViewById(R.id.l_history)
val Activity.btnReport: TextView get() = findViewById(R.id.btnReport)
val Activity.title_layout: View get() = findViewById(R.id.title_layout)
/**
 * title_back is an ImageView here but a plain View in the register file. Each type must match its
 * own layout, or the read throws.
 */
val Activity.title_back: ImageView get() = findViewById(R.id.title_back)
val Activity.r_head: View get() = findViewById(R.id.r_head)
/**
 * Reading this twice returns the same view but repeats the lookup, so set the adapter on a local.
 */
val Activity.rvRiskTipList: RecyclerView get() = findViewById(R.id.rvRiskTipList)
val Activity.tv_see: TextView get() = findViewById(R.id.tv_see)
val Activity.tvHead: TextView get() = findViewById(R.id.tvHead)
val Activity.tv_name: TextView get() = findViewById(R.id.tv_name)
val Activity.tv_sex: TextView get() = findViewById(R.id.tv_sex)
val Activity.tv_birthday: TextView get() = findViewById(R.id.tv_birthday)
val Activity.tv_add: TextView get() = findViewById(R.id.tv_add)
val Activity.tv_idCard: TextView get() = findViewById(R.id.tv_idCard)
val Activity.tv_tips: TextView get() = findViewById(R.id.tv_tips)
val Activity.tv_risk: TextView get() = findViewById(R.id.tv_risk)
val Activity.tv_time: TextView get() = findViewById(R.id.tv_time)
