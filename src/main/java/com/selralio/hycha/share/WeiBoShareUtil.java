/*
 * Shares text and an image to Weibo through a caller-supplied IWBAPI, using the activity given to
 * the constructor. setShareHandler builds a WeiboMultiMessage whose text joins the description and
 * the URL, and whose image is either the bundled share icon or a picture downloaded with OkHttp.
 * The static bitmap helpers encode to PNG bytes, scale to given dimensions, and repeat scaling
 * until the encoded size fits a KB limit. setShareHandler does not call those helpers, so
 * downloaded images are shared at their full size.
 */
package com.selralio.hycha.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import app.strings.StringUtils2;

import com.selralio.hycha.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.openapi.IWBAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WeiBoShareUtil {
    private Activity mActivity;

    public WeiBoShareUtil(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * With no imgUrl the ic_launcher_share icon is shared at once; otherwise the share waits for
     * the image download, and falls back to that icon if the download fails.
     */
    public void setShareHandler(IWBAPI wbapi, String des, String webUrl, String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            // The icon is decoded from resources on each call and set as the image without
            // resizing.
            Bitmap icon = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.ic_launcher_share, null);
            // 初始化微博的分享消息
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            weiboMessage.textObject = getTextObj(des, webUrl);
            weiboMessage.imageObject = getImageObj(icon);
            wbapi.shareMessage(mActivity, weiboMessage, true);
        } else {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(imgUrl).build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a failed download the method calls itself with null and takes the icon
                    // branch; that share then starts from OkHttp's background callback thread.
                    setShareHandler(wbapi, des, webUrl, null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read fully and decoded; a body that does not decode as an image
                    // gives a null bitmap, which is set on the ImageObject unchanged.
                    byte[] pictureBytes = response.body().bytes();
                    Bitmap bmp = BitmapFactory.decodeByteArray(pictureBytes, 0, pictureBytes.length);
                    // 初始化微博的分享消息
                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                    weiboMessage.textObject = getTextObj(des, webUrl);
                    weiboMessage.imageObject = getImageObj(bmp);
                    // This share starts on the OkHttp callback thread with the downloaded bitmap
                    // at its original size.
                    wbapi.shareMessage(mActivity, weiboMessage, true);
                }
            });
        }
    }

    private ImageObject getImageObj(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(bitmap);
        return imageObject;
    }

    private TextObject getTextObj(String des, String webUrl) {
        TextObject textObject = new TextObject();
        // The URL travels inside the text, because the message carries only a text object and an
        // image object.
        textObject.text = StringUtils2.concatTwo(des, webUrl);
        return textObject;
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
        // PNG is lossless and ignores the quality value of 100, so only smaller dimensions lower
        // the byte count.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (recycle) {
            // Recycling happens after compress has written the bytes, so the returned array stays
            // valid.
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
        // Integer division truncates, so 50,000 bytes counts as 48 KB; the loop stops once this
        // truncated value is at most maxKb.
        int outKb = result.length / 1024;
        while (outKb > maxKb) { // 大于maxKb时继续压缩

            // Dividing each side by the square root of the size ratio aims to cut the area, and
            // roughly the bytes, by that ratio; 72 KB against a limit of 32 gives scale 2.25, so
            // each side is divided by 1.5.
            double scale = (double) outKb / (double) maxKb;

            double newWidth = bitmap.getWidth() / Math.sqrt(scale);
            double newHeight = bitmap.getHeight() / Math.sqrt(scale);

            // Each pass rescales the latest bitmap, and the next lines re-encode it to measure
            // again.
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
        // The scale factors map the current size onto w by h; scaling 600x400 to 300x200 gives 0.5
        // on each axis, and createBitmap applies them with filtering over the whole source area.
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height,
                matrix, true);
    }
}
