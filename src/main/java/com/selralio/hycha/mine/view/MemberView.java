/*
 * Screen contract extending BaseView with one callback delivering a MemberBean.
 */
package com.selralio.hycha.mine.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.mine.bean.MemberBean;

public interface MemberView extends BaseView {

    void getMemberList(MemberBean bean);
}
