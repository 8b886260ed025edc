/*
 * Renders NewsEntity search results as rows of the news list layout, each showing the title, the
 * formatted publish time, the formatted view count and an icon loaded through the image loader.
 * The type string is kept from construction.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchintegration;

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
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.util.TextFormatUtils;

public class SearchMainListAdapter
    extends BaseRecyclerAdapter<NewsEntity, SearchMainListAdapter.NewsViewHolder> {
  private String type;

  public SearchMainListAdapter(Activity context, String type) {
    super(context, null);
    this.type = type;
  }

  @Override
  public SearchMainListAdapter.NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        inflater.inflate(R.layout.ta4399_item_news_list, parent, false);
    NewsViewHolder holder = new NewsViewHolder(view);
    return holder;
  }

  @Override
  protected void bindItemData(SearchMainListAdapter.NewsViewHolder holder, NewsEntity itemData,
      int position) {
    holder.timeText.setText(TextFormatUtils.formatPublishTime(itemData.publishTime));
    holder.descText.setText(itemData.title);
    if (type.equals("5")) {
      holder.pvTextView.setText(TextFormatUtils.formatCount(itemData.views));
    } else {
      holder.pvTextView.setText(TextFormatUtils.formatCount(itemData.views));
    }
    // Clearing the drawable when there is no icon stops a recycled row from keeping the previous
    // item's image.
    if (itemData.icon != null) {
      ImageLoaderFactory.getImageLoader().displayImage(mContext, holder.iconImage, itemData.icon,
          null);
    } else {
      holder.iconImage.setImageDrawable(null);
    }
  }

  /**
   * The fields are public so the binding class can assign them; ButterKnife.bind fills them when
   * the holder is created.
   */
  static class NewsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image_news_list_item_icon) public ImageView iconImage;
    @BindView(R.id.text_news_list_item_desc) public TextView descText;
    @BindView(R.id.text_news_list_item_pv) public TextView pvTextView;
    @BindView(R.id.text_news_list_item_time) public TextView timeText;

    public NewsViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
