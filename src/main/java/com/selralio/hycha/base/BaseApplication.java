package com.selralio.hycha.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.selralio.hycha.util.SharePrefsHelper;

import java.util.concurrent.Executors;

import app.concurrent.futures.ExecutorSubmits;
import app.startup.RealIdentityInitRunnable;

/**
 * 应用入口（manifest 的 application）。需用户同意隐私声明后才初始化的 SDK 放在 initialize() 中：
 * 已同意过的用户在启动时初始化，否则在同意时由 ChooseMethodActivity 调用。
 */
public class BaseApplication extends Application {

    public static BaseApplication instances;
    private boolean initialized;

    public static BaseApplication getApplication() {
        return instances;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getApplication() works for anything that runs during startup.
        instances = this;
        Utils.init(this);
        // Until privacy_popup is true, the SDK waits for initialize() to be called at the
        // agreement step.
        if (new SharePrefsHelper().getBoolean("privacy_popup", false)) {
            initialize();
        }
    }

    /**
     * 同意隐私声明后的初始化（只做一次）：实人认证 SDK 在后台线程初始化
     */
    public synchronized void initialize() {
        // The lock and this flag make every call after the first (startup or agreement) a no-op.
        if (initialized) {
            return;
        }
        initialized = true;
        ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
        ExecutorSubmits.submit(executor, new RealIdentityInitRunnable(this));
        // shutdown lets the submitted task finish, then the thread ends.
        executor.shutdown();
    }
}
