/*
 * Callbacks for a binding screen: finish landing, start the code countdown and offer a company
 * list.
 */
package com.selralio.hycha.login.view

import com.selralio.hycha.base.BaseView
import com.selralio.hycha.login.bean.ChooseCompanyBean

interface BindingView: BaseView {
    fun finishLanding(isSkip: Boolean)
    fun phoneCodeDownTimer()
    fun cooseCompany( list: List<ChooseCompanyBean>)
}
