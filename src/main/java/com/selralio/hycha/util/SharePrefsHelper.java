package com.selralio.hycha.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.selralio.hycha.base.BaseApplication;
import com.selralio.hycha.util.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SharedPreferences 存取。普通值用实例方法；对象（Serializable，如 "user"、"advertisingBean"）
 * 序列化后以 Base64 文本存在同一个文件里，存 null 即删除。
 */
public class SharePrefsHelper {
    private static final String PREFS_NAME = "hycha_share";

    private final SharedPreferences prefs;

    public SharePrefsHelper() {
        // The instance methods and the static object methods share the same file, PREFS_NAME.
        prefs = prefs(BaseApplication.getApplication());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * 保存对象；object 为 null 时删除该键
     */
    public static void setObjectToShare(Context context, Object object, String key) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object == null) {
            // commit writes synchronously and blocks the calling thread until the change is
            // stored.
            editor.remove(key).commit();
            return;
        }
        // A non-Serializable object is only logged. Any value already stored under key is left
        // unchanged.
        if (!(object instanceof Serializable)) {
            Logger.e("SharePrefsHelper", key + " 不能保存：" + object.getClass().getName() + " 不是 Serializable");
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // NO_WRAP here must match the decode flag in getObjectFromShare.
            editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).commit();
        } catch (Exception e) {
            Logger.e("保存对象失败 " + key, e);
        }
    }

    /**
     * 读出保存的对象；没有或读不出来时返回 null（读不出来的旧数据会被删掉）
     */
    public static Object getObjectFromShare(Context context, String key) {
        SharedPreferences sp = prefs(context);
        String text = sp.getString(key, null);
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            Logger.e("读取对象失败 " + key, e);
            // Data that cannot be read is removed, so the next read returns null straight away.
            sp.edit().remove(key).apply();
            return null;
        }
    }
}
