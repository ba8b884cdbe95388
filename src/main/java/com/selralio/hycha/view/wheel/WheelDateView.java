package com.selralio.hycha.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.selralio.hycha.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期滚轮：按 PickerOptions.type 显示 年/月/日/时/分/秒 各一列，
 * 范围取 startDate ~ endDate，选中值由 getTime() 以 "yyyy-MM-dd HH:mm:ss" 返回。
 * 换年或换月时，月、日两列按范围和当月天数重新生成。
 */
public class WheelDateView extends LinearLayout {

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;
    /**
     * These indices are shared by wheels, values, selected, labels and type.
     */
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4, SECOND = 5;

    private final WheelView[] wheels = new WheelView[6];
    /**
     * 每列当前可选的值（月份 1-12）
     */
    private final List<List<Integer>> values = new ArrayList<>();
    /**
     * 当前选中的 年、月(1-12)、日、时、分、秒
     */
    private final int[] selected = new int[6];
    private final String[] labels = {"年", "月", "日", "时", "分", "秒"};
    private boolean[] type = {true, true, true, false, false, false};
    private Calendar startDate;
    private Calendar endDate;
    private int visibleCount = 7;
    private int dividerColor = 0xFFE5E5E5;
    private float lineSpacingMultiplier = 2.0f;

    public WheelDateView(Context context) {
        this(context, null);
    }

