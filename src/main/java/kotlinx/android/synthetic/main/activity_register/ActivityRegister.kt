// Stands in for the kotlin-android-extensions synthetic views of R.layout.activity_register (used by login/activity/BindingActivity.kt).
package kotlinx.android.synthetic.main.activity_register

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.selralio.hycha.R
import com.selralio.hycha.view.edittext.CellPhoneNumberEditText

/**
 * title_layout is also declared in the new-login file. Keep the imports of these packages apart to
 * avoid a name clash.
 */
val Activity.title_layout: View get() = findViewById(R.id.title_layout)
val Activity.tvRegisterTitle: TextView get() = findViewById(R.id.tvRegisterTitle)
val Activity.btnRegister: TextView get() = findViewById(R.id.btnRegister)
val Activity.title_back: View get() = findViewById(R.id.title_back)
val Activity.rlGetPhoneCode: View get() = findViewById(R.id.rlGetPhoneCode)
val Activity.etPassword: EditText get() = findViewById(R.id.etPassword)
/**
 * The declared type is cast on each read, so the layout's view must be a CellPhoneNumberEditText
 * or the read throws ClassCastException.
 */
val Activity.etPhone: CellPhoneNumberEditText get() = findViewById(R.id.etPhone)
val Activity.rlPasswordEye: View get() = findViewById(R.id.rlPasswordEye)
val Activity.ivRegisterPwdEye: ImageView get() = findViewById(R.id.ivRegisterPwdEye)
val Activity.etPhoneCode: EditText get() = findViewById(R.id.etPhoneCode)
val Activity.tvGetPhoneCode: TextView get() = findViewById(R.id.tvGetPhoneCode)
