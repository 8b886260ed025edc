/*
 * Serves the resource section through one ResourceApi. Each method fills a params map and, where
 * needed, an extras map, then has ApiSignUtils build a signed URL for a fixed service path. The
 * call is composed with ResponseDataTransformer.just() for its result type. The detail call reads
 * the logged-in user from UserManager each time it is invoked, so its uid follows whoever is
 * current then. Like reads and like writes share one ResourceApi method and differ only by path.
 */
package com.sj4399.terrariapeaid.data.service.resources;

import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.ResourceDetailEntity;
import com.sj4399.terrariapeaid.data.model.ResourceEntity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.model.FollowEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.ResourceApi;
import com.sj4399.terrariapeaid.data.service.user.UserManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ResourcesServiceImpl implements IResourcesService {
    private static final String TAG = ResourcesServiceImpl.class.getSimpleName();

    /**
     * Package-private and created once per service instance.
     */
    ResourceApi resourceApi = RetrofitClient.create2(ResourceApi.class);

    @Override
    public Observable<ResponsePageListData<ResourceEntity>> getResourcesListByType(String typeId, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("type", typeId);
        params.put("page", String.valueOf(page));

        final String url = ApiSignUtils.buildSignedUrl("service/reslist/getreslistdata", params);
        return resourceApi.getResrourcesByType(url).compose(ResponseDataTransformer.<ResponsePageListData<ResourceEntity>>just());
    }

    @Override
    public Observable<ResourceDetailEntity> getResrourcesDetailData(String detailUrl, String detailResId) {
        Map<String, String> params = new HashMap<>();
        // The detailUrl argument is sent under the type key, not as a URL.
        params.put("type", detailUrl);
        // String.valueOf on a String argument resolves to the Object overload, so a null id
        // becomes the text null instead of being left out.
        params.put("id", String.valueOf(detailResId));

        Map<String, String> extras = new HashMap<>();
        // "0" stands for a user who is not logged in
        UserEntity loginUser = UserManager.getInstance().getCurrentUser();
        // Example: with no current user the uid is 0; with a user whose userId is 123 the uid is
        // 123.
        String uid = loginUser == null ? "0" : loginUser.userId;
        extras.put("uid", uid);

        final String url = ApiSignUtils.buildSignedUrlWithExtra("service/reslist/getresdetail", params, extras);
        return resourceApi.getResrourcesDetailData(url).compose(ResponseDataTransformer.<ResourceDetailEntity>just());
    }

    @Override
    public Observable<EmptyEntity> getUserLikeInfo(String resId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", resId);

        final String url = ApiSignUtils.buildSignedUrl("service/user/likegetbyid", params);
        return resourceApi.getUserLikeInfo(url).compose(ResponseDataTransformer.<EmptyEntity>just());
    }

    @Override
    public Observable<FollowEntity> getUserIsFollowInfo(String userId) {
        Map<String, String> extras = new HashMap<>();
        extras.put("followUid", userId);

        // No base params at all; followUid travels only in the extras map.
        final String url = ApiSignUtils.buildSignedUrlWithExtra("service/dynamic/validateFollow", null, extras);
        return resourceApi.getUserIsFollowInfo(url).compose(ResponseDataTransformer.<FollowEntity>just());
    }

    @Override
    public Observable<EmptyEntity> syncAddUserLike(String resId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", resId);

        final String url = ApiSignUtils.buildSignedUrl("service/user/likeset", params);
        // Same API method as getUserLikeInfo; the likeset path in the URL selects the endpoint.
        return resourceApi.getUserLikeInfo(url).compose(ResponseDataTransformer.<EmptyEntity>just());
    }
}
