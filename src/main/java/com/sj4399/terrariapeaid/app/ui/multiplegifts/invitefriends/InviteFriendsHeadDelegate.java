/*
 * Renders the header row of the invite-friends list from an InviteFriendsHeadEntity. The list
 * adapter calls isForViewType to decide whether an item belongs here. It then calls
 * onCreateViewHolder to inflate the header layout into a HeaderHolder whose views ButterKnife
 * binds. Finally onBindViewHolder fills the views from the entity's string fields and attaches
 * click handlers. Every handler reports an analytics event through the Activity captured at
 * construction. The detail, Q-coin exchange and invite handlers first pass
 * UserManager.requireLogin before acting.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.widget.recycler.delegates.ListItemAdapterDelegate;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.listenter.ClickableLinkMovement;
import com.sj4399.terrariapeaid.app.widget.popupwindow.TaOpenSharePopupWindow;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.sj4399.terrariapeaid.data.model.ShareEntity;
import com.sj4399.terrariapeaid.data.model.ShareItemEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.InviteFriendsHeadEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class InviteFriendsHeadDelegate extends ListItemAdapterDelegate<InviteFriendsHeadEntity, DisplayItem, InviteFriendsHeadDelegate.HeaderHolder> {

    /**
     * Supplies the inflater, resources, analytics context, login and navigation target for every
     * handler below.
     */
    private Activity activity;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createHeaderHolder(parent);
    }

    public InviteFriendsHeadDelegate(Context context) {
        // The cast throws ClassCastException unless the Context is an Activity, so the delegate
        // must be built with one.
        activity = (Activity) context;
    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items,
                        int position) {
        // Only items of the entity type are claimed here; any other DisplayItem is declined.
        return item instanceof InviteFriendsHeadEntity;
    }

    @NonNull
    public HeaderHolder createHeaderHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself. Parent is still
        // passed so the root's layout params are resolved against it.
        View view = activity.getLayoutInflater().inflate(R.layout.ta4399_item_invite_head, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final InviteFriendsHeadEntity entity, @NonNull HeaderHolder holder) {
        // Only login == 1 counts as logged in. Any other value, including 0, takes the guest
        // branch, which turns the prize line into a login link.
        if (entity.login == 1) {
            String prizeText = "我的奖金: " + entity.prize + "元";
            holder.mPrizeTv.setTextColor(ResourceUtil.getColor(R.color.font_color_red));
            holder.mPrizeTv.setText(TextHelper.highlightChars(ResourceUtil.getColor(R.color.font_color_black), prizeText, "我的奖金:"));
            Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_invitefriend_money);
            holder.mPrizeTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.mDetailTv.setVisibility(View.VISIBLE);
            // Even in this branch, the detail list opens only if requireLogin returns true when
            // the click happens.
            RxViewUtil.subscribeThrottledClick(holder.mDetailTv, new Action1() {
                @Override
                public void call(Object o) {
                    AnalyticsManager.getInstance().trackInviteFriend(activity, "查看明细");
                    if (UserManager.getInstance().requireLogin(activity)) {
                        Navigator.openDetailList(activity);
                    }
                }
            });
        } else {
            // The guest branch hides the detail entry and removes the money icon that the
            // logged-in branch puts on the prize line.
            holder.mDetailTv.setVisibility(View.GONE);
            holder.mPrizeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AnalyticsManager.getInstance().trackInviteFriend(activity, "去登录");
                    UserManager.getInstance().login(activity);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(activity.getResources().getColor(R.color.font_color_blue_at));
                }
            };
            // A ClickableSpan only receives taps when its TextView has a movement method that
            // dispatches them. The view's own focus, click and long-click are switched off.
            holder.mPrizeTv.setMovementMethod(ClickableLinkMovement.getInstance());
            holder.mPrizeTv.setFocusable(false);
            holder.mPrizeTv.setClickable(false);
            holder.mPrizeTv.setLongClickable(false);
            holder.mPrizeTv.setText(TextHelper.setClickSpans("还未登录无法查看自己的奖金, 去登录?",
                    new String[]{"去登录"},
                    new ClickableSpan[]{clickableSpan}
            ));
        }

        // Login is checked again when the click happens rather than taken from entity.login. The
        // exchange screen opens only if requireLogin returns true.
        RxViewUtil.subscribeThrottledClick(holder.mExchangeQCoins, new Action1() {
            @Override
            public void call(Object o) {
                AnalyticsManager.getInstance().trackInviteFriend(activity, "兑换Q币");
                if (UserManager.getInstance().requireLogin(activity)) {
                    Navigator.openQCoinsExchange(activity);
                }
            }
        });

        // An empty title leaves whatever text the layout or an earlier bind put in the view.
        if (!TextUtils.isEmpty(entity.title)) {
            holder.mTitleTv.setText(entity.title);
        }
        // An empty period is shown as "0" in the formatted string.
        String periodCount = TextUtils.isEmpty(entity.period) ? "0" : entity.period;
        holder.mPeriodTv.setText(ResourceUtil.getString(R.string.invite_friends_period, periodCount));

        // The raw strings are shown as given. With both fields empty the text reads "助力值: /",
        // while the bar below falls back to defaults.
        String boostText = "助力值: " + entity.curpower + "/" + entity.maxpower;
        holder.mBoostTv.setText(TextHelper.highlightChars(ResourceUtil.getColor(R.color.font_color_black), boostText, "助力值:"));

        // An empty maxpower falls back to 100 and an empty curpower to 50. For example, curpower
        // "30" with maxpower "" shows "助力值: 30/" and a bar at 30 of 100. Text that is not a number
        // makes parseInt throw NumberFormatException.
        int max = TextUtils.isEmpty(entity.maxpower) ? 100 : Integer.parseInt(entity.maxpower);
        int progress = TextUtils.isEmpty(entity.curpower) ? 50 : Integer.parseInt(entity.curpower);
        holder.mProgressbar.setMax(max);
        holder.mProgressbar.setProgress(progress);

        RxViewUtil.subscribeThrottledClick(holder.mToInviteTv, new Action1() {
            @Override
            public void call(Object o) {
                AnalyticsManager.getInstance().trackInviteFriend(activity, "邀请好友助力");
                if (UserManager.getInstance().requireLogin(activity)) {
                    // The share window offers two fixed channels with ids 1 and 2 and carries the
                    // entity's share payload in detail. It opens at the bottom of the activity's
                    // flayout_content view.
                    TaOpenSharePopupWindow shareWindow = new TaOpenSharePopupWindow(activity, null);
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.shareList = new ArrayList<>();
                    shareEntity.shareList.add(new ShareItemEntity(1, "微信", ""));
                    shareEntity.shareList.add(new ShareItemEntity(2, "QQ好友", ""));
                    shareEntity.detail = entity.shareEntity;
                    shareWindow.setData(shareEntity);
                    shareWindow.showAtLocation((View) activity.findViewById(R.id.flayout_content), Gravity.BOTTOM, 0, 0);
                }
            }
        });

        // The last-prize and rule entries open without any login check.
        RxViewUtil.subscribeThrottledClick(holder.mLastPrizeTv, new Action1() {
            @Override
            public void call(Object o) {
                AnalyticsManager.getInstance().trackInviteFriend(activity, "上期奖励");
                Navigator.openLastPrize(activity);
            }
        });


        RxViewUtil.subscribeThrottledClick(holder.mRuleTv, new Action1() {
            @Override
            public void call(Object o) {
                AnalyticsManager.getInstance().trackInviteFriend(activity, "活动规则");
                // ruleUrl is read when the click happens, from the entity captured by this bind.
                Navigator.openWebPage(activity, "活动规则", entity.ruleUrl);
            }
        });

        // Highlights the "提示:" prefix in the text the tips view already holds, so its content
        // comes from the layout, not the entity.
        holder.mTipsTv.setText(TextHelper.highlightChars(ResourceUtil.getColor(R.color.font_color_red),
                holder.mTipsTv.getText().toString(), "提示:"));

        // An empty friendship value is shown as "0".
        String friendshipText = "我的友情值: " + (TextUtils.isEmpty(entity.friendship) ? "0" : entity.friendship);
        holder.mFriendshipTv.setText(TextHelper.highlightChars(ResourceUtil.getColor(R.color.font_color_black), friendshipText, "我的友情值:"));

        String rankingText;
        // Rank is parsed as an int. Above 100 shows "100+", 100 or below shows the number itself,
        // and empty shows "-". For example, "150" gives "排名: 100+" and "7" gives "排名: 7".
        // Non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(entity.rank)
                && Integer.parseInt(entity.rank) > 100) {
            rankingText = "排名: " + "100+";
        } else if (!TextUtils.isEmpty(entity.rank)
                && Integer.parseInt(entity.rank) <= 100) {
            rankingText = "排名: " + entity.rank;
        } else {
            rankingText = "排名: " + "-";
        }
        holder.mRankingTv.setText(TextHelper.highlightChars(ResourceUtil.getColor(R.color.font_color_black), rankingText, "排名:"));

        // An empty invites value is shown as "0".
        String countTipsText = "当前邀请数: " + (TextUtils.isEmpty(entity.invites) ? "0" : entity.invites);
        holder.mInviteTv.setText(TextHelper.highlightChars(ResourceUtil.getColor(R.color.font_color_black), countTipsText, "当前邀请数:"));
    }

    /**
     * The fields are package-private so the binding class in the same package can assign and clear
     * them directly.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.invite_friends_prize_tv)
        TextView mPrizeTv;
        @BindView(R.id.invite_friends_title_tv)
        TextView mTitleTv;
        @BindView(R.id.invite_friends_detail_tv)
        TextView mDetailTv;
        @BindView(R.id.invite_friends_period_tv)
        TextView mPeriodTv;
        @BindView(R.id.invite_friends_exchange_q_tv)
        TextView mExchangeQCoins;
        @BindView(R.id.invite_friends_boost_tv)
        TextView mBoostTv;
        @BindView(R.id.invite_friends_progressbar)
        ProgressBar mProgressbar;
        @BindView(R.id.invite_friends_invite_tv)
        TextView mToInviteTv;
        @BindView(R.id.invite_friends_last_prize_tv)
        FrameLayout mLastPrizeTv;
        @BindView(R.id.invite_friends_rule_tv)
        FrameLayout mRuleTv;
        @BindView(R.id.invite_friends_tips_tv)
        TextView mTipsTv;
        @BindView(R.id.invite_friends_mine_friendship_tv)
        TextView mFriendshipTv;
        @BindView(R.id.invite_friends_mine_ranking_tv)
        TextView mRankingTv;
        @BindView(R.id.invite_friends_mine_invite_tv)
        TextView mInviteTv;


        public HeaderHolder(View view) {
            super(view);
            // ButterKnife.bind locates the matching binding class by name and fills the fields
            // above. It throws if a required id is missing from the inflated view.
            ButterKnife.bind(this, view);
        }
    }
}
