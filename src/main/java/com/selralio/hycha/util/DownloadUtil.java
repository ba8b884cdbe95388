/*
 * Downloads a URL to a file with OkHttp and reports failure, percentage progress and completion
 * through an optional listener. get() lazily builds one shared instance, though the public
 * constructor also allows separate ones. download only enqueues the request, so the file is
 * written later and the listener runs on OkHttp's callback thread, not the caller's. A network
 * failure, a status other than 200, or any exception while writing all end in onDownloadFailed.
 */
package com.selralio.hycha.util;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    public void download(String url, final String destFileDir, final String destFileName) {
        // Same as the four-argument form with no listener, so the outcome is never reported.
        download(url, destFileDir, destFileName, null);
    }

    public void download(String url, final String destFileDir, final String destFileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onDownloadFailed(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // Despite its name this holds the HTTP status code; e.g. a 404 reports an
                    // Exception whose message is "404".
                    int fileSize = response.code();
                    if (fileSize != 200) {
                        if (listener != null) {
                            listener.onDownloadFailed(new Exception(fileSize + ""));
                        }
                        // The body is never read on this path, so closing the response here
                        // releases it.
                        response.close();
                        return;
                    }

                    // Copies in 2048-byte chunks, adding each chunk's length to sum for the
                    // progress figure.
                    byte[] buf = new byte[2048];
                    int len = 0;

                    String filePath = destFileDir + File.separator + destFileName;
                    // Makes sure the file exists before it is opened; FileOutputStream then writes
                    // from the start, replacing any earlier contents.
                    FileUtils.createOrExistsFile(filePath); //创建文件

                    File file = new File(filePath);
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // If the server sends no length (contentLength() -1 or 0), no progress is
                        // reported; e.g. 1024 of 2048 bytes gives 50.
                        int progress = (int) (sum * 1.0f / total * 100);
                        //下载中
                        if (listener != null && total > 0) {
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    //下载完成
                    if (listener != null) {
                        listener.onDownloadSuccess(file);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onDownloadFailed(e);
                    }
                } finally {
                    // Both streams are closed whether the copy succeeded or failed, and an error
                    // while closing is ignored.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }


    /**
     * onDownloading may arrive once per chunk read, and only when the response gave a positive
     * length.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * 下载进度
         *
         * @param progress
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
