/*
 * OkHttp interceptor that rebuilds the request headers and, after the response arrives, records
 * the server clock. For a logged-in user it adds a Cookie header built from the current
 * UserEntity, then adds User-Agent, device id, channel and version headers on every request.
 * syncServerTime then stores the response Date header, parsed by HttpDateParser, in
 * TerriaPeAidApp.sCurrentServerMillis, falling back to device time.
 */
package com.sj4399.terrariapeaid.data.net.interceptor;

import com.a4399.axe.framework.tools.util.LogUtils;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.common.UserAgentHelper;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.util.DeviceIdManager;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Headers.Builder headerBuilder = new Headers.Builder();

        if (UserManager.getInstance().isLoggedIn()) {
            final UserEntity entity = UserManager.getInstance().getCurrentUser();
            StringBuilder cookieString = new StringBuilder();
            // Example: token abc, expiry 123 and user 9 give auth=abc;authExpire=123;userId=9.
            cookieString.append("auth").append('=').append(entity.appToken).append(';')
                    .append("authExpire").append('=').append(entity.expiredTime).append(';')
                    .append("userId").append('=').append(entity.userId);
            headerBuilder.add("Cookie", cookieString.toString());
        }
        headerBuilder.add("User-Agent", UserAgentHelper.provider.getUserAgent());
        headerBuilder.add("Ta-Device", DeviceIdManager.getInstance().getDeviceId());
        headerBuilder.add("Ta-Channel", "baidu");
        headerBuilder.add("Ta-Version", "1.4.1");

        // headers() replaces the whole header set, so headers already on the original request are
        // not carried over.
        Request request = original.newBuilder()
                .headers(headerBuilder.build())
                .build();


        Response proceed = chain.proceed(request);
        syncServerTime(proceed);
        return proceed;
    }
    private void syncServerTime(Response proceed) {
        List<String> tempDate = proceed.headers("Date");
        try {
            // A response with no Date header makes get(0) throw, and the catch turns that into the
            // device-time fallback.
            TerriaPeAidApp.sCurrentServerMillis = HttpDateParser.parseHttpDate(tempDate.get(0));
            LogUtils.info("HeaderInterceptor","okhttp:"+TerriaPeAidApp.sCurrentServerMillis);
        } catch (Exception e) {
            LogUtils.error("HeaderInterceptor","okhttp:"+e.getMessage());
            TerriaPeAidApp.sCurrentServerMillis = new Date().getTime();
        }

    }
}
