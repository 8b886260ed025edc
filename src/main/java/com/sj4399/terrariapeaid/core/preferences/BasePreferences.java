/*
 * Provides typed reads and writes on a private SharedPreferences file whose name each subclass
 * supplies through getPreferenceName. put chooses the editor setter from the value's runtime type,
 * and get chooses the getter from the default value's type, so a caller must read a key with a
 * default of the same type it was written with. Every write and removal goes through
 * EditorApplier, which uses apply() when reflection finds it and otherwise falls back to commit().
 */
package com.sj4399.terrariapeaid.core.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SharedPreferences读取和写入存储类，子类可继承并自定义选项
 */
 public abstract class BasePreferences {
    /**
     * Types other than the five handled are stored as their toString text. A null object reaches
     * the final branch and throws a NullPointerException.
     */
    public void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        EditorApplier.applyOrCommit(editor);
    }

    /**
     * A null or unsupported default returns null. A default whose type differs from the stored
     * value makes the SharedPreferences getter throw a ClassCastException.
     */
    public Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    protected abstract String getPreferenceName();

    /**
     * 移除某个属性, 请使用提供的方法
     * @param context
     * @param key
     */
    public void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        EditorApplier.applyOrCommit(editor);
    }

    private static class EditorApplier {

        /**
         * Looked up once, when the nested class is first initialized.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                // Stays null when the Editor interface has no apply method, and every write then
                // uses commit.
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
            }
            return null;
        }

        /**
         * apply updates memory at once and writes to disk in the background; commit writes
         * synchronously, and its boolean result is ignored here.
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                /**
                 * 如果调用失败，采用commit写入
                 */
            }
            // Reached when apply is missing or invoking it threw.
            editor.commit();
        }
    }
}
