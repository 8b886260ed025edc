/*
 * Draws each category as a tab title whose selected state follows the item's isSelected flag, so
 * the fragment changes the highlight by flipping flags and notifying the changed positions.
 */
package com.sj4399.terrariapeaid.app.ui.video.sort;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.MenuEntity;

import java.util.List;

public class VideoSortTabClassAdapter extends BaseRecyclerAdapter<MenuEntity, VideoSortTabClassAdapter.tabHold> {

    public VideoSortTabClassAdapter(Context context, List<MenuEntity> datas) {
        super(context, datas);
    }

    @Override
    protected void bindItemData(tabHold tabHold, MenuEntity tabClassBean, final int position) {
        // An empty title clears whatever text the reused view already shows.
        if (!tabClassBean.title.isEmpty()) {
            tabHold.mTabTitle.setText(tabClassBean.title);
        } else {
            tabHold.mTabTitle.setText("");
        }
        // Both branches set the state, so a recycled view never keeps the highlight of the item it
        // showed before.
        if (tabClassBean.isSelected) {
            tabHold.mTabTitle.setSelected(true);
        } else {
            tabHold.mTabTitle.setSelected(false);
        }
    }

    @Override
    public tabHold onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against parent so it gets the parent's layout params, but it is not
        // attached, because RecyclerView adds the view itself.
        return new tabHold(inflater.inflate(R.layout.ta4399_text_handbook_tab_class, parent, false));
    }

    static class tabHold extends RecyclerView.ViewHolder {
        @BindView(R.id.handbook_tab_title)
        TextView mTabTitle;

        public tabHold(View itemView) {
            super(itemView);
            // Fills mTabTitle through the matching tabHold binding.
            ButterKnife.bind(this, itemView);
        }
    }
}
