/*
 * Contract for posting a comment, replying to a comment id, and paging a thread's comments, all
 * keyed by a string fid.
 */
package com.sj4399.terrariapeaid.data.service.comment;

import com.sj4399.terrariapeaid.data.model.comment.CommentListEntity;
import com.sj4399.terrariapeaid.data.model.comment.CommentMsgEntity;

import rx.Observable;

public interface ICommentService {

    Observable<CommentMsgEntity> addComment(String fid, String comment);

    Observable<CommentMsgEntity> replyComment(String fid, String reply, String cid);

    Observable<CommentListEntity> getCommentList(String fid, int pageIndex);

}
