/*
 * Renders a VideoModuleEntity as a card with an optional promo image, a title, a 'more' row and a
 * 2x2 grid of four videos that a change button cycles through. onBindViewHolder decides each
 * section's visibility from the entity. It also wires throttled click handlers that log an
 * analytics event and then navigate according to urltype. The nested grid adapter is fed from
 * selectRotatingItems. The rotation position lives on each holder as changeIndex, while the picked
 * items pass through the delegate-wide cachedItems list and are copied into the grid adapter's own
 * list straight away.
 */
package com.sj4399.terrariapeaid.app.ui.video.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.widget.recycler.delegates.AbsListItemAdapterDelegate;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.config.UserAgentHelper;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextFormatUtils;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.VideoModuleEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class VideoModuleDelegate
        extends AbsListItemAdapterDelegate<VideoModuleEntity, DisplayItem, VideoModuleDelegate.VideoModuleHolder> {
    private Activity activity;
    /**
     * Scratch list shared by all holders and refilled by every selectRotatingItems call; a caller
     * must copy it before the next call overwrites it.
     */
    private List<NewsEntity> cachedItems = new ArrayList<>();

    public VideoModuleDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        return item instanceof VideoModuleEntity;
    }

    @NonNull
    @Override
    public VideoModuleHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflates with the constructor's Activity, so that Activity must be non-null.
        return new VideoModuleHolder(this.activity.getLayoutInflater().inflate(R.layout.ta4399_item_video_module,
                parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final VideoModuleEntity entity, @NonNull final VideoModuleHolder holder) {
        // The card section is shown only for a card with a non-empty icon; the else branch hides
        // it so a recycled holder does not keep a previous card.
        if (entity.card != null && !TextHelper.isNullOrEmpty(entity.card.icon)) {
            holder.mModuleCardItem.setVisibility(View.VISIBLE);
            ImageLoaderFactory.getImageLoader().displayImage(this.activity, holder.mModuleCard, entity.card.icon, null);
            RxViewUtil.subscribeThrottledClick(holder.mModuleCard, new Action1() {
                @Override
                public void call(Object o) {
                    AnalyticsManager.getInstance().trackVideoModule(activity, ResourceUtil.getString2(R.string.umeng_news_card));
                    // A null urltype becomes an empty string so the String switch does not throw;
                    // '1' opens the url as a web page, '2' as an album list, and any other value
                    // does nothing after the analytics call.
                    switch (entity.card.urltype == null ? "" : entity.card.urltype) {
                        case "1":
                            Navigator.openWebPage(activity, entity.card.title, entity.card.url);
                            break;
                        case "2":
                            Navigator.openAlbumList(activity, entity.card.title, entity.card.url);
                            break;
                        default:
                            break;

                    }
                }
            });
        } else {
            holder.mModuleCardItem.setVisibility(View.GONE);
        }

        // When info or its title is missing, the title view is cleared.
        if (entity.info != null && !TextHelper.isNullOrEmpty(entity.info.title)) {
            holder.mModuleTitle.setText(entity.info.title);
        } else {
            holder.mModuleTitle.setText("");
        }

        // Reset to visible first, because a recycled holder may have had this row hidden by the
        // else branch below.
        holder.mModuleMoreItem.setVisibility(View.VISIBLE);

        // For urltype '4' the entity itself is changed: url is overwritten with a fixed value,
        // which makes the more row appear and case '4' open an album list with that value.
        if (entity.info != null && !TextHelper.isNullOrEmpty(entity.info.urltype) && "4".equals(entity.info.urltype)) {
            entity.info.urltype = "4";
            entity.info.url = "999";
        }

        if (entity.info != null && !TextHelper.isNullOrEmpty(entity.info.url)) {
            RxViewUtil.subscribeThrottledClick(holder.mModuleMoreItem, new Action1() {
                @Override
                public void call(Object o) {
                    AnalyticsManager.getInstance().trackVideoModule(activity,
                            entity.info.title + "_" + ResourceUtil.getString2(R.string.umeng_video_module_more));
                    // '1' passes url and id; '2' opens a label list with urltitle and url; '3' and
                    // '4' both open an album list and differ only in passing urltitle or title;
                    // other values do nothing.
                    switch (entity.info.urltype == null ? "" : entity.info.urltype) {
                        case "1":
                            Navigator.openAlbumList(activity, entity.info.url, entity.info.id);
                            break;
                        case "2":
                            Navigator.openVideoLabelList(activity, entity.info.urltitle, entity.info.url);
                            break;
                        case "3":
                            Navigator.openAlbumList(activity, entity.info.urltitle, entity.info.url);
                            break;
                        case "4":
                            Navigator.openAlbumList(activity, entity.info.title, entity.info.url);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            holder.mModuleMoreItem.setVisibility(View.GONE);
        }

        // Stored before the grid setup because the change-button listener is created once per
        // holder and reads the entity from the holder at click time, so it uses the entity bound
        // last.
        holder.mModuleEntity = entity;
        // Four videos fill one 2x2 group. With fewer, the grid section is hidden and this bind
        // does not call selectRotatingItems, which would otherwise index past the end of the list.
        if (holder.mModuleEntity.getModuleData() != null && holder.mModuleEntity.getModuleData().size() >= 4) {
            holder.mModuleContentItem.setVisibility(View.VISIBLE);
            // A new two-column manager is set on each bind, laying the four items out as two rows
            // of two.
            GridLayoutManager layoutManager = new GridLayoutManager(this.activity, 2);
            holder.mModuleContent.setLayoutManager(layoutManager);
            // The adapter, padding and change listener are created on a holder's first bind only;
            // later binds reuse the adapter and just swap in the next group.
            if (holder.mAdapter == null) {
                holder.mAdapter = new VideoModuleDataAdapter();
                holder.mAdapter.setmAdapterData(
                        selectRotatingItems(holder.mModuleEntity.getModuleData(), holder));
                // Data is set before setAdapter, so no notify call is needed on this first path.
                holder.mModuleContent.setAdapter(holder.mAdapter);
                holder.mModuleContent.setPadding(UserAgentHelper.PaddingValues.getHorizontalPadding(), 0,
                        UserAgentHelper.PaddingValues.getHorizontalPadding(), 0);
                holder.mModuleChangerecTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsManager.getInstance().trackVideoModule(activity,
                                (holder.mModuleEntity.info == null ? "" : holder.mModuleEntity.info.title) + "_" + ResourceUtil.getString2(R.string.umeng_change_btn));
                        holder.mAdapter.setmAdapterData(selectRotatingItems(holder.mModuleEntity.getModuleData(), holder));
                        holder.mAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                // Every rebind also advances the rotation, so rebinding the same holder shows its
                // next group of four.
                holder.mAdapter.setmAdapterData(selectRotatingItems(holder.mModuleEntity.getModuleData(), holder));
                holder.mAdapter.notifyDataSetChanged();
            }

            // The change button appears only with at least two full groups, i.e. eight or more
            // items; with 4 to 7 items there is one group and rotating would repeat the same four.
            if (holder.mModuleEntity.getModuleData().size() < 8) {
                holder.mModuleChangerecTv.setVisibility(View.GONE);
            } else {
                holder.mModuleChangerecTv.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mModuleContentItem.setVisibility(View.GONE);
        }
    }


    /**
     * One tile of the 2x2 grid; its fields are filled by the generated binding.
     */
    class VideoModuleDataHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_video_header_item_icon)
        ImageView mVideoHeaderItemIcon;
        @BindView(R.id.video_author_tv)
        TextView mVideoAuthorTv;
        @BindView(R.id.video_views_tv)
        TextView mVideoViewsTv;
        @BindView(R.id.text_video_header_item_title)
        TextView mVideoHeaderItemTitle;
        @BindView(R.id.video_module_item)
        LinearLayout mVideoModuleItem;

        public VideoModuleDataHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Grid adapter that keeps its own copy of the current four items, so the shared cachedItems
     * list can be refilled for other holders.
     */
    class VideoModuleDataAdapter extends RecyclerView.Adapter<VideoModuleDataHolder> {

        private List<NewsEntity> mAdapterData = new ArrayList<>();

        /**
         * Clears and copies rather than keeping the passed reference, which is what allows
         * cachedItems to be reused; callers notify the adapter afterwards once it is attached.
         */
        public void setmAdapterData(List<NewsEntity> mAdapterData) {
            this.mAdapterData.clear();
            this.mAdapterData.addAll(mAdapterData);
        }

        @Override
        public VideoModuleDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoModuleDataHolder(activity.getLayoutInflater().
                    inflate(R.layout.ta4399_view_video_module_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final VideoModuleDataHolder holder, final int position) {
            // An empty icon skips the load and leaves the ImageView's current image in place.
            if (!TextHelper.isNullOrEmpty(mAdapterData.get(position).icon)) {
                ImageLoaderFactory.getImageLoader().displayImage(activity, holder.mVideoHeaderItemIcon,
                        mAdapterData.get(position).icon, null);
            }
            holder.mVideoHeaderItemTitle.setText(mAdapterData.get(position).title);
            holder.mVideoAuthorTv.setText(mAdapterData.get(position).author);
            String s = TextFormatUtils.formatViewCount(mAdapterData.get(position).views);
            // Drops the final two characters of the formatted count before display; a formatted
            // string shorter than two characters would make substring throw.
            holder.mVideoViewsTv.setText(s.substring(0, s.length() - 2));
            RxViewUtil.subscribeThrottledClick(holder.mVideoModuleItem, new Action1() {
                @Override
                public void call(Object o) {
                    // position is captured at bind time, but the id is read from mAdapterData on
                    // click, so it follows whatever list the adapter holds then.
                    Navigator.openVideoDetail(activity, mAdapterData.get(position).id);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }
    }

    class VideoModuleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_module_card)
        ImageView mModuleCard;
        @BindView(R.id.video_module_card_view)
        RelativeLayout mModuleCardItem;
        @BindView(R.id.ta4399_video_module_title)
        TextView mModuleTitle;
        @BindView(R.id.ta4399_video_module_changerec_tv)
        TextView mModuleChangerecTv;
        @BindView(R.id.video_module_more_item)
        RelativeLayout mModuleMoreItem;
        @BindView(R.id.video_module_content)
        RecyclerView mModuleContent;
        @BindView(R.id.video_module_content_item)
        RelativeLayout mModuleContentItem;

        /**
         * Per-holder state: the entity bound last, the grid adapter built on the first bind, and
         * the index of the group that selectRotatingItems returns next.
         */
        public VideoModuleEntity mModuleEntity;
        public VideoModuleDataAdapter mAdapter;
        public int changeIndex = 0;

        public VideoModuleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 取出某些项
     *
     * @param sourceList      原始集合
     * @return 取出来的集合
     */
    public List<NewsEntity> selectRotatingItems(List<NewsEntity> sourceList,VideoModuleHolder holder) {
        cachedItems.clear();
        // Only whole groups of four count. Example: 10 items give groupCount 2, and successive
        // calls return items 0-3, then 4-7; changeIndex 2 is then reset to 0 and 0-3 comes back,
        // while items 8 and 9 are never returned.
        int groupCount = sourceList.size() / 4;
        // This also resets an index left over from a longer list after the holder is rebound to a
        // shorter one; a list under four items gives groupCount 0, and subList(0, 4) then throws.
        if (holder.changeIndex >= groupCount) {
            holder.changeIndex = 0;
        }
        // Stays in range because changeIndex < groupCount means (changeIndex + 1) * 4 <= size.
        cachedItems.addAll(sourceList.subList(holder.changeIndex * 4, (holder.changeIndex + 1) * 4));
        holder.changeIndex++;
        // Returns the shared list itself, not a copy.
        return cachedItems;
    }

}
