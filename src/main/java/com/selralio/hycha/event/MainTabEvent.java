/*
 * Event carrying a single boolean, isHide, which the constructor sets and the setter can later
 * replace.
 */
package com.selralio.hycha.event;

public class MainTabEvent {
    private boolean isHide;

    public MainTabEvent(boolean isHide) {
        this.isHide = isHide;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }
}
