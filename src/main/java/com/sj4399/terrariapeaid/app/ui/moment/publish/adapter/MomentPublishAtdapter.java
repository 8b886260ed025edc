/*
 * Lists the users mentioned in a moment being written, showing each UserMode's name in a
 * RecyclerView row. Tapping a row removes that user from the adapter's list and redraws. It then
 * posts a UserListWrapper holding the list on RxBus, so listeners learn the new set of mentioned
 * users. View holders get their views from ButterKnife through the AtViewHolder_ViewBinding class.
 */
package com.sj4399.terrariapeaid.app.ui.moment.publish.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.contactslist.userdata.UserMode;
import com.sj4399.terrariapeaid.event.UserListWrapper;
import com.sj4399.terrariapeaid.util.RxViewUtil;

import rx.functions.Action1;

public class MomentPublishAtdapter extends BaseRecyclerAdapter<UserMode, MomentPublishAtdapter.AtViewHolder> {
    public MomentPublishAtdapter(Context context) {
        super(context, null);
    }

    @Override
    protected void bindItemData(AtViewHolder holder, UserMode data, final int position) {
        if (mItemDatas.size() > 0) {
            holder.mTextView.setText(data.getUesrname());
        }
        // A click handler is attached on every bind. Removal uses the position captured when this
        // row was bound, and the full notifyDataSetChanged that follows rebinds every row with its
        // new position.
        RxViewUtil.subscribeThrottledClick(holder.mRlItem, new Action1() {
            @Override
            public void call(Object o) {
                mItemDatas.remove(position);
                notifyDataSetChanged();
                // The wrapper is posted with mItemDatas itself, after the removal.
                RxBus.getInstance().post(new UserListWrapper(mItemDatas));
            }
        });

    }

    @Override
    public AtViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's XML layout params are not resolved
        // against the RecyclerView.
        AtViewHolder holder = new MomentPublishAtdapter.AtViewHolder(inflater.inflate(R.layout.ta4399_item_moment_home_at, null));
        return holder;
    }

    class AtViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_moment_home_item_at)
        RelativeLayout mRlItem;
        @BindView(R.id.text_moment_home_item_at)
        TextView mTextView;
        @BindView(R.id.image_moment_publish_at_delete)
        ImageView mIvAtDelte;

        public AtViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
