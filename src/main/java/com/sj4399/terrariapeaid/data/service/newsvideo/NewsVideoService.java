/*
 * Fetches data for the news-video screens. The constructor obtains a NewsApi and a VideoApi from
 * RetrofitClient. Each method packs its arguments into string maps, builds the URL through
 * ApiSignUtils, calls one of the two APIs, and applies ResponseDataTransformer.unwrapResponse so
 * callers receive the typed payload. getNewsList and getVideoList query the same search path with
 * the same fixed parameters and differ only in the API they use and the result type.
 */
package com.sj4399.terrariapeaid.data.service.newsvideo;

import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.VideoIndexEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.NewsApi;
import com.sj4399.terrariapeaid.data.remote.api.VideoApi;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 资讯中心
 */
public class NewsVideoService {
    private NewsApi newsApi;

    private VideoApi videoApi;

    public NewsVideoService() {
        this.newsApi = RetrofitClient.create2(NewsApi.class);

        this.videoApi = RetrofitClient.create2(VideoApi.class);
    }

    /**
     * 获取资讯视频分类下资讯文章列表
     */
    public Observable<ResponsePageListData<NewsEntity>> getNewsList(String cId, int curPage) {
        Map<String, String> baseParams = new HashMap<String, String>();
        // Type "5" and keyword "0" are fixed here and in getVideoList; with a curPage of 3, the
        // page value sent is the string "3".
        baseParams.put("type", "5");
        baseParams.put("keyword", "0");
        baseParams.put("page", String.valueOf(curPage));

        // c_id travels in a separate map passed to buildSignedUrlWithExtra rather than in
        // baseParams.
        Map<String, String> extraParams = new HashMap<String, String>();
        extraParams.put("c_id", cId);
        return newsApi.getNewsListByType(ApiSignUtils.buildSignedUrlWithExtra("service/search/getsearchlist", baseParams, extraParams))
                .compose(ResponseDataTransformer.<ResponsePageListData<NewsEntity>>unwrapResponse());
    }

    /**
     * 获取视频首页数据, 含视频分类
     */
    public Observable<VideoIndexEntity> getVideoIndex(String type, int curPage) {
        // Unlike the other two methods, here the caller chooses the type, no keyword is sent, and
        // the path is getvideolistdata with no extra map.
        Map<String, String> baseParams = new HashMap<String, String>();
        baseParams.put("type", type);
        baseParams.put("page", String.valueOf(curPage));
        return videoApi.getVideoList(ApiSignUtils.buildSignedUrl("service/videolist/getvideolistdata", baseParams))
                .compose(ResponseDataTransformer.<VideoIndexEntity>unwrapResponse());
    }

    /**
     * 获取资讯视频分类下视频列表
     */
    public Observable<VideoIndexEntity> getVideoList(String cId, int curPage) {
        // Uses the same parameters and path as getNewsList, but goes through VideoApi and unwraps
        // the result as VideoIndexEntity, so the search results are read in the video-index shape.
        Map<String, String> baseParams = new HashMap<String, String>();
        baseParams.put("type", "5");
        baseParams.put("keyword", "0");
        baseParams.put("page", String.valueOf(curPage));

        Map<String, String> extraParams = new HashMap<String, String>();
        extraParams.put("c_id", cId);
        return videoApi.getVideoList(ApiSignUtils.buildSignedUrlWithExtra("service/search/getsearchlist", baseParams, extraParams))
                .compose(ResponseDataTransformer.<VideoIndexEntity>unwrapResponse());
    }
}
