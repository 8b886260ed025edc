package com.sj4399.terrariapeaid.app.ui.moment.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentAtEntity;

import java.util.List;

/**
 * Shows the nicknames of @-mentioned users, one item each, with the delete icon always hidden.
 */
public class MomentNormalItemAtAdapter extends BaseRecyclerAdapter<MomentAtEntity, MomentNormalItemAtAdapter.AtViewHolder> {

    public MomentNormalItemAtAdapter(Context context, List<MomentAtEntity> datas) {
        super(context, datas);
    }

    @Override
    protected void bindItemData(AtViewHolder holder, MomentAtEntity atEntity, int position) {
        // Only the separator is grey; with names A, B, C the rows read "A，", "B，" and "C". The
        // nickname is escaped before it is inserted into HTML.
        final Spanned spanned = Html.fromHtml(TextUtils.htmlEncode(atEntity.nick) + "<font color=\'#a3a3a3\'>，</font>");
        // every name except the last one is followed by a separator
        if (mItemDatas.size() - 1 > position) {
            holder.mTextView.setText(spanned);
        } else {
            holder.mTextView.setText(atEntity.nick);
        }
    }

    @Override
    public AtViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AtViewHolder(inflater.inflate(R.layout.ta4399_item_moment_home_at, null));
    }

    class AtViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_moment_home_item_at)
        TextView mTextView;
        @BindView(R.id.image_moment_publish_at_delete)
        ImageView mIvAtDelte;

        public AtViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Hidden for every holder this adapter creates, as this list offers no removal.
            mIvAtDelte.setVisibility(View.GONE);
        }


    }
}
