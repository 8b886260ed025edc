/*
 * Builds signed URLs for four video endpoints and unwraps each response into its entity type. Most
 * methods put the page or id into the normal parameters and pass other values as extra sign
 * parameters to buildSignedUrlWithExtra. getVideoDetail reads the current user from UserManager so
 * it can sign with that user's id. getVideoNewest reuses the album call and entity type with its
 * own path.
 */
package com.sj4399.terrariapeaid.data.service.video;

import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.model.VideoAlbumEntity;
import com.sj4399.terrariapeaid.data.model.VideoDetailEntity;
import com.sj4399.terrariapeaid.data.model.VideoIndexEntity;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.VideoApi;
import com.sj4399.terrariapeaid.data.service.user.UserManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class VideoServiceImpl implements IVideoService {
    private VideoApi videoApi;

    public VideoServiceImpl() {
        videoApi = RetrofitClient.create2(VideoApi.class);
    }

    @Override
    public Observable<VideoIndexEntity> getVideoList(int page) {

        Map<String, String> params = new HashMap<>();
        // The page goes into the normal parameters, while the fixed channel value below goes into
        // the separate sign parameters.
        params.put("page", String.valueOf(page));

        Map<String, String> signParams = new HashMap<>();
        signParams.put("channel", "baidu");

        String url = ApiSignUtils.buildSignedUrlWithExtra("service/videolist/getvideolistdata", params, signParams);

        return videoApi.getVideoList(url)
                .compose(ResponseDataTransformer.<VideoIndexEntity>unwrapResponse());
    }

    @Override
    public Observable<VideoDetailEntity> getVideoDetail(String id) {

        Map<String, String> params = new HashMap<>();
        params.put("id", id);

        // With nobody logged in the request is signed with uid "0"; otherwise the cached user's id
        // is used.
        String userid = "0";
        UserEntity u = UserManager.getInstance().getCurrentUser();
        if (u != null) {
            userid = u.userId;
        }
        Map<String, String> signParams = new HashMap<>();
        signParams.put("uid", userid);

        String url = ApiSignUtils.buildSignedUrlWithExtra("service/videolist/GetVideoDetail", params, signParams);
        return videoApi.getVideoDetail(url)
                .compose(ResponseDataTransformer.<VideoDetailEntity>unwrapResponse());
    }

    @Override
    public Observable<VideoAlbumEntity> getVideoAlbum(int page, String id) {

        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));

        Map<String, String> signParams = new HashMap<>();
        // Unlike getVideoDetail, the id here goes into the sign parameters and the page into the
        // normal ones.
        signParams.put("id", id);

        String url = ApiSignUtils.buildSignedUrlWithExtra("service/videolist/getVideoSet", params, signParams);

        return videoApi.getVideoAlbum(url)
                .compose(ResponseDataTransformer.<VideoAlbumEntity>unwrapResponse());
    }

    @Override
    public Observable<VideoAlbumEntity> getVideoNewest(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));

        // Only the page is sent, and no extra sign parameters are passed.
        String url = ApiSignUtils.buildSignedUrl("service/videolist/getNewVideoList", params);

        // Reuses the album API method because the URL carries the full path; the response is
        // unwrapped as a VideoAlbumEntity like getVideoAlbum.
        return videoApi.getVideoAlbum(url)
                .compose(ResponseDataTransformer.<VideoAlbumEntity>unwrapResponse());
    }
}
