// Stands in for the kotlin-android-extensions synthetic views of R.layout.activity_new_login (used by login/NewLoginActivity.kt).
package kotlinx.android.synthetic.main.activity_new_login

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.selralio.hycha.R

/**
 * Every property here is looked up again on each read, so a loop or hot path should keep the view
 * in a local.
 */
val Activity.title_layout: View get() = findViewById(R.id.title_layout)
val Activity.tvAgreement: TextView get() = findViewById(R.id.tvAgreement)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_type: TextView get() = findViewById(R.id.tv_type)
val Activity.iv_agreement: ImageView get() = findViewById(R.id.iv_agreement)
/**
 * tv_code is the TextView that sends the SMS code. ed_code below is the field it is typed into.
 */
val Activity.tv_code: TextView get() = findViewById(R.id.tv_code)
val Activity.ivIsVisible: ImageView get() = findViewById(R.id.ivIsVisible)
val Activity.tv_forget: TextView get() = findViewById(R.id.tv_forget)
val Activity.tv_register: TextView get() = findViewById(R.id.tv_register)
/**
 * The same name exists in the choose-company file, and both read R.id.tvLogin. Import only one of
 * the two packages per file.
 */
val Activity.tvLogin: TextView get() = findViewById(R.id.tvLogin)
val Activity.ivQq: ImageView get() = findViewById(R.id.ivQq)
val Activity.ivWechat: ImageView get() = findViewById(R.id.ivWechat)
val Activity.ivWeibo: ImageView get() = findViewById(R.id.ivWeibo)
val Activity.l_code: View get() = findViewById(R.id.l_code)
val Activity.rlPassword: View get() = findViewById(R.id.rlPassword)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.ed_code: EditText get() = findViewById(R.id.ed_code)
val Activity.etPassword: EditText get() = findViewById(R.id.etPassword)
