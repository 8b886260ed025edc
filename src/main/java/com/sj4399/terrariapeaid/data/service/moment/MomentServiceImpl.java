/*
 * Implements the moment requests with two URL styles. Some paths go through
 * ApiSignUtils.buildSignedUrl. Others carry a query map from buildCommonParams, which holds the
 * page, a fixed version, a cached timestamp and a sign computed from those keys, and each caller
 * adds its own keys. Publishing and commenting send their fields as a multipart form body, while
 * the other write requests put everything in the query. Results are either unwrapped entities or
 * the ResponseData wrapper, and downloadMomentImage fetches an unsigned URL as raw bytes.
 */
package com.sj4399.terrariapeaid.data.service.moment;

import android.text.TextUtils;

import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;
import com.sj4399.terrariapeaid.data.model.moment.detail.MomentDetailEntity;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentHomeEntity;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentTimeEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.MomentApi;
import com.sj4399.terrariapeaid.data.service.forum.ContentTypeUtils;
import com.sj4399.terrariapeaid.util.TimeUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

public class MomentServiceImpl implements IMomentService {

    private MomentApi momentApi;

    public MomentServiceImpl() {
        momentApi = RetrofitClient.create2(MomentApi.class);
    }

    @Override
    public Observable<MomentHomeEntity> getMomentHome(int page, String time) {
        // The sign in params was computed before time is added here, so time is not part of the
        // signed input.
        Map<String, String> params = buildCommonParams(page);
        params.put("time", time);
        String url = ApiSignUtils.appendParams("service/dynamic/get_dynamic_index", params);
        return momentApi.getMomentHome(url)
                .compose(ResponseDataTransformer.<MomentHomeEntity>unwrapResponse());
    }

    @Override
    public Observable<ResponseData<MomentTimeEntity>> getMomentTime() {
        String url = ApiSignUtils.buildSignedUrl("service/dynamic/getDynamicIndexGetTime");
        // There is no unwrapResponse step here, so subscribers get the ResponseData wrapper and
        // must read its status themselves.
        return momentApi.getMomentTime(url);
    }

    @Override
    public Observable<ResponseData> DeleteMoment(String id) {
        // Page 0 keeps page out of the query. Delete reuses the publishing path with operateType
        // 2, where publishMoment sends 1.
        Map<String, String> params = buildCommonParams(0);
        params.put("type", "1");
        params.put("articleId", id);
        params.put("operateType", "2");
        String url = ApiSignUtils.appendParams("service/dynamic/set_dynamic", params);
        return momentApi.DeleteMoment(url);
    }

