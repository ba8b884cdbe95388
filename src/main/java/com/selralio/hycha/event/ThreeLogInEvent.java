/*
 * Event pairing two strings, type and otherCode, which are both given to the constructor and can
 * each be replaced by a setter. Neither value is checked, so either may be null.
 */
package com.selralio.hycha.event;

public class ThreeLogInEvent {
    private String type;
    private String otherCode;

    public ThreeLogInEvent(String type, String otherCode) {
        this.type = type;
        this.otherCode = otherCode;
    }

    public String getOtherCode() {
        return otherCode;
    }

    public String getType() {
        return type;
    }

    public void setOtherCode(String otherCode) {
        this.otherCode = otherCode;
    }

    public void setType(String type) {
        this.type = type;
    }
}
