/*
 * Shows user search results as list rows. Each row has an avatar, a name with the search keyword
 * highlighted, a "new" marker, up to four tags and a follow button. Tapping the button either
 * follows at once or asks for confirmation and then unfollows, through the shared
 * AttentionManager. The manager's callback updates the entity's follow state and redraws that
 * single row. Holders are created from one layout and their views are filled by ButterKnife.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchfriend;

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

import com.a4399.axe.framework.imageloader.ImageLoaderManager;
import com.a4399.axe.framework.tools.util.ToastUtil;
import com.a4399.axe.framework.ui.view.CircleImageView;
import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaTagTextView;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.core.attention.AttentionManager;
import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;
import com.sj4399.terrariapeaid.data.model.NewFansItemEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.util.ImageUrlUtils;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

import rx.functions.Action1;

public class SearchFriendItemAdapter extends BaseRecyclerAdapter<NewFansItemEntity, SearchFriendItemAdapter.NewFansItemHolder> {
    /**
     * Keyword passed to the highlighter on every bind; it stays null until setKeyWord is called.
     */
    private String mKeyWord;

    public SearchFriendItemAdapter(Context context) {
        super(context,null);
    }

    /**
     * Redraws only one row, for example after its follow state changes.
     */
    private void updateItem(int position) {
        notifyItemChanged(position);
    }

    public void setKeyWord(String mKeyWord) {
        this.mKeyWord = mKeyWord;
    }

    @Override
    protected void bindItemData(NewFansItemHolder holder, final NewFansItemEntity newFansItemEntity, final int position) {

        // uid must not be null, since isEmpty and later equals are called on it; an empty uid
        // skips the avatar load.
        if (!newFansItemEntity.uid.isEmpty()) {
            ImageLoaderManager.getInstance().displayImage(mContext, holder.newfansItemUserface, ImageUrlUtils.getMiddleImageUrl(newFansItemEntity.uid), null);
        }
        // The nick is shown when it has text; a null or empty nick falls back to userName.
        final String userName = (newFansItemEntity.nick == null || newFansItemEntity.nick.isEmpty()) ? newFansItemEntity.userName : newFansItemEntity.nick;
        holder.newfansItemUsername.setText(TextHelper.highlightChars(mContext.getResources().getColor(R.color.font_color_red),userName, mKeyWord));
        if (!newFansItemEntity.isNew) {
            holder.newfansIsnew.setVisibility(View.GONE);
        } else {
            holder.newfansIsnew.setVisibility(View.VISIBLE);
        }
        // getTags() must return a list, not null; only its first four entries are shown.
        int count = newFansItemEntity.getTags().size();
        if (count > 0) {
            holder.newfansTagItem.setVisibility(View.VISIBLE);
            // Walks the four tag slots, filling those with a tag and hiding the rest. Example:
            // with count 2, slots 0 and 1 get text and become visible, and slots 2 and 3 are set
            // GONE. Slot 0 never needs hiding here, because count > 0 means index 0 always has a
            // tag.
            for (int i = 0; i<4; i++) {
                if(i<count) {
                    switch (i) {
                        case 0:
                            holder.newfansTags0.setText(newFansItemEntity.getTags().get(i).name);
                            holder.newfansTags0.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            holder.newfansTags1.setText(newFansItemEntity.getTags().get(i).name);
                            holder.newfansTags1.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            holder.newfansTags2.setText(newFansItemEntity.getTags().get(i).name);
                            holder.newfansTags2.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            holder.newfansTags3.setText(newFansItemEntity.getTags().get(i).name);
                            holder.newfansTags3.setVisibility(View.VISIBLE);
                            break;
                    }
                }else {
                    switch (i) {
                        case 0:
                            break;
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
            // With no tags the whole tag row is hidden, and the individual tag views are left as
            // they were.
            holder.newfansTagItem.setVisibility(View.GONE);
        }

        // The follow button is hidden on the signed-in user's own row; with no current user it is
        // always shown.
        if (UserManager.getInstance().getCurrentUser() != null && newFansItemEntity.uid.equals(UserManager.getInstance().getCurrentUser().userId)) {
            holder.newfansAddAttention.setVisibility(View.GONE);
        } else {
            holder.newfansAddAttention.setVisibility(View.VISIBLE);
            // isFollow 3 draws the mutual icon and 2 the already-followed icon; any other value,
            // including 1, draws the add icon.
            if (newFansItemEntity.isFollow == 3) {
                holder.newfansAddAttention.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_newfans_mutualconcern));
            } else if (newFansItemEntity.isFollow == 2) {
                holder.newfansAddAttention.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_like_alreadyconcern));
            } else {
                holder.newfansAddAttention.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_newfans_addconcern));
            }
            // The throttled listener is attached on every bind and captures this bind's entity and
            // position. The click treats isFollow 1 as not followed and sends type "1" at once.
            // Any other value first shows the cancel-attention confirmation and sends type "2"
            // only after the user accepts.
            RxViewUtil.subscribeThrottledClick(holder.newfansAddAttention, new Action1() {
                @Override
                public void call(Object o) {
                    if (newFansItemEntity.isFollow != 1) {
                        TaDialogFactory.confirmDialog(mContext, ResourceUtil.getString2(R.string.dialog_message_cancel_attention), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                doAttentionOrCancel(position, "2", newFansItemEntity);
                            }
                        }).show();
                    } else {
                        doAttentionOrCancel(position, "1", newFansItemEntity);
                    }
                }
            });
        }
    }

    /**
     * Registers a result callback on the AttentionManager singleton before starting the toggle, so
     * the result has a receiver. Both outcomes clear the callback, so a later toggle from another
     * row does not update this one.
     */
    private void doAttentionOrCancel(final int position, String type, final NewFansItemEntity newFansItemEntity) {
        AttentionManager.getInstance().setAttentionResult(new AttentionManager.AttentionResult() {
            @Override
            public void AttentionSuccess(ChannelCheckEntity channelCheckEntity) {
                // A state other than 1 means this was an unfollow, so it becomes 1. Otherwise the
                // follow succeeded: server type "2" maps to 2 and any other type to 3, the "new"
                // marker is cleared and a toast confirms it.
                if (newFansItemEntity.isFollow != 1) {
                    newFansItemEntity.isFollow = 1;
                } else {
                    newFansItemEntity.isFollow = channelCheckEntity.type.equals("2") ? 2 : 3;
                    newFansItemEntity.isNew = false;
                    ToastUtil.show(mContext, ResourceUtil.getString2(R.string.attention_success));
                }
                // Redraws the row at the position captured when it was bound.
                updateItem(position);
                AttentionManager.getInstance().setAttentionResult(null);
            }

            @Override
            public void AttentionFail() {
                AttentionManager.getInstance().setAttentionResult(null);
            }
        });
        // mContext is cast to Activity, so the adapter must be built with an Activity context or
        // this throws ClassCastException.
        AttentionManager.getInstance().toggleAttention((Activity) mContext, newFansItemEntity.uid, type);
    }

    @Override
    public NewFansItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row gets its layout params.
        return new NewFansItemHolder(inflater.inflate(R.layout.ta4399_item_newfans_list, parent, false));
    }

    /**
     * Its fields are filled by the generated binding when ButterKnife.bind runs in the
     * constructor.
     */
    static class NewFansItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.newfans_item_userface)
        CircleImageView newfansItemUserface;
        @BindView(R.id.newfans_item_username)
        TextView newfansItemUsername;
        @BindView(R.id.newfans_add_attention)
        ImageView newfansAddAttention;
        @BindView(R.id.newfans_isnew)
        TextView newfansIsnew;
        @BindView(R.id.newfans_tags0)
        TaTagTextView newfansTags0;
        @BindView(R.id.newfans_tags1)
        TaTagTextView newfansTags1;
        @BindView(R.id.newfans_tags2)
        TaTagTextView newfansTags2;
        @BindView(R.id.newfans_tags3)
        TaTagTextView newfansTags3;
        @BindView(R.id.newfans_tag_item)
        LinearLayout newfansTagItem;

        public NewFansItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
