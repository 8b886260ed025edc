/*
 * Fetches a page of video entries for one tag and unwraps the response into a page list of
 * NewsEntity. It builds the URL through the collect API interface, since that interface's method
 * takes the whole signed URL as its argument.
 */
package com.sj4399.terrariapeaid.data.service.videolabel;

import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.MyCollectApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class VideoLabelListServiceImpl implements IVideoLabelListService {
    private MyCollectApi collectApi;

    public VideoLabelListServiceImpl() {
        collectApi = RetrofitClient.create2(MyCollectApi.class);
    }

    @Override
    public Observable<ResponsePageListData<NewsEntity>> getVideoLabelListByType(String type, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));

        Map<String, String> signParams = new HashMap<>();
        // type goes into the sign parameters as tagId. String.valueOf turns a null type into the
        // text "null".
        signParams.put("tagId", String.valueOf(type));

        String url = ApiSignUtils.buildSignedUrlWithExtra("service/videolist/getVideoListByTag", params, signParams);
        // The collect list method is reused for the video tag path; only the URL decides which
        // endpoint is called.
        return collectApi.getCollectListByType(url)
                .compose(ResponseDataTransformer.<ResponsePageListData<NewsEntity>>unwrapResponse());
    }
}
