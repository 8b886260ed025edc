/*
 * Fetches a user's profile data through PersonApi using URLs it signs itself. The map first gets
 * page, a fixed version and a cached timestamp, then a sign computed over those by
 * ApiSignUtils.computeSign, then the id. ApiSignUtils.appendParams joins the map onto the endpoint
 * path. Three methods share buildParams, and the praise list repeats the same steps with articleId
 * in place of uid. The order of puts matters, because only entries present when computeSign runs
 * go into the sign.
 */
package com.sj4399.terrariapeaid.data.service.person;

import com.sj4399.terrariapeaid.util.TimeUtils;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.model.NewFansItemEntity;
import com.sj4399.terrariapeaid.data.model.PersonHomeEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.PersonApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class PersonServiceImpl implements IPersonService {

    /**
     * Created once per service instance and shared by all four calls.
     */
    private PersonApi personApi = RetrofitClient.create2(PersonApi.class);

    @Override
    public Observable<PersonHomeEntity> getPersonHome(int page, String uid) {
        Map<String, String> params = buildParams(page, uid);
        // The map already carries version, timestamp and sign, so appendParams only joins it onto
        // the path.
        String url = ApiSignUtils.appendParams("service/dynamic/getPersonal", params);
        return personApi.getPersonHome(url).compose(ResponseDataTransformer.<PersonHomeEntity>just());
    }

    @Override
    public Observable<ResponsePageListData<NewFansItemEntity>> getPersonFansList(int page, String uid) {
        Map<String, String> params = buildParams(page, uid);
        String url = ApiSignUtils.appendParams("service/dynamic/getFollowerList", params);
        return personApi.getPersonFansList(url).compose(ResponseDataTransformer.<ResponsePageListData<NewFansItemEntity>>just());
    }

    @Override
    public Observable<ResponsePageListData<NewFansItemEntity>> getPersonFollowsList(int page, String uid) {
        Map<String, String> params = buildParams(page, uid);
        String url = ApiSignUtils.appendParams("service/dynamic/get_follow_list", params);
        return personApi.getPersonFollowsList(url).compose(ResponseDataTransformer.<ResponsePageListData<NewFansItemEntity>>just());
    }

    @Override
    public Observable<ResponsePageListData<NewFansItemEntity>> getPersonPraiseList(int page, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Mirrors buildParams step for step up to the sign; keep the version and timestamp lines
        // of both in step when changing them.
        params.put("version", "1.4.1");
        params.put("timestamp", TimeUtils.getCachedTimestamp());
        params.put("sign", ApiSignUtils.computeSign(params, ApiSignUtils.getSignKey()));
        // Added after the sign, so articleId is sent but not signed; e.g. page 2 signs only
        // page=2, version=1.4.1 and the cached timestamp.
        params.put("articleId", id);
        String url = ApiSignUtils.appendParams("service/dynamic/getDynamicPraiseList", params);
        // The request goes through the follows-list API method; the path in the URL picks the
        // endpoint.
        return personApi.getPersonFollowsList(url).compose(ResponseDataTransformer.<ResponsePageListData<NewFansItemEntity>>just());
    }

    // The sign covers page, version and timestamp only; uid is added afterwards
    private Map<String, String> buildParams(int page, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("version", "1.4.1");
        params.put("timestamp", TimeUtils.getCachedTimestamp());
        // computeSign reads the map as it is at this moment, so every entry put above is signed
        // and anything put afterwards is not.
        params.put("sign", ApiSignUtils.computeSign(params, ApiSignUtils.getSignKey()));
        params.put("uid", uid);
        return params;
    }
}
