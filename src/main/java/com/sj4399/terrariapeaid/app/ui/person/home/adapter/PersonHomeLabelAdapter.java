/*
 * Shows labels in a recycler list, one text row per label entity, with the label's name as the row
 * text. The base adapter holds the data list and the inflater. This class only creates holders
 * from the item layout and fills each holder's text view in bindItemData.
 */
package com.sj4399.terrariapeaid.app.ui.person.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.LabelEntity;

import java.util.List;

public class PersonHomeLabelAdapter extends BaseRecyclerAdapter<LabelEntity, PersonHomeLabelAdapter.LabelViewHolder> {
    public PersonHomeLabelAdapter(Context context, List<LabelEntity> dataList) {
        super(context, dataList);
    }


    @Override
    protected void bindItemData(LabelViewHolder holder, LabelEntity item, int position) {
        holder.mTagTextView.setText(item.name);
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ta4399_item_person_home_lable, null);
        return new LabelViewHolder(view);
    }

    /**
     * The holder binds its text view in its own constructor, so mTagTextView is set before any
     * bindItemData call reads it.
     */
    class LabelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tagtext_person_lable)
        TextView mTagTextView;

        public LabelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
