/*
 * Renders one ordinary comment row for a CommentItemEntity. isForViewType claims items by runtime
 * type and createViewHolder inflates ta4399_item_comment_list. onBindViewHolder sets the divider,
 * the avatar and optional head decoration through the image loader, the name, the official mark,
 * the text, and either a formatted time or a pending state. Each bind also attaches two click
 * handlers: one posts a CommentReplyEvent on RxBus for a logged-in user or starts login otherwise,
 * and one opens the author's home page. Both handlers cast the constructor's context to Activity,
 * so the adapter must be built with an Activity.
 */
package com.sj4399.terrariapeaid.app.ui.comment.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.imageloader.ImageOptions;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.ui.view.CircleImageView;
import com.a4399.axe.framework.widget.recycler.delegates.ListItemAdapterDelegate;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.comment.CommentListEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.CommentReplyEvent;
import com.sj4399.terrariapeaid.util.ImageUrlUtils;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextFormatUtils;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.List;

import rx.functions.Action1;

/**
 * 类描述：评论列表--正常评论
 */

public class CommentNormalDelegate
        extends ListItemAdapterDelegate<CommentListEntity.CommentItemEntity, DisplayItem, CommentNormalDelegate.CommentNormalViewHolder> {

    /**
     * Built once from the constructor context and reused for every inflated row.
     */
    protected LayoutInflater  inflater;
    /**
     * Last position passed to isForViewType. updateDivider uses the holder's own adapter position
     * instead.
     */
    protected int             position;
    /**
     * Used for image loading and, cast to Activity, for login and navigation from the click
     * handlers.
     */
    protected Context context;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createViewHolder(parent);
    }

    public CommentNormalDelegate(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    protected boolean isForViewType(
            @NonNull DisplayItem displayItem, List<DisplayItem> items, int position
    ) {
        this.position = position;
        return displayItem instanceof CommentListEntity.CommentItemEntity;
    }

    @NonNull
    public CommentNormalDelegate.CommentNormalViewHolder createViewHolder(
            @NonNull ViewGroup parent
    ) {
        // attachToRoot is false so the parent's layout params apply while the RecyclerView
        // attaches the view itself.
        return new CommentNormalViewHolder(inflater.inflate(R.layout.ta4399_item_comment_list, parent, false));
    }

    @Override
    protected void onBindViewHolder(
            @NonNull final CommentListEntity.CommentItemEntity item,
            @NonNull CommentNormalDelegate.CommentNormalViewHolder holder
    ) {
        // Runs before the fields are filled, using the position of the holder being bound.
        updateDivider(holder);
        CircleImageView imageUploadPortrait = holder.mPortrait;
        // The avatar URL is derived from the author's uid alone, with default loader options.
        ImageLoaderFactory.getImageLoader().displayImage(context, imageUploadPortrait, ImageUrlUtils.getMiddleImageUrl(item.uid), null);
        // Both branches set visibility, so a recycled row never keeps the previous author's
        // decoration; a null or empty value hides the view.
        if (item.headDecoration != null && !TextHelper.isNullOrEmpty(item.headDecoration)) {
            holder.mIvDressUpIcon.setVisibility(View.VISIBLE);
            // The transparent placeholder leaves the decoration slot blank until the image
            // arrives.
            ImageLoaderFactory.getImageLoader().displayImage(context, holder.mIvDressUpIcon, item.headDecoration,new ImageOptions.Builder().setPlaceholderResId(R.color.transparent).build());
        } else {
            holder.mIvDressUpIcon.setVisibility(View.GONE);
        }
        holder.mUsername.setText(item.username);
        // A comment is marked official only when its uid equals the app id held by UserManager;
        // getAppId() is the receiver of equals, so it has to return a value.
        if (UserManager.getInstance().getAppId().equals(item.uid)) {
            holder.mOfficialMark.setVisibility(View.VISIBLE);
        } else {
            holder.mOfficialMark.setVisibility(View.GONE);
        }
        holder.mContent.setText(item.comment);
        String strTime = item.timeu;
        // Example: a timeu such as a timestamp string goes through formatTime, with the checking
        // label hidden and the reply icon shown. Exactly 刚刚 is shown unchanged, with the checking
        // label visible and the reply icon hidden.
        if (!strTime.equals("刚刚")) {
            holder.mTime.setText(TextFormatUtils.formatTime(strTime));
            holder.mChecking.setVisibility(View.GONE);
            holder.mReplyComment.setVisibility(View.VISIBLE);
        } else {
            holder.mTime.setText(strTime);
            holder.mChecking.setVisibility(View.VISIBLE);
            holder.mReplyComment.setVisibility(View.GONE);
        }
        // The handler captures this bind's item, so a tap acts on the comment currently shown in
        // the recycled holder.
        RxViewUtil.subscribeThrottledClick(holder.mReplyContent, new Action1() {
            @Override
            public void call(Object o) {
                if (UserManager.getInstance().getCurrentUser() != null) {
                    // The event carries the comment's fid, id and username for whatever RxBus
                    // subscriber opens the reply input.
                    RxBus.getInstance().post(new CommentReplyEvent(item.fid, item.id, item.username));

                }else {
                    // With no current user the tap starts login instead of posting the reply
                    // event.
                    UserManager.getInstance().login(((Activity) context));
                }
            }
        });
        RxViewUtil.subscribeThrottledClick(holder.mIconClick, new Action1() {
            @Override
            public void call(Object o) {
                // Tapping the avatar area opens the author's home page using the uid and username.
                Navigator.openPersonHome(((Activity) context), item.uid,item.username);
            }
        });
    }

    /**
     * getAdapterPosition is 0 for the first row and NO_POSITION (-1) when the holder has no
     * position yet. Both cases hide the divider. Example: position 0 gives GONE and position 3
     * gives VISIBLE.
     */
    protected void updateDivider(CommentNormalViewHolder holder) {
        if (holder.getAdapterPosition() <= 0) {
            holder.mDivideView.setVisibility(View.GONE);
        } else {
            holder.mDivideView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fields are package-visible because the generated binding class writes them directly.
     */
    static class CommentNormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_comment_user_portrait)
        CircleImageView  mPortrait;
        @BindView(R.id.image_comment_user_dress_up)
        ImageView        mIvDressUpIcon;
        @BindView(R.id.image_comment_user_icon_content)
        FrameLayout      mIconClick;
        @BindView(R.id.text_comment_username)
        TextView mUsername;
        @BindView(R.id.text_comment_official_marked)
        TextView mOfficialMark;
        @BindView(R.id.text_comment_content)
        TextView mContent;
        @BindView(R.id.text_comment_checking)
        TextView mChecking;
        @BindView(R.id.text_comment_time)
        TextView mTime;
        @BindView(R.id.image_comment_reply_comment)
        ImageView     mReplyComment;
        @BindView(R.id.rl_comment_item_layout)
        RelativeLayout mReplyContent;
        @BindView(R.id.divider_comment_list)
        View mDivideView;

        public CommentNormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
