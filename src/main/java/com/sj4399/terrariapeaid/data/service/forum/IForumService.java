/*
 * Declares the forum calls. The cookie refresh takes an explicit user id and token, ForumService
 * applies nickname and avatar changes for the current user, and the emoji list needs no input.
 */
package com.sj4399.terrariapeaid.data.service.forum;

import com.sj4399.terrariapeaid.data.model.forum.FaceListEntity;
import com.sj4399.terrariapeaid.data.model.forum.ForumResponse;

import rx.Observable;

public interface IForumService {
    Observable<String> refreshUserCookie(String userId, String accessToken);

    Observable<ForumResponse<Object>> saveNick(String nickname);

    Observable<ForumResponse<Object>> uploadAvatar(String avatarUrl);

    Observable<ForumResponse<FaceListEntity>> getEmojiList();
}
