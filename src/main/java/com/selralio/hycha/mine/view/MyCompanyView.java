/*
 * Marker contract that declares nothing of its own beyond what BaseView requires.
 */
package com.selralio.hycha.mine.view;

import com.selralio.hycha.base.BaseView;

public interface MyCompanyView extends BaseView {

}
