/*
 * Callback contract for page load progress, JavaScript prompt dialogs and file chooser requests
 * from a WebView.
 */
package com.sj4399.terrariapeaid.library.widget.webkit;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页进度、prompt及文件选择回调(由WebChromeClient转发)
 */
public interface TaWebChromeListener {
    void onProgressChanged(WebView view, int newProgress);

    /**
     * Returns void, so the prompt must be completed through the JsPromptResult argument.
     */
    void onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);

    /**
     * As with WebChromeClient, returning true means the implementer will later call
     * filePathCallback.
     */
    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                              WebChromeClient.FileChooserParams fileChooserParams);
}
