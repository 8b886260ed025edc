/*
 * OkHttp interceptor that takes the Set-Cookie headers of each response, drops any containing
 * Pnick=, and hands the rest to CookieUtils.syncCookies. When any remain, it replaces the whole
 * CookieStore with them. AddForumCookieInterceptor later sends these stored strings back as Cookie
 * headers.
 */
package com.sj4399.terrariapeaid.data.net.interceptor;

import com.a4399.axe.framework.tools.util.LogUtils;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.util.CookieUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ReceiverForumHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;

        try {
            response  = chain.proceed(chain.request());
            List<String> setCookiesList = response.headers("Set-Cookie");
            LogUtils.info("ReceiverForumHeaderInterceptor","Set-Cookie count: " + setCookiesList.size());

            if (!setCookiesList.isEmpty()) {
                HashSet<String> cookies = new HashSet<String>();
                for (String cookie : setCookiesList) {
                    // Example: a=1; path=/ and Pnick=x yield a set holding only a=1; path=/.
                    if(!cookie.contains("Pnick=")) {
                        cookies.add(cookie);
                    }
                }

                CookieUtils.syncCookies(cookies);
                //如果cookies不为空的话，就保存起来
                if (!cookies.isEmpty()) {
                    CookieStore preferences = new CookieStore(TerriaPeAidApp.getContext());
                    // Clearing first means cookies from earlier responses that this one did not
                    // resend are dropped.
                    preferences.clearCookies();
                    preferences.saveCookies(cookies);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

        return  response;
    }
}
