/*
 * Event holding one boolean flag, closePage, which is set at construction and can be changed
 * through its setter.
 */
package com.selralio.hycha.event;

public class ClosePage {
    private boolean closePage;

    public ClosePage(boolean closePage) {
        this.closePage = closePage;
    }

    public boolean isClosePage() {
        return closePage;
    }

    public void setClosePage(boolean closePage) {
        this.closePage = closePage;
    }
}
