/*
 * Moves plain-http download requests for one host family onto an https mirror host and remembers
 * each rewrite in RedirectUrlCache. intercept first looks the URL up in that cache and, on a hit,
 * sends the rewritten request straight away. Otherwise it sends the original request, then hands
 * the response to proceedWithMirror. That method may issue a second request to the mirror and
 * close the first response. Errors from sending the original request reach the caller, while
 * errors during the mirror step leave the original response as the result.
 */
package com.sj4399.terrariapeaid.core.download.interceptor;

import com.a4399.axe.framework.tools.util.LogUtil;
import com.a4399.axe.framework.tools.util.NetworkUtils;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载http请求拦截，用于处理http 下载重定向问题
 */
public class DownloadHttpInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = null;
        Request request = chain.request();
        String originUrl = request.url().toString();
        LogUtil.debug("DownloadHttpInterceptor", "schema:" + request.url().scheme());
        LogUtil.debug("DownloadHttpInterceptor", "origin:" + request.url().toString());
        LogUtil.debug("DownloadHttpInterceptor", "originUrl:" + originUrl);

//        如果这个URL已经做了重定向我们认为是对的
        String newHttpsUrl = RedirectUrlCache.getRedirect(originUrl);
        LogUtil.debug("DownloadHttpInterceptor", "newHttpsUrl:" + newHttpsUrl);
        if (RedirectUrlCache.getRedirect(originUrl) != null) {
            // Sends the cached https URL directly, so a URL already rewritten once never reaches
            // the original host again.
            return proceedRequest(chain, request, newHttpsUrl);
        }
//        旧的
        try {
            // Failures here are logged and rethrown; failures in the check below are only logged.
            originalResponse = chain.proceed(request);
        } catch (Exception e) {
            LogUtil.error("DownloadHttpInterceptor", "旧的：" + e.getMessage());
            throw e;
        }
//        检测
        try {
            // If this throws, originalResponse still holds the first response, because the
            // reassignment never happens.
            originalResponse = proceedWithMirror(chain, originalResponse, originUrl);
        } catch (Exception e) {
            LogUtil.error("DownloadHttpInterceptor", "检测后：" + e.getMessage());
        }

        return originalResponse;
    }

    private Response proceedWithMirror(Chain chain, Response originalResponse, String originUrl) throws IOException {
        // A Via header containing "example" marks a response that already came through the
        // expected path, so no mirror attempt is made.
        String via = originalResponse.header("Via");

        // All four checks must pass: network up, plain http, a matching host, and no qualifying
        // Via header.
        if (NetworkUtils.isNetworkConnected(TerriaPeAidApp.getContext())
            && originUrl.startsWith("http://")
                && originUrl.contains("downloads.example")
                && (via == null || !via.contains("example"))) {

//            新的URL，https协议
            String newHttpsUrl = originUrl.replace("http://", "https://");

            // 把原地址的主机名替换为镜像主机
            Matcher matcher = Pattern.compile("(\\w*)://(.*?)/.*").matcher(originUrl);
            String hostString = matcher.matches() ? matcher.group(2) : "";
            newHttpsUrl = newHttpsUrl.replace(hostString, "mirror.downloads.example");
            // The mapping is stored before the mirror request is sent, so it stays cached even if
            // that request fails.
            RedirectUrlCache.putRedirect(originUrl, newHttpsUrl);
            Response redirectedResponse = proceedRequest(chain, originalResponse.request(), newHttpsUrl);
            // The first response is closed only after the mirror response has arrived, which
            // releases its body before it is replaced.
            originalResponse.close();
            originalResponse = redirectedResponse;
        }
        return originalResponse;
    }

    /**
     * Copies the request with only the URL changed, so the method, headers and body carry over.
     */
    private Response proceedRequest(Chain chain, Request request, String newHttpsUrl) throws IOException {
        return chain.proceed(request.newBuilder()
                .url(newHttpsUrl)
                .build());
    }
}
