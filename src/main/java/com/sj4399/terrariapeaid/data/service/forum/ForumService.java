/*
 * Wraps the forum API: refreshing the login cookie, saving the nickname, uploading the avatar and
 * fetching the emoji list. Request bodies come from ForumRequestBuilder and go through a ForumApi
 * proxy made by RetrofitClient.createMyApi. Unlike the other services, responses are returned as
 * they are, without unwrapResponse.
 */
package com.sj4399.terrariapeaid.data.service.forum;

import com.sj4399.terrariapeaid.data.model.forum.FaceListEntity;
import com.sj4399.terrariapeaid.data.model.forum.ForumResponse;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.api.ForumApi;
import com.sj4399.terrariapeaid.data.service.user.UserManager;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func1;

public class ForumService implements IForumService {
    private ForumApi api = RetrofitClient.createMyApi(ForumApi.class);

    /**
     * Falls back to "0" when no user is logged in, so nickname and avatar requests still carry a
     * user id.
     */
    private String getCurrentUserId() {
        return UserManager.getInstance().getCurrentUser()==null?"0":UserManager.getInstance()
                .getCurrentUser().userId;
    }

    @Override
    public Observable<String> refreshUserCookie(String userId, String accessToken) {
        return api.refreshUserCookie(ForumRequestBuilder.buildCookieBody(userId, accessToken));
    }

    @Override
    public Observable<ForumResponse<Object>> saveNick(String nickname) {
        return api.saveNick(ForumRequestBuilder.buildNickBody(getCurrentUserId(), nickname));
    }

    @Override
    public Observable<ForumResponse<Object>> uploadAvatar(String avatarUrl) {
        // The avatar body arrives as an Observable, so flatMap starts the upload only after the
        // body is built and emits the upload's response.
        return ForumRequestBuilder.buildAvatarBody(getCurrentUserId(), avatarUrl)
                .flatMap(new Func1<MultipartBody, Observable<ForumResponse<Object>>>() {
                    @Override
                    public Observable<ForumResponse<Object>> call(MultipartBody body) {
                        return api.uploadAvatar(body);
                    }
                });
    }

    @Override
    public Observable<ForumResponse<FaceListEntity>> getEmojiList() {
        return api.getEmojiList();
    }
}
