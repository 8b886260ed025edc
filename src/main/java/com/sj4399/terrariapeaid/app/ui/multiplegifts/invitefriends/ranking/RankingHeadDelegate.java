/*
 * Delegate that renders the InviteFriendsRankingHeadEntity row at the top of the ranking list.
 * When a user is logged in, the row shows that user's rank badge, avatar, name and friendship
 * value, and an avatar click opens the user's home page. Otherwise it shows a login link. The rank
 * decides the badge background, text colour, width and whether the expected-rank tip appears. The
 * constructor's context is kept as an Activity for inflating rows and for navigation.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.ranking;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.tools.util.DensityUtils;
import com.a4399.axe.framework.ui.view.CircleImageView;
import com.a4399.axe.framework.widget.recycler.delegates.AbsListItemAdapterDelegate;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.listenter.ClickableLinkMovement;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.InviteFriendsRankingHeadEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.ImageUrlUtils;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.List;

import rx.functions.Action1;

/**
 * 排行榜 列表的头部 delegate
 */

public class RankingHeadDelegate
        extends AbsListItemAdapterDelegate<InviteFriendsRankingHeadEntity, DisplayItem, RankingHeadDelegate.ListHolder> {
    /**
     * Used to inflate rows, load images, convert dp to px, open screens and start the login flow.
     */
    private Activity activity;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createListHolder(parent);
    }

    public RankingHeadDelegate(Context context) {
        // The cast throws ClassCastException for a context that is not an Activity.
        this.activity = (Activity) context;
    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        // Only head entities use this delegate; every other DisplayItem is left to the adapter's
        // other delegates.
        return item instanceof InviteFriendsRankingHeadEntity;
    }

    @NonNull
    public ListHolder createListHolder(@NonNull ViewGroup parent) {
        // The row is inflated with the parent for layout params but not attached, as RecyclerView
        // requires.
        return new ListHolder(activity.getLayoutInflater().inflate(R.layout.ta4399_item_invite_friends_ranking, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull InviteFriendsRankingHeadEntity item, @NonNull final ListHolder holder) {
        // The head row shares its layout with ranking entries; INVISIBLE hides the follow button
        // but keeps its space.
        holder.mFollowTv.setVisibility(View.INVISIBLE);
        final UserEntity user = UserManager.getInstance().getCurrentUser();
        // The row counts as logged in only when a current user exists and the entity carries a
        // non-empty userName.
        if (user != null && !TextUtils.isEmpty(item.userName)) {//登录了
            holder.expectedTv.setVisibility(View.VISIBLE);
            //排名值
            holder.inviteFriendsRankingTv.setText(String.valueOf(item.myRank));
            //按照不同的排名来显示值，4到100名显示期望排名提示
            if (item.myRank > 100) {
                // Ranks above 100 show "100+" in a badge widened to 40dp, so rank 150 reads
                // "100+", and the expected-rank tip is hidden.
                holder.inviteFriendsRankingTv.getLayoutParams().width = DensityUtils.dip2px(activity, 40.0F);
                holder.inviteFriendsRankingTv.setText("100+");
                holder.inviteFriendsRankingTv.setBackgroundResource(R.drawable.bg_circle_halfcircle_gray);
                holder.expectedTv.setVisibility(View.INVISIBLE);
            } else if (item.myRank == 100) {
                // Exactly 100 keeps the numeric text in a 30dp half-circle badge and still shows
                // the tip.
                holder.inviteFriendsRankingTv.getLayoutParams().width = DensityUtils.dip2px(activity, 30.0F);
                holder.inviteFriendsRankingTv.setBackgroundResource(R.drawable.bg_circle_halfcircle_gray);
                holder.expectedTv.setText(ResourceUtil.getString2(R.string.invite_ranking_expected_tips));
            } else if (item.myRank == 1) {
                // Ranks 1, 2 and 3 get red, yellow and blue badges with white text.
                holder.inviteFriendsRankingTv.setBackgroundResource(R.drawable.bg_circle_red);
                holder.inviteFriendsRankingTv.setTextColor(ResourceUtil.getColor2(R.color.white));
            } else if (item.myRank == 2) {
                holder.inviteFriendsRankingTv.setBackgroundResource(R.drawable.bg_circle_yellow);
                holder.inviteFriendsRankingTv.setTextColor(ResourceUtil.getColor2(R.color.white));
            } else if (item.myRank == 3) {
                holder.inviteFriendsRankingTv.setBackgroundResource(R.drawable.bg_circle_blue);
                holder.inviteFriendsRankingTv.setTextColor(ResourceUtil.getColor2(R.color.white));
            } else {
                // Every other rank, for example 57 and also 0 or negative values, gets a gray
                // badge, black text and the tip.
                holder.inviteFriendsRankingTv.setBackgroundResource(R.drawable.bg_circle_gray);
                holder.inviteFriendsRankingTv.setTextColor(ResourceUtil.getColor2(R.color.font_color_black));
                holder.expectedTv.setText(ResourceUtil.getString2(R.string.invite_ranking_expected_tips));
            }
            //头像
            ImageLoaderFactory.getImageLoader().displayImage(activity,
                    holder.inviteFriendsRankingIconImg, ImageUrlUtils.getMiddleImageUrl(user.userId), null);
            //人物昵称
            holder.inviteFriendsRankingTitleTv.setText(user.userName);
            //设置友情值
            if (!TextUtils.isEmpty(item.friendship)) {
                // The friendship value comes from the entity, while the avatar and name come from
                // the current user.
                holder.inviteFriendsRankingValueTv.setText("友情值: " + item.friendship);
            }
            // Clicks are throttled so rapid taps do not open the home page several times.
            RxViewUtil.subscribeThrottledClick(holder.inviteFriendsRankingIconImg,
                    new Action1() {
                        @Override
                        public void call(Object o) {
                            Navigator.openPersonHome(activity, user.userId, user.userName);
                        }
                    });
        } else {//未登录
            // A single span, matched to the "去登录" part of the title text by setClickSpans.
            ClickableSpan[] spans = new ClickableSpan[]{
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // The tap is recorded in analytics before the login flow starts.
                            AnalyticsManager.getInstance().trackInviteFriend(activity, "排行榜_登录");
                            UserManager.getInstance().login(activity);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Gives the link part its blue colour.
                            ds.setColor(activity.getResources().getColor(R.color.font_color_blue_at));
                        }
                    }
            };
            // The link movement method lets the span inside the title receive taps.
            holder.inviteFriendsRankingTitleTv.setMovementMethod(ClickableLinkMovement.getInstance());
            holder.inviteFriendsRankingTitleTv.setFocusable(false);
            holder.inviteFriendsRankingTitleTv.setClickable(false);
            holder.inviteFriendsRankingTitleTv.setLongClickable(false);
            holder.inviteFriendsRankingTitleTv.setText(TextHelper.setClickSpans("未登录, 去登录?", new String[]{"去登录"}, spans));
            // The expected-rank tip is hidden when nobody is logged in.
            holder.expectedTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds the six row views; the binding class fills them by id in the constructor.
     */
    class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.invite_friends_ranking_tv)
        TextView inviteFriendsRankingTv;
        @BindView(R.id.invite_friends_ranking_icon_img)
        CircleImageView inviteFriendsRankingIconImg;
        @BindView(R.id.invite_friends_ranking_title_tv)
        TextView inviteFriendsRankingTitleTv;
        @BindView(R.id.invite_friends_ranking_value_tv)
        TextView inviteFriendsRankingValueTv;
        @BindView(R.id.invite_friends_ranking_expected_tv)
        TextView expectedTv;
        @BindView(R.id.invite_friends_ranking_follow_tv)
        TextView mFollowTv;

        public ListHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView at construction, so they are ready for each
            // bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
