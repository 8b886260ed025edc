/*
 * Turns each comment-on-me entity into one row: portrait, display name, time, the reply text with
 * a reply button, and a line naming what was commented on, styled with HTML font colors. Several
 * off flags, each parsed as an int with 3 as the cut-off, switch parts of the row to deleted
 * notices and hide the reply button. bindItemData sets every view on each call, including
 * visibility and click handlers, so a reused holder carries nothing over from its previous row.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.commentmine;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.imageloader.ImageLoaderManager;
import com.a4399.axe.framework.ui.view.CircleImageView;
import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.ArticleCommentEntity;
import com.sj4399.terrariapeaid.util.ImageUrlUtils;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TimeUtils;

import rx.functions.Action1;

public class CommentMineAdapter extends BaseRecyclerAdapter<ArticleCommentEntity,CommentMineAdapter.CommentMineHolder>{


    /**
     * No initial items are given; the fragment supplies rows through setItems and addItems.
     */
    public CommentMineAdapter(Context mContext) {
        super(mContext, null);
    }

    @Override
    protected void bindItemData(CommentMineHolder holder,final ArticleCommentEntity item, int position) {
        // uid must not be null here. An empty uid clears the portrait instead of loading it.
        if (!item.uid.isEmpty()) {
            ImageLoaderManager.getInstance().displayImage(mContext, holder.imageCommentmineUserPortrait,
                    ImageUrlUtils.getMiddleImageUrl(item.uid), null);
        } else {
            holder.imageCommentmineUserPortrait.setImageDrawable(null);
        }

        // Declared final so the reply and portrait click handlers below can use it.
        final String name;
        if (item.nick == null || item.nick.isEmpty()) {
            name = item.userName;
        } else {
            name = item.nick;
        }
        holder.textCommentmineUsername.setText(name);
        // time is seconds held as a string, and multiplying by 1000 gives milliseconds, e.g. "60"
        // becomes 60000. Non-numeric input throws NumberFormatException.
        holder.textCommentmineTime.setText(TimeUtils.formatTime(Long.parseLong(item.time)*1000, "yyyy-MM-dd HH:mm:ss"));
        // The button is reset to visible first, since either branch below may hide it and a reused
        // holder keeps its old state.
        holder.btnReply.setVisibility(View.VISIBLE);
        // replyOff below 3 shows the reply text. 3 or more shows the deleted-reply notice and
        // hides the reply button.
        if (Integer.parseInt(item.replyOff) < 3) {
            holder.textCommentmineTips.setText(item.replyContent);
        } else {
            holder.btnReply.setVisibility(View.GONE);
            holder.textCommentmineTips.setText(ResourceUtil.getString2(R.string.comment_mine_delete_tips));
        }
        // commentOff and articleOff must both be below 3 to show the content. For example,
        // commentOff "0" with articleOff "3" takes the deleted branch.
        if (Integer.parseInt(item.commentOff) < 3 && Integer.parseInt(item.articleOff) < 3) {
            String dynamicString;
            if (item.isDynamic) {
                // isDynamic chooses which word is formatted into the tip string: the dynamic tab
                // name or the comment word.
                dynamicString = ResourceUtil.getFormattedString(R.string.comment_tips, ResourceUtil.getString2(R.string.home_tab_name_dynamic));
            } else {
                dynamicString = ResourceUtil.getFormattedString(R.string.comment_tips, ResourceUtil.getString2(R.string.comment));
            }
            String content = item.commentContent;
            // The content is cut to its first 150 characters, as in the mention list.
            // commentContent must not be null.
            if (content.length() > 150) {
                content = content.substring(0, 150);
            }
            // The two font colors set the tip apart from the quoted content. htmlEncode escapes
            // only the content, so characters such as < or & in a comment show as text and are not
            // parsed by Html.fromHtml.
            String dynamic = "<font color='#333333'>"+ dynamicString + "</font>" + "<font color='#a3a3a3'>"+ TextUtils.htmlEncode(content) + "</font>";
            Spanned dynamicFont = Html.fromHtml(dynamic);
            holder.textCommentmineDynamic.setText(dynamicFont);
        } else {

            String dynamicString;
            if (item.isDynamic) {
                dynamicString = ResourceUtil.getFormattedString(R.string.comment_delete_tips, ResourceUtil.getString2(R.string.home_tab_name_dynamic));
            } else {
                dynamicString = ResourceUtil.getFormattedString(R.string.comment_delete_tips, ResourceUtil.getString2(R.string.comment));
            }
            // The button is hidden here even when replyOff left it visible above.
            holder.btnReply.setVisibility(View.GONE);
            holder.textCommentmineDynamic.setText(dynamicString);
        }
        // Reply opens the moment detail with articleId, replyId and the commenter's name only
        // while articleOff and topOff are both below 3. Otherwise the button's click listener is
        // set to null.
        if (Integer.parseInt(item.articleOff)< 3 && Integer.parseInt(item.topOff) < 3) {
            RxViewUtil.subscribeThrottledClick(holder.btnReply, new Action1() {
                @Override
                public void call(Object o) {
                    Navigator.openMomentDetailWithTitle((Activity) mContext,item.articleId,item.replyId,name);
                }
            });
        } else {
            holder.btnReply.setOnClickListener(null);
        }
        // The portrait click opens the commenter's home, passing the same name the row shows.
        RxViewUtil.subscribeThrottledClick(holder.imageCommentmineUserPortrait, new Action1() {
            @Override
            public void call(Object o) {
                Navigator.openPersonHome((Activity) mContext, item.uid, name);
            }
        });


    }


    @Override
    public CommentMineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows use a single layout, and viewType is unused.
        return new CommentMineHolder(inflater.inflate(R.layout.ta4399_item_commentmine_list, parent, false));
    }

    /**
     * Package-private holder whose fields the generated ViewBinding class fills and clears.
     */
    static class CommentMineHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_commentmine_user_portrait)
        CircleImageView imageCommentmineUserPortrait;
        @BindView(R.id.text_commentmine_username)
        TextView textCommentmineUsername;
        @BindView(R.id.text_commentmine_time)
        TextView textCommentmineTime;
        @BindView(R.id.btn_reply)
        TextView btnReply;
        @BindView(R.id.text_commentmine_tips)
        TextView textCommentmineTips;
        @BindView(R.id.text_commentmine_dynamic)
        TextView textCommentmineDynamic;

        public CommentMineHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
