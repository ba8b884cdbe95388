/*
 * Extension helpers for views: visibility switches, an asset font, lambda wrappers over
 * TextWatcher, color setters that take resource ids, and a password show and hide toggle whose
 * state is read back from the transformation method.
 */
package com.selralio.hycha.util.kotlin

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.ColorUtils

//隐藏某控件
fun View.gone() {
    this.visibility = View.GONE
}

//控件占坑不显示
fun View.invisible() {
    this.visibility = View.INVISIBLE
}

//显示某控件
fun View.visible() {
    this.visibility = View.VISIBLE
}

//设置textview的字体样式为 assets 中的 fonts/ysbth.ttf
fun TextView.youSheBiaoTiHeiStyle(context: Context) {
    // Loads the font from assets on every call, and createFromAsset throws if the file is missing.
    this.typeface = Typeface.createFromAsset(context.assets, "fonts/ysbth.ttf")
}

//设置编辑框内容改变的监听事件
fun EditText.onTextChanged(onTextChanged: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit) {
    // Each call adds a new watcher and none is removed, so calling this twice runs both lambdas on
    // every change.
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChanged.invoke(s, start, before, count)
        }
    })
}

//编辑文本框内容改变之后的监听
fun EditText.afterTextChanged(action: (s: Editable?) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            action.invoke(s)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

//设置textView颜色
fun TextView.setTextColorRes(resId: Int) {
    // The argument must be a color resource id, which ColorUtils resolves to a color value first.
    this.setTextColor(ColorUtils.getColor(resId))
}

//是否显示编辑框的密码内容
fun EditText.isShowPassword(): Boolean {
    // showPassword and hidePassword change the transformation method, so that is what tells.
    return this.transformationMethod is HideReturnsTransformationMethod
}

//显示编辑框的密码内容
fun EditText.showPassword() {
    this.transformationMethod = HideReturnsTransformationMethod.getInstance()
    // Puts the cursor after the last character once the transformation has changed.
    this.setSelection(this.length())
}

//隐藏编辑框的密码内容
fun EditText.hidePassword() {
    this.transformationMethod = PasswordTransformationMethod.getInstance()
    this.setSelection(this.length())
}

fun View.setBackgroundColorRes(resId: Int) {
    // Uses the same resource lookup as setTextColorRes, applied to the background.
    this.setBackgroundColor(ColorUtils.getColor(resId))
}
