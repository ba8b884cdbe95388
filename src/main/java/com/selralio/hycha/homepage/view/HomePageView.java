/*
 * Callback the home page presenter calls when an authorization request succeeds.
 */
package com.selralio.hycha.homepage.view;

import com.selralio.hycha.base.BaseView;

public interface HomePageView extends BaseView {
    void reportAuthAdd();
}
