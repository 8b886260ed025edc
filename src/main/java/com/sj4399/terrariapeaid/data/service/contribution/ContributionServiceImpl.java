/*
 * Reads submission settings and uploads submissions as multipart forms. Both submit methods sign a
 * path, build one form from the caller's fields, a file and optional images, and post it through
 * api.submitArchive; only the signed path differs. Image preparation failures come out of
 * buildMultipartBody as IllegalArgumentException, and both methods return them as error
 * Observables instead of throwing.
 */
package com.sj4399.terrariapeaid.data.service.contribution;

import com.sj4399.terrariapeaid.data.model.GameCompatVersionEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.ContributionApi;
import com.sj4399.terrariapeaid.util.ImageCompressor;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class ContributionServiceImpl implements IContributionService {
    ContributionApi api = RetrofitClient.create(ContributionApi.class);

    @Override
    public Observable<ResponsePageListData<GameCompatVersionEntity>> getContributionConfigs() {
        String urlPath = "service/user/submitcheck";
        String url = ApiSignUtils.buildSignedUrl(urlPath);
        // The settings call goes through the shared transformer, while the submit methods return
        // the API's Observable as is.
        return api.getContributionConfigs(url).compose(ResponseDataTransformer.unwrapResponse());
    }

    @Override
    public Observable<ResponseData> submitArchive(Map<String, String> headersMap,
                                                  File file, List<String> mListImagePath) {
        String urlPath = "service/user/submitarchive";
        String url = ApiSignUtils.buildSignedUrl(urlPath);
        try {
            // The form is built on the calling thread, so the images are decoded and compressed
            // here before any Observable exists. The archive file is only referenced.
            return api.submitArchive(url, buildMultipartBody(headersMap, file, mListImagePath));
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is converted, so subscribers receive it through
            // onError.
            return Observable.<ResponseData>error(e);
        }
    }

    @Override
    public Observable<ResponseData> submitTexturePack(Map<String, String> headersMap,
                                                      File file, List<String> mListImagePath) {
        String urlPath = "service/user/submitmaterial";
        String url = ApiSignUtils.buildSignedUrl(urlPath);
        try {
            return api.submitArchive(url, buildMultipartBody(headersMap, file, mListImagePath));
        } catch (IllegalArgumentException e) {
            return Observable.<ResponseData>error(e);
        }
    }

    private MultipartBody buildMultipartBody(Map<String, String> headersMap,
                                             File file, List<String> mListImagePath) {
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();

        // Each caller entry becomes a plain text form field.
        for (String key : headersMap.keySet()) {
            multipartBody.addFormDataPart(key, headersMap.get(key));
        }

        MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");
        // Attached under "file" with its own name and a generic binary type. OkHttp reads the file
        // when the body is written.
        RequestBody body = RequestBody.create(MEDIA_TYPE, file);
        multipartBody.addFormDataPart("file", file.getName(), body);
        // Only the first image gets the small target size. For example, three paths give 212x106,
        // then 656x328 twice.
        boolean isFirstImage = true;
        if (mListImagePath != null) {
            for (String imageUrl : mListImagePath) {
                // 第一张图用小尺寸，其余用大尺寸
                int wd = 212;
                int hg = 106;
                if (isFirstImage) {
                    isFirstImage = false;
                } else {
                    wd = 656;
                    hg = 328;
                }
                try {
                    // Any exception while decoding, compressing or serializing an image is
                    // rethrown as IllegalArgumentException carrying the path.
                    byte[] compressedBytes = ImageCompressor.toByteArray(
                            ImageCompressor.compressBitmap(
                                    ImageCompressor.decodeScaledBitmap(imageUrl, wd, hg, true, 1024)),
                            1024);
                    RequestBody requestBody = RequestBody.create(MediaType.parse(getMimeType(imageUrl)), compressedBytes);
                    // Each image is its own "pic[]" part, named by its full path string.
                    multipartBody.addFormDataPart("pic[]", imageUrl, requestBody);
                } catch (Exception e) {
                    throw new IllegalArgumentException("Cannot prepare image: " + imageUrl, e);
                }
            }
        }

        multipartBody.setType(MultipartBody.FORM);
        return multipartBody.build();
    }

    /**
     * Looks the name up in the JDK file-name map and falls back to application/octet-stream when
     * there is no entry.
     */
    public static String getMimeType(String url) {
        String contentTypeFor = URLConnection.getFileNameMap().getContentTypeFor(url);
        return contentTypeFor == null ? "application/octet-stream" : contentTypeFor;
    }
}
