// Stand-in for Android-PickerView's options holder (com.bigkoo.pickerview.configure.PickerOptions), for running this app
// here: the settings a date/option wheel (the app's view.wheel.WheelDateView) is drawn from.
package com.bigkoo.pickerview.configure;

import java.util.Calendar;

public class PickerOptions {

    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    /** TYPE_PICKER_OPTIONS or TYPE_PICKER_TIME. */
    public final int buildType;

    /** Which wheels show: year, month, day, hours, minutes, seconds. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    /** Selected date; null means today. */
    public Calendar date;
    /** Range of selectable dates; null means unbounded on that side. */
    public Calendar startDate;
    public Calendar endDate;

    /** Unit texts shown beside the wheels (null: none). */
    public String label_year, label_month, label_day, label_hours, label_minutes, label_seconds;

    public int dividerColor = 0xFFd5d5d5;
    public int textColorCenter = 0xFF2a2a2a;
    public int textColorOut = 0xFFa8a8a8;
    /** In sp. */
    public int textSizeContent = 18;
    public int itemsVisibleCount = 9;
    public float lineSpacingMultiplier = 1.6f;
    public boolean cyclic = false;

    public PickerOptions(int buildType) {
        this.buildType = buildType;
    }
}
