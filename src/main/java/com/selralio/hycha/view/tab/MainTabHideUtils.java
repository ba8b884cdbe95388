package com.selralio.hycha.view.tab;

import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selralio.hycha.event.MainTabEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 列表滚动时隐藏 / 显示首页底部 Tab：往下滚（内容上移）发 MainTabEvent(true)，
 * 往上滚发 MainTabEvent(false)，由 MainActivity 收到后隐藏或显示底部导航。
 */
public class MainTabHideUtils {

    /**
     * 已经注册过的 View，同一个 View 只监听一次（刷新布局和它里面的列表可能都被注册）
     */
    private static final Map<View, Boolean> REGISTERED = new WeakHashMap<>();

    /**
     * 列表滚动监听
     */
    public static void scrollViewTabListener(RecyclerView recyclerView) {
        // A list can be reached both directly and through its refresh layout. Registering it once
        // keeps every scroll from being counted twice. The weak keys let a discarded view drop out
        // of the map.
        if (recyclerView == null || REGISTERED.containsKey(recyclerView)) {
            return;
        }
        REGISTERED.put(recyclerView, Boolean.TRUE);
        final ScrollDirection direction = new ScrollDirection(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                direction.scrollBy(dy);
            }
        });
    }

    /**
     * 刷新布局：监听它里面能滚动的内容（列表或其他可滚动的 View）
     */
    public static void scrollViewTabListener(SmartRefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            return;
        }
        ViewGroup group = refreshLayout;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                scrollViewTabListener((RecyclerView) child);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !REGISTERED.containsKey(child)) {
                REGISTERED.put(child, Boolean.TRUE);
                final ScrollDirection direction = new ScrollDirection(child);
                child.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // scrollY - oldScrollY is positive when the content moves up, the same
                        // sign as RecyclerView's dy.
                        direction.scrollBy(scrollY - oldScrollY);
                    }
                });
            }
        }
    }

    /**
     * 累计同一方向的滚动距离，超过触摸阈值且方向变了才发事件
     */
    private static final class ScrollDirection {
        private final int slop;
        private int distance;
        private Boolean lastHide;

        ScrollDirection(View view) {
            slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        }

        void scrollBy(int dy) {
            if (dy == 0) {
                return;
            }
            // 方向反了就重新累计
            if ((dy > 0) != (distance > 0)) {
                distance = 0;
            }
            distance += dy;
            if (Math.abs(distance) < slop) {
                return;
            }
            boolean hide = distance > 0;
            // The count restarts after each crossing. lastHide starts null, so the first crossing
            // always posts, and later ones post only on a change of direction.
            distance = 0;
            if (lastHide == null || lastHide != hide) {
                lastHide = hide;
                EventBus.getDefault().post(new MainTabEvent(hide));
            }
        }
    }
}
