/*
 * Routes page-to-Java calls through JavaScript prompt. Objects registered with
 * addJavascriptInterface are kept in a map. SafeWebViewClient injects a script that defines
 * window.SafeWebView, whose call function stores function arguments under numbered ids and sends
 * obj, method and args as JSON through prompt. A chrome client passes that JSON to invoke, which
 * finds a matching annotated method by reflection, converts each argument and returns the result
 * as the prompt's value. Function arguments become JsCallback objects that call back into the
 * script's callback function by id.
 */
package com.sj4399.terrariapeaid.library.widget.webkit.safe;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 去掉系统自带的不安全js接口；网页可经 SafeWebView.call(对象名, 方法名, [参数]) 调用已注册的接口，
 * 参数中的js函数在Java端成为JsCallback。调用经prompt传入，由SafeWebChromeClient交给invoke处理
 */
public class SafeWebView extends WebView {
    /**
     * Name of the global object the script installs; JsCallback also builds its javascript: URL
     * from it.
     */
    static final String BRIDGE = "SafeWebView";
    /**
     * Prompt messages starting with this mark bridge calls, and the rest of the message is the
     * JSON for invoke.
     */
    public static final String PROMPT_PREFIX = BRIDGE + ":";
    /**
     * The if(!window.SafeWebView) guard means a second injection on the same page keeps the
     * existing callbacks map and counter. Each function argument becomes {__callback:i}, where i
     * comes from the incrementing counter n; convert later turns that into a JsCallback with the
     * same index.
     */
    private static final String BRIDGE_JS = "javascript:if(!window." + BRIDGE + "){window." + BRIDGE + "={callbacks:{},n:0,"
            + "call:function(o,m,a){var s=this;a=(a||[]).map(function(x){if(typeof x!=='function')return x;"
            + "var i=++s.n;s.callbacks[i]=x;return {__callback:i};});"
            + "return prompt('" + PROMPT_PREFIX + "'+JSON.stringify({obj:o,method:m,args:a}));},"
            + "callback:function(i,a,keep){var f=this.callbacks[i];if(!keep)delete this.callbacks[i];if(f)f.apply(null,a);}};}";

    /**
     * Keyed by interface name, so a later registration under the same name replaces the earlier
     * one.
     */
    private final Map<String, Object> jsInterfaces = new HashMap<>();

    public SafeWebView(Context context) {
        super(context);
        removeUnsafeInterfaces();
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeUnsafeInterfaces();
    }

    /**
     * Called from both constructors, so every instance starts without these three names
     * registered.
     */
    private void removeUnsafeInterfaces() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        jsInterfaces.put(name, object);
        // Below API 17 the object is kept only in the map and can be reached only through invoke;
        // from API 17 it is also exposed through the platform bridge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            super.addJavascriptInterface(object, name);
        }
    }

    /**
     * 执行网页经prompt传来的调用 {"obj":..,"method":..,"args":[..]}，返回结果的字符串(无返回值为空串)
     */
    public String invoke(String json) {
        try {
            JSONObject call = new JSONObject(json);
            // An unknown obj returns an empty string, and a missing obj or method key makes
            // getString throw, which the catch turns into an empty string.
            Object target = jsInterfaces.get(call.getString("obj"));
            JSONArray args = call.optJSONArray("args");
            // Absent args count as zero arguments and so match methods with no parameters.
            int count = args == null ? 0 : args.length();
            if (target == null) {
                return "";
            }
            for (Method method : target.getClass().getMethods()) {
                // A method matches on name, parameter count and the JavascriptInterface
                // annotation, and the first match in getMethods order runs, so overloads with
                // equal counts are not told apart by type.
                if (method.getName().equals(call.getString("method")) && method.getParameterTypes().length == count
                        && method.isAnnotationPresent(JavascriptInterface.class)) {
                    Class<?>[] types = method.getParameterTypes();
                    Object[] values = new Object[count];
                    for (int i = 0; i < count; i++) {
                        // Each JSON value is converted against the parameter type at the same
                        // position.
                        values[i] = convert(args.get(i), types[i]);
                    }
                    Object result = method.invoke(target, values);
                    // Any other result goes back as its String.valueOf form, e.g. an int 3 becomes
                    // "3".
                    return result == null ? "" : String.valueOf(result);
                }
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so the page always gets a string back.
            Log.w("SafeWebView", "invoke " + json + " failed", e);
        }
        return "";
    }

    /**
     * Checks callback markers first, then JSON null, then numeric and String targets, and passes
     * anything else through unchanged, e.g. a JSONObject for an Object parameter. A non-numeric
     * value for a numeric parameter throws ClassCastException, which invoke catches.
     */
    private Object convert(Object value, Class<?> type) {
        if (value instanceof JSONObject && ((JSONObject) value).has("__callback")) {
            return new JsCallback(this, ((JSONObject) value).optInt("__callback"));
        } else if (value == JSONObject.NULL) {
            return null;
        } else if (type == int.class || type == Integer.class) {
            // intValue truncates, so 3.7 from the page arrives as 3.
            return ((Number) value).intValue();
        } else if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        } else if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        } else if (type == String.class) {
            // String parameters accept any JSON value, e.g. the number 5 arrives as "5".
            return String.valueOf(value);
        }
        return value;
    }

    /**
     * 每个页面开始和加载完时注入SafeWebView.call等js方法
     */
    public static class SafeWebViewClient extends WebViewClient {
        /**
         * Loads the script both when a page starts and when it finishes; the guard in the script
         * makes the repeat keep the state already there.
         */
        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            view.loadUrl(BRIDGE_JS);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.loadUrl(BRIDGE_JS);
        }
    }
}
