package com.selralio.hycha.imageupload;

import android.os.Handler;
import android.os.Looper;

import com.selralio.hycha.api.ApiService;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.net.ApiClient;
import com.selralio.hycha.util.logger.Logger;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上传一张图片（/common/uploadImage），成功后把服务器给的图片地址交给 refreshPriorityUI，
 * 失败时把原因交给 failMessage。两个回调都在主线程。
 */
public class UpLoadImageUtils {
    /**
     * Bound to the main looper, so callbacks posted from network threads run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final PriorityListener listener;

    public interface PriorityListener {
        void refreshPriorityUI(String imageUrl);

        void failMessage(String msg);
    }

    public UpLoadImageUtils(PriorityListener listener) {
        this.listener = listener;
    }

    public void upImage(File file) {
        // A missing or empty file fails before any request is made. The message still reaches the
        // listener through the main-thread path.
        if (file == null || !file.exists() || file.length() == 0) {
            fail("图片不存在，请重新选择");
            return;
        }
        // The media type comes from the extension only. For example, "a.PNG" gives image/png and
        // "a.heic" falls back to image/jpeg.
        RequestBody body = RequestBody.create(MediaType.parse(mimeType(file)), file);
        // Sent as the multipart field "file".
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        ApiClient.retrofit()
                .create(ApiService.class)
                .uploadImage(part)
                .enqueue(new Callback<BaseBean<String>>() {
                    @Override
                    public void onResponse(Call<BaseBean<String>> call, Response<BaseBean<String>> response) {
                        BaseBean<String> bean = response.body();
                        // When there is no parsed body (for example an error status), the message
                        // includes the HTTP code, such as 500.
                        if (bean == null) {
                            fail("图片上传失败（" + response.code() + "）");
                        } else if (bean.getCode() != null && bean.getCode() == 200 && bean.getData() != null) {
                            success(bean.getData());
                        } else {
                            fail(bean.getMsg() == null ? "图片上传失败" : bean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean<String>> call, Throwable t) {
                        Logger.e("图片上传失败：" + t.getMessage());
                        fail("图片上传失败，请检查网络");
                    }
                });
    }

    private static String mimeType(File file) {
        String name = file.getName().toLowerCase();
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".gif")) {
            return "image/gif";
        } else if (name.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }

    private void success(final String url) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // With a null listener, the result is dropped without any message.
                if (listener != null) {
                    listener.refreshPriorityUI(url);
                }
            }
        });
    }

    private void fail(final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.failMessage(msg);
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // Runs at once when already on the main thread; otherwise it is posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