    public WheelDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // selected must be filled before buildWheels, because refreshAll clamps it and each column
        // reads it.
        setSelected(Calendar.getInstance());
        buildWheels();
    }

    /**
     * 按整套参数重建滚轮
     */
    public void updateWheelView(PickerOptions options) {
        if (options != null) {
            // Arrays shorter than 6 are ignored so type[i] stays in range for every column.
            if (options.type != null && options.type.length >= 6) {
                type = options.type.clone();
            }
            if (options.label_year != null) {
                labels[YEAR] = options.label_year;
            }
            if (options.label_month != null) {
                labels[MONTH] = options.label_month;
            }
            if (options.itemsVisibleCount > 0) {
                visibleCount = options.itemsVisibleCount;
            }
            if (options.dividerColor != 0) {
                dividerColor = options.dividerColor;
            }
            if (options.lineSpacingMultiplier >= 1f) {
                lineSpacingMultiplier = options.lineSpacingMultiplier;
            }
            // Both bounds are replaced even when null, and a null bound removes that limit.
            startDate = options.startDate;
            endDate = options.endDate;
            setSelected(options.date != null ? options.date : Calendar.getInstance());
        }
        buildWheels();
    }

    public void setDate(PickerOptions options, Calendar date) {
        setSelected(date != null ? date : Calendar.getInstance());
        refreshAll();
    }

    public void setStartDate(PickerOptions options, Calendar startDate) {
        this.startDate = startDate;
        refreshAll();
    }

    public void setEndDate(PickerOptions options, Calendar endDate) {
        this.endDate = endDate;
        refreshAll();
    }

    public void setStartAndEndDate(PickerOptions options, Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        refreshAll();
    }

    /**
     * 选中的时间，如 "2023-05-01 00:00:00"；未显示的列取初始日期的值
     */
    public String getTime() {
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d",
                selected[YEAR], selected[MONTH], selected[DAY], selected[HOUR], selected[MINUTE], selected[SECOND]);
    }

    private void setSelected(Calendar date) {
        selected[YEAR] = date.get(Calendar.YEAR);
        selected[MONTH] = date.get(Calendar.MONTH) + 1;
        selected[DAY] = date.get(Calendar.DAY_OF_MONTH);
        selected[HOUR] = date.get(Calendar.HOUR_OF_DAY);
        selected[MINUTE] = date.get(Calendar.MINUTE);
        selected[SECOND] = date.get(Calendar.SECOND);
    }

    private void buildWheels() {
        removeAllViews();
        values.clear();
        // All six wheels are created, even hidden ones. Hidden columns still hold clamped values,
        // and getTime returns them.
        for (int i = 0; i < wheels.length; i++) {
            values.add(new ArrayList<Integer>());
            WheelView wheel = new WheelView(getContext());
            // The offset is the number of rows on each side of the centre row. For example, 7
            // visible rows give 3, and it is never less than 1.
            wheel.setOffset(Math.max(1, (visibleCount - 1) / 2));
            wheel.setLineColor(dividerColor);
            wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
            final int column = i;
            wheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    onColumnSelected(column);
                }
            });
            wheels[i] = wheel;
            if (type[i]) {
                addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        refreshAll();
    }

    private void onColumnSelected(int column) {
        List<Integer> list = values.get(column);
        int index = wheels[column].getSeletedIndex();
        if (index < 0 || index >= list.size()) {
            return;
        }
        selected[column] = list.get(index);
        // 年、月变了，后面的月、日范围可能跟着变
        if (column == YEAR) {
            // Month is rebuilt before day because the day range reads the selected month.
            refreshColumn(MONTH);
            refreshColumn(DAY);
        } else if (column == MONTH) {
            refreshColumn(DAY);
        }
    }

    private void refreshAll() {
        // Nothing is refreshed until buildWheels has created the column lists.
        if (values.isEmpty()) {
            return;
        }
        // Clamp first, then rebuild from year down, since each column's range reads the values
        // chosen in earlier columns.
        clampToRange();
        for (int i = 0; i < wheels.length; i++) {
            refreshColumn(i);
        }
    }

    /**
     * 选中日期超出范围时拉回到范围内
     */
    private void clampToRange() {
        Calendar current = Calendar.getInstance();
        current.clear();
        // The day is set only after the month is known and is capped at that month's length. For
        // example, day 31 in February 2023 becomes 28 instead of rolling into March.
        current.set(selected[YEAR], selected[MONTH] - 1, 1);
        current.set(Calendar.DAY_OF_MONTH, Math.min(selected[DAY], current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        current.set(Calendar.HOUR_OF_DAY, selected[HOUR]);
        current.set(Calendar.MINUTE, selected[MINUTE]);
        current.set(Calendar.SECOND, selected[SECOND]);
        if (startDate != null && current.before(startDate)) {
            setSelected(startDate);
        } else if (endDate != null && current.after(endDate)) {
            setSelected(endDate);
        }
    }

    private int startYear() {
        return startDate != null ? startDate.get(Calendar.YEAR) : DEFAULT_START_YEAR;
    }

    private int endYear() {
        return endDate != null ? endDate.get(Calendar.YEAR) : DEFAULT_END_YEAR;
    }

    /**
     * 重新生成一列的可选值，选中值不在其中时取最近的一端
     */
    private void refreshColumn(int column) {
        int min;
        int max;
        switch (column) {
            case YEAR:
                min = startYear();
                // An end year before the start year collapses the range to the start year.
                max = Math.max(min, endYear());
                break;
            case MONTH:
                // The month range narrows only in the start year or end year.
                min = startDate != null && selected[YEAR] == startYear() ? startDate.get(Calendar.MONTH) + 1 : 1;
                max = endDate != null && selected[YEAR] == endYear() ? endDate.get(Calendar.MONTH) + 1 : 12;
                break;
            case DAY:
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(selected[YEAR], selected[MONTH] - 1, 1);
                min = startDate != null && selected[YEAR] == startYear()
                        && selected[MONTH] == startDate.get(Calendar.MONTH) + 1 ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
                // The month length comes from the calendar, for example 29 for February 2024.
                max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (endDate != null && selected[YEAR] == endYear() && selected[MONTH] == endDate.get(Calendar.MONTH) + 1) {
                    max = Math.min(max, endDate.get(Calendar.DAY_OF_MONTH));
                }
                break;
            case HOUR:
                min = 0;
                max = 23;
                break;
            // Covers both MINUTE and SECOND.
            default:
                min = 0;
                max = 59;
                break;
        }
        // An empty range collapses to min, so every column keeps at least one item.
        if (max < min) {
            max = min;
        }
        // Example: day 31 when April is selected becomes 30.
        selected[column] = Math.max(min, Math.min(max, selected[column]));

        List<Integer> list = values.get(column);
        list.clear();
        List<String> texts = new ArrayList<>();
        for (int v = min; v <= max; v++) {
            list.add(v);
            // 年月日原样显示，时分秒补零，后面跟单位，如 "2023年" "5月" "08时"
            texts.add((column >= HOUR ? String.format(Locale.US, "%02d", v) : String.valueOf(v)) + labels[column]);
        }
        WheelView wheel = wheels[column];
        wheel.setItems(texts);
        // Values are consecutive from min, so the index is value - min.
        wheel.setSeletion(selected[column] - min);
    }
}
