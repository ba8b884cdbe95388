package com.selralio.hycha.view.recyclerview.stickyitemdecoration;

/**
 * 吸顶头部状态回调：不该显示时 onInVisible，显示时 onScrollable 给出头部应上移的偏移（0 或负数）。
 */
public interface OnStickyChangeListener {

    /**
     * Offset 0 means fully pinned. A negative value moves the header up by that many pixels.
     */
    void onScrollable(int offset);

    void onInVisible();
}
