/*
 * Draws each new-follower row and handles its follow button. bindItemData fills in the avatar,
 * display name, new badge, up to four tags and a follow icon chosen from isFollow, and hides the
 * button on the signed-in user's own row. A throttled click on the button follows at once, or for
 * an already followed user asks for confirmation before unfollowing. doAttentionOrCancel registers
 * a one-shot result listener on AttentionManager and then calls toggleAttention. On success it
 * updates the entity's isFollow in place, posts a FollowChangedEvent and redraws the row.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.newfans;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.ui.view.CircleImageView;
import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaTagTextView;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.core.attention.AttentionManager;
import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;
import com.sj4399.terrariapeaid.data.model.NewFansItemEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.FollowChangedEvent;
import com.sj4399.terrariapeaid.util.ImageUrlUtils;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;

import rx.functions.Action1;

public class NewFansItemAdapter extends BaseRecyclerAdapter<NewFansItemEntity,
        NewFansItemAdapter.NewFansItemHolder> {
    public NewFansItemAdapter(Context context) {
        super(context, null);
    }

    @Override
    protected void bindItemData(NewFansItemHolder holder, final NewFansItemEntity item, final int position) {
        // The avatar is requested only for a non-empty uid; otherwise no image call is made for
        // this binding.
        if (!item.uid.isEmpty()) {
            ImageLoaderFactory.getImageLoader().displayImage(mContext, holder.newfansItemUserface,
                    ImageUrlUtils.getMiddleImageUrl(item.uid), null);
        }
        String itemUserName;
        if (item.nick != null && !item.nick.isEmpty()) {

            itemUserName = item.nick;
        } else {
            itemUserName = item.userName;
        }
        holder.newfansItemUsername.setText(itemUserName);
        if (!item.isNew) {
            holder.newfansIsnew.setVisibility(View.GONE);
        } else {
            holder.newfansIsnew.setVisibility(View.VISIBLE);
        }

        // There are four fixed tag slots. Slots below tagNumber get a name and are shown, higher
        // slots are hidden, and any tags beyond four are not displayed. Example: with 2 tags,
        // slots 0 and 1 are filled and slots 2 and 3 are hidden.
        int tagNumber = item.getTags().size();
        if (tagNumber > 0) {
            holder.newfansTagItem.setVisibility(View.VISIBLE);
            for (int i = 0; i < 4; i++) {
                if (i < tagNumber) {
                    switch (i) {
                        case 0:
                            holder.newfansTags0.setText(item.getTags().get(i).name);
                            holder.newfansTags0.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            holder.newfansTags1.setText(item.getTags().get(i).name);
                            holder.newfansTags1.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            holder.newfansTags2.setText(item.getTags().get(i).name);
                            holder.newfansTags2.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            holder.newfansTags3.setText(item.getTags().get(i).name);
                            holder.newfansTags3.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    // There is no case 0 because this branch runs only when i >= tagNumber and
                    // tagNumber is at least 1, so slot 0 is always filled above.
                    switch (i) {
                        case 1:
                            holder.newfansTags1.setVisibility(View.GONE);
                            break;
                        case 2:
                            holder.newfansTags2.setVisibility(View.GONE);
                            break;
                        case 3:
                            holder.newfansTags3.setVisibility(View.GONE);
                            break;
                    }

                }
            }
        } else {
            // With no tags the whole tag row is hidden, and the visibility of each slot is left as
            // the previous binding set it.
            holder.newfansTagItem.setVisibility(View.GONE);
        }

        // The button is hidden when the row's uid equals the signed-in user's id; when nobody is
        // signed in, the button is shown.
        if (UserManager.getInstance().getCurrentUser() != null && item.uid.equals(UserManager.getInstance().getCurrentUser().userId)) {
            holder.newfansAddAttention.setVisibility(View.GONE);
        } else {
            holder.newfansAddAttention.setVisibility(View.VISIBLE);
            // 3 selects the mutual-follow icon, 2 the already-followed icon, and any other value,
            // including 1, the add-follow icon.
            if (item.isFollow == 3) {
                holder.newfansAddAttention.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_newfans_mutualconcern));
            } else if (item.isFollow == 2) {
                holder.newfansAddAttention.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_like_alreadyconcern));
            } else {
                holder.newfansAddAttention.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_newfans_addconcern));
            }


            // The listener reads item.isFollow when clicked, not when bound, so it sees a state
            // changed by an earlier toggle even before the row is rebound.
            RxViewUtil.subscribeThrottledClick(holder.newfansAddAttention, new Action1() {
                @Override
                public void call(Object o) {
                    // Any state other than 1 counts as following: the user must confirm, then "2"
                    // is sent. State 1 sends "1" at once, without a dialog.
                    if (item.isFollow != 1) {
                        TaDialogFactory.confirmDialog(mContext, ResourceUtil.getString2(R.string.dialog_message_cancel_attention), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is dismissed before the request, and only the confirm
                                // button's listener sends the request.
                                dialog.dismiss();
                                doAttentionOrCancel(position, "2", item);
                            }
                        }).show();
                    } else {
                        doAttentionOrCancel(position, "1", item);
                    }
                }
            });
        }
    }

    /**
     * Registers a one-shot result listener, then sends the toggle. The listener is cleared on both
     * success and failure, so a later toggle never runs this item's callback.
     */
    private void doAttentionOrCancel(final int position, String state, final NewFansItemEntity item) {
        // Registered before toggleAttention so the result of this request reaches a listener that
        // holds this row's item and position.
        AttentionManager.getInstance().setAttentionResult(new AttentionManager.AttentionResult() {
            @Override
            public void AttentionSuccess(ChannelCheckEntity channelCheckEntity) {
                // On success the local state flips. A followed entry (not 1) becomes 1. An
                // unfollowed one becomes 2 if the returned type is "2" and 3 otherwise, loses its
                // new badge and shows a success toast.
                if (item.isFollow != 1) {
                    item.isFollow = 1;
                } else {
                    item.isFollow = channelCheckEntity.type.equals("2") ? 2 : 3;
                    item.isNew = false;
                    ToastUtils.show(mContext, ResourceUtil.getString2(R.string.attention_success));
                }
                // Posted so subscribers such as the new-fans list can react to the follow change.
                RxBus.getInstance().post(new FollowChangedEvent());
                // Redraws only this row from the updated entity, using the position captured when
                // the row was bound.
                updateItem(position);
                AttentionManager.getInstance().setAttentionResult(null);
            }

            @Override
            public void AttentionFail() {
                AttentionManager.getInstance().setAttentionResult(null);
            }
        });
        // mContext is cast to Activity, so the adapter must be built with an Activity context.
        AttentionManager.getInstance().toggleAttention((Activity) (mContext), item.uid, state);


    }

    private void updateItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public NewFansItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from the new-fans item layout without being attached to the parent;
        // the RecyclerView attaches them later.
        return new NewFansItemHolder(inflater.
                inflate(R.layout.ta4399_item_newfans_list, parent, false));
    }


    static class NewFansItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.newfans_item_userface)
        CircleImageView newfansItemUserface;
        @BindView(R.id.newfans_item_username)
        TextView newfansItemUsername;
        @BindView(R.id.newfans_add_attention)
        ImageView newfansAddAttention;
        @BindView(R.id.newfans_isnew)
        TextView newfansIsnew;
        @BindView(R.id.newfans_tag_item)
        LinearLayout newfansTagItem;
        @BindView(R.id.newfans_tags0)
        TaTagTextView newfansTags0;
        @BindView(R.id.newfans_tags1)
        TaTagTextView newfansTags1;
        @BindView(R.id.newfans_tags2)
        TaTagTextView newfansTags2;
        @BindView(R.id.newfans_tags3)
        TaTagTextView newfansTags3;

        public NewFansItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
