/*
 * Binds one comment row of the moment detail list: it claims list items that are
 * MomentCommentItemEntity, inflates the row layout, and fills avatar, decoration, name, official
 * mark, text and time. Clicks become app-wide RxBus events rather than direct calls. Reply clicks
 * post ReplyCommentEvent, and a confirmed delete posts MessageHolder with the comment id, so
 * whatever listens for those events does the actual reply or delete. Logged-out users are sent to
 * login from reply clicks, and the delete popup is offered only on the signed-in user's own
 * comment.
 */
package com.sj4399.terrariapeaid.app.ui.moment.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.a4399.axe.framework.ui.view.CircleImageView;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.widget.recycler.delegates.ItemAdapterDelegate;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiconTextView;
import com.sj4399.terrariapeaid.app.widget.popupwindow.TaMomentDelPopupWindow;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.model.moment.detail.MomentCommentItemEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.MessageHolder;
import com.sj4399.terrariapeaid.event.ReplyCommentEvent;
import com.sj4399.terrariapeaid.util.DensityUtils;
import com.sj4399.terrariapeaid.util.ImageUrlUtils;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextFormatUtils;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.List;

import rx.functions.Action1;

public class MomentCommentItemDelegate
        extends ItemAdapterDelegate<MomentCommentItemEntity, DisplayItem, MomentCommentItemDelegate.MomentItemViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private int position;
    /**
     * Latest delete popup, kept as a field so its own click listener can dismiss it before opening
     * the confirm dialog.
     */
    private TaMomentDelPopupWindow delPopupWindow;
    /**
     * The context is cast to Activity when a click opens login or a profile, so it must be an
     * Activity for those clicks to work.
     */
    public MomentCommentItemDelegate(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item,
                                    List<DisplayItem> items, int position) {
        // The position seen while the adapter matches view types is kept here;
        // setDividerVisibility reads the bound holder's position instead.
        this.position = position;
        return item instanceof MomentCommentItemEntity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    public MomentItemViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // Inflated without a parent, so the layout's root takes no layout parameters from the
        // RecyclerView.
        View v = inflater.inflate(R.layout.ta4399_item_moment_detail_comment, null);
        return new MomentItemViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull final MomentCommentItemEntity momentCommentItemEntity, @NonNull MomentItemViewHolder holder) {

        setDividerVisibility(holder);
        // 加载评论用户头像
        ImageLoaderFactory.getImageLoader().displayImage(context, holder.mPortrait, ImageUrlUtils.getMiddleImageUrl(momentCommentItemEntity.uid), null);

        //加载装扮信息
        if (momentCommentItemEntity.headDecoration != null && !TextHelper.isNullOrEmpty(momentCommentItemEntity.headDecoration)) {
            holder.mDressUpIcon.setVisibility(View.VISIBLE);
            ImageLoaderFactory.getImageLoader().displayImage(context, holder.mDressUpIcon, momentCommentItemEntity.headDecoration,
                    new ImageOptions.Builder().setPlaceholderResId(R.color.transparent).build());
        } else {
            holder.mDressUpIcon.setVisibility(View.GONE);
        }
        // 评论用户用户名
        holder.mUsername.setText(momentCommentItemEntity.nick);

        //如果评论用户是官方标记
        if (UserManager.getInstance().getAppId().equals(momentCommentItemEntity.uid)) {
            holder.mOfficialMark.setVisibility(View.VISIBLE);
        } else {
            holder.mOfficialMark.setVisibility(View.GONE);
        }

        // 评论内容
        holder.mContent.setText(momentCommentItemEntity.content);
        // 评论时间
        String momentCircleTimeDisplayText = momentCommentItemEntity.time;
        holder.mTime.setText(TextFormatUtils.formatTime(momentCircleTimeDisplayText));

        // 审核中标记默认为不显示
        holder.mChecking.setVisibility(View.GONE);
        // Every row bound here hides the checking mark and shows the reply button.
        holder.mReplyComment.setVisibility(View.VISIBLE);

        //回复评论按钮的点击事件
        RxViewUtil.subscribeThrottledClick(holder.mReplyComment, new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (UserManager.getInstance().getCurrentUser() != null) {
                    RxBus.getInstance().post(new ReplyCommentEvent(momentCommentItemEntity.uid, momentCommentItemEntity.nick, momentCommentItemEntity.id));
                } else {
                    UserManager.getInstance().login((Activity) context);
                }
            }
        });

        //这里监听的事件是充评论这整个RelativeLayout的空白区域都算
        RxViewUtil.subscribeThrottledClick(holder.mRlCommentItem, new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (UserManager.getInstance().getCurrentUser() != null) {
                    RxBus.getInstance().post(new ReplyCommentEvent(momentCommentItemEntity.uid, momentCommentItemEntity.nick, momentCommentItemEntity.id));
                } else {
                    UserManager.getInstance().login((Activity) context);
                }
            }
        });

        //长按删除评论
        holder.mRlCommentItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //跟自己不一样的人采取默认没有
                if (UserManager.getInstance().getCurrentUser() != null)
                    if (UserManager.getInstance().getCurrentUser().userId.equals(momentCommentItemEntity.uid)) {
                        delPopupWindow = new TaMomentDelPopupWindow(context, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                delPopupWindow.dismiss();
                                // Delete takes two steps: the popup item, then the confirm dialog,
                                // whose positive click posts MessageHolder with the comment id.
                                TaDialogFactory.confirmDialog(context, ResourceUtil.getString2(R.string.whether_moment_delete_comment), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                RxBus.getInstance().post(new MessageHolder(momentCommentItemEntity.id));
                                            }
                                        })
                                        .show();
                            }
                        });

                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        // 显示PopupWindow
                        delPopupWindow.getContentView().measure(0, 0);
                        // The popup is placed at the screen's left edge, 35dp above the top of the
                        // pressed row. For a row whose top is at y 500 px where 35dp is 105 px,
                        // the popup's y is 395.
                        delPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1] - DensityUtils.dipToPx(context, 35.0F));
                        return true;
                    }
                return false;
            }
        });

        RxViewUtil.subscribeThrottledClick(holder.mIvClick, new Action1<Object>() {
            @Override
            public void call(Object o) {
                UserEntity currentUser = UserManager.getInstance().getCurrentUser();
                // Opens the commenter's profile unless the signed-in user is the commenter; when
                // nobody is signed in it always opens.
                if (currentUser == null || currentUser != null && !currentUser.userId.equals(momentCommentItemEntity.uid)) {
                    Navigator.openPersonHome((Activity) context, momentCommentItemEntity.uid, momentCommentItemEntity.nick);
                }
            }
        });
    }

    private void setDividerVisibility(MomentItemViewHolder holder) {
        // Adapter positions 0 to 2 get no divider, and so does a holder with no position (-1). In
        // the first-page list from MomentDetailPresenter, the article is at 0 and the praise row
        // at 1, so position 2 is the first comment and dividers start on comments at 3 or later.
        if (holder.getAdapterPosition() <= 2) {
            holder.mDivideView.setVisibility(View.GONE);
        } else {
            holder.mDivideView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ButterKnife.bind in the constructor assigns these fields through the matching _ViewBinding
     * class; they are package-private so that class can set them.
     */
    static class MomentItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * 评论用户头像
         */
        @BindView(R.id.image_comment_user_portrait)
        CircleImageView mPortrait;
        /**
         * 装扮信息
         */
        @BindView(R.id.image_comment_user_dress_up)
        ImageView mDressUpIcon;
        /**
         * 跳转
         */
        @BindView(R.id.image_comment_user_icon_content)
        FrameLayout mIvClick;
        /**
         * 评论用户用户名
         */
        @BindView(R.id.text_comment_username)
        TextView mUsername;
        /**
         *官方标记
         * */
        @BindView(R.id.text_comment_official_marked)
        TextView mOfficialMark;
        /**
         * 评论内容
         */
        @BindView(R.id.text_comment_content)
        EmojiconTextView mContent;
        /**
         * 评论审核中
         */
        @BindView(R.id.text_comment_checking)
        TextView mChecking;
        /**
         * 评论时间
         */
        @BindView(R.id.text_comment_time)
        TextView mTime;
        /**
         * 回复评论按钮
         */
        @BindView(R.id.image_comment_reply_comment)
        ImageView mReplyComment;
        //整个Item的父布局
        @BindView(R.id.rl_comment_item_layout)
        RelativeLayout mRlCommentItem;
        /**
         *分割线
         */
        @BindView(R.id.divider_comment_list)
        View mDivideView;

        MomentItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
