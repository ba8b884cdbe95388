/*
 * Event carrying one boolean, whether_to_close, which is fixed at construction unless
 * setWhether_to_close changes it. It has the same shape as WebViewToCloseEvent.
 */
package com.selralio.hycha.event;

public class WhetherToCloseEvent {
    private boolean whether_to_close;

    public WhetherToCloseEvent(boolean whether_to_close) {
        this.whether_to_close = whether_to_close;
    }

    public boolean isWhether_to_close() {
        return whether_to_close;
    }

    public void setWhether_to_close(boolean whether_to_close) {
        this.whether_to_close = whether_to_close;
    }
}
