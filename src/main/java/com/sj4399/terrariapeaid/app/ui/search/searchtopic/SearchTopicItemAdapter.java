/*
 * Recycler adapter for topic search results. onCreateViewHolder inflates the topic row layout,
 * NewFansItemHolder binds its three views through Butter Knife, and bindItemData fills them from a
 * TopicTitleEntity. The list itself is held by BaseRecyclerAdapter, which starts with null data
 * here, and mActivity is kept for the image loader.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchtopic;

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
import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;
import com.sj4399.terrariapeaid.util.TextHelper;

public class SearchTopicItemAdapter extends BaseRecyclerAdapter<TopicTitleEntity, SearchTopicItemAdapter.NewFansItemHolder> {
    private Activity mActivity;

    public SearchTopicItemAdapter(Activity activity) {
        super(activity, null);
        mActivity = activity;
    }

    @Override
    public NewFansItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewFansItemHolder(inflater.inflate(R.layout.ta4399_item_topic_list, parent, false));
    }

    @Override
    protected void bindItemData(NewFansItemHolder holder, TopicTitleEntity entity, int position) {
        // Rows are recycled, so an entry without an image clears the drawable instead of keeping
        // the previous row's icon.
        if (!TextHelper.isNullOrEmpty(entity.mImg)) {
            ImageLoaderFactory.getImageLoader().displayImage(mActivity, holder.imageTopicListItemIcon, entity.mImg, null);
        } else {
            holder.imageTopicListItemIcon.setImageDrawable(null);
        }
        holder.textNewsListItemPv.setText("参与热度：" + entity.mJionNums);
        // A title of abc is shown as #abc#.
        holder.textTopicListItemDesc.setText("#" + entity.mTitle + "#");
    }

    static class NewFansItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_topic_list_item_icon)
        ImageView imageTopicListItemIcon;

        @BindView(R.id.text_topic_list_item_desc)
        TextView textTopicListItemDesc;
        @BindView(R.id.text_news_list_item_pv)
        TextView textNewsListItemPv;


        public NewFansItemHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields through
            // SearchTopicItemAdapter$NewFansItemHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