    @Override
    public Observable<ResponseData> publishMoment(String content, String atUids, List<String> picFilesPath, String type, String topicId) {

        // articleId is passed as an empty string, so buildMomentParams leaves it out; it also
        // leaves out content, atUids or topicId when they are empty.
        Map<String, String> map = buildMomentParams(type, "1", content, "", atUids, topicId);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        for (String key : map.keySet()) {
            multipartBuilder.addFormDataPart(key, map.get(key));
        }

        if (picFilesPath != null) {
            // Each file has its own try block, so a failure on one path is printed and that image
            // is skipped, while the remaining images and the text fields are still sent.
            for (String filePath : picFilesPath) { //to upload image
                try {
                    File file = new File(filePath);

                    // This branch is taken by any path that contains .gif anywhere, not only a
                    // path that ends with it.
                    if (filePath.contains(".gif")) {

                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

                        // The whole path string is used as the multipart filename, whereas
                        // publishMoment2 sends only File.getName().
                        multipartBuilder.addFormDataPart("pic[]", filePath, requestBody);
                    } else {

                        RequestBody requestBody = RequestBody.create(MediaType.parse(ContentTypeUtils.getContentType("application/octet-stream")), file);
                        multipartBuilder.addFormDataPart("pic[]", filePath, requestBody);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // FORM type is set with or without a picture list; the builder's default is mixed.
        multipartBuilder.setType(MultipartBody.FORM);
        String url = ApiSignUtils.buildSignedUrl("service/dynamic/set_dynamic");

        return momentApi.publishMoment(url, multipartBuilder.build());

    }

    @Override
    public Observable<ResponseData> publishMoment2(String amsg, String uids, List<File> fileList, String type, String topicId) {

        Map<String, String> map = buildMomentParams(type, "1", amsg, "", uids, topicId);

        RequestBody multipartBuilder = null;

        MultipartBody.Builder multipartBuilderList = new MultipartBody.Builder();

        for (String key : map.keySet()) {
            multipartBuilderList.addFormDataPart(key, map.get(key));
        }

        // fileList is iterated without a null check, so it must not be null; an empty list posts
        // only the text fields.
        for (File file : fileList) {

            multipartBuilder = RequestBody.create(MediaType.parse(ContentTypeUtils.getContentType("application/octet-stream")), file);

            multipartBuilderList.addFormDataPart("pic[]", file.getName(), multipartBuilder);

        }
        multipartBuilderList.setType(MultipartBody.FORM);
        String url = ApiSignUtils.buildSignedUrl("service/dynamic/set_dynamic");

        return momentApi.publishMoment(url, multipartBuilderList.build());
    }

    @Override
    public Observable<MomentDetailEntity> getMomentDetail(int page, String articleId, String commentId) {
        Map<String, String> params = buildCommonParams(page);
        params.put("articleId", articleId);
        params.put("commentId", commentId);
        // The query carries the common params plus articleId and commentId; a page of 0 or less
        // leaves page out.
        String url = ApiSignUtils.appendParams("service/dynamic/getDynamicDetails", params);
        return momentApi.getMomentDetail(url)
                .compose(ResponseDataTransformer.<MomentDetailEntity>unwrapResponse());
    }

    @Override
    public Observable<ResponseData> commentMoment(String articleId, String content, String commentId) {

        // The three fields go in the form body, and only the common params, without page, go in
        // the query. Values are cast to String when they are read back.
        Map map = new HashMap();
        map.put("articleId", articleId);
        map.put("content", content);
        map.put("commentId", commentId);

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();

        for (Object key : map.keySet()) {
            multipartBuilder.addFormDataPart((String) key, (String) map.get(key));
        }

        multipartBuilder.setType(MultipartBody.FORM);

        Map<String, String> params = buildCommonParams(0);
        String url = ApiSignUtils.appendParams("service/dynamic/set_comment", params);

        return momentApi.commentMoment(url, multipartBuilder.build());

    }

    @Override
    public Observable<ResponseData> shareMoment(String content, String atUids, String shareId, String shareType, String topicId) {

        Map<String, String> params = buildCommonParams(0);
        // Null or empty content and atUids are left out, while shareId, shareType and topicId are
        // put in even when they are null or empty.
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        if (!TextUtils.isEmpty(atUids)) {
            params.put("atUids", atUids);
        }
        params.put("shareId", shareId);
        params.put("shareType", shareType);
        params.put("topicId", topicId);

        String url = ApiSignUtils.appendParams("service/dynamic/setShareDynamic", params);

        return momentApi.shareMoment(url);
    }

    @Override
    public Observable<ResponseData> delComment(String commId){

        Map<String, String> params = buildCommonParams(0);
        params.put("commentId", commId);
        String url = ApiSignUtils.appendParams("service/dynamic/delCommentById", params);
        // The request is sent through momentApi.shareMoment, so any change to that API method also
        // changes this request.
        return momentApi.shareMoment(url);
    }

    @Override
    public Observable<ResponseData> praiseMoment(String articleId) {
        Map<String, String> params = buildCommonParams(0);
        params.put("articleId", articleId);
        String url = ApiSignUtils.appendParams("service/dynamic/set_praise", params);
        return momentApi.praiseMoment(url);
    }

    @Override
    public Observable<ResponseData<ChannelCheckEntity>> followSome(String uid, String action) {
        Map<String, String> params = buildCommonParams(0);
        params.put("followUid", uid);
        params.put("type", action);
        String url = ApiSignUtils.appendParams("service/dynamic/set_follow", params);
        return momentApi.followSome(url);
    }

    @Override
    public Observable<ResponseBody> downloadMomentImage(String imgUrl) {
        return momentApi.getImage(imgUrl);
    }

    /**
     * Builds the text fields for a moment post. Every argument that TextUtils.isEmpty reports as
     * null or empty is skipped, so the map never holds a blank value; for example, a topicId of ""
     * adds nothing.
     */
    private Map<String, String> buildMomentParams(String type, String operateType, String content,
                                                  String articleId, String atUids, String topicId) {

        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        if (!TextUtils.isEmpty(operateType)) {
            map.put("operateType", operateType);
        }
        if (!TextUtils.isEmpty(content)) {
            map.put("content", content);
        }
        if (!TextUtils.isEmpty(articleId)) {
            map.put("articleId", articleId);
        }
        if (!TextUtils.isEmpty(atUids)) {
            map.put("atUids", atUids);
        }
        if (!TextUtils.isEmpty(atUids)) {
            map.put("atUids", atUids);
        }
        if (!TextUtils.isEmpty(topicId)) {
            map.put("topicId", topicId);
        }
        return map;
    }

    /**
     * Builds the base query for appendParams: page only when it is above zero (page 2 gives "2",
     * page 0 gives nothing), the fixed version string and TimeUtils.getCachedTimestamp. The sign
     * is computed over exactly those keys with ApiSignUtils.getSignKey and then added, so keys
     * that callers put in later are outside the signed input.
     */
    private Map<String, String> buildCommonParams(int page) {
        Map<String, String> params = new HashMap<>();
        if (page > 0) {
            params.put("page", String.valueOf(page));
        }
        params.put("version", "1.4.1");
        params.put("timestamp", TimeUtils.getCachedTimestamp());
        String sign = ApiSignUtils.computeSign(params, ApiSignUtils.getSignKey());
        params.put("sign", sign);
        return params;
    }
}
