// Stands in for the kotlin-android-extensions synthetic views of R.layout.activity_choose_company (used by login/activity/ChooseCompanyActivity.kt).
package kotlinx.android.synthetic.main.activity_choose_company

import android.app.Activity
import android.widget.TextView
import com.selralio.hycha.R
import com.selralio.hycha.view.gridviewpager.SelectStyleGridViewPager

/**
 * Each getter calls findViewById on every read and keeps no cache. It only works after
 * setContentView with a layout that holds this id.
 */
val Activity.grid_viewpager: SelectStyleGridViewPager get() = findViewById(R.id.grid_viewpager)
/**
 * This shares the name tvLogin with the new-login file, so importing both packages into one Kotlin
 * file makes the name ambiguous.
 */
val Activity.tvLogin: TextView get() = findViewById(R.id.tvLogin)
