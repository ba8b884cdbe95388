package com.selralio.hycha.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角：先居中裁剪，再切 dp 大小的圆角
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.selralio.hycha.util.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int dp;
    private final int radius;

    public GlideRoundTransform(int dp) {
        this.dp = dp;
        // The radius is fixed at construction from the system display density. 4 dp at density 3
        // gives 12 px.
        this.radius = (int) (Resources.getSystem().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Glide rejects a rounding radius of 0, so dp 0 still rounds by 1 px.
        return TransformationUtils.roundedCorners(pool, cropped, Math.max(radius, 1));
    }

    @Override
    public boolean equals(Object o) {
        // equals, hashCode and updateDiskCacheKey must all key on the same field (dp), or memory
        // and disk cache entries would disagree.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).dp == dp;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + dp;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The class id plus the 4-byte dp keeps this key distinct from other transformations and
        // other radii.
        messageDigest.update(ByteBuffer.allocate(4).putInt(dp).array());
    }
}
