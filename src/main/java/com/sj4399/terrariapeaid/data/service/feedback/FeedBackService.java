/*
 * Sends user feedback to service/user/feedback. The contact value goes into the signed URL
 * parameters, while the content is posted in a multipart form body.
 */
package com.sj4399.terrariapeaid.data.service.feedback;

import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.FeedBackApi;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import rx.Observable;

public class FeedBackService implements IFeedBackService {
    private FeedBackApi api = RetrofitClient.create2(FeedBackApi.class);

    @Override
    public Observable<EmptyEntity> syncFeedBack(String contact,String content) {
        Map<String, String> para = new HashMap<>();
        para.put("contact", contact);
        // Only the contact is signed into the URL; the content travels as a form field in the
        // body. setType(FORM) marks the body as multipart/form-data before build().
        MultipartBody.Builder f = new MultipartBody.Builder();
        f.addFormDataPart("content", content);
        f.setType(MultipartBody.FORM);
        return api.syncFeedBack(ApiSignUtils.buildSignedUrl("service/user/feedback", para), f.build()).compose(ResponseDataTransformer.unwrapResponse());

    }

}
