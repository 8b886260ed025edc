/*
 * Builds and drives the header at the top of the video home list: a banner slider, a horizontal
 * category strip and a block of recommended videos with a button that swaps the batch. The
 * constructor inflates the layout once and caches the child views. The fragment then pushes data
 * through setBannerData, setSortList and setRecommendData and toggles each section with the
 * visibility setters. Clicks on recommend items and on the swap text both reach onClick, which
 * forwards them to the listener from setListener; banner slides report to that same listener.
 */
package com.sj4399.terrariapeaid.app.ui.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.ui.widget.slider.BaseSliderView;
import com.a4399.axe.framework.ui.widget.slider.SliderLayout;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.video.adapter.VideoSortAdapter;
import com.sj4399.terrariapeaid.app.views.ImageSliderView;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.TextFormatUtils;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.sj4399.terrariapeaid.data.model.CarouselEntity;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.VideoSortEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * view for video header,include banner,sort,recommend.
 */
public class VideoHeaderItemView implements View.OnClickListener {
    private View headerView;//header view for recyclerView
    private SliderLayout sliderLayout;//banner
    private RecyclerView sortRecyclerView;// sort recycler view
    private OnChangeNewRecommendListener listener;//banner,item,recommendText click listener
    private LinearLayout recommendContainer;//recommend container 包含"换一换"
    private TextView changeRecommendText;//换一换
    private List<View> recommendItemViews;//推荐viewList
    /**
     * Public and static, so every instance shares it. Each constructor overwrites it with the
     * number of recommend views, which is 4, and setRecommendData fills exactly that many slots.
     */
    public static int recommendCount = 4;
    private Context context;
    /**
     * Holds the list from the last setRecommendData call so that onClick can map a slot's tag back
     * to its entity.
     */
    private List<NewsEntity> newsList;

    public VideoHeaderItemView(Context context) {
        this.context = context;
        // Inflated with a null parent, so the root's XML layout params are not applied; the list
        // adapter receives this view through getHeaderView.
        headerView = LayoutInflater.from(this.context).inflate(R.layout.ta4399_item_video_header, null);
        sliderLayout = (SliderLayout) headerView.findViewById(R.id.slider_video_index_head);
        recommendContainer = (LinearLayout)headerView.findViewById(R.id.ta4399_video_header_item);
        sortRecyclerView = (RecyclerView) headerView.findViewById(R.id.ta4399_video_sort);
        View recommendView1 = headerView.findViewById(R.id.view_item_video_rec_1);
        View recommendView2 = headerView.findViewById(R.id.view_item_video_rec_2);
        View recommendView3 = headerView.findViewById(R.id.view_item_video_rec_3);
        View recommendView4 = headerView.findViewById(R.id.view_item_video_rec_4);
        changeRecommendText = (TextView) headerView.findViewById(R.id.ta4399_changerec_tv);
        // The swap text shares this object's onClick with the recommend slots, and onClick tells
        // them apart by view id.
        changeRecommendText.setOnClickListener(this);
        recommendItemViews = new ArrayList<>();
        recommendItemViews.add(recommendView1);
        recommendItemViews.add(recommendView2);
        recommendItemViews.add(recommendView3);
        recommendItemViews.add(recommendView4);

        recommendCount = recommendItemViews.size();
        setItemClickListeners();
    }

