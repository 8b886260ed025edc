/*
 * Renders handbook entries as grid cells, each with a title and an icon fetched through the image
 * loader. onCreateViewHolder inflates one cell layout per holder, and bindItemData fills it from a
 * NewsEntity. NewsViewHolder's fields are filled by its generated ButterKnife binding.
 */
package com.sj4399.terrariapeaid.app.ui.handbook;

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
import com.sj4399.terrariapeaid.util.TextHelper;

public class HandBookListAdapter extends BaseRecyclerAdapter<NewsEntity, HandBookListAdapter.NewsViewHolder> {

  public HandBookListAdapter(Activity activity) {
    super(activity, null);
  }

  @Override
  public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = inflater.inflate(R.layout.ta4399_item_handbook_list, parent, false);
    return new NewsViewHolder(itemView);
  }

  @Override
  protected void bindItemData(NewsViewHolder viewHolder, NewsEntity newsEntity, int position) {
    viewHolder.titleText.setText(newsEntity.title);

    // When an entry has no icon, the drawable is cleared so a recycled holder does not keep the
    // previous entry's image.
    if (!TextHelper.isNullOrEmpty(newsEntity.icon) && viewHolder.titleText.getContext() != null) {
      ImageLoaderFactory.getImageLoader().displayImage(viewHolder.titleText.getContext(), viewHolder.iconImage,
              newsEntity.icon, null);
    } else {
      viewHolder.iconImage.setImageDrawable(null);
    }
  }

  static class NewsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image_handbook_list_item_icon)
    public ImageView iconImage;

    @BindView(R.id.text_handbook_list_item_title)
    public TextView titleText;

    public NewsViewHolder(View itemView) {
      super(itemView);
      // Fills iconImage and titleText through the generated binding class; a missing view id fails
      // here.
      ButterKnife.bind(this, itemView);
    }
  }
}
