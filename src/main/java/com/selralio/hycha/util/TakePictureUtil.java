package com.selralio.hycha.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.selralio.hycha.imageupload.imageUtil.FileProviderUtils;
import com.selralio.hycha.util.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 拍照 / 相册选图。相机和相册是手机自带的应用：用系统 Intent 打开，结果回到一个不可见的 Fragment，
 * 图片复制到应用缓存目录，压缩（需要时居中裁成正方形）后交给回调。
 * 回调的 LocalMedia 中 path、realPath、compressPath、cutPath 都指向这份缓存文件。
 */
public class TakePictureUtil {
    private static final String TAG = "TakePictureUtil";
    /**
     * Longest side of the saved image, in pixels.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 拍照；crop 为 true 时裁成正方形
     */
    public static void takePicture(Activity activity, boolean crop, OnResultCallbackListener<LocalMedia> listener) {
        start(activity, true, crop, listener);
    }

    /**
     * 从相册选一张图；crop 为 true 时裁成正方形
     */
    public static void album(Activity activity, boolean crop, OnResultCallbackListener<LocalMedia> listener) {
        start(activity, false, crop, listener);
    }

    private static void start(Activity activity, boolean camera, boolean crop, OnResultCallbackListener<LocalMedia> listener) {
        // With no FragmentActivity, or a finishing one, the listener gets onCancel at once and
        // nothing opens.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            if (listener != null) {
                listener.onCancel();
            }
            return;
        }
        PictureFragment fragment = new PictureFragment();
        fragment.camera = camera;
        fragment.crop = crop;
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager()
                .beginTransaction()
                .add(fragment, TAG)
                .commitNowAllowingStateLoss();
        // The fragment must be attached before startActivityForResult. commitNow attaches it
        // synchronously, and allowing state loss lets this run after onSaveInstanceState.
        fragment.launch();
    }

    /**
     * 不可见的 Fragment，只负责发出 Intent 并接收结果
     */
    public static class PictureFragment extends Fragment {
        private static final int REQUEST_PICTURE = 0x2A1;
        private boolean camera;
        private boolean crop;
        /**
         * Set only when launching the camera.
         */
        private File cameraFile;
        private OnResultCallbackListener<LocalMedia> listener;

        void launch() {
            Context context = requireContext();
            Intent intent;
            if (camera) {
                // The camera writes the full-size photo to this cache file through a FileProvider
                // uri. The grant flags let the camera app write to it.
                cameraFile = new File(pictureDir(context), "camera_" + System.currentTimeMillis() + ".jpg");
                Uri output = FileProviderUtils.uriFromFile(requireActivity(), cameraFile);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                // Falls back to GET_CONTENT when no app handles ACTION_PICK for images.
                if (intent.resolveActivity(context.getPackageManager()) == null) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                }
            }
            try {
                startActivityForResult(intent, REQUEST_PICTURE);
            } catch (ActivityNotFoundException e) {
                Logger.e(TAG, "没有可用的" + (camera ? "相机" : "相册"));
                ToastUtil.showToastCenter(camera ? "没有可用的相机" : "没有可用的相册");
                // Launch failure also ends through finish, so the listener gets onCancel and the
                // fragment is removed.
                finish(null);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Results for other request codes are ignored without finishing.
            if (requestCode != REQUEST_PICTURE) {
                return;
            }
            LocalMedia media = null;
            // A cancelled result or a detached fragment leaves media null, so the listener gets
            // onCancel. Only a failed read shows a toast.
            if (resultCode == Activity.RESULT_OK && getContext() != null) {
                try {
                    media = readResult(requireContext(), data);
                } catch (Exception e) {
                    Logger.e("读取图片失败", e);
                }
                if (media == null) {
                    ToastUtil.showToastCenter("图片读取失败");
                }
            }
            finish(media);
        }

        private void finish(LocalMedia media) {
            // The listener is cleared before it is called, so it fires at most once. The fragment
            // is removed even when no listener is left.
            OnResultCallbackListener<LocalMedia> callback = listener;
            listener = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (callback == null) {
                return;
            }
            if (media == null) {
                callback.onCancel();
            } else {
                ArrayList<LocalMedia> result = new ArrayList<>();
                result.add(media);
                callback.onResult(result);
            }
        }

        /**
         * 把相机 / 相册返回的图片存成缓存文件
         */
        private LocalMedia readResult(Context context, @Nullable Intent data) throws Exception {
            File source = new File(pictureDir(context), "src_" + System.currentTimeMillis());
            boolean copied = false;
            // Sources are tried in order: the non-empty camera file, then the returned uri, then a
            // thumbnail bitmap.
            if (camera && cameraFile != null && cameraFile.length() > 0) {
                source = cameraFile;
                copied = true;
            } else if (data != null && data.getData() != null) {
                copied = copy(context, data.getData(), source);
            } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                // 没有给 EXTRA_OUTPUT 写文件的相机只返回缩略图
                Bitmap thumb = (Bitmap) data.getExtras().get("data");
                try (OutputStream out = new FileOutputStream(source)) {
                    copied = thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
            // An empty file counts as failure.
            if (!copied || source.length() == 0) {
                return null;
            }
            File target = new File(pictureDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
            int[] size = compress(source, target, crop);
            if (size == null) {
                // 不是能解码的图片：原样交给调用方
                target = source;
                size = new int[]{0, 0};
            } else if (!source.equals(target)) {
                // After a successful compress the intermediate file is deleted, including the
                // camera file.
                source.delete();
            }
            String path = target.getAbsolutePath();
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setRealPath(path);
            media.setCompressPath(path);
            media.setCompressed(true);
            // All path fields point at the same cache file. setCut only reflects the crop flag.
            media.setCutPath(path);
            media.setCut(crop);
            media.setMimeType("image/jpeg");
            media.setFileName(target.getName());
            media.setWidth(size[0]);
            media.setHeight(size[1]);
            media.setSize(target.length());
            return media;
        }
    }

    private static File pictureDir(Context context) {
        // Lives under the app cache dir and is created on first use.
        File dir = new File(context.getCacheDir(), "picture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static boolean copy(Context context, Uri uri, File target) throws Exception {
        // file:// 直接读文件（ContentResolver 对 file 也是这样做的）
        try (InputStream in = "file".equals(uri.getScheme()) ? new java.io.FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            // openInputStream may return null. That counts as not copied, and the already created
            // target stays empty.
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }

    /** 从自己打开的文件流解码（decodeFile 在一些环境下关不掉它打开的描述符） */
    private static Bitmap decode(File file, BitmapFactory.Options options) throws Exception {
        try (InputStream in = new java.io.FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * 缩到长边不超过 MAX_SIDE，crop 时居中裁成正方形，存成 JPEG；不能解码时返回 null
     */
    private static int[] compress(File source, File target, boolean crop) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first pass reads only the dimensions. Zero or negative means the file is not a
        // decodable image.
        decode(source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Halves until one more halving would drop the long side below MAX_SIDE. A 4000 px long
        // side gets inSampleSize 2, which decodes to about 2000 px.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            return null;
        }
        if (crop && bitmap.getWidth() != bitmap.getHeight()) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            // createBitmap can return the same bitmap. Recycling it then would recycle the result.
            if (square != bitmap) {
                bitmap.recycle();
            }
            bitmap = square;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > MAX_SIDE) {
            // Sampling only halves, so this final scale brings the long side to exactly MAX_SIDE:
            // 2000x1500 becomes 1280x960.
            float scale = MAX_SIDE / (float) longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        try (OutputStream out = new FileOutputStream(target)) {
            // Always JPEG at quality 80 whatever the input format, matching the image/jpeg mime
            // type set on the result.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // Width and height are read before recycle and describe the saved file.
        int[] size = {bitmap.getWidth(), bitmap.getHeight()};
        bitmap.recycle();
        return size;
    }
}
