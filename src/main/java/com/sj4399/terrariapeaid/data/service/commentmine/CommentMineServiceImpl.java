/*
 * Fetches one page of ArticleCommentEntity items from the "service/dynamic/getNoticeCommentList"
 * endpoint. The page is signed into the URL, the Retrofit call is made, and the shared response
 * transformer is applied to the result.
 */
package com.sj4399.terrariapeaid.data.service.commentmine;

import com.sj4399.terrariapeaid.data.model.ArticleCommentEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.CommentMineApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class CommentMineServiceImpl implements ICommentMineService {
    private CommentMineApi api = RetrofitClient.create(CommentMineApi.class);

    @Override
    public Observable<ResponsePageListData<ArticleCommentEntity>> getCommentMineDataList(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        String url = ApiSignUtils.buildSignedUrl("service/dynamic/getNoticeCommentList", params);
        // The explicit type argument fixes the transformer's output to the declared return type
        // rather than leaving it to inference.
        return api.getCommentMineList(url).compose(ResponseDataTransformer.<ResponsePageListData<ArticleCommentEntity>>unwrapResponse());
    }

}
