package com.selralio.hycha.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity 基类：维护当前 Activity、Activity 栈、状态栏高度与吐司
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 当前显示的 Activity（嵌在 MainActivity 里的标签页取其宿主），供非 Activity 类取资源、弹框
     */
    public static Activity mActivity;

    public static Activity getmActivity() {
        return mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set to the top-level host, so a tab page inside MainActivity stores MainActivity here.
        mActivity = hostActivity();
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on resume, because returning to a page does not run onCreate again.
        mActivity = hostActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * 弹框等窗口要挂在顶层 Activity 上：标签页 Activity 返回 MainActivity
     */
    protected Activity hostActivity() {
        Activity activity = this;
        // Walks up through nested hosts. A page with no parent returns itself.
        while (activity.getParent() != null) {
            activity = activity.getParent();
        }
        return activity;
    }

    /**
     * 状态栏高度（px），用于沉浸式标题栏的上边距
     */
    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimen.
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public void toastShow(String content) {
        // Null or empty text shows nothing.
        if (content == null || content.isEmpty()) {
            return;
        }
        // The application context keeps the toast from holding this Activity.
        Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT).show();
    }

    public void toastShowCenter(String content) {
        if (content == null || content.isEmpty()) {
            return;
        }
        Toast toast = Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
