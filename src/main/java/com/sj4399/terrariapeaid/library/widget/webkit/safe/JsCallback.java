/*
 * Lets Java code call a JavaScript function that a page passed as an argument, identified by the
 * index the page's bridge script gave it. call serialises the arguments as a JSON array and posts
 * a javascript: URL that runs the bridge's callback function with that index.
 */
package com.sj4399.terrariapeaid.library.widget.webkit.safe;

import android.webkit.WebView;

import org.json.JSONArray;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * 网页传给Java方法的js函数。默认只能回调一次；setReady(true)后可反复回调
 */
public class JsCallback {
    /**
     * Weak, so a pending callback does not keep a destroyed WebView alive, and call throws once
     * the view has been collected.
     */
    private final WeakReference<WebView> webViewRef;
    private final int index;
    private boolean ready;
    private boolean called;

    JsCallback(WebView webView, int index) {
        this.webViewRef = new WeakReference<>(webView);
        this.index = index;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void call(Object... args) throws JsCallbackException {
        final WebView webView = webViewRef.get();
        if (webView == null) {
            throw new JsCallbackException("the WebView of this callback has been recycled");
        }
        // A second call throws unless ready is true, and the ready flag is also sent to the page,
        // where false deletes the stored function after it runs.
        if (called && !ready) {
            throw new JsCallbackException("the callback can be called only once");
        }
        called = true;
        final String script = "javascript:" + SafeWebView.BRIDGE + ".callback(" + index + ","
                + new JSONArray(Arrays.asList(args)) + "," + ready + ")";
        // Posted so that loadUrl runs on the WebView's thread whatever thread call is made from.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }

    public void apply(Object... args) throws JsCallbackException {
        call(args);
    }

    public static class JsCallbackException extends Exception {
        public JsCallbackException(String message) {
            super(message);
        }
    }
}
