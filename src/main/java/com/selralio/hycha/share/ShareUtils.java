/*
 * Shares web pages to WeChat and checks whether WeChat, Weibo or QQ are installed. Each instance
 * wraps a WeChat API object built in the constructor. The shareWechat overloads first check that
 * WeChat is installed, then build a web page message and send it either directly or through
 * setShareInfo. When an image URL is given, the picture is fetched with OkHttp and shrunk by
 * getZoomImage to fit a size limit before it becomes the thumbnail. The static helpers encode
 * bitmaps to PNG bytes and rescale them.
 */
package com.selralio.hycha.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.Gravity;

import app.strings.StringUtils2;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selralio.hycha.R;
import com.selralio.hycha.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShareUtils {
    public static final String APK_NAME_WECHAT = "com.tencent.mm";
    public static final String APK_NAME_WEIBO = "com.sina.weibo";
    public static final String APK_NAME_QQ = "com.tencent.mobileqq";
    private Context mContext;
    private IWXAPI api;
    private int weixin = 0; //微信好友
    private int pengyouquan = 1; //朋友圈

    public ShareUtils(Context context){
        this.mContext = context;
        api =  WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    /**
     * Builds the request transaction id from type and the current time in milliseconds, using the
     * time alone when type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) :
                StringUtils2.newBuilderFrom(type).append(System.currentTimeMillis()).toString();
    }

    /**
     * 判断是否安装了微信
     */
    public static boolean testInstallWeChat() {
        return testApkInstall(APK_NAME_WECHAT, StringUtils.getString(R.string.wechat));
    }

    public static boolean testInstallWeiBo() {
        return testApkInstall(APK_NAME_WEIBO, StringUtils.getString(R.string.weibo));
    }

    public static boolean testInstallQQ() {
        return testApkInstall(APK_NAME_QQ, StringUtils.getString(R.string.qq));
    }

    /**
     *  判断是否安装了指定apk
     */
    public static boolean testApkInstall(String apkName, String apkTip) {
        boolean installStatus = AppUtils.isAppInstalled(apkName);
        // When the package is missing, a centred toast shows apkTip before false is returned; the
        // callers pass app names taken from string resources.
        if (!installStatus) {
            ToastUtil.showToastCenter(apkTip);
        }
        return installStatus;
    }

    /**
     * 设置webPage消息
     */
    public void setShareInfo(String title, String description, String webpageUrl, Bitmap thumbBmp, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // A scene of 1 maps to weixin (0); every other value, such as 0 or 2, maps to pengyouquan
        // (1).
        req.scene = scene == 1 ? weixin : pengyouquan;
        api.sendReq(req);
    }

    public void shareWechat(String title, String description, String webpageUrl, int weixinquan) {
        // This uses the SDK's own install check rather than testInstallWeChat, and shows a dark
        // centred toast with the WeChat name.
        if (!api.isWXAppInstalled()) {//判断是否安装上微信
            toastShow(mContext.getString(R.string.wechat), Gravity.CENTER,true);
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // This overload sends the message with no thumbnail.
        msg.setThumbImage(null);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = weixinquan==1?weixin:pengyouquan;
        api.sendReq(req);
    }

    /**
     * With no imgUrl the launcher icon is sent uncompressed; otherwise the image is downloaded and
     * shrunk to about 32 KB first, falling back to the launcher icon if the download fails.
     */
    public void shareWechat(String title, String des, String webUrl, String imgUrl, int weixinquan) {
        if (!api.isWXAppInstalled()) {//判断是否安装上微信
            toastShow(mContext.getString(R.string.wechat), Gravity.CENTER,true);
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            // The launcher icon is passed on as decoded, without the 32 KB shrinking applied to
            // downloaded images.
            Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher, null);
            setShareInfo(title, des, webUrl,  icon, weixinquan);
        } else {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(imgUrl).build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Calling again with null reruns the install check and takes the launcher-icon
                    // branch; this runs on OkHttp's callback thread, not the caller's thread.
                    shareWechat(title, des, webUrl, null, weixinquan);
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read into memory; if it does not decode as an image, bmp
                    // is null and getZoomImage returns null as the thumbnail.
                    byte[] pictureBytes = response.body().bytes();
                    Bitmap bmp = BitmapFactory.decodeByteArray(pictureBytes, 0, pictureBytes.length);
                    setShareInfo(title, des, webUrl, getZoomImage(bmp, 32), weixinquan);
                }
            });
        }
    }

    public void toastShow(String text, int gravity, boolean isDark) {
        // A new toast is built on each call; isDark switches between two pairs of background and
        // text colours, and gravity places the toast with zero x and y offsets.
        ToastUtils toastUtils = ToastUtils.make();
        if (isDark) {
            toastUtils.setBgColor(ColorUtils.getColor(R.color.toast_bg_color));
            toastUtils.setTextColor(ColorUtils.getColor(R.color.color_ffffff));
        } else {
            toastUtils.setBgColor(ColorUtils.getColor(R.color.toast_bg_color_white));
            toastUtils.setTextColor(ColorUtils.getColor(R.color.color_black));
        }
        toastUtils.setGravity(gravity, 0, 0);
        toastUtils.show(text);

    }

    /**
     * 转换成byte
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean recycle) {
        //转换成byte
        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG ignores the quality value of 100, so the byte count can only fall when the bitmap's
        // dimensions shrink.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Recycling happens after compress has written the bytes, so the returned array stays
        // valid; getZoomImage passes false because it keeps using the bitmap.
        if (recycle) {
            bitmap.recycle();
        }
        byte[] bitmapData = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
        }
        return bitmapData;
    }

    /**
     * 等比压缩图片
     */
    public static Bitmap getZoomImage(Bitmap bitmap, double maxKb) {

        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }
        byte[] result = bitmapToByteArray(bitmap, false);
        // Size is counted in whole KB by integer division, so 33,700 bytes counts as 32 and
        // already meets a limit of 32.
        int outKb = result.length / 1024;
        while (outKb > maxKb) { // 大于maxKb时继续压缩

            // Area, and roughly the byte size, grows with the square of each side, so each side is
            // divided by the square root of the ratio; 128 KB against 32 gives scale 4 and halves
            // the width and height.
            double scale = (double) outKb / (double) maxKb;

            double newWidth = bitmap.getWidth() / Math.sqrt(scale);
            double newHeight = bitmap.getHeight() / Math.sqrt(scale);

            // Each pass rescales the latest result rather than the original, then re-encodes it to
            // measure again.
            bitmap = getZoomImage(bitmap, newWidth, newHeight);

            result = bitmapToByteArray(bitmap, false);
            outKb = result.length / 1024;
        }

        return bitmap;

    }

    /**
     * 按指定宽高缩放图片
     */
    public static Bitmap getZoomImage(Bitmap bitmap, double w, double h) {

        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }

        if (w <= 0 || h <= 0) {

            return null;

        }

        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The scale factors map the current size onto w by h; scaling 1000x800 to 500x400 uses 0.5
        // on both axes, and createBitmap applies them with filtering over the full source area.
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height,
                matrix, true);
    }
}
