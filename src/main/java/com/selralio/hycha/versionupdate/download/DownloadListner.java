/*
 * Callbacks a download reports through: progress (scaled by 100 in AppUpdateDialog), pause, cancel
 * and the finished file.
 */
package com.selralio.hycha.versionupdate.download;

import java.io.File;

public interface DownloadListner {

    /**
     * 进度回调
     */
    void onProgress(float progress);

    /**
     * 暂停下载
     */
    void onPause();

    /**
     * 取消下载
     */
    void onCancel();

    /**
     * 完成下载
     */
    void onFinished(File file);
}
