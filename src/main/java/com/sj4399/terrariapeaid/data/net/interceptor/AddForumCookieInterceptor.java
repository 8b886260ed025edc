/*
 * OkHttp interceptor that reads every cookie string from CookieStore and adds each as its own
 * Cookie header before passing the request on; an IOException from the chain is logged and
 * rethrown.
 */
package com.sj4399.terrariapeaid.data.net.interceptor;

import com.a4399.axe.framework.tools.util.LogUtils;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddForumCookieInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = null ;
        try {
            Request.Builder builder = chain.request().newBuilder();

            // A new store is built per request, so cookies saved by an earlier response are picked
            // up on the next call.
            HashSet<String> preferences = new CookieStore(TerriaPeAidApp.getContext()).loadCookies();
            for (String cookie : preferences) {
                builder.addHeader("Cookie", cookie);
                LogUtils.debug("AddForumCookieInterceptor", "Adding Header: Cookie");
            }
            response = chain.proceed(builder.build());
        }catch (IOException e){
            LogUtils.error("AddForumCookieInterceptor","e:"+e.toString());
            throw e;
        }
        return response;
    }
}
