/*
 * Builds Retrofit service proxies over OkHttp: each public factory picks a base URL, charset and
 * client, then hands them to createRetrofit, which applies an optional server override from a
 * system property and registers string, Gson and RxJava adapters. Every call builds a fresh client
 * and Retrofit instance, so nothing is shared between services.
 */
package com.sj4399.terrariapeaid.data.network;

import com.sj4399.terrariapeaid.data.net.converter.StringConverterFactory;
import com.sj4399.terrariapeaid.data.net.interceptor.AddForumCookieInterceptor;
import com.sj4399.terrariapeaid.data.net.interceptor.HeaderInterceptor;
import com.sj4399.terrariapeaid.data.net.interceptor.HttpLoggingInterceptor;
import com.sj4399.terrariapeaid.data.net.interceptor.ReceiverForumHeaderInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * 服务器地址设置, 如 "http://127.0.0.1:8123"; 设置后 scheme://HOST/... 改为 <设置>/HOST/...
     */
    public static final String SERVER_PROPERTY = "terrariapeaid.server";

    public static <T> T create(Class<T> servies) {
        return createRetrofit(servies, "http://guide-api.example/", "utf-8", getDefaultClient());
    }

    /**
     * Gives the same result as create, to which it only delegates.
     */
    public static <T> T create2(Class<T> servies) {
        return create(servies);
    }

    public static <T> T createMyApi(Class<T> servies) {
        // Unlike the default client, this one has no logging or header interceptor, only the two
        // forum cookie and header interceptors.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new AddForumCookieInterceptor())
                .addInterceptor(new ReceiverForumHeaderInterceptor())
                .build();
        return createRetrofit(servies, "http://community.example/", "utf-8", client);
    }

    /**
     * The caller supplies the base URL and charset; the client logs requests but adds no
     * HeaderInterceptor.
     */
    public static <T> T createWithConfig(Class<T> servies, String url, String charset) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor())
                .build();
        return createRetrofit(servies, url, charset, client);
    }

    private static <T> T createRetrofit(Class<T> servies, String url, String charset,
                                        OkHttpClient client) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            url = server + "/" + url.substring(url.indexOf("://") + 3);
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(StringConverterFactory.create(charset))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
        return retrofit.create(servies);
    }


    public static OkHttpClient getDefaultClient() {
        return buildDefaultClient();
    }

    private static OkHttpClient buildDefaultClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .build();
    }

}
