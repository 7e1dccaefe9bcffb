/*
 * Reads and writes entries in a named, private SharedPreferences file, choosing the typed putter
 * or getter from the runtime class of the value. put and get must use matching types for a key; an
 * Integer stored and then read with a Long default makes the platform getter throw
 * ClassCastException.
 */
package com.ak.commonlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，类型由默认值 / 写入值决定
 */
public class SPUtils {

    public static void put(Context context, String fileName, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Every other type, including Double, is stored as its toString text, so 1.5d becomes
            // "1.5" and can be read back only as a String.
            editor.putString(key, object == null ? null : object.toString());
        }
        // commit writes synchronously and blocks the calling thread until the file is saved.
        editor.commit();
    }

    public static Object get(Context context, String fileName, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // A default that is none of the four types is cast to String, so a Double default throws
        // ClassCastException; a null default also ends here and returns null when the key is
        // absent.
        return sp.getString(key, (String) defaultObject);
    }
}
