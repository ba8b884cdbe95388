package com.selralio.hycha.util.quicksidebar.listener;

/**
 * The y from onLetterChanged matches the sidebarY argument of QuickSideBarTipsView.setText.
 */
public interface OnQuickSideBarTouchListener {

    /**
     * 当触摸的字母改变时回调该方法<br>
     * 手指在触摸侧边栏上时调用
     *
     * @param letter   触摸的字母
     * @param position item的位置
     * @param y        侧边栏Y坐标
     */
    void onLetterChanged(String letter, int position, float y);

    /**
     * 当手指触摸状态改变时会回调{@link OnQuickSideBarTouchListener}
     *
     * @param touch true：手指触摸侧边栏   false：手指离开侧边栏
     */
    void onLetterTouching(boolean touch);
}
