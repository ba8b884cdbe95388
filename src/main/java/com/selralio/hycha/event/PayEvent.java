/*
 * Event carrying one int, pay_type, which stays 0 unless setPay_type is called.
 */
package com.selralio.hycha.event;

public class PayEvent {
    private int pay_type;

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }
}
