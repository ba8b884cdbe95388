/*
 * View contract that adds a single complete callback to BaseView.
 */
package com.selralio.hycha.login.view

import com.selralio.hycha.base.BaseView

interface ChooseCompanyView: BaseView {
    fun complete()
}
