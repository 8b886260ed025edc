/*
 * Shows a list of label entities as tab items, with one title TextView per row. onCreateViewHolder
 * inflates the row and binds its title through ButterKnife, and bindItemData then writes each
 * entity's name into that title.
 */
package com.sj4399.terrariapeaid.app.ui.handbook;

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

public class HandBookTabClassAdapter extends BaseRecyclerAdapter<LabelEntity, HandBookTabClassAdapter.tabHold> {
    public HandBookTabClassAdapter(Context context, List<LabelEntity> datas) {
        super(context, datas);
    }

    @Override
    protected void bindItemData(tabHold holder,LabelEntity entity, int position) {
        // An empty name clears the text a recycled holder was already showing.
        if (!entity.name.isEmpty()){
            holder.mTabTitle.setText(entity.name);
        } else {
            holder.mTabTitle.setText("");
        }
    }

    @Override
    public tabHold onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot applies the parent's layout params but leaves attaching
        // the row to RecyclerView itself.
        return new tabHold(inflater.inflate(R.layout.ta4399_text_handbook_tab_class,parent,false));
    }

    static class tabHold extends RecyclerView.ViewHolder{
        @BindView(R.id.handbook_tab_title)
        TextView mTabTitle;
        public tabHold(View itemView) {
            super(itemView);
            // Fills mTabTitle from itemView so it is set before bindItemData first runs.
            ButterKnife.bind(this,itemView);

        }
    }
}
