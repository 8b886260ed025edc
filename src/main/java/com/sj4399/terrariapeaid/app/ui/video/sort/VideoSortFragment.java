/*
 * Lays out one tab page per VideoSortEntity from the serialized category list. Each page is a
 * VideoSortListFragment built from the entry's id and children and titled with its name. The
 * arguments carry the type, the starting tab index and the data. The pager then opens at that
 * index, and on the first scroll callback it tells that page to jump to the type.
 */
package com.sj4399.terrariapeaid.app.ui.video.sort;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseViewPagerWithTabsFragment;
import com.sj4399.terrariapeaid.app.uiframework.common.TabsViewPagerAdapter;
import com.sj4399.terrariapeaid.data.model.VideoSortEntity;

import java.io.Serializable;
import java.util.List;

public class VideoSortFragment extends BaseViewPagerWithTabsFragment {
    private static final String TAG = VideoSortFragment.class.getSimpleName();
    private String newsType;
    private int tabId;
    private List<VideoSortEntity> mDatas;
    private TabsViewPagerAdapter mAdapter;

    /**
     * Stays false until the first onPageScrolled call, so the jump below runs once per fragment
     * instance.
     */
    private boolean mIsFirst;

    public static VideoSortFragment newInstance(String menuType, int id, Serializable datas) {
        Bundle args = new Bundle();
        args.putString("extra_type", menuType);
        args.putInt("extra_tab_id", id);
        args.putSerializable("extra_data", datas);
        VideoSortFragment fragment = new VideoSortFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViewAndData() {
        // tabId indexes the tabs built from mDatas; ViewPager clamps it to the page range, so an
        // out-of-range index opens the last tab instead.
        mContentViewPager.setCurrentItem(tabId);

        mContentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // mAdapter is only set by setupTabAdapter, so the tabs must be built before the
                // pager reports its first scroll.
                if (!mIsFirst) {
                    mIsFirst = true;
                    // The cast holds because setupTabAdapter adds only VideoSortListFragment
                    // pages.
                    VideoSortListFragment fragment = (VideoSortListFragment) mAdapter.getItem(position);
                    fragment.jumpToClassTab(newsType);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_fragment_videosort;
    }


    @Override
    protected void setupTabAdapter(TabsViewPagerAdapter adapter) {
        // Scrollable mode keeps tab widths readable however many categories arrive.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            // Tab order follows mDatas order, so tabId matches the position of the entry in the
            // list from the server.
            adapter.addFragment(VideoSortListFragment.newInstance(
                    mDatas.get(i).id, (Serializable) mDatas.get(i).children), mDatas.get(i).name);
        }

        mAdapter = adapter;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        newsType = extras.getString("extra_type");
        tabId = extras.getInt("extra_tab_id");
        // The cast is unchecked; the data must be a List of VideoSortEntity, as VideoSortActivity
        // supplies from the video index response.
        mDatas = (List<VideoSortEntity>) extras.getSerializable("extra_data");
    }
}
