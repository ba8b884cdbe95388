/*
 * Login screen callbacks: finish landing, run the SMS countdown, hand over a third-party cert code
 * and type, and offer companies.
 */
package com.selralio.hycha.login.view

import com.selralio.hycha.base.BaseView
import com.selralio.hycha.login.bean.ChooseCompanyBean

interface NewLoginView : BaseView {
    fun finishLanding(isSkip: Boolean)
    /** 短信验证码倒计时 */
    fun phoneCodeDownTimer()
    fun threePartyLanding(certCode: String,type: String)
    fun cooseCompany( list: List<ChooseCompanyBean>)
}
