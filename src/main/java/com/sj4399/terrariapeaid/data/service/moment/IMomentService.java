/*
 * Contract for the moment feed: listing, detail, publishing, sharing, commenting, praising,
 * following, deleting and fetching images. Most methods return the ResponseData wrapper itself, so
 * callers must check the server result. getMomentHome and getMomentDetail return unwrapped
 * entities instead.
 */
package com.sj4399.terrariapeaid.data.service.moment;

import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;
import com.sj4399.terrariapeaid.data.model.moment.detail.MomentDetailEntity;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentHomeEntity;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentTimeEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;

public interface IMomentService {

    Observable<MomentHomeEntity> getMomentHome(int page, String time);

    Observable<ResponseData<MomentTimeEntity>> getMomentTime();

    /**
     * publishMoment takes file paths and publishMoment2 takes File objects; both post a multipart
     * form to the same path.
     */
    Observable<ResponseData> publishMoment(String content, String atUids, List<String> picFilesPath, String type, String topicId);

    Observable<ResponseData> publishMoment2(String amsg, String uids, List<File> fileList, String type, String topicId);


    Observable<ResponseData> delComment(String commId);
    Observable<ResponseData> DeleteMoment(String id);

    Observable<MomentDetailEntity> getMomentDetail(int page, String articleId, String commentId);

    Observable<ResponseData> commentMoment(String articleId, String content, String commentId);

    Observable<ResponseData> shareMoment(String content, String atUids, String shareId, String shareType, String topicId);

    Observable<ResponseData> praiseMoment(String articleId);

    Observable<ResponseData<ChannelCheckEntity>> followSome(String uid, String action);

    /**
     * Takes a full image URL, which is sent unsigned, and yields the raw body for the caller to
     * read.
     */
    Observable<ResponseBody> downloadMomentImage(String imgUrl);
}
