/*
 * Renders a list of NewsEntity items as rows of a single layout in one of two modes, chosen by the
 * entity type. Type "101" items become closable cards, and every other item is a regular news row
 * with its time and view count. Tapping a card's close button removes that item from the adapter's
 * data and reports its title to the owning fragment, which keeps the title so later refreshes can
 * filter it out. setFragment should be called before any card can be closed, otherwise the title
 * is never recorded.
 */
package com.sj4399.terrariapeaid.app.ui.news.strategy;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextFormatUtils;
import com.sj4399.terrariapeaid.data.model.NewsEntity;

import rx.functions.Action1;

public class StrategyListAdapter extends BaseRecyclerAdapter<NewsEntity, StrategyListAdapter.NewsViewHolder> {
    /**
     * May be null, and then closing a card only removes it from this adapter's current data.
     */
    private StrategyListFragment mFragment;

    public StrategyListAdapter(Activity context) {
        super(context, null);
    }

    public void setFragment(StrategyListFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ta4399_item_news_and_card_list, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    protected void bindItemData(NewsViewHolder holder, final NewsEntity entity, final int position) {
        // Card mode hides the time, forces a single-line title, shows the close button and reuses
        // the count view for the description text.
        if ("101".equals(entity.type)) {
            holder.timeText.setVisibility(View.GONE);
            holder.descText.setSingleLine(true);
            holder.mClosebtn.setVisibility(View.VISIBLE);
            holder.pvTextView.setText(entity.description);
            RxViewUtil.subscribeThrottledClick(holder.mClosebtn, new Action1() {
                @Override
                public void call(Object o) {
                    if (mFragment != null) {
                        mFragment.setCloseItem(entity.title);
                    }
                    // Removes the item at the position captured when this row was bound, then
                    // redraws the whole list.
                    getDataSource().remove(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            // Every property card mode changes is reset here, because a recycled holder may have
            // last shown a card.
            holder.timeText.setVisibility(View.VISIBLE);
            holder.mClosebtn.setVisibility(View.GONE);
            //恢复初始值
            holder.descText.setSingleLine(false);
            holder.descText.setMaxLines(2);
            // 替换 时间
            holder.timeText.setText(TextFormatUtils.formatTime(entity.publishTime));
            //替换 浏览量
            holder.pvTextView.setText(TextFormatUtils.formatCount(entity.views));
        }
        //替换 标题信息
        holder.descText.setText(entity.title);
        // With a null icon, no image load is requested for this row.
        if (entity.icon != null) {
            ImageLoaderFactory.getImageLoader().displayImage(mContext, holder.iconImage, entity.icon, null);
        }
    }

    /**
     * Its public fields are filled by ButterKnife.bind in the constructor and emptied by the
     * binding's unbind.
     */
    static class NewsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_news_list_item_icon)
        public ImageView iconImage;
        @BindView(R.id.text_news_list_item_desc)
        public TextView descText;
        @BindView(R.id.text_news_list_item_pv)
        public TextView pvTextView;
        @BindView(R.id.news_list_card_close_btn)
        public ImageView mClosebtn;
        @BindView(R.id.text_news_list_item_time)
        public TextView timeText;

        public NewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
