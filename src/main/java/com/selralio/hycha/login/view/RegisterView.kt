/*
 * Lets RegisterPresenter close the screen and start the code countdown.
 */
package com.selralio.hycha.login.view

import com.selralio.hycha.base.BaseView

interface RegisterView : BaseView {
    fun finish()
    fun phoneCodeDownTimer()
}
