/*
 * Hosts the video home screen on top of the shared news list fragment. getContentAdapter creates
 * the header view, passes its root and an extra list header to the adapter, and registers this
 * fragment as the header's listener. createPresenter makes a single VideoHomePresenter lazily. Its
 * callbacks fill or hide the header sections and set the list items. Taps on header items, banner
 * slides and list rows open video detail or album screens through Navigator, and the swap text
 * asks the presenter for the next recommend batch.
 */
package com.sj4399.terrariapeaid.app.ui.video;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a4399.axe.framework.ui.widget.slider.BaseSliderView;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.news.list.NewsBaseListContract;
import com.sj4399.terrariapeaid.app.ui.news.list.NewsBaseListFragment;
import com.sj4399.terrariapeaid.app.ui.video.adapter.VideoListAdapter;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.data.model.CarouselEntity;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.VideoSortEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

/**
 * Description: 视频首页
 */
public class VideoHomeFragment extends NewsBaseListFragment implements BaseSliderView.OnSliderClickListener
        , VideoHeaderItemView.OnChangeNewRecommendListener, VideoHomeContract.View {

    private VideoHeaderItemView videoHeaderItemView;
    private VideoHomePresenter mPresenter;

    @Override
    protected void initViewAndData() {
        setFooterBackGroundColor(ResourceUtil.getColor2(R.color.white_smoke));
        super.initViewAndData();
        // The first load starts right after base setup; the row click listener is attached
        // afterwards, and only when an adapter exists.
        onRefresh();
        if (adapter != null) {
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    openItemDetail(view, (DisplayItem) item, position);
                }

                public void openItemDetail(View view, DisplayItem item, int position) {
                    // Only NewsEntity rows open a detail screen; taps on other display items do
                    // nothing.
                    if (item instanceof NewsEntity) {
                        NewsEntity newsEntity = (NewsEntity) item;
                        Navigator.openVideoDetail(mContext, newsEntity.id);
                    }
                }
            });
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        videoHeaderItemView = new VideoHeaderItemView(mContext);
        // The header view must exist before the adapter because its root is passed in here. The
        // listener is then set before any data arrives, which setBannerData relies on.
        adapter = new VideoListAdapter(mContext, videoHeaderItemView.getHeaderView(), getListHeader());
        videoHeaderItemView.setListener(this);
        return adapter;
    }

    private View getListHeader() {
        return mContext.getLayoutInflater().inflate(R.layout.ta4399_item_video_list_header, null);
    }

    @Override
    protected NewsBaseListContract.BaseNewsListPresenter createPresenter() {
        // Created on first call and cached, so every later call returns the same presenter that
        // onChangeNewClick also uses.
        if (null == mPresenter)
            mPresenter = new VideoHomePresenter();
        return mPresenter;
    }

    @Override
    public void onLoadMore(boolean isReload) {
    }

    @Override
    public void showNewListData(List<NewsEntity> result) {
    }

    @Override
    public void showHeaderItem(List<NewsEntity> newsEntityList, int totalCount) {
        // A null list hides the recommend block; the presenter sends null when fewer than four
        // recommends arrive.
        if (newsEntityList == null) {//when is empty
            videoHeaderItemView.setRecommendVisibility(View.GONE);
        } else {
            videoHeaderItemView.setRecommendVisibility(View.VISIBLE);
            videoHeaderItemView.setRecommendData(newsEntityList, totalCount);
        }
    }

    @Override
    public void showSortItem(List<VideoSortEntity> sortEntityList) {
        if (sortEntityList == null) {
            videoHeaderItemView.setSortVisibility(View.GONE);
        } else {
            videoHeaderItemView.setSortVisibility(View.VISIBLE);
            videoHeaderItemView.setSortList(sortEntityList);
        }
    }

    @Override
    public void showBannerItem(List<CarouselEntity> carouselEntityList) {

        // Null hides the banner; the presenter sends null for a missing or empty carousel.
        if (carouselEntityList == null) {
            videoHeaderItemView.setBannerVisibility(View.GONE);
        } else {
            videoHeaderItemView.setBannerVisibility(View.VISIBLE);
            videoHeaderItemView.setBannerData(carouselEntityList);
        }
    }

    @Override
    public void onSliderClick(Bundle bundle) {
        if (bundle != null) {
            // The entity is read back under the key the header stored it with. catTwo 1 opens a
            // video detail by vid, 2 opens an album list with the title, and any other value does
            // nothing.
            CarouselEntity bannerBean = (CarouselEntity) bundle.getSerializable("extra_banner");
            if (bannerBean.catTwo == 1) {//视频Detail
                Navigator.openVideoDetail(mContext, bannerBean.vid + "");
            } else if (bannerBean.catTwo == 2) {//专辑
                Navigator.openAlbumList(mContext, bannerBean.title, bannerBean.vid + "");
            }
        }
    }


    @Override
    public void showVideoNewItems(List<DisplayItem> displayItemList) {
        // Replaces the adapter's items with the presenter's display list, which holds the header
        // marker, modules and new videos.
        adapter.setItems(displayItemList);
    }

    @Override
    public void onChangeNewClick() {
        // Passing false requests a real swap. The presenter performs it only when at least eight
        // recommends exist and otherwise shows a toast; the tap is tracked either way.
        mPresenter.changeRecommend(false);
        AnalyticsManager.getInstance().trackVideoChangeBatch(mContext);
    }

    @Override
    public void onHeaderItemClick(NewsEntity newsEntity) {
        Navigator.openVideoDetail(mContext, newsEntity.id);
    }

}
