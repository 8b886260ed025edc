/*
 * Shows the recommend tab: a news list whose first entity may be promoted to a banner above
 * two-card rows. When a first page arrives, an entity of type "101" at index 0 becomes a
 * RecommendBannerHeaderEntity. That entity is drawn into the header image and given a click
 * handler. The remaining entities follow it in mDatas, which becomes the adapter's item list.
 * Clicks on ordinary items are handled inside RecommendListDelegate, so the base fragment's click
 * navigation is switched off here.
 */
package com.sj4399.terrariapeaid.app.ui.news.recommend;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.news.list.NewsBaseListFragment;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.RecommendBannerHeaderEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class RecommendFragment extends NewsBaseListFragment {
    private ImageView mBannerImg;
    /**
     * Item list handed to the adapter: an optional banner entity followed by the first page's news
     * entities.
     */
    private List<DisplayItem> mDatas = new ArrayList<>();

    public static RecommendFragment newInstance(String newsType) {
        Bundle args = new Bundle();
        args.putString("extra_type", newsType);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        // Stored in the base class field so its null checks pass, with the header view handed on
        // to the banner delegate.
        adapter = new RecommendAdapter(mContext, getHeader());
        return adapter;
    }

    private View getHeader() {
        // Inflated without a parent; RecommendBannerDelegate sets its layout params.
        View view = mContext.getLayoutInflater().inflate(R.layout.ta4399_banner_recommend_header,
                null);
        mBannerImg = (ImageView) view.findViewById(R.id.recommend_banner_img);
        return view;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Returns null in place of the base class's vertical divider.
        return null;
    }

    @Override
    protected void onNewsItemClick(View view, NewsEntity newsEntity, final int position) {
        // do nothing
    }

    @Override
    public void showNewListData(List<NewsEntity> data) {
        // Rebuilt for every first page, so a refresh does not keep the previous banner or items.
        mDatas.clear();
        NewsEntity entity = data.isEmpty() ? null : data.get(0);
        // Example: for [A(type "101"), B, C], A is removed from data and becomes the banner,
        // giving mDatas = [banner, B, C].
        if (entity != null && entity.type.equals("101")) {
            data.remove(0);
            // views is turned into a string here because showBanner switches on it to choose the
            // click target.
            final RecommendBannerHeaderEntity bannerEntity = new RecommendBannerHeaderEntity(entity.icon, "" + entity.views, entity.title, entity.link);
            mDatas.add(bannerEntity);
            showBanner(bannerEntity);
        } else if (mFooterRecyclerAdapter.getHeaderView() != null) {
            mFooterRecyclerAdapter.removeHeaderView();
        }
        mDatas.addAll(data);
        if (adapter != null) {
            adapter.setItems(mDatas);
        }
    }

    /**
     * 填充icon
     */
    private void showBanner(final RecommendBannerHeaderEntity banner) {
        // An empty icon skips the image request and leaves the image view unchanged.
        if (!TextHelper.isNullOrEmpty(banner.icon)) {
            ImageLoaderFactory.getImageLoader().displayImage(mContext, mBannerImg,
                    banner.icon, null);
        }
        RxViewUtil.subscribeThrottledClick(mBannerImg, new Action1<Object>() {
            @Override
            public void call(Object click) {
                AnalyticsManager.getInstance().trackNewsCard(mContext,ResourceUtil.getString(R.string.umeng_news_card));
                // views "1" opens the link as a web page and "2" opens an album list with it; any
                // other value only records the analytics event.
                switch (banner.views) {
                    case "1":
                        Navigator.openWebPage(mContext, banner.title, banner.link);
                        break;

                    case "2":
                        Navigator.openAlbumList(mContext, banner.title, banner.link);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
