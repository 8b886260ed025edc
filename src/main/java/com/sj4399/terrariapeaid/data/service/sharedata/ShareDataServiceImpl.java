/*
 * Fetches share information by building a signed url for the share-info path from the type and
 * content id, calling GetShareDataApi with it, and unwrapping the response into a ShareEntity.
 */
package com.sj4399.terrariapeaid.data.service.sharedata;

import com.sj4399.terrariapeaid.data.model.ShareEntity;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.GetShareDataApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ShareDataServiceImpl implements IGetShareDataService {

    private GetShareDataApi shareDataApi;

    public ShareDataServiceImpl() {
        // The api proxy is obtained once here and reused by every getShareData call.
        shareDataApi = RetrofitClient.create2(GetShareDataApi.class);
    }

    @Override
    public Observable<ShareEntity> getShareData(String type, String contentId) {
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        // The caller's contentId is sent under the key "id", not "contentId".
        param.put("id", contentId);
        return shareDataApi.getShareData(ApiSignUtils.buildSignedUrl("service/share/getShareInfo", param)).compose(
                ResponseDataTransformer.<ShareEntity>unwrapResponse());
    }
}
