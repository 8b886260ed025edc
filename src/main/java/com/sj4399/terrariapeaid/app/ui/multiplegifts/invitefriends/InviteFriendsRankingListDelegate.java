/*
 * RecyclerView delegate that draws invite-friends ranking rows: a rank badge, avatar, nick,
 * friendship value and a follow button. Rows are matched by type InviteFriendsRankingListEntity.
 * Binding goes from the three-argument onBindViewHolder to bindListItem, which takes the entry
 * from the whole list by position. Follow clicks go through changeAttention. That method sets a
 * listener on the AttentionManager singleton, starts the toggle, flips entity.follow on success
 * and posts a PageInfoHolder on RxBus. The context must be an Activity, and whether it is a
 * RankingActivity changes how ranks are numbered.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends;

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
import com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.ranking.RankingActivity;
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

import java.util.List;

public class InviteFriendsRankingListDelegate extends ListItemAdapterDelegate {

    private Activity activity;
    private boolean isRankingPage;

    public InviteFriendsRankingListDelegate(Context context) {
        // A context that is not an Activity fails here with a ClassCastException. The activity is
        // later used for inflation, resources, dialogs and navigation.
        this.activity = (Activity) context;
        isRankingPage = activity instanceof RankingActivity;
    }

    /**
     * Only the item's type decides the match; the list and position are ignored.
     */
    protected boolean isRankingItem(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        return item instanceof InviteFriendsRankingListEntity;
    }

    @NonNull
    public ListHolder createListHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ListHolder(this.activity.getLayoutInflater().inflate(R.layout.ta4399_item_invite_friends_ranking, parent, false));
    }

    public void bindListItem(@NonNull java.util.List list, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The entry at this position must be an InviteFriendsRankingListEntity, or this cast
        // throws.
        final InviteFriendsRankingListEntity entity = (InviteFriendsRankingListEntity) list.get(position);
        ListHolder listHolder = (ListHolder)holder;
        int rank;
        // On the ranking page the rank is the position minus two, so position 3 shows rank 1.
        // Elsewhere the position is used as is, so position 1 shows rank 1.
        if (isRankingPage) {
            rank = position-2;
        } else {
            rank = position;
        }
        // The badge width and tip text are reset on every bind because holders are recycled.
        // Without this reset, a holder last used for rank 100 would keep its 30dp width.
        listHolder.inviteFriendsRankingTv.getLayoutParams().width = DensityUtils.dp2px(activity, 20.0F);
        listHolder.expectedTv.setText( ResourceUtil.getString2(R.string.invite_ranking_top_tips));
        // Ranks 1 to 3 get red, yellow and blue badges with white text and keep the top tip.
        if (rank == 1) {
            listHolder.inviteFriendsRankingTv.setBackgroundResource(R.drawable.bg_circle_red);
            listHolder.inviteFriendsRankingTv.setTextColor(ResourceUtil.getColor2(R.color.white));
        } else if (rank == 2) {
            listHolder.inviteFriendsRankingTv.setBackgroundResource(R.drawable.bg_circle_yellow);
            listHolder.inviteFriendsRankingTv.setTextColor(ResourceUtil.getColor2(R.color.white));
        } else if (rank == 3) {
            listHolder.inviteFriendsRankingTv.setBackgroundResource(R.drawable.bg_circle_blue);
            listHolder.inviteFriendsRankingTv.setTextColor(ResourceUtil.getColor2(R.color.white));
        } else if (rank == 100) {
            // Rank 100 gets a wider 30dp half-circle gray badge, black text and the expected tip.
            listHolder.inviteFriendsRankingTv.getLayoutParams().width = DensityUtils.dp2px(activity, 30.0F);
            listHolder.inviteFriendsRankingTv.setBackgroundResource(R.drawable.bg_circle_halfcircle_gray);
            listHolder.inviteFriendsRankingTv.setTextColor(ResourceUtil.getColor2(R.color.font_color_black));
            listHolder.expectedTv.setText( ResourceUtil.getString2(R.string.invite_ranking_expected_tips));
        } else {
            // Every other rank, including values below 1, gets the plain gray badge and the
            // expected tip.
            listHolder.inviteFriendsRankingTv.setBackgroundResource(R.drawable.bg_circle_gray);
            listHolder.inviteFriendsRankingTv.setTextColor(ResourceUtil.getColor2(R.color.font_color_black));
            listHolder.expectedTv.setText( ResourceUtil.getString2(R.string.invite_ranking_expected_tips));
        }
        listHolder.inviteFriendsRankingTv.setText(String.valueOf(rank));

        // Each empty field is cleared explicitly so a recycled holder does not show the previous
        // row's avatar or text.
        if (!TextUtils.isEmpty(entity.uid)) {
            ImageLoaderFactory.getImageLoader().displayImage(activity, listHolder.inviteFriendsRankingIconImg, ImageUrlUtils.getMiddleImageUrl(entity.uid), null);
        } else {
            listHolder.inviteFriendsRankingIconImg.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(entity.nick)) {
            listHolder.inviteFriendsRankingTitleTv.setText(entity.nick);
        } else {
            listHolder.inviteFriendsRankingTitleTv.setText("");
        }
        if (!TextUtils.isEmpty(entity.integral)) {
            listHolder.inviteFriendsRankingValueTv.setText("友情值: "+ entity.integral);
        } else {
            listHolder.inviteFriendsRankingValueTv.setText("");
        }
        UserEntity mUserEntity = UserManager.getInstance().getCurrentUser();
        // With no current user, every row counts as someone else's row and shows the button.
        boolean isMySelf = mUserEntity != null ? entity.uid.equals(mUserEntity.userId) : false;
        if (isMySelf) {
            // INVISIBLE keeps the button's space, so the row layout does not shift on the user's
            // own row.
            listHolder.mFollowTv.setVisibility(View.INVISIBLE);
        } else {
            listHolder.mFollowTv.setVisibility(View.VISIBLE);
            /*1没关注,2已关注*/
            if (entity.follow == 1) {
                listHolder.mFollowTv.setText("关注");
                listHolder.mFollowTv.setTextColor(activity.getResources().getColor(R.color.green));
                Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_details_concern_default);
                listHolder.mFollowTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                listHolder.mFollowTv.setBackgroundResource(R.drawable.bg_btn_rect_green);
            } else {
                listHolder.mFollowTv.setText("已关注");
                listHolder.mFollowTv.setTextColor(activity.getResources().getColor(R.color.gray));
                Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_moment_follow_selected);
                listHolder.mFollowTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                listHolder.mFollowTv.setBackgroundResource(R.drawable.bg_btn_rect_white);
            }

            // entity.follow is read at click time. After a successful toggle flips it, the next
            // click takes the other path even before the row is bound again. Unfollowing asks for
            // confirmation and sends "2"; following sends "1" at once.
            RxViewUtil.subscribeThrottledClick(listHolder.mFollowTv, (obj) -> {
                if (entity.follow != 1) {
                    AnalyticsManager.getInstance().trackInviteFriend(activity, "取消关注");
                    TaDialogFactory.confirmDialog(activity, ResourceUtil.getString2(R.string.dialog_message_cancel_attention), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            changeAttention(position, "2", entity);
                        }
                    }).show();
                } else {
                    AnalyticsManager.getInstance().trackInviteFriend(activity, "关注");
                    changeAttention(position, "1", entity);
                }
            });
        }
        // Tapping the avatar opens this entry's profile by uid and nick.
        RxViewUtil.subscribeThrottledClick(listHolder.inviteFriendsRankingIconImg, (v) -> {
            AnalyticsManager.getInstance().trackInviteFriend(activity, "用户头像");
            Navigator.openPersonHome(activity, entity.uid, entity.nick);
        });
    }

    /**
     * Puts this row's listener on the shared AttentionManager, then starts the toggle. The
     * listener is cleared after success or failure so it cannot answer a later request.
     */
    private void changeAttention(int position, String followAction, InviteFriendsRankingListEntity entity) {
        AttentionManager.getInstance().setAttentionResult(new AttentionManager.AttentionResult() {
            @Override
            public void AttentionSuccess(ChannelCheckEntity entity_) {
                // Success flips the stored state. A follow that was 1 becomes 2 with a toast. Any
                // other value becomes 1 with no toast, as after an unfollow.
                if (entity.follow != 1) {
                    entity.follow = 1;
                } else {
                    entity.follow = 2;
                    ToastUtils.showToast(activity, ResourceUtil.getString2(R.string.attention_success));
                }
                // 通知刷新关注状态
                PageInfoHolder pageInfo = new PageInfoHolder();
                // The PageInfoHolder fields are reused here: page carries the row position and
                // pageSize carries the new follow value.
                pageInfo.page = position;
                pageInfo.pageSize = entity.follow;
                RxBus.getInstance().post(pageInfo);
                AttentionManager.getInstance().setAttentionResult(null);
            }

            @Override
            public void AttentionFail() {
                AttentionManager.getInstance().setAttentionResult(null);
            }
        });
        // The listener is set before the toggle starts so the result has a receiver.
        AttentionManager.getInstance().toggleAttention(activity, entity.uid, followAction);
    }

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

        public ListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    protected void bindRankingItem(@NonNull InviteFriendsRankingListEntity entity, @NonNull ListHolder holder) {

    }

    @Override
    protected boolean isForViewType(@NonNull Object item, List list, int position) {
        return isRankingItem((DisplayItem) item, list, position);
    }

    @Override
    protected void onBindViewHolder(@NonNull Object item, @NonNull RecyclerView.ViewHolder holder) {
        bindRankingItem((InviteFriendsRankingListEntity) item, (ListHolder) holder);
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder) {
        bindListItem((java.util.List) item, position, holder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createListHolder(parent);
    }
}