    /**
     * set video sort list
     *
     * @param sortList
     */
    public void setSortList(List<VideoSortEntity> sortList) {
        // Each call builds a fresh layout manager and adapter, replacing any earlier category
        // list.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sortRecyclerView.setLayoutManager(manager);
        VideoSortAdapter sortAdapter = new VideoSortAdapter(context, sortList);
        sortAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // The context is cast to Activity here, so this header must be built with an
                // Activity context; the tapped category's id and position go to the category
                // screen.
                Navigator.openVideoSort((Activity)context, ((VideoSortEntity) item).id,position);
            }
    });
        sortRecyclerView.setAdapter(sortAdapter);
    }

    /**
     * set recommend visibility
     *
     * @param visibility View.Visible  View.GONE
     */
    public void setRecommendVisibility(int visibility) {
        recommendContainer.setVisibility(visibility);
    }

    /**
     * set sort visibility
     *
     * @param visibility View.Visible  View.GONE
     */
    public void setSortVisibility(int visibility) {
        sortRecyclerView.setVisibility(visibility);
    }

    /**
     * set banner visibility
     *
     * @param visibility View.Visible  View.GONE
     */
    public void setBannerVisibility(int visibility) {
        sliderLayout.setVisibility(visibility);
    }

    /**
     * set banner data
     *
     * @param carouselEntities
     */
    public void setBannerData(List<CarouselEntity> carouselEntities) {
        List<BaseSliderView> sliderViewList = new ArrayList<>();
        for (CarouselEntity entity : carouselEntities) {
            Bundle bundle = new Bundle();
            // The entity is stored under extra_banner, the key the fragment's slider click handler
            // reads back.
            bundle.putSerializable("extra_banner", entity);
            // The listener is read when each slide is built, so setListener must run before
            // setBannerData for banner taps to be reported.
            BaseSliderView imageSliderView = new ImageSliderView(context)
                    .setUrl(entity.icon)
                    .setBundle(bundle).setOnSliderClickListener(listener);
            sliderViewList.add(imageSliderView);
        }
        sliderLayout.setDataSource(sliderViewList);
        // Slides advance every 5 * 1000 = 5000 ms once auto play starts.
        sliderLayout.setIntervalTime(5 * 1000);
        sliderLayout.startAutoPlay();
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * set  onItemClickListener for items in recommend
     */
    private void setItemClickListeners() {
        for (View v : recommendItemViews) {
            v.setOnClickListener(this);
        }

    }

    /**
     * set  recommend data
     *
     * @param newsEntityList news list
     * @param totalCount     the total count of recommend
     */
    public void setRecommendData(List<NewsEntity> newsEntityList, int totalCount) {
        // The swap text shows only when the pool holds at least two full batches: totalCount 7
        // hides it and 8 shows it. This matches the presenter, which swaps only at 8 or more.
        if (totalCount < 8) {//items count < 8 gone changeText
            changeRecommendText.setVisibility(View.GONE);
        } else {
            changeRecommendText.setVisibility(View.VISIBLE);
        }
        newsList = newsEntityList;
        // Precondition: the list holds at least recommendCount entries, or get throws. The
        // presenter passes four-item sub lists.
        for (int i = 0; i < recommendCount; i++) { //"i" represent current position
            View view = recommendItemViews.get(i);//current item view
            // The tag stores the slot index that onClick later uses to pick the entity from
            // newsList.
            view.setTag(i);
            // When an icon address is empty, the image view keeps whatever it showed before.
            if (!TextHelper.isNullOrEmpty(newsEntityList.get(i).icon))
                ImageLoaderFactory.getImageLoader().displayImage(context, findIconView(view), newsEntityList.get(i).icon, null);
            findTitleView(view).setText(newsEntityList.get(i).title);
            findAuthorView(view).setText(newsEntityList.get(i).author);
            String strFormatteds = TextFormatUtils.formatCount(newsEntityList.get(i).views);
            // The formatted view count is shown without its last two characters; a 5-character
            // result keeps only its first 3.
            findViewsView(view).setText(strFormatteds.substring(0, strFormatteds.length() - 2));
        }

    }

    @Override
    public void onClick(View v) {

        // Any view other than the swap text is a recommend slot, and its Integer tag is unboxed as
        // the index. setRecommendData must therefore have run before such a click, because it sets
        // both the tag and newsList.
        if (v.getId() != R.id.ta4399_changerec_tv) {
            int position = (int) v.getTag();
            if (null != listener)
                listener.onHeaderItemClick(newsList.get(position));
        } else {
            if (null != listener)
                listener.onChangeNewClick();
        }
    }

    //获取icon资源
    private ImageView findIconView(View v) {
        return (ImageView) v.findViewById(R.id.image_video_header_item_icon);
    }

    //获取title资源
    private TextView findTitleView(View v) {
        return (TextView) v.findViewById(R.id.text_video_header_item_title);
    }

    //获取作者资源
    private TextView findAuthorView(View v) {
        return (TextView) v.findViewById(R.id.video_author_tv);
    }

    //获取作视频观看次数
    private TextView findViewsView(View v) {
        return (TextView) v.findViewById(R.id.video_views_tv);
    }

    public void setListener(OnChangeNewRecommendListener listener) {
        this.listener = listener;
    }

    /**
     * Because this interface extends the slider click listener, one object receives banner,
     * recommend and swap clicks.
     */
    public interface OnChangeNewRecommendListener extends BaseSliderView.OnSliderClickListener {
        void onChangeNewClick();

        void onHeaderItemClick(NewsEntity newsEntity);
    }

}
