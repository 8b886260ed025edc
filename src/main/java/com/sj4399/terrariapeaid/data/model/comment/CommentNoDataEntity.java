/*
 * DisplayItem holding the text for an empty comment list; it has no Gson annotations and takes its
 * text through the constructor.
 */
package com.sj4399.terrariapeaid.data.model.comment;

import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class CommentNoDataEntity implements DisplayItem {

    public CommentNoDataEntity(String noCommentText) {
        this.noCommentText = noCommentText;
    }

    public String noCommentText;
}
