/*
 * Screen contract that, beyond BaseView, exposes its Switch widget for callers to read or toggle.
 */
package com.selralio.hycha.mine.view;

import android.widget.Switch;

import com.selralio.hycha.base.BaseView;

public interface AboutTheApplicationView extends BaseView {

    Switch getSwitch();
}
