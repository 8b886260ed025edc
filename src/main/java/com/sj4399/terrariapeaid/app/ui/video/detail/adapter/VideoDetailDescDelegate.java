/*
 * Renders the header row for a VideoItemEntity: title, view count, publish time, a collapsible
 * description, tag chips and an author block with a follow button. onBindViewHolder fills the
 * plain fields and then calls bindAuthor, which shows the follow button through
 * updateFollowButton. That button's click handler calls toggleFollow, after a confirmation dialog
 * when unfollowing. toggleFollow registers a one-shot result listener on the AttentionManager
 * singleton before asking it to toggle. On success the listener flips entity.user.isfollow and
 * redraws the button, so the follow state lives on the entity and survives rebinds.
 */
package com.sj4399.terrariapeaid.app.ui.video.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.ui.view.CircleImageView;
import com.a4399.axe.framework.widget.recycler.delegates.ListItemAdapterDelegate;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.ExpandableTextView;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.core.attention.AttentionManager;
import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;
import com.sj4399.terrariapeaid.data.model.LabelEntity;
import com.sj4399.terrariapeaid.data.model.VideoItemEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.util.ImageUrlUtils;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextFormatUtils;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import rx.functions.Action1;

/**
 * videoModel 展示委托
 */
public class VideoDetailDescDelegate extends ListItemAdapterDelegate<VideoItemEntity, DisplayItem, VideoDetailDescDelegate.ViewHolder> {
    /**
     * Must be an Activity, because the tag, author and follow actions all cast it to open screens
     * or send the follow request.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Overwritten on every bind; the tag click listener reads this field when the click happens.
     */
    private List<LabelEntity> labels;
    /**
     * Becomes true on the first bind with a non-empty description and stays true for this
     * delegate's lifetime.
     */
    private boolean descShown;

    /**
     * Goes through inflateViewHolder so the holder receives the context it needs for
     * expand/collapse tracking.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return inflateViewHolder(parent);
    }

    public VideoDetailDescDelegate(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Claims every VideoItemEntity in the list; related-video rows are VideoRelateEntity and fall
     * to the other delegate.
     */
    @Override
    protected boolean isForViewType(@NonNull DisplayItem model, List<DisplayItem> items, int position) {
        return model instanceof VideoItemEntity;
    }

