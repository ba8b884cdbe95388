/*
 * Screen contract extending BaseView that receives a PersonnelBean through doesItExist and an
 * addComplete signal, and exposes its getPeople TextView.
 */
package com.selralio.hycha.mine.view;

import android.widget.TextView;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.mine.bean.PersonnelBean;

public interface AddManagerView extends BaseView {

    void doesItExist(PersonnelBean exist);

    void addComplete();

    TextView getPeople();
}
