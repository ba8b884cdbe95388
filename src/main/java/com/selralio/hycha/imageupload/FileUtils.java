/*
 * Static helpers for app storage: building and creating folders, deleting and measuring files
 * recursively, reading a file as text, and reporting free or total space. Several methods share
 * one base picked by isSDCardAvailable, which is the carrent folder on external storage when it is
 * mounted and the app cache folder otherwise. Many failures are caught and logged, and the method
 * then returns a default such as "", 0, false or null.
 */
package com.selralio.hycha.imageupload;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import app.strings.StringUtils2;

import com.selralio.hycha.util.MD5Util;
import com.selralio.hycha.util.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    private static String TAG = "FileUtils";

    public static String FormetFileSize(long fileS) {// 转换文件大小
        // Units step by 1024: bytes below 1024, KB below 1024², MB below 1024³, and GB above that.
        // For example, 1536 becomes 1536 / 1024 = 1.5, which "#.00" formats as "1.50KB"; 512 gives
        // "512.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0)
            return "0B";
        else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    public static boolean createDirs(String path) {
        try {
            File dir = new File(path);
            if (dir.exists() && dir.isDirectory())
                return true;
            return dir.mkdirs();
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return false;
        }
    }

    public static void delete(Context context, String path) {
        // The base is the external carrent folder when storage is mounted, otherwise the cache
        // path, and the target is built from that base, the given path and "/".
        String sPath = isSDCardAvailable() ? getExternalStoragePath() : getCachePath(context);
        sPath = StringUtils2.concatThree(sPath, path, "/");
        File file = new File(sPath);
        if (!file.exists())
            return;
        delete(file);
    }

    /**
     * Works depth-first: children are deleted before their directory, because File.delete refuses
     * a non-empty directory. Results of delete are ignored, and a path that is neither a file nor
     * a directory is left alone.
     */
    public static void delete(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < childFile.length; i++) {
                delete(childFile[i]);
            }
            file.delete();
        }
    }

    public static long getAutoFileOrFilesSize(File f) {//获取文件大小,这里的f既可以是文件夹，也可以是文件
        long size = 0;
        try {
            if (f.isDirectory()) {
                // If the helper throws, size keeps its initial 0 because the assignment never
                // happens, so a partial sum is never returned.
                size = getFileSizes(f);
            } else {
                size = getFileSize1(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("获取文件大小", "获取失败!");
        }

        return size;
    }

    public static long getFileSizes(File f) throws IOException {
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize1(flist[i]);
            }
        }
        return size;
    }

    // 获取文件大小，文件不存在时先创建空文件
    private static long getFileSize1(File f) throws IOException {
        long size = 0;
        FileInputStream fis = null;
        try {
            if (!f.exists()) {
                f.createNewFile();
                Logger.e("获取文件大小", "文件不存在!");
                return size;
            }
            fis = new FileInputStream(f);
            // The size comes from available() on a fresh stream, which is an int, rather than from
            // File.length(); the close in finally can still throw IOException to the caller.
            size = fis.available();
        } catch (Exception e) {
            Logger.e(TAG, "getFileSize1 : " + e.toString());
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
        return size;
    }

    /**
     * With external storage mounted this returns the free space there; otherwise the free space
     * of the cache folder's filesystem. Returns null on failure.
     */
    public static String getCachSize(Context context) {
        String space = null;
        try {
            if (isSDCardAvailable())
                space = getSpaceAvail(context, getExternalStoragePath());
            else {
                String path = getCachePath(context);
                space = getSpaceAvail(context, path);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return space;
    }

    public static String getCachePath(Context context) {
        try {
            File f = context.getCacheDir();
            if (f == null)
                return "";
            // The trailing slash lets callers append a name directly, as getPrivatePath and getDir
            // do; "" is returned when the cache folder is unavailable.
            return f.getAbsolutePath() + "/";
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return "";
    }

    public static long getCurrAvailStorage(Context context) {
        long space = 0;
        try {
            // Measures the storage root itself rather than the carrent folder, or the data
            // directory when external storage is not mounted; the result is raw bytes, and 0 on
            // failure.
            String path = isSDCardAvailable() ? Environment
                    .getExternalStorageDirectory().getAbsolutePath()
                    : Environment.getDataDirectory().getAbsolutePath();
            space = getSpaceAvailNoFormated(context, path);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return space;
    }

    // 得到应用程序数据的总空间
    public static String getDataTotalSize(Context context) {
        try {
            File file = context.getCacheDir();
            String path = file.getAbsolutePath();
            StatFs stats = new StatFs(path);

            // 获取总空间
            long blockSize = stats.getBlockSize();
            // blockSize and totalBlocks are held as long before they are multiplied, so 4096 ×
            // 3,000,000 = 12,288,000,000 bytes does not wrap as an int product would.
            long totalBlocks = stats.getBlockCount();
            return Formatter.formatFileSize(context, blockSize * totalBlocks);

        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return null;
    }

    public static String getDir(Context context, String path) {
        try {
            String pathStr = isSDCardAvailable() ? getExternalStoragePath()
                    : getCachePath(context);
            pathStr += path + "/";
            return createDirs(pathStr) ? pathStr : "";
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return "";
    }

    public static Integer[] getDistinct(int[] ints) {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < ints.length; i++) {
            // list.contains scans the whole list on each step and first occurrences keep their
            // order, so {3, 1, 3, 2, 1} gives [3, 1, 2].
            if (list.contains(ints[i])) {
                continue;
            } else {
                list.add(ints[i]);
            }
        }
        return list.toArray(new Integer[]{});
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/carrent/";
    }

    public static long getFreeSpace(Context context, String path) {
        File file = new File(path);
        // File.getFreeSpace returns 0 when the path does not name a partition, so a missing path
        // reads as no free space.
        return file.getFreeSpace();
    }

    public static long getHiFmFreeSpace(Context context) {
        String path = isSDCardAvailable()?Environment.getExternalStorageDirectory()
                .getAbsolutePath():getCachePath(context);
        return getFreeSpace(context, path);
    }

    public static String getImageDir(Context context) {
        return getDir(context, "image");
    }

    public static String getPrivatePath(Context context, String url) {
        // The file name is MD5Util.encode(url), appended directly after the cache path's trailing
        // slash.
        return getCachePath(context) + MD5Util.encode(url);
    }

    public static String getSpaceAvail(Context context, String path) {
        try {
            StatFs stats = new StatFs(path);
            long blockSize = stats.getBlockSize();
            long availableBlocks = stats.getAvailableBlocks();
            // Counts available blocks with the same long widening, and returns "" rather than 0 on
            // failure.
            return Formatter.formatFileSize(context, blockSize * availableBlocks);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return "";
    }

    public static long getSpaceAvailNoFormated(Context context, String path) {
        try {
            StatFs stats = new StatFs(path);

            long blockSize = stats.getBlockSize();
            long availableBlocks = stats.getAvailableBlocks();
            return availableBlocks * blockSize;

        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return 0;
    }

    public static boolean isFileEmpty(Context context, String dirName) {
        try {
            String dir = isSDCardAvailable() ? getExternalStoragePath()
                    : getCachePath(context);
            dir += dirName + "/";
            File file = new File(dir);
            // Returns true only when the folder exists and has at least one entry; a missing
            // folder, a plain file or an empty folder all give false.
            if (file.exists() && file.isDirectory() && file.list().length > 0)
                return true;
            return false;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return false;
    }

    public static boolean isSDCardAvailable() {
        // Only the exact mounted state counts, so a read-only mount sends callers to the cache
        // folder.
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    public static String loadFromSDFile(Context context, String fileName,
                                        String directory) {
        String result = null;

        try {
            // fileName names the folder that getDir creates under the base, and directory names
            // the file read inside it.
            String file = StringUtils2.concatTwo("/", directory);
            File f = new File(getDir(context, fileName) + file);

            int length = (int) f.length();

            // The buffer is sized from File.length(), filled by one read call and decoded as
            // UTF-8; any exception, including a missing file, leaves the result null.
            byte[] buff = new byte[length];
            FileInputStream fin = new FileInputStream(f);
            fin.read(buff);
            fin.close();
            result = new String(buff, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();

        }
        return result;
    }
}