    @NonNull
    public ViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        return new ViewHolder(inflater.inflate(R.layout.ta4399_item_video_detail_desc, parent, false), context);
    }

    @Override
    protected void onBindViewHolder(@NonNull VideoItemEntity entity, @NonNull ViewHolder holder) {
        holder.mVideoDetailTitle.setText(entity.title);
        // The plain author text is used only when there is no user with a uid. Otherwise the
        // author block built in bindAuthor takes over, so exactly one of the two is visible.
        if (entity.user == null || TextHelper.isNullOrEmpty(entity.user.uid)) {
            holder.mVideoDetailAuthor.setText(entity.author);
            holder.mVideoDetailAuthor.setVisibility(View.VISIBLE);
        } else {
            holder.mVideoDetailAuthor.setVisibility(View.GONE);
        }
        // views must be a numeric string, or Long.parseLong throws NumberFormatException during
        // bind.
        String formatViewCount = TextFormatUtils.formatCount(Long.parseLong(entity.views));
        // Shows the formatted count without its last two characters; for example, a formatted
        // result "abcde" would display "abc".
        holder.mVideoDetailView.setText(formatViewCount.substring(0, formatViewCount.length() - 2));
        holder.mVideoDetailTime.setText(TextFormatUtils.formatTime(entity.publishTime));
        // Holders are recycled, so each branch sets visibility explicitly rather than relying on
        // the previous row's state.
        if (entity.description.isEmpty()) {
            holder.mVideoDetailDesc.setVisibility(View.GONE);
        } else if (!descShown) {
            descShown = true;
            holder.mVideoDetailDesc.setVisibility(View.VISIBLE);
            holder.mVideoDetailDesc.setText(entity.description);
        } else {
            holder.mVideoDetailDesc.setVisibility(View.VISIBLE);
            holder.mVideoDetailDesc.setText(entity.description);
        }


        labels = entity.tags;
        if (labels == null || labels.isEmpty()) {
            holder.mVideoLabelItem.setVisibility(View.GONE);
        } else {
            holder.mVideoLabelItem.setVisibility(View.VISIBLE);
            // The tag adapter inflates one label TextView per LabelEntity, with no parent, and
            // shows its name.
            holder.mVideoLabelLayout.setAdapter(new TagAdapter<LabelEntity>(labels) {

                @Override
                public View getView(FlowLayout parent, int position, LabelEntity labelModel) {
                    TextView tv = (TextView) LayoutInflater.from(context)
                            .inflate(R.layout.ta4399_text_video_detail_label, null);
                    tv.setText(labelModel.name);
                    return tv;
                }
            });
            // The click index i selects from the labels field. It logs the tag name, then opens
            // the label's video list with that name and id.
            holder.mVideoLabelLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int i, FlowLayout flowLayout) {

                    AnalyticsManager.getInstance().trackVideoLabel(context, labels.get(i).name);
                    Navigator.openVideoLabelList((Activity) context, labels.get(i).name, labels.get(i).id);
                    return false;
                }
            });
        }

        // Author and follow UI are bound last because they depend on the same user checks as the
        // author text above.
        bindAuthor(holder, entity);
    }

    /**
     * 绑定用户头像、昵称以及关注
     *
     * @param holder    ViewHolder对象
     * @param entity 视频实体类
     */
    private void bindAuthor(final ViewHolder holder, final VideoItemEntity entity) {
        // This is the same test as in onBindViewHolder, so the author block is hidden exactly when
        // the plain author text is shown.
        if (entity.user == null || TextHelper.isNullOrEmpty(entity.user.uid)) {
            holder.mAuthorView.setVisibility(View.GONE);
        } else {
            holder.mAuthorView.setVisibility(View.VISIBLE);
            if (entity.user != null && !TextHelper.isNullOrEmpty(entity.user.uid)) {
                // The avatar URL is derived from the uid. A throttled click on the whole author
                // block opens that user's home page.
                ImageLoaderFactory.getImageLoader()
                        .displayImage(context, holder.mAuthorCircle, ImageUrlUtils.getMiddleImageUrl(entity.user.uid), null);
                RxViewUtil.subscribeThrottledClick(holder.mAuthorView, new Action1() {
                    @Override
                    public void call(Object o) {
                        Navigator.openPersonHome((Activity) context, entity.user.uid, entity.user.name);
                    }
                });
            }
            if (entity.user != null && !TextHelper.isNullOrEmpty(entity.user.name)) {
                holder.mAuthorText.setText(entity.user.name);
            }

            // An isfollow of 0 maps to an empty string and any other value to its digits. For
            // example, 0 hides the follow button below, while 2 becomes "2" and keeps it eligible.
            String isFollow;
            if (entity.user.isfollow == 0){
                isFollow = "";
            }else {
                isFollow = String.valueOf(entity.user.isfollow);
            }


            if (entity.user != null && !TextHelper.isNullOrEmpty(isFollow) && !TextHelper.isNullOrEmpty(entity.user.uid)) {
                // The button is shown when nobody is logged in, or when the viewer is not the
                // author; a user never sees a follow button for themselves.
                if (UserManager.getInstance().getCurrentUser() == null || !UserManager.getInstance()
                        .getCurrentUser().userId.equals(entity.user.uid)) {
                    holder.mFollowText.setVisibility(View.VISIBLE);
                    updateFollowButton(holder, entity);
                } else {
                    holder.mFollowText.setVisibility(View.GONE);
                }
            } else {
                holder.mFollowText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 切换关注状态
     *
     * @param entity 视频实体类
     */
    private void toggleFollow(final ViewHolder holder, final VideoItemEntity entity) {
        // isfollow is read before it is changed: 1 logs a follow action, and any other value logs
        // an unfollow.
        if (entity.user.isfollow == 1) {//关注
            AnalyticsManager.getInstance().trackVideoDetailPage(context, "加关注");
        } else {
            AnalyticsManager.getInstance().trackVideoDetailPage(context, "取消关注");
        }

        //提交关注状态变更
        // Only one result listener is held. It is cleared on success and on failure, so a later
        // toggle installs a fresh one.
        AttentionManager.getInstance().setAttentionResult(new AttentionManager.AttentionResult() {

            @Override
            public void AttentionSuccess(ChannelCheckEntity mChannelCheckEntityList) {
                // Success flips the state. 1 (not following) becomes 2 and shows a toast, and any
                // other value becomes 1. For example, 2 to 1 is an unfollow with no toast.
                if (entity.user.isfollow == 1) {
                    ToastUtils.showToast(context, ResourceUtil.getString2(R.string.attention_success));
                    entity.user.isfollow = Integer.parseInt("2");
                } else {
                    entity.user.isfollow = Integer.parseInt("1");
                }
                // The button is redrawn from the updated entity, so its text, colours and next
                // click action follow the new state.
                updateFollowButton(holder, entity);
                // Only one result listener is held, so it is cleared once used.
                AttentionManager.getInstance().setAttentionResult(null);
            }

            @Override
            public void AttentionFail() {
                AttentionManager.getInstance().setAttentionResult(null);
            }
        });
        // The pre-toggle isfollow is sent as a string, so the request and the success branch above
        // both see the same old value.
        AttentionManager.getInstance().toggleAttention((Activity) context, entity.user.uid, entity.user.isfollow + "");
    }


    /**
     * 更新关注按钮的显示
     *
     * @param holder    ViewHolder对象
     * @param entity 视频实体类
     */
    private void updateFollowButton(final ViewHolder holder, final VideoItemEntity entity) {
        // 1 draws the green "关注" (follow) button, and any other value draws the grey "已关注"
        // (followed) button.
        if (entity.user.isfollow == 1) {
            holder.mFollowText.setText("关注");
            holder.mFollowText.setTextColor(context.getResources().getColor(R.color.green));
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_details_concern_default);
            holder.mFollowText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.mFollowText.setBackgroundResource(R.drawable.bg_btn_rect_green);
        } else {
            holder.mFollowText.setText("已关注");
            holder.mFollowText.setTextColor(context.getResources().getColor(R.color.gray));
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_moment_follow_selected);
            holder.mFollowText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.mFollowText.setBackgroundResource(R.drawable.bg_btn_rect_white);
        }

        //关注和取消关注的点击事件
        RxViewUtil.subscribeThrottledClick(holder.mFollowText, new Action1() {
            @Override
            public void call(Object o) {
                // Unfollowing needs confirmation; toggleFollow runs only after the dialog's
                // confirm button dismisses it. Following goes straight through.
                if (entity.user.isfollow != 1) {
                    TaDialogFactory.confirmDialog(context, ResourceUtil.getString2(R.string.dialog_message_cancel_attention),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    toggleFollow(holder, entity);
                                }
                            }).show();
                } else {
                    toggleFollow(holder, entity);
                }
            }
        });
    }


    /**
     * Fields are filled by the binding class through ButterKnife and are package-private so it can
     * assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_video_detail_title)
        TextView mVideoDetailTitle;
        @BindView(R.id.text_video_detail_view)
        TextView mVideoDetailView;
        @BindView(R.id.text_video_detail_author)
        TextView mVideoDetailAuthor;
        @BindView(R.id.text_video_detail_time)
        TextView mVideoDetailTime;
        @BindView(R.id.text_video_detail_desc)
        ExpandableTextView mVideoDetailDesc;
        @BindView(R.id.label_video_detail_item)
        View mVideoLabelItem;
        @BindView(R.id.label_video_detail)
        TagFlowLayout mVideoLabelLayout;
        @BindView(R.id.video_detail_author_circle)
        CircleImageView mAuthorCircle;
        @BindView(R.id.video_detail_author_text)
        TextView mAuthorText;
        @BindView(R.id.video_detail_follow)
        TextView mFollowText;
        @BindView(R.id.author_video_detail_view)
        RelativeLayout mAuthorView;

        /**
         * This constructor does not bind, so every view field stays null when it is used.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Binds all fields first, because the listener below needs mVideoDetailDesc. Expanding and
         * collapsing both log the same event.
         */
        public ViewHolder(View itemView, final Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mVideoDetailDesc.setOnExpandChangeListener(new ExpandableTextView.OnExpandChangeListener() {
                @Override
                public void onExpandChange(ExpandableTextView view, boolean isExpanded) {
                    AnalyticsManager.getInstance().trackVideoDetailPage(context, "更多-收起");
                }
            });
        }
    }
}
