/*
 * Logs each request's URL, connection and headers, then the response URL, elapsed time and
 * headers, and returns the response unchanged.
 */
package com.sj4399.terrariapeaid.data.net.interceptor;

import com.a4399.axe.framework.tools.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自建一个 http log 拦截器
 */
public class HttpLoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        long t1 = System.nanoTime();
        LogUtils.info("HttpLoggingInterceptor", String.format("Sending request %s on %s%n%s",
                request.url(), chain.connection(), request.headers()));

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();
        // Nanoseconds divided by 1e6 give milliseconds with one decimal, so 2,500,000 ns prints as
        // 2.5ms.
        LogUtils.info("HttpLoggingInterceptor", String.format("Received response for %s in %.1fms%n%s",
                response.request().url(), (t2 - t1) / 1e6d, response.headers()));

        return response;
    }
}
