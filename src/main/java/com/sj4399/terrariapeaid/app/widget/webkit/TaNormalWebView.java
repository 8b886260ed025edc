/*
 * A WebView subclass that, on construction, enables JavaScript, DOM storage and wide-viewport
 * layout, appends an app suffix to the user agent, and installs its own web and chrome clients.
 * Those clients pass page, navigation, error, progress, prompt and file-chooser callbacks to two
 * optional listeners set through the setters, and use superclass behaviour when a listener is
 * null. Once per process, guarded by a static flag, construction also adds a 1x1 transparent
 * WebView as a window. Every SSL error cancels the load.
 */
package com.sj4399.terrariapeaid.app.widget.webkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.library.widget.webkit.TaWebChromeListener;
import com.sj4399.terrariapeaid.library.widget.webkit.TaWebClientListener;
import com.sj4399.terrariapeaid.library.widget.webkit.safe.SafeWebView;

public class TaNormalWebView extends SafeWebView {
    private static final String TAG = "TaNormalWebView";

    /**
     * Static, so shared by all instances; it is set even when the API check makes the helper add
     * nothing.
     */
    private static boolean sDeadlockCleared = false;

    /**
     * Listener fields are read at each callback, so they can be set or swapped after construction.
     */
    private TaWebClientListener mWebClientListener;
    private TaWebChromeListener mChromeListener;

    private ValueCallback<Uri[]> mFilePathCallback;

    public TaNormalWebView(Context context) {
        super(context);
        initDefaultSettings();
    }

    public TaNormalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultSettings();
    }

    private void initDefaultSettings() {
        if (!sDeadlockCleared) {
            // The application context is passed, so the window WebView does not use the
            // constructing view's context.
            clearWebViewDeadlock(TerriaPeAidApp.getContext().getApplicationContext());
            sDeadlockCleared = true;
        }

        final WebSettings settings = getSettings();
        // A throw is dropped, and any setters after the failing one in this block are skipped.
        try {
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        } catch (Exception ignored) {
        }
        //加上自定义useragent
        String userAgent = settings.getUserAgentString();

        StringBuilder sb = new StringBuilder();
        // For default agent D and suffix S the result is D, one space, then S; a null default
        // becomes the text null.
        sb.append(userAgent).append(" ").append(com.sj4399.terrariapeaid.common.UserAgentHelper.Provider.getUserAgentSuffix());
        settings.setUserAgentString(sb.toString());

        setWebChromeClient(new InnerChromeClient());
        setWebViewClient(new NormalWebViewClient());
    }

    /**
     * 向窗口添加一个1x1的透明WebView.
     */
    private void clearWebViewDeadlock(@NonNull Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        final WebView webView = new WebView(context);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = 1;
        params.height = 1;
        // From API 24 up the window type is TYPE_PHONE; on 23 and below it is TYPE_TOAST.
        params.type = Build.VERSION.SDK_INT > 23 ?
                WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_TOAST;
        params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSPARENT;
        params.gravity = Gravity.START | Gravity.TOP;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        try {
            // Any addView exception is dropped, so construction continues; the added WebView is
            // kept in no field.
            wm.addView(webView, params);
        } catch (Exception ignored) {
        }
    }

    public void setOnWebClientListener(TaWebClientListener listener) {
        this.mWebClientListener = listener;
    }

    public void setOnWebChromeClientListener(TaWebChromeListener listener) {
        this.mChromeListener = listener;
    }

    private class NormalWebViewClient extends SafeWebView.SafeWebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Both named JavaScript interfaces are removed at every page start, before the
            // listener is told.
            view.removeJavascriptInterface("accessibility");
            view.removeJavascriptInterface("accessibilityTraversal");
            if (mWebClientListener != null) {
                mWebClientListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With a listener set, its answer alone decides the override; otherwise the superclass
            // decides.
            return mWebClientListener != null
                    ? mWebClientListener.shouldOverrideUrlLoading(view, url)
                    : super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mWebClientListener != null) {
                mWebClientListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (mWebClientListener != null) {
                mWebClientListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, android.net.http.SslError error) {
            super.onReceivedSslError(view, handler, error);
            // After the superclass runs, every SSL error cancels the load and the listener is not
            // told.
            handler.cancel();
        }
    }

    public class InnerChromeClient extends SafeWebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (mChromeListener != null) {
                mChromeListener.onProgressChanged(view,newProgress);
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // The listener is notified but its return is ignored; the result always comes from the
            // superclass.
            if (mChromeListener != null) {
                mChromeListener.onJsPrompt(view, url, message, defaultValue, result);
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // With a listener, it receives the file callback and its answer is returned.
            return mChromeListener != null
                    ? mChromeListener.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                    : super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }
}
