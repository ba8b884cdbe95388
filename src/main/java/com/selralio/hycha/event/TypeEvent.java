/*
 * Event pairing a ListAlertBean with an int type, both set by the constructor and replaceable
 * through setters. The bean is stored by reference, not copied.
 */
package com.selralio.hycha.event;

import com.selralio.hycha.mine.bean.ListAlertBean;

public class TypeEvent {
    private ListAlertBean bean;
    private int type;

    public TypeEvent(ListAlertBean bean, int type) {
        this.bean = bean;
        this.type = type;
    }

    public ListAlertBean getBean() {
        return bean;
    }

    public int getType() {
        return type;
    }

    public void setBean(ListAlertBean bean) {
        this.bean = bean;
    }

    public void setType(int type) {
        this.type = type;
    }
}
