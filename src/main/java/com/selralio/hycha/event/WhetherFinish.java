/*
 * Event holding a single boolean, whetherFinish, which is supplied to the constructor and can
 * later be read or replaced through its getter and setter.
 */
package com.selralio.hycha.event;

public class WhetherFinish {
    private boolean whetherFinish;

    public WhetherFinish(boolean whetherFinish) {
        this.whetherFinish = whetherFinish;
    }

    public boolean isWhetherFinish() {
        return whetherFinish;
    }

    public void setWhetherFinish(boolean whetherFinish) {
        this.whetherFinish = whetherFinish;
    }
}
