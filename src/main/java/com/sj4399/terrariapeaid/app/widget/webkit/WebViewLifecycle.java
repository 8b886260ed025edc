/*
 * Static helpers pause or resume a WebView, calling onPause or onResume directly from Honeycomb on
 * and through reflection below it, with reflection failures swallowed.
 */
package com.sj4399.terrariapeaid.app.widget.webkit;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.sj4399.terrariapeaid.util.ReflectUtil;

/**
 * @desc :暂停/激活WebView，API11以下通过反射调用
 */
public class WebViewLifecycle {

    /**
     * 激活当前的webview
     *
     * @param webView 要激活的WebView
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void resumeWebView(@NonNull WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        } else {
            // Any reflection failure is dropped, so on those levels the call may silently do
            // nothing.
            try {
                new ReflectUtil.MethodInvoker(webView, "onResume")
                        .makeAccessible()
                        .invoke();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 暂停WebView
     *
     * @param webView        要暂停的WebView
     * @param isDestroyPause 是否先停止加载并清空Url
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void pauseWebView(@NonNull WebView webView, boolean isDestroyPause) {
        if (isDestroyPause) {
            webView.stopLoading();
            // Stopping and blanking the page happen before the pause, and only when isDestroyPause
            // is true.
            webView.loadUrl("");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        } else {
            try {
                new ReflectUtil.MethodInvoker(webView, "onPause")
                        .makeAccessible()
                        .invoke();
            } catch (Exception ignored) {
            }
        }
    }

}
