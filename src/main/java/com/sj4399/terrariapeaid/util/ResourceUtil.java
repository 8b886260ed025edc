/*
 * Looks up strings, colors, drawables and drawable ids from the application's resources, always
 * through TerriaPeAidApp.getContext(), so callers need no Context of their own. Color and drawable
 * reads pick the theme-aware overload on newer API levels and the deprecated one otherwise. Themed
 * lookups use the application context's theme.
 */
package com.sj4399.terrariapeaid.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.sj4399.terrariapeaid.app.TerriaPeAidApp;

/**
 * 资源文件工具类
 */
public final class ResourceUtil {

    /**
     * 获取资介质文件里的字符串。
     */
    public static String getString2(@StringRes int stringRes) {
        return getResources2().getString(stringRes);
    }

    public static String getString(@StringRes int stringRes, Object... objs) {
        // With no extra arguments the raw string is returned; otherwise the resource is treated as
        // a format string, so getString(id, 3) fills its placeholder with 3.
        return objs.length == 0 ? getString2(stringRes) : getFormattedString(stringRes, objs);
    }

    public static int getColor(@ColorRes int color) {
        return getColor2(color);
    }

    public static String getFormattedString(@StringRes int stringRes, Object... objs) {
        return getResources2().getString(stringRes, objs);
    }

    /**
     * @param color ex: R.color.某个颜色id
     * @return int 值
     */
    @SuppressWarnings("deprecation")
    public static int getColor2(@ColorRes int color) {
        // API 23 added the theme-aware getColor, which resolves theme-dependent color resources;
        // older releases only have the deprecated form.
        if (Build.VERSION.SDK_INT >= 23) {
            return getResources2().getColor(color, TerriaPeAidApp.getContext().getTheme());
        } else {
            return getResources2().getColor(color);
        }
    }

    /**
     * @param drawableRes ex: R.drawable.某个drawable资源id
     * @return drawable对象
     */
    @SuppressWarnings("deprecation")
    public static Drawable getDrawable2(@DrawableRes int drawableRes) {
        // The theme-aware getDrawable exists from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            return getResources2().getDrawable(drawableRes, TerriaPeAidApp.getContext().getTheme());
        } else {
            return getResources2().getDrawable(drawableRes);
        }
    }

    private static Resources getResources2() {
        return TerriaPeAidApp.getContext().getResources();
    }

    /**
     * 获取drawable资源ID。
     *
     * @param resName 资源名称。
     */
    public static final int getDrawableId(String resName) {
        // Resolves by name at runtime, so "icon" looks up drawable/icon in the app's own package;
        // Resources.getIdentifier returns 0 when no such resource exists.
        return getResourceId(resName, "drawable");
    }

    /**
     * 获取资源ID。
     *
     * @param resName 资源名称。
     * @param type    资源类型。
     * @return 返回ID。
     */
    private static final int getResourceId(String resName, String type) {
        Resources resources = getResources2();
        final String packageName = TerriaPeAidApp.getContext().getPackageName();
        return resources != null ? resources.getIdentifier(resName, type, packageName)
                : resources.getIdentifier(resName, type, packageName);
    }
}
