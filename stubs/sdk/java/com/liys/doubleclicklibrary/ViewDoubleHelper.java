// Stand-in for the liys double-click guard (com.liys.doubleclicklibrary.ViewDoubleHelper), for running this app here:
// after init(application[, interval]) every click listener in a resumed activity's window is wrapped so that a second
// click on the same view within the interval is ignored; cancelHookView(id) lets views with that id click freely.
package com.liys.doubleclicklibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ViewDoubleHelper {

    private static final Set<Integer> sCancelledIds = Collections.synchronizedSet(new HashSet<>());
    private static final Map<View, Boolean> sWatched = new WeakHashMap<>();
    private static long sInterval = 1000;
    private static boolean sInitialized;
    private static boolean sBroken;   // the listener field could not be reached: leave views alone

    private ViewDoubleHelper() {
    }

    public static void init(Application application) {
        init(application, 1000);
    }

    public static synchronized void init(Application application, long intervalMillis) {
        sInterval = intervalMillis;
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                View decor = activity.getWindow().getDecorView();
                hook(decor);
                if (sWatched.put(decor, Boolean.TRUE) == null) {
                    // views and listeners set later are wrapped on the next layout
                    decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> hook(decor));
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Views with this id are not guarded (checked at click time, so it works before or after hooking). */
    public static void cancelHookView(int viewId) {
        sCancelledIds.add(viewId);
    }

    private static void hook(View view) {
        if (sBroken) {
            return;
        }
        if (view.hasOnClickListeners()) {
            wrap(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hook(group.getChildAt(i));
            }
        }
    }

    private static void wrap(View view) {
        try {
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object info = infoField.get(view);
            if (info == null) {
                return;
            }
            Field clickField = info.getClass().getDeclaredField("mOnClickListener");
            clickField.setAccessible(true);
            Object listener = clickField.get(info);
            if (listener instanceof View.OnClickListener && !(listener instanceof Guard)) {
                clickField.set(info, new Guard((View.OnClickListener) listener));
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            sBroken = true;
        }
    }

    private static final class Guard implements View.OnClickListener {
        private final View.OnClickListener mInner;
        private long mLastClick = -1;

        Guard(View.OnClickListener inner) {
            mInner = inner;
        }

        @Override
        public void onClick(View v) {
            if (!sCancelledIds.contains(v.getId())) {
                long now = SystemClock.uptimeMillis();
                if (mLastClick >= 0 && now - mLastClick < sInterval) {
                    return;
                }
                mLastClick = now;
            }
            mInner.onClick(v);
        }
    }
}
