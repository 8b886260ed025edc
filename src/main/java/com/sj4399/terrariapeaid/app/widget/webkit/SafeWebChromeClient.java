/*
 * Routes JavaScript prompt() calls whose message starts with SafeWebView.PROMPT_PREFIX to
 * SafeWebView.invoke; all other prompts get the default WebChromeClient handling.
 */
package com.sj4399.terrariapeaid.app.widget.webkit;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sj4399.terrariapeaid.library.widget.webkit.safe.SafeWebView;

/**
 * 接收网页经prompt发来的SafeWebView接口调用，其余prompt照常显示
 */
public class SafeWebChromeClient extends WebChromeClient {

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (view instanceof SafeWebView && message != null && message.startsWith(SafeWebView.PROMPT_PREFIX)) {
            // The string passed to confirm becomes the return value of the page's prompt() call;
            // returning true stops a dialog from appearing.
            result.confirm(((SafeWebView) view).invoke(message.substring(SafeWebView.PROMPT_PREFIX.length())));
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
