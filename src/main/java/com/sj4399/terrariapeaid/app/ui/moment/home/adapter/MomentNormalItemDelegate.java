/*
 * Binds one moment post, a MomentItemEntity, into a RecyclerView row within a list of mixed
 * DisplayItem types. The base ItemClickDelegate asks isForViewType2 whether an item belongs to
 * this delegate. onCreateViewHolder inflates the row, and ButterKnife fills the holder's view
 * fields. bindItem runs on every bind and calls bindContent, bindShare, bindAtFriends and
 * bindIconClick in turn. Because holders are recycled, most views get their visibility, text or
 * style set again on each bind. Taps on follow, praise, delete and comment are handed to the base
 * class through bindClickListener; the other taps open screens through Navigator, which casts the
 * Context to an Activity.
 */
package com.sj4399.terrariapeaid.app.ui.moment.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.imageloader.ImageOptions;
import com.a4399.axe.framework.ui.view.CircleImageView;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.base.ItemClickDelegate;
import com.sj4399.terrariapeaid.app.ui.person.home.PersonHomeActivity;
import com.sj4399.terrariapeaid.app.widget.FlowLayoutManager;
import com.sj4399.terrariapeaid.app.widget.TaTagTextView;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiconTextView;
import com.sj4399.terrariapeaid.app.widget.listenter.ClickableLinkMovement;
import com.sj4399.terrariapeaid.app.widget.nineimageview.NineGridImageView;
import com.sj4399.terrariapeaid.app.widget.nineimageview.NineGridImageViewAdapter;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentAtEntity;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentShareEntity;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentItemEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.DensityUtils;
import com.sj4399.terrariapeaid.util.ImageUrlUtils;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextFormatUtils;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MomentNormalItemDelegate extends ItemClickDelegate<MomentItemEntity, DisplayItem, MomentNormalItemDelegate.MomentItemViewHolder> {
    /**
     * Character limit that limitContent compares against the content length.
     */
    protected final int maxContentLength = 250;
    /**
     * Line limit that limitContent applies to the content TextView.
     */
    protected final int maxLines = 6;
    /**
     * Recomputed at the start of each bindItem and read later in the same call to hide the follow
     * buttons and show delete. It is one field shared by all rows, so it only means something
     * during a single bind.
     */
    protected boolean isSelf = false;
    protected LayoutInflater inflater;
    protected Context context;

    /**
     * The context is kept for image loading and navigation, and the inflater comes from the same
     * context. Navigation casts it to Activity, so it must be one.
     */
    public MomentNormalItemDelegate(Context context) {
        super();
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Claims every MomentItemEntity. The list and the index are not consulted.
     */
    @Override
    protected boolean isForViewType2(@NonNull DisplayItem item, List<DisplayItem> items, int index) {
        return item instanceof MomentItemEntity;
    }

    /**
     * Delegates to createItemViewHolder, which returns the concrete holder type.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createItemViewHolder(parent);
    }

    @NonNull
    public MomentItemViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        // Inflated with no parent root. The holder constructor then binds every required id in
        // this layout and throws if one is missing.
        return new MomentItemViewHolder(inflater.inflate(R.layout.ta4399_item_list_moment, null));
    }

    /**
     * Fills the holder in a fixed order: author header, follow state, content, share card,
     * at-friends list, praise and comment counts, hot tag, official label, image grid and click
     * handlers. bindShare writes the share-type label, and the official-account block further down
     * may overwrite it, so that order matters.
     */
    @Override
    protected void bindItem(@NonNull final MomentItemEntity item, @NonNull MomentItemViewHolder holder, final int pos) {
        /**
         * 绑定用户信息服务
         */
        String userName = item.uid;
        String portrait;
        UserManager manager = UserManager.getInstance();
        // isSelf holds only when a user is logged in and their userId equals the post's uid. A
        // logged-out viewer is never self.
        if (manager.isLoggedIn() && manager.getCurrentUser().userId.equals(userName)) {
            isSelf = true;
        } else {
            isSelf = false;
        }
        // The portrait address is built from the uid alone, not from any image field of the item.
        portrait = ImageUrlUtils.getMiddleImageUrl(userName);

        ImageLoaderFactory.getImageLoader().displayImage(context, holder.mIvUserPortrait, portrait, null);
        // A null or empty decoration hides the decoration view. Otherwise the view is shown and
        // loaded with a transparent placeholder.
        if (item.headDecoration == null || TextHelper.isNullOrEmpty(item.headDecoration)) {
            holder.mIvUserDressUPIcon.setVisibility(View.GONE);
        } else {
            holder.mIvUserDressUPIcon.setVisibility(View.VISIBLE);
            ImageLoaderFactory.getImageLoader().displayImage(context, holder.mIvUserDressUPIcon, item.headDecoration, new ImageOptions.Builder()
                    .setPlaceholderResId(R.color.transparent)
                    .build());
        }
        holder.mTvUsername.setText(item.nick);

        /**
         * 动态时间
         */
        holder.mTvTime.setText(TextFormatUtils.formatTime(item.time));


        /**
         * isFollow值为1【可关注】，值为2或者3【不可关注】，值为100【已关注】
         */
        if (isSelf) {
            // Own posts show neither follow button. For other users' posts, isFollow 1 shows
            // follow, 100 shows followed, and 2 or 3 hide both. Any other value leaves both views
            // as this holder last had them.
            holder.mTvFollow.setVisibility(View.GONE);
            holder.mTvHasFollowed.setVisibility(View.GONE);
        } else if (item.isFollow == 1) {
            holder.mTvFollow.setVisibility(View.VISIBLE);
            holder.mTvHasFollowed.setVisibility(View.GONE);
        } else if (item.isFollow == 2) {
            holder.mTvFollow.setVisibility(View.GONE);
            holder.mTvHasFollowed.setVisibility(View.GONE);
        } else if (item.isFollow == 3) {
            holder.mTvFollow.setVisibility(View.GONE);
            holder.mTvHasFollowed.setVisibility(View.GONE);
        } else if (item.isFollow == 100) {
            holder.mTvFollow.setVisibility(View.GONE);
            holder.mTvHasFollowed.setVisibility(View.VISIBLE);
        }

        // bindShare sets mTvShareType text and the username's maximum width; the official-account
        // block below may replace that text.
        bindContent(holder, item);
        bindShare(holder, item);

        /**
         * 绑定被at的好友数据
         */
        List<MomentAtEntity> atFriendLists = item.at;
        // A non-empty at list shows the label and the list and rebuilds the list's adapter. A null
        // or empty list hides both.
        if (atFriendLists != null && atFriendLists.size() > 0) {
            holder.mTvAtFriend.setVisibility(View.VISIBLE);
            holder.mRvAtFriends.setVisibility(View.VISIBLE);
            bindAtFriends(holder, atFriendLists);
        } else {
            holder.mTvAtFriend.setVisibility(View.GONE);
            holder.mRvAtFriends.setVisibility(View.GONE);
        }

        if (item.isPraise) {
            holder.mIvPraiseStatus.setImageResource(R.drawable.icon_moment_praise_selected);
        } else {
            holder.mIvPraiseStatus.setImageResource(R.drawable.icon_moment_praise_default);
        }


        /**
         * 是否显示删除状态
         */
        if (isSelf) {
            holder.mTvDelete.setVisibility(View.VISIBLE);
        } else {
            holder.mTvDelete.setVisibility(View.GONE);
        }

        // An unpraised post with a count of 0 or less shows a word label instead of the number.
        // Once the viewer has praised, the number shows even if it is "0". For example, isPraise
        // false with "0" gives the label, and "12" gives 12. Integer.parseInt throws on a null or
        // non-numeric praiseNum.
        if (!item.isPraise && Integer.parseInt(item.praiseNum) <= 0) {
            holder.mTvPraise.setText(ResourceUtil.getString2(R.string.messagecenter_good));
        } else {
            holder.mTvPraise.setText(item.praiseNum);
        }

        // Comments follow the same rule without the praise check: "0" shows the comment label and
        // "5" shows 5. parseInt fails the same way on bad input.
        if (Integer.parseInt(item.commentNum) <= 0) {
            holder.mTvComment.setText(ResourceUtil.getString2(R.string.comment));
        } else {
            holder.mTvComment.setText(item.commentNum);
        }




        /**
         * 添加是否显示 hot的标签
         */
        if(item.isHot && !UserManager.getInstance().getAppId().equals(item.uid)){
            // The hot tag needs isHot and an author other than the app account, so posts by the
            // app account never show it.
            holder.mTagTvHot.setVisibility(View.VISIBLE);
        } else{
            holder.mTagTvHot.setVisibility(View.GONE);
        }


        /**
         * 官方id
         */
        if (UserManager.getInstance().getAppId().equals(item.uid)) {
                // Posts whose uid equals the app id get the official label in white 11sp text on a
                // yellow background, replacing the share-type text that bindShare set.
                holder.mTvShareType.setText("官方");
                holder.mTvShareType.setTextColor(ResourceUtil.getColor2(R.color.white));
                holder.mTvShareType.setTextSize(11);
                holder.mTvShareType.setBackgroundResource(R.drawable.bg_btn_rect_yellow);
        } else {
            // Every other post gets gray 13sp text and no background again, because a recycled
            // holder may still carry the official style.
            holder.mTvShareType.setTextColor(ResourceUtil.getColor2(R.color.font_color_gray));
            holder.mTvShareType.setBackgroundResource(0);
            holder.mTvShareType.setTextSize(13);
        }

        // A new grid adapter is created on each bind. It loads the URLs that setImagesData
        // supplies below.
        holder.mNgiImage.setAdapter(new NineGridImageViewAdapter<String>() {
            @Override
            protected void displayImage(Context context, ImageView imageView, String s) {
                // Addresses ending in ".gif" load as animated images and all others as static
                // ones. The check is case-sensitive, so ".GIF" goes the static route.
                if (s.endsWith(".gif")) {
                    ImageLoaderFactory.getImageLoader().loadGifImage(context, imageView, s, null);
                } else {
                    ImageLoaderFactory.getImageLoader().displayImage(context, imageView, s, null);
                }

            }

            @Override
            protected void onImageClick(Context context, ImageView imageView, int index, List<String> list) {
                // The grid's list is copied into a new ArrayList for the image pager, and index is
                // the position of the tapped image.
                ArrayList<String> listD = new ArrayList<>(list);
                // The analytics event is tracked only when the grid's context is a
                // PersonHomeActivity.
                if (context instanceof PersonHomeActivity) {
                    AnalyticsManager.getInstance().trackPersonHomeEvent(MomentNormalItemDelegate.this.context, "查看大图");
                }

                Navigator.openMomentImagePager((Activity) context, listD, index, false);
            }

        });
        holder.mNgiImage.setImagesData(item.imgs);

        bindIconClick(holder, item);

        /**
         * 点击follow、hasFollow
         */
        bindClickListener(holder.mTvFollow, item, pos);
        // Each of these views is handed, with the item and its adapter position, to
        // bindClickListener from ItemClickDelegate.
        bindClickListener(holder.mTvHasFollowed, item, pos);
        bindClickListener(holder.mLlPraise, item, pos);
        bindClickListener(holder.mTvDelete, item, pos);
        bindClickListener(holder.mLlComment, item, pos);
    }


    /**
     * 绑定被at好友数据
     */
    protected void bindAtFriends(final MomentItemViewHolder holder, List<MomentAtEntity> lists) {
        // A fresh adapter and a FlowLayoutManager are installed on every bind, so the list starts
        // from this post's users and not the previous ones.
        MomentNormalItemAtAdapter adapter = new MomentNormalItemAtAdapter(context, lists);
        holder.mRvAtFriends.setLayoutManager(new FlowLayoutManager(context,false));
        holder.mRvAtFriends.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                MomentAtEntity momentAtEntity = (MomentAtEntity) data;
                // Tapping a user opens that user's home page by uid and nick.
                openAtFriendProfile(view,momentAtEntity,position);
            }

            public void openAtFriendProfile(View view, MomentAtEntity momentAtEntity,int position) {
                Navigator.openPersonHome((Activity) context, momentAtEntity.uid, momentAtEntity.nick);
            }
        });
    }

    protected void bindContent(final MomentItemViewHolder holder, final MomentItemEntity item) {
        String trueContent = item.content;
        // limitContent applies the line limit before the text is set below.
        limitContent(holder, trueContent);
        if (item.topicList != null && item.topicList.size() > 0) {
            // Topic titles and their spans are built in two arrays of the same size, with index i
            // of one matching index i of the other. TextHelper.setClickSpans receives both along
            // with the full content.
            int size = item.topicList.size();
            String[] strings = new String[size];
            ClickableSpan[] spans = new ClickableSpan[size];

            for (int i = 0; i < size; i++) {
                TopicTitleEntity topic = item.topicList.get(i);
                strings[i] = topic.mTitle;
                // Each span captures its own topic, so a tap opens that topic's detail page.
                // updateDrawState only sets the blue color and does not call super, so the default
                // underline is left out.
                spans[i] = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Navigator.openTopicDetail((Activity) context, topic.mId, topic.mTitle);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(context.getResources().getColor(R.color.font_color_blue_at));
                    }
                };
            }

            // ClickableLinkMovement lets the spans receive taps. The TextView itself is made
            // non-focusable, non-clickable and non-long-clickable.
            holder.mTvContent.setMovementMethod(ClickableLinkMovement.getInstance());
            holder.mTvContent.setFocusable(false);
            holder.mTvContent.setClickable(false);
            holder.mTvContent.setLongClickable(false);
            holder.mTvContent.setText(TextHelper.setClickSpans(trueContent, strings, spans));
        } else {
            // Without topics, the content is set as plain text.
            holder.mTvContent.setText(trueContent);
        }
    }

    protected void limitContent(final MomentItemViewHolder holder, String content) {
            if (content.length() > maxContentLength) {
                content = content.substring(0, maxContentLength);
            }
            // Limits the content view to maxLines, which is 6 lines.
            holder.mTvContent.setMaxLines(maxLines);
    }

    /**
     * 绑定分享数据
     */
    protected void bindShare(MomentItemViewHolder holder, MomentItemEntity item) {

        MomentShareEntity shareEntity = item.share;
        String shareType = item.shareType;

        // Share-type codes "1" to "6" each map to a label. Any other code, including null, sets
        // the label to an empty string.
        if ("1".equals(shareType)) {
            holder.mTvShareType.setText("分享图鉴");
        } else if ("3".equals(shareType)) {
            holder.mTvShareType.setText("分享视频");
        } else if ("2".equals(shareType)) {
            holder.mTvShareType.setText("分享攻略");
        } else if ("4".equals(shareType)) {
            holder.mTvShareType.setText("分享存档");
        } else if ("5".equals(shareType)) {
            holder.mTvShareType.setText("分享材质包");
        } else if ("6".equals(shareType)) {
            holder.mTvShareType.setText("分享资讯");
        } else {
            holder.mTvShareType.setText("");
        }

        String shareId = item.shareId;

        // These three views are hidden up front because only some share types show them again and
        // the holder may be recycled.
        holder.mIsDelLayout.setVisibility(View.GONE);
        holder.mShareVersion.setVisibility(View.GONE);
        holder.mShareVideo.setVisibility(View.GONE);

        // There are three outcomes. A share entity with a non-empty id shows the card. Failing
        // that, a shareId that is non-empty and not "0" shows the deleted placeholder. Otherwise
        // the card is hidden. The username is capped at 110dp wide when the card shows and at
        // 300dp when nothing is shared.
        if (shareEntity != null && shareEntity.id != null && shareEntity.id.length() > 0) {
            holder.mShareLayout.setVisibility(View.VISIBLE);
            String title = shareEntity.title;
            String desc = shareEntity.description;
            String extra;
            // Types "1", "2", "6" and "7" show the title and an optional description. "3" adds the
            // play count, the author and the video mark. "4" adds the version, and "5" shows
            // extraInfo and the author. shareEntity.type must be non-null here.
            if (shareEntity.type.equals("1") || shareEntity.type.equals("2") || shareEntity.type.equals("6") ||  shareEntity.type.equals("7")) {
                bindShareDesc(holder, desc);
            } else if (shareEntity.type.equals("3")) {
                // For example, a playCount of 120 gives the line "120人播放".
                extra = shareEntity.playCount + "人播放";
                bindShareInfo(holder, extra, "作者：" + shareEntity.author);
                holder.mShareVideo.setVisibility(View.VISIBLE);
            } else if (shareEntity.type.equals("4")) {
                // For types "4" and "5", extraInfo goes to the extra line through bindShareInfo.
                // The title line still shows shareEntity.title, which is reassigned below.
                title = shareEntity.extraInfo;
                holder.mShareVersion.setText(shareEntity.version);
                holder.mShareVersion.setVisibility(View.VISIBLE);
                bindShareInfo(holder, title, "作者：" + shareEntity.author);
            } else if (shareEntity.type.equals("5")) {
                title = shareEntity.extraInfo;
                bindShareInfo(holder, title, "作者：" + shareEntity.author);
            }

            bindShareClick(holder.mShareLayout, item);

            String imgUrl = shareEntity.icon;
            title = shareEntity.title;
            // Only a non-empty icon address is loaded into the share image.
            if (imgUrl != null && imgUrl.length() > 0) {
                ImageLoaderFactory.getImageLoader().displayImage(context, holder.mShareImage, imgUrl, null);
            }

            if (title != null) {
                holder.mShareTitle.setText(title);
            } else {
                holder.mShareTitle.setText("");
            }

            holder.mTvUsername.setMaxWidth(DensityUtils.dpToPx(context, 110f));
        } else if (shareId != null && shareId.length() > 0 && !shareId.equals("0")) {
            // Shown when a shareId remains but the share entity is null or has an empty id. Its
            // click listener is removed so taps on it do nothing.
            holder.mIsDelLayout.setVisibility(View.VISIBLE);
            holder.mIsDelLayout.setOnClickListener(null);
            holder.mShareLayout.setVisibility(View.GONE);
        } else {
            holder.mShareLayout.setVisibility(View.GONE);
            holder.mTvUsername.setMaxWidth(DensityUtils.dpToPx(context, 300f));
        }
    }

    private void bindShareDesc(MomentItemViewHolder holder, String desc) {
        // With a description, the title is pinned to the top above it. Without one, the
        // description is hidden and the title is centered vertically. Both cases use a 71dp left
        // margin and an 11dp top margin. New LayoutParams on each call drop the rules from a
        // previous bind. The extra and author lines are hidden because only the other card layout
        // uses them.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (desc != null && desc.length() > 0) {
            holder.mShareDesc.setVisibility(View.VISIBLE);
            holder.mShareDesc.setText(desc);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.setMargins(DensityUtils.dpToPx(context, 71f), DensityUtils.dpToPx(context, 11f), 0, 0);
            holder.mShareTitle.setLayoutParams(layoutParams);
        } else {
            holder.mShareDesc.setVisibility(View.GONE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.setMargins(DensityUtils.dpToPx(context, 71f), DensityUtils.dpToPx(context, 11f), 0, 0);
            holder.mShareTitle.setLayoutParams(layoutParams);
        }
        holder.mShareExtra.setVisibility(View.GONE);
        holder.mShareAuthor.setVisibility(View.GONE);
    }

    private void bindShareInfo(MomentItemViewHolder holder, String extra, String author) {
        // Card layout for types "3", "4" and "5": the title is pinned to the top with the same
        // 71dp and 11dp margins, the extra and author lines are shown, and the description is
        // hidden.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.setMargins(DensityUtils.dpToPx(context, 71f), DensityUtils.dpToPx(context, 11f), 0, 0);
        holder.mShareTitle.setLayoutParams(layoutParams);
        holder.mShareExtra.setText(extra);
        holder.mShareAuthor.setText(author);
        holder.mShareExtra.setVisibility(View.VISIBLE);
        holder.mShareAuthor.setVisibility(View.VISIBLE);
        holder.mShareDesc.setVisibility(View.GONE);
    }

    protected void bindIconClick(final MomentItemViewHolder holder, MomentItemEntity item) {
        // A tap on the portrait frame opens the author's home page. The subscription goes through
        // RxViewUtil and is made again on each bind.
        RxViewUtil.subscribeThrottledClick(holder.mIconClick, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Navigator.openPersonHome((Activity) context, item.uid, item.nick);
            }
        });
    }

    protected void bindShareClick(View shareLayout, final MomentItemEntity item) {
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation follows share.type, read when the tap happens, not the item's
                // shareType used for the label. "1" opens a web page with the share info, "2" and
                // "6" open news detail in modes "2" and "1", "3" opens video detail, "4" and "5"
                // open resource detail with "1" and "2", and "7" opens the link. Any other type
                // does nothing.
                String shareType = item.share.type;
                if ("1".equals(shareType))//打开图鉴详情
                {
                    Navigator.openWebPageWithShareInfo((Activity) context,
                            item.share.id,
                            item.share.title,
                            item.share.description,
                            item.share.icon,
                            item.share.link,
                            shareType);
                } else if ("3".equals(shareType))//打开视频详情
                {
                    Navigator.openVideoDetail((Activity) context, item.share.id);
                } else if ("2".equals(shareType))//打开新闻详情（攻略）
                {
                    // The news screen takes a NewsEntity, so one is built from the share fields.
                    NewsEntity newsEntity = new NewsEntity();
                    newsEntity.id = item.share.id;
                    newsEntity.link = item.share.link;
                    newsEntity.title = item.share.title;
                    newsEntity.description = item.share.description;
                    newsEntity.icon = item.share.icon;

                    Navigator.openNewsDetail((Activity) context, "2", newsEntity);
                } else if ("4".equals(shareType))//打开存档详情
                {
                    Navigator.openResourcesDetail((Activity) context, "1", item.share.id, item.share.resourceExtra);
                } else if ("5".equals(shareType))//打开材质包详情
                {
                    Navigator.openResourcesDetail((Activity) context, "2", item.share.id, item.share.resourceExtra);
                } else if ("6".equals(shareType))//打开新闻详情（分享资讯）
                {
                    NewsEntity newsEntity = new NewsEntity();
                    newsEntity.id = item.share.id;
                    newsEntity.link = item.share.link;
                    newsEntity.title = item.share.title;
                    newsEntity.description = item.share.description;
                    newsEntity.icon = item.share.icon;

                    Navigator.openNewsDetail((Activity) context, "1", newsEntity);
                } else if ("7".equals(shareType))//打开分享的外部链接
                {
                    Navigator.openWebPage((Activity) context, item.share.title, item.share.link);
                }

            }
        });
    }

    public static class MomentItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_moment_item_layout)
        public RelativeLayout mRlMomentItem;
        @BindView(R.id.divider_comment_list)
        public View mDividerView;
        @BindView(R.id.image_moment_item_user_portrait)
        public CircleImageView mIvUserPortrait;
        @BindView(R.id.image_moment_item_user_dress_up)
        public ImageView mIvUserDressUPIcon;
        @BindView(R.id.image_moment_item_user_icont_content)
        public FrameLayout mIconClick;
        @BindView(R.id.text_moment_item_username)
        public TextView mTvUsername;
        @BindView(R.id.moment_item_title_content)
        public LinearLayout mTitlePaddingContent;
        @BindView(R.id.text_moment_item_share_type)
        public TextView mTvShareType;
        @BindView(R.id.text_moment_item_time)
        public TextView mTvTime;
        @BindView(R.id.btn_moment_item_not_follow)
        public TextView mTvFollow;
        @BindView(R.id.btn_moment_item_has_follow)
        public TextView mTvHasFollowed;
        @BindView(R.id.tagtext_moment_item_hot)
        public TaTagTextView mTagTvHot;
        @BindView(R.id.text_moment_item_delete)
        public TextView mTvDelete;
        @BindView(R.id.text_moment_item_content)
        public EmojiconTextView mTvContent;
        @BindView(R.id.text_moment_item_at_friend)
        public TextView mTvAtFriend;
        @BindView(R.id.rv_moment_item_at_friends)
        public RecyclerView mRvAtFriends;
        @BindView(R.id.ll_moment_item_praise)
        public LinearLayout mLlPraise;
        @BindView(R.id.text_moment_item_praise)
        public TextView mTvPraise;
        @BindView(R.id.image_moment_item_ispraise)
        public ImageView mIvPraiseStatus;
        @BindView(R.id.image_moment_item_comment)
        public ImageView mIvComment;
        @BindView(R.id.text_moment_item_comment)
        public TextView mTvComment;
        @BindView(R.id.ll_moment_item_comment)
        public LinearLayout mLlComment;
        @BindView(R.id.ninegrid_moment_item_list)
        public NineGridImageView mNgiImage;
        @BindView(R.id.fl_moment_item_bottom)
        public FrameLayout mFlBottomLayout;

        @BindView(R.id.rl_comment_item_share_layout)
        public RelativeLayout mShareLayout;
        @BindView(R.id.image_comment_item_share_sign)
        public ImageView mShareImage;
        @BindView(R.id.text_comment_item_share_title)
        public TextView mShareTitle;
        @BindView(R.id.text_comment_item_share_des)
        public TextView mShareDesc;
        @BindView(R.id.text_comment_item_share_extra)
        public TextView mShareExtra;
        @BindView(R.id.text_comment_item_share_author)
        public TextView mShareAuthor;
        @BindView(R.id.image_comment_item_share_video)
        public ImageView mShareVideo;
        @BindView(R.id.text_comment_item_share_version)
        public TextView mShareVersion;
        @BindView(R.id.ll_comment_item_isdel)
        public LinearLayout mIsDelLayout;


        public MomentItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The fields are null until bind returns, so the comment icon can only be set after
            // it. It is set once per holder, not once per item.
            mIvComment.setImageResource(R.drawable.icon_video_comment);
        }
    }
}
