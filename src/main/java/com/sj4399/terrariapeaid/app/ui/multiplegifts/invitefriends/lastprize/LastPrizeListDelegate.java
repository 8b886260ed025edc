/*
 * Draws each InviteFriendsRankingListEntity row of the last-prize list: rank badge, avatar,
 * nickname, score, prize and follow button. The work happens in bindViewHolder, which the
 * list-and-position onBindViewHolder calls; the single-item overload calls bindRankingEntity,
 * whose body is empty. The follow button toggles attention through AttentionManager and asks for
 * confirmation before an unfollow. On success it flips the entity's follow flag and posts a
 * PageInfoHolder, so LastPrizeFragment rebinds that one row. Tapping the avatar opens the user's
 * home page.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.lastprize;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.tools.util.DensityUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.ui.view.CircleImageView;
import com.a4399.axe.framework.widget.recycler.delegates.ListItemAdapterDelegate;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.core.attention.AttentionManager;
import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.InviteFriendsRankingListEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.PageInfoHolder;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.ImageUrlUtils;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.List;

import rx.functions.Action1;

public class LastPrizeListDelegate extends ListItemAdapterDelegate {
    private Activity activity;

    public LastPrizeListDelegate(Context context) {
        // The cast requires an Activity context. The activity is used for inflating, resources,
        // dialogs, analytics and navigation.
        activity = (Activity) context;
    }

    @Override
    protected boolean isForViewType(@NonNull Object item, List items, int position) {
        // The raw framework signature is routed to a typed helper. A row belongs to this delegate
        // only if it is an InviteFriendsRankingListEntity.
        return isRankingItem((DisplayItem) item, items, position);
    }

    protected boolean isRankingItem(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        return item instanceof InviteFriendsRankingListEntity;
    }

    @Override
    protected void onBindViewHolder(@NonNull Object item, @NonNull RecyclerView.ViewHolder holder) {
        // The casts assume the item passed isForViewType and the holder came from createHolder.
        bindRankingEntity((InviteFriendsRankingListEntity) item, (ListHolder) holder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createHolder(parent);
    }

    @NonNull
    public ListHolder createHolder(@NonNull ViewGroup parent) {
        View itemView = activity.getLayoutInflater().inflate(R.layout.ta4399_item_invite_friends_ranking, parent, false);
        return new ListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Object o, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The object passed in is treated as the whole item list, and position indexes into it.
        bindViewHolder((List) o, position, holder);
    }

    public void bindViewHolder(@NonNull List list, final int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The item is cast without a check, relying on isForViewType having routed this position
        // here.
        final InviteFriendsRankingListEntity rankingEntity = (InviteFriendsRankingListEntity) list.get(position);
        ListHolder holder = (ListHolder) viewHolder;
        // The gray colour and the label prefix are handed to highlightChars, so the prefix can be
        // styled apart from the prize value.
        String prizeText = "奖品: " + rankingEntity.prize;
        holder.inviteFriendsPrizeValueTv.setVisibility(View.VISIBLE);
        holder.inviteFriendsPrizeValueTv.setText(TextHelper.highlightChars
                (ResourceUtil.getColor2(R.color.font_color_gray), prizeText, "奖品:"));

        // The width is reset to 20dp on every bind because the position-100 branch widens it to
        // 30dp, and a reused holder would otherwise keep the wider badge.
        holder.inviteFriendsRankingTv.getLayoutParams().width = DensityUtils.dip2px(activity,20f);
        // The badge style comes from the adapter position, not from a rank field. Positions 1, 2
        // and 3 get red, yellow and blue circles with white text, position 100 gets a wider
        // half-circle gray badge with black text, and every other position gets a gray circle with
        // black text. For example, the row at position 2 shows a yellow badge reading 2.
        if (position == 1) {
            holder.inviteFriendsRankingTv.setBackgroundResource(R.drawable.bg_circle_red);
            holder.inviteFriendsRankingTv.setTextColor(ResourceUtil.getColor2(R.color.white));
        } else if (position == 2) {
            holder.inviteFriendsRankingTv.setBackgroundResource(R.drawable.bg_circle_yellow);
            holder.inviteFriendsRankingTv.setTextColor(ResourceUtil.getColor2(R.color.white));
        } else if (position == 3) {
            holder.inviteFriendsRankingTv.setBackgroundResource(R.drawable.bg_circle_blue);
            holder.inviteFriendsRankingTv.setTextColor(ResourceUtil.getColor2(R.color.white));
        } else if (position == 100) {
            holder.inviteFriendsRankingTv.getLayoutParams().width = DensityUtils.dip2px(activity,30f);;
            holder.inviteFriendsRankingTv.setBackgroundResource(R.drawable.bg_circle_halfcircle_gray);
            holder.inviteFriendsRankingTv.setTextColor(ResourceUtil.getColor2(R.color.font_color_black));
        } else {
            holder.inviteFriendsRankingTv.setBackgroundResource(R.drawable.bg_circle_gray);
            holder.inviteFriendsRankingTv.setTextColor(ResourceUtil.getColor2(R.color.font_color_black));
        }
        holder.inviteFriendsRankingTv.setText(String.valueOf(position));//设置排名

        // The avatar loads only when uid is non-empty; otherwise the view is cleared, as are an
        // empty nick and score.
        if (!TextUtils.isEmpty(rankingEntity.uid)) {
            ImageLoaderFactory.getImageLoader().displayImage(activity, holder.inviteFriendsRankingIconImg, ImageUrlUtils.getMiddleImageUrl(rankingEntity.uid), null);//设置图像
        } else {
            holder.inviteFriendsRankingIconImg.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(rankingEntity.nick)) {
            holder.inviteFriendsRankingTitleTv.setText(rankingEntity.nick);//设置昵称标题
        } else {
            holder.inviteFriendsRankingTitleTv.setText("");
        }
        if (!TextUtils.isEmpty(rankingEntity.integral)) {
            holder.inviteFriendsRankingValueTv.setText("友情值: " + rankingEntity.integral);//设置值
        } else {
            holder.inviteFriendsRankingValueTv.setText("");
        }

        // Always hidden, but INVISIBLE rather than GONE, so the view still takes up its space.
        holder.expectedTv.setVisibility(View.INVISIBLE);

        // isMe is true only when a user is logged in and their userId equals the row's uid. With
        // no current user, the follow button is always shown.
        UserEntity currentUser = UserManager.getInstance().getCurrentUser();
        boolean isMe = false;
        if (currentUser != null) {
            isMe = rankingEntity.uid.equals(currentUser.userId);
        }
        // The user's own row hides the follow button but keeps its space.
        if (isMe) {
            holder.mFollowTv.setVisibility(View.INVISIBLE);
        } else {
            holder.mFollowTv.setVisibility(View.VISIBLE);
            // A follow value of 1 shows the green prompt-to-follow style with its icon; any other
            // value shows the gray already-followed style.
            if (rankingEntity.follow == 1) {
                holder.mFollowTv.setText("关注");
                holder.mFollowTv.setTextColor(activity.getResources().getColor(R.color.green));
                Drawable left = activity.getResources().getDrawable(R.drawable.icon_details_concern_default);
                holder.mFollowTv.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                holder.mFollowTv.setBackgroundResource(R.drawable.bg_btn_rect_green);
            } else {
                holder.mFollowTv.setText("已关注");
                holder.mFollowTv.setTextColor(activity.getResources().getColor(R.color.gray));
                Drawable left = activity.getResources().getDrawable(R.drawable.icon_moment_follow_selected);
                holder.mFollowTv.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                holder.mFollowTv.setBackgroundResource(R.drawable.bg_btn_rect_white);
            }
            // The listener reads rankingEntity.follow at click time, so it acts on the entity's
            // state as it is when the tap happens.
            RxViewUtil.subscribeThrottledClick(holder.mFollowTv, new Action1() {
                @Override
                public void call(Object o) {
                    // Any value other than 1 is treated as followed. Unfollowing needs
                    // confirmation in a dialog and sends type 2, while following sends type 1 at
                    // once.
                    if (rankingEntity.follow != 1) {
                        AnalyticsManager.getInstance().trackLastPrize(activity, "取消关注");
                        TaDialogFactory.confirmDialog(activity, ResourceUtil.getString2(R.string.dialog_message_cancel_attention), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                updateFollow(position, "2", rankingEntity);
                            }
                        }).show();
                    } else {
                        AnalyticsManager.getInstance().trackLastPrize(activity, "关注");
                        updateFollow(position, "1", rankingEntity);
                    }
                }
            });
        }
        // The avatar link is set on every row, including rows where the follow button is hidden.
        RxViewUtil.subscribeThrottledClick(holder.inviteFriendsRankingIconImg, new Action1() {
            @Override
            public void call(Object o) {
                Navigator.openPersonHome(activity, rankingEntity.uid, rankingEntity.nick);
            }
        });
    }

    /**
     * Called from the single-item onBindViewHolder; with an empty body, that path leaves the
     * holder unchanged.
     */
    protected void bindRankingEntity(@NonNull InviteFriendsRankingListEntity entity, @NonNull ListHolder holder) {
    }

    /**
     * Registers a result listener on the shared AttentionManager before calling toggleAttention,
     * so the callback is in place when the result comes back. Both outcomes clear the listener
     * afterwards, and a later call replaces any listener still set.
     */
    private void updateFollow(final int position, String type, final InviteFriendsRankingListEntity rankingEntity) {
        AttentionManager.getInstance().setAttentionResult(new AttentionManager.AttentionResult() {
            @Override
            public void AttentionSuccess(ChannelCheckEntity entity) {
                // On success follow flips between 1 and 2. Any value other than 1 becomes 1; a
                // value of 1 becomes 2 and shows a success toast. The entity is changed in place,
                // so the adapter's item changes with it.
                if (rankingEntity.follow != 1) {
                    rankingEntity.follow = 1;
                }else {
                    rankingEntity.follow = 2;
                    ToastUtils.show(activity, ResourceUtil.getString2(R.string.attention_success));
                }

                // The PageInfoHolder fields are reused: page carries the row position, cursor the
                // uid and pageSize the new follow value. LastPrizeFragment rebinds the item at
                // page.
                PageInfoHolder rx = new PageInfoHolder();
                rx.page = position;
                rx.cursor = rankingEntity.uid;
                rx.pageSize = rankingEntity.follow;
                RxBus.getInstance().post(rx);
                AttentionManager.getInstance().setAttentionResult(null);
            }

            @Override
            public void AttentionFail() {
                AttentionManager.getInstance().setAttentionResult(null);
            }
        });
        AttentionManager.getInstance().toggleAttention(activity, rankingEntity.uid, type);
    }

    /**
     * The fields are filled by ButterKnife.bind through the generated ListHolder_ViewBinding, and
     * the annotated ids must exist in the inflated ranking layout.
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
        @BindView(R.id.invite_friends_prize_value_tv)
        TextView inviteFriendsPrizeValueTv;
        @BindView(R.id.invite_friends_ranking_follow_tv)
        TextView mFollowTv;

        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
