/*
 * Shows an in-app upgrade dialog once VersionCheckManager reports that an upgrade is needed: the
 * constructor starts the check, and its callback builds the dialog and fills it. Pressing upgrade
 * either installs an APK already saved in the app's external files directory or starts a
 * DownloadManager download. The download's progress callbacks drive the progress bar, and the
 * finished file is installed. State 3 makes the dialog non-cancelable and hides its dismiss
 * controls, and starting a download hides them too.
 */
package com.selralio.hycha.versionupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.strings.StringUtils2;

import com.selralio.hycha.R;
import com.selralio.hycha.util.logger.Logger;
import com.selralio.hycha.versionupdate.bean.VersionBean;
import com.selralio.hycha.versionupdate.download.DownloadListner;
import com.selralio.hycha.versionupdate.download.DownloadManager;

import java.io.File;

public class AppUpdateDialog {
    private Activity activity;
    private AlertDialog myDialog;
    private ImageView imUpdateClose,ivClose;
    private TextView tvLv;
    private TextView tvContent;
    private TextView tvUpgradeNow;
    private TextView tvNextUpdate;
    private ProgressBar progressBar;
    private TextView progressTv;
    private VersionBean.DataBean bean;
    private LinearLayout lProgress;
    private DownloadManager mDownloadManager;

    public AppUpdateDialog(Activity activity,boolean isShow) {
        this.activity = activity;
        VersionCheckManager versionCheckManager = new VersionCheckManager();
        versionCheckManager.getUpdate(activity, isShow, new VersionCheckManager.VersionCheckCallback() {
            @Override
            public void onNeedUpgrade(VersionBean.DataBean data) {
                // The dialog is built only when flag is false, and an automatic check (isShow
                // false) skips state 1. For example, isShow false with state 2 or 3 still shows
                // the dialog, while isShow true shows every state.
                bean = data;
                if (!bean.isFlag()) {
                    if (isShow || bean.getState() != 1) {
                        // bindViews must run before initData, because initData writes into the
                        // dialog and the views that bindViews creates.
                        bindViews();
                        initData();
                    }
                }
            }
        });
    }

    private void bindViews() {
        // The dialog is shown before its window gets the layout, so the window exists when
        // setContentView and findViewById are called.
        myDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).create();
        myDialog.show();
        Window window = myDialog.getWindow();
        window.setContentView(R.layout.activity_upgrade);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The width is set to three quarters of the screen width and truncated, e.g. 1080 px
        // becomes 810 px.
        int width = dm.widthPixels;
        //限制添加宽度
        layoutParams.width = (int) (width * 0.75);
        window.setAttributes(layoutParams);
        // Touches outside do not dismiss the dialog, but the back key still can unless
        // setCancelable(false) is applied later.
        myDialog.setCanceledOnTouchOutside(false);
        tvLv = window.findViewById(R.id.tv_lv);
        tvContent = window.findViewById(R.id.tv_content);
        lProgress = window.findViewById(R.id.l_progress);
        progressBar = window.findViewById(R.id.pb_progressbar);
        progressTv = window.findViewById(R.id.progress_tv);
        tvUpgradeNow = window.findViewById(R.id.tv_upgrade_now);
        tvNextUpdate = window.findViewById(R.id.tv_next_update);
        imUpdateClose = window.findViewById(R.id.im_update_close);
        ivClose = window.findViewById(R.id.ivClose);
        // The three close controls only dismiss the dialog and start no download.
        imUpdateClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        tvNextUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });


        tvUpgradeNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The APK file name is built from the version number, e.g. version 2.2.2 gives
                // 2.2.2-jobsearch.apk. getName() keeps only the last path segment of that string.
                String path = activity.getExternalFilesDir(null).getAbsolutePath() + "/";
                String name = new File(bean.getVersionNum() + "-jobsearch.apk").getName();
                File file = new File(path,name);
                // A file left by an earlier download is installed directly instead of being
                // fetched again.
                if (file.exists()){
                    installApk(file);
                    myDialog.dismiss();
                }else {
                    // While downloading, the dialog cannot be cancelled, and the upgrade, later
                    // and im_update_close controls are hidden so that only the progress row shows.
                    myDialog.setCancelable(false);
                    tvUpgradeNow.setVisibility(View.GONE);
                    tvNextUpdate.setVisibility(View.GONE);
                    imUpdateClose.setVisibility(View.GONE);
                    lProgress.setVisibility(View.VISIBLE);

                    initDownloads(bean.getReleaseUrl(), path, name);
                }
            }
        });
    }



    private void updateDialog() {

    }

    private void initData() {
        // Shows the version with a leading V, e.g. 2.2.2 becomes V2.2.2.
        tvLv.setText(StringUtils2.newBuilderFrom("V").append(bean.getVersionNum()).toString());
        tvContent.setText(bean.getPublishContent());
        // State 3 is a forced update, so the user cannot back out or dismiss the dialog with the
        // later and close controls.
        if (bean.getState()==3){
            myDialog.setCancelable(false);
            tvNextUpdate.setVisibility(View.GONE);
            imUpdateClose.setVisibility(View.GONE);
        }
    }

    public void initDownloads(String url, String path, String name) {
        // Registers this dialog's listener for the URL with the shared DownloadManager instance.
        // The transfer is started only when the manager does not report that URL as already
        // downloading.
        mDownloadManager = DownloadManager.getInstance();

        mDownloadManager.add(url, path, name, new DownloadListner() {
            @Override
            public void onProgress(float progress) {
                // Progress is scaled by 100 and truncated, e.g. 0.427 gives 42 on the bar and the
                // text 42%.
                int value = (int) (progress * 100);
                progressBar.setProgress(value);
                progressTv.setText(value+"%");
            }

            @Override
            public void onPause() {
                Logger.e("下载已暂停");
            }

            @Override
            public void onCancel() {
                Logger.e("下载已取消");
            }

            @Override
            public void onFinished(File file) {
                Logger.e("下载完成" + file);
                // The dialog is dismissed before the installer activity is launched.
                myDialog.dismiss();
                installApk(file);

            }
        });
        if (!mDownloadManager.isDownloading(url)) {
            mDownloadManager.download(url);
        }
    }

    /**
     * 安装apk
     */
    private void installApk(File file) {

        // The install intent is sent only when external storage is emulated; otherwise the call
        // does nothing.
        if (Environment.isExternalStorageEmulated()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri apkUri;
            // From Android N on, the file is shared as a content URI from the FileProvider whose
            // authority is the package name plus ".fileProvider". The read grant lets the
            // installer open that URI. Older versions pass a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apkUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                apkUri = Uri.fromFile(file);
            }
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }
    }
}
