/*
 * Callback contract for a WebView's page start, page finish, load errors and URL override
 * decisions.
 */
package com.sj4399.terrariapeaid.library.widget.webkit;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * 网页加载过程回调(由WebViewClient转发)
 */
public interface TaWebClientListener {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    /**
     * Returning true tells the WebView the URL was handled and must not be loaded.
     */
    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
