/*
 * Row for a CommentReplyEntity: on each bind it clears a LinearLayout and adds one inflated
 * TextView per reply, reading name, colon, reply, where the name carries a clickable span that
 * opens that user's home page.
 */
package com.sj4399.terrariapeaid.app.ui.comment.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a4399.axe.framework.widget.recycler.delegates.ListItemAdapterDelegate;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.listenter.ClickableLinkMovement;
import com.sj4399.terrariapeaid.data.model.comment.CommentListEntity;
import com.sj4399.terrariapeaid.data.model.comment.CommentReplyEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.List;

/**
 * 类描述：评论列表--评论下的回复，每条回复一行“昵称:内容”，点昵称进入其个人主页
 */
public class CommentReplyDelegate
        extends ListItemAdapterDelegate<CommentReplyEntity, DisplayItem, CommentReplyDelegate.ReplyViewHolder> {

    private LayoutInflater inflater;
    /**
     * Kept for the span: it supplies the link colour and is cast to Activity when a name is
     * tapped, so it must be an Activity or the tap throws ClassCastException.
     */
    private Context context;

    public CommentReplyDelegate(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ReplyViewHolder(inflater.inflate(R.layout.ta4399_item_comment_reply, parent, false));
    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem displayItem, List<DisplayItem> items, int position) {
        // The position and list are unused; the item's class alone decides.
        return displayItem instanceof CommentReplyEntity;
    }

    @Override
    protected void onBindViewHolder(@NonNull CommentReplyEntity item, @NonNull ReplyViewHolder holder) {
        // Holders are reused, so the previous item's reply lines are removed first; otherwise they
        // would pile up.
        holder.mReplyList.removeAllViews();
        List<CommentListEntity.ReplyItemEntity> replies = item.getReplyItemEntityList();
        // A null list leaves the container empty.
        if (replies == null) {
            return;
        }
        for (final CommentListEntity.ReplyItemEntity reply : replies) {
            // Inflated without attaching, then added by hand below, one TextView per reply.
            TextView textView = (TextView) inflater.inflate(R.layout.ta4399_item_comment_reply_text, holder.mReplyList, false);
            String name = TextHelper.nullToEmpty(reply.username);
            textView.setText(TextHelper.setClickSpan(name + ":" + TextHelper.nullToEmpty(reply.reply), name, new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Uses the raw username here, not the null-replaced name shown in the text.
                    Navigator.openPersonHome((Activity) context, reply.uid, reply.username);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Overrides the default drawing without calling super, so the name takes only
                    // this colour and the default link colour and underline are not applied.
                    ds.setColor(context.getResources().getColor(R.color.font_color_blue_at));
                }
            }));
            // A TextView passes taps to a ClickableSpan only when it has a movement method.
            textView.setMovementMethod(ClickableLinkMovement.getInstance());
            holder.mReplyList.addView(textView);
        }
    }

    static class ReplyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mReplyList;

        ReplyViewHolder(View itemView) {
            super(itemView);
            mReplyList = (LinearLayout) itemView.findViewById(R.id.layout_comment_reply_list);
        }
    }
}
