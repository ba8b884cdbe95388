/*
 * Single callback that receives a boolean each time a text change is reported.
 */
package com.selralio.hycha.interfaces;

public interface IEditTextChangeListener {
    void textChange(boolean haseInput);
}
