/*
 * Renders news entities in the recommend list as rows of two cards. Each entity has its own
 * adapter position, but only positions at an even offset show a row; a leading banner is
 * subtracted before the offset is counted. A shown row puts that entity in its left card and the
 * next entity in its right card. Odd positions collapse their row to GONE, so each entity is drawn
 * once. Tapping a card records an analytics event and opens the news detail screen, with a detail
 * type derived from the entity's own type.
 */
package com.sj4399.terrariapeaid.app.ui.news.recommend;

import android.app.Activity;
import android.support.annotation.NonNull;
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
import com.a4399.axe.framework.tools.util.StringUtils;
import com.a4399.axe.framework.widget.recycler.delegates.ListItemDelegate;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.RecommendBannerHeaderEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.List;

import rx.functions.Action1;

public class RecommendListDelegate
        extends ListItemDelegate<NewsEntity, DisplayItem, RecommendListDelegate.RecommendViewHolder> {

    /**
     * Used to inflate rows and as the context for image loading, analytics and navigation.
     */
    private final Activity activity;

    public RecommendListDelegate(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        return createRecommendViewHolder(viewGroup);
    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        // Every NewsEntity goes to this delegate; banner entities go to RecommendBannerDelegate.
        return item instanceof NewsEntity;
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsEntity newsEntity, @NonNull RecommendViewHolder viewHolder) {

    }

    @NonNull
    public RecommendViewHolder createRecommendViewHolder(@NonNull ViewGroup parent) {
        // Inflated against parent without attaching, as RecyclerView requires for item views.
        return new RecommendViewHolder(activity.getLayoutInflater().inflate(
                R.layout.ta4399_view_recommend_rec_item, parent, false));
    }

    /**
     * Binding is done in this list-based overload because it sees the whole item list and can read
     * the neighbouring entity for the right card.
     */
    @Override
    public void onBindViewHolder(@NonNull List<DisplayItem> items, int position, @NonNull final RecyclerView.ViewHolder holder) {
        // 有横幅头部时，位置需减去头部
        int adapterPos = position;
        // Example: for [banner, A, B, C], A at position 1 gets offset 0 and shows A and B, B at 2
        // gets offset 1 and is hidden, and C at 3 gets offset 2 and shows C alone.
        DisplayItem item = items.get(0);
        if (item instanceof RecommendBannerHeaderEntity) {
            adapterPos -= 1;
        }
        // An odd offset is an entity already drawn as the right card of the previous row.
        if (adapterPos % 2 == 1) {
            ((RecommendViewHolder) holder).mItemContent.setVisibility(View.GONE);
        } else {
            ((RecommendViewHolder) holder).mItemContent.setVisibility(View.VISIBLE);
            ((RecommendViewHolder) holder).mEntity = (NewsEntity) items.get(position);
            ((RecommendViewHolder) holder).mTextTitle0.setText(((RecommendViewHolder) holder).mEntity.title);
            // No image request is made when the icon is empty.
            if (!TextHelper.isNullOrEmpty(((RecommendViewHolder) holder).mEntity.icon)) {
                ImageLoaderFactory.getImageLoader().displayImage(activity, ((RecommendViewHolder) holder).mImage0,
                        ((RecommendViewHolder) holder).mEntity.icon, null);
            }
            // The handler reads mEntity from the holder at click time, so after rebinding it opens
            // the entity currently shown.
            RxViewUtil.subscribeThrottledClick(((RecommendViewHolder) holder).mLeftContent1, new Action1<Object>() {
                @Override
                public void call(Object click) {
                    openNewsEntity(((RecommendViewHolder) holder).mEntity);
                }
            });
            // The right card is filled only if a next item exists. Otherwise it is INVISIBLE
            // rather than GONE, so it still takes its space in the row.
            if (position + 1 < items.size()) {
                ((RecommendViewHolder) holder).mRightContent1.setVisibility(View.VISIBLE);
                ((RecommendViewHolder) holder).mEntity1 = (NewsEntity) items.get(position + 1);
                ((RecommendViewHolder) holder).mTextTitle1.setText(((RecommendViewHolder) holder).mEntity1.title);
                if (!TextHelper.isNullOrEmpty(((RecommendViewHolder) holder).mEntity1.icon)) {
                    ImageLoaderFactory.getImageLoader().displayImage(activity, ((RecommendViewHolder) holder).mImage1,
                            ((RecommendViewHolder) holder).mEntity1.icon, null);
                }
                RxViewUtil.subscribeThrottledClick(((RecommendViewHolder) holder).mRightContent1, new Action1<Object>() {
                    @Override
                    public void call(Object click) {
                        openNewsEntity(((RecommendViewHolder) holder).mEntity1);
                    }
                });
            } else {
                ((RecommendViewHolder) holder).mRightContent1.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void openNewsEntity(NewsEntity entity) {
        // An entity with an empty type is ignored: no analytics and no navigation.
        if (!StringUtils.isEmpty(entity.type)) {
            String newsType;
            // Type "2" maps to detail type "1"; any other non-empty type maps to "2".
            if (entity.type.equals("2")) {
                newsType = "1";
            } else {
                newsType = "2";
            }
            AnalyticsManager.getInstance().trackNewsRecommendItems(activity, entity.title);
            Navigator.openNewsDetail(activity, newsType, entity);
        }
    }

    /**
     * Bound fields are non-private so ButterKnife's view binding can assign them. mEntity and
     * mEntity1 hold the entities shown in the left and right cards for the click handlers.
     */
    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recommend_view_left)
        public RelativeLayout mLeftContent1;
        @BindView(R.id.recommend_view_right)
        public RelativeLayout mRightContent1;
        @BindView(R.id.image_video_header_item_icon0)
        public ImageView mImage0;
        @BindView(R.id.image_video_header_item_icon1)
        public ImageView mImage1;
        @BindView(R.id.text_video_header_item_title0)
        public TextView mTextTitle0;
        @BindView(R.id.text_video_header_item_title1)
        public TextView mTextTitle1;
        @BindView(R.id.recommend_view_item)
        public LinearLayout mItemContent;
        public NewsEntity mEntity;
        public NewsEntity mEntity1;

        public RecommendViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from view; they are usable once the constructor returns.
            ButterKnife.bind(this, view);
        }
    }
}
