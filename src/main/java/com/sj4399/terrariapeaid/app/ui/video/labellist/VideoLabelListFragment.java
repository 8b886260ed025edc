/*
 * Shows a refreshable, pageable list of videos for one label type, driven by
 * VideoLabelListPresenter. The type arrives through the "extra_type" argument and is read before
 * the presenter is created with it. The presenter calls back showNewListData for a first page,
 * which replaces the adapter's items, or showMoreData for later pages, which appends. Tapping a
 * row opens the video detail screen for that item's id.
 */
package com.sj4399.terrariapeaid.app.ui.video.labellist;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.data.model.NewsEntity;

import java.util.List;

public class VideoLabelListFragment extends MvpRefreshListFragment<VideoLabelListContract.BasePresenter> implements VideoLabelListContract.View {
    private String mType;
    private VideoLabelListAdapter mAdapter;

    public static VideoLabelListFragment newInstance(String type) {
        VideoLabelListFragment fragment = new VideoLabelListFragment();
        Bundle args = new Bundle();
        args.putString("extra_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // The first page is requested right away here, and onLazyLoadData triggers another refresh
        // when the base class calls it.
        onRefresh();
        // mAdapter exists only after getContentAdapter has run, so the base setup in
        // super.initViewAndData must come first.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                // The cast relies on the adapter holding only NewsEntity items.
                NewsEntity item = (NewsEntity) data;
                Navigator.openVideoDetail(VideoLabelListFragment.this.mContext, item.id);
            }
        });
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        mType = extras.getString("extra_type");
    }

    @Override
    protected VideoLabelListContract.BasePresenter createPresenter() {
        // The presenter is built once and reused; mType must already be set by getBundleExtras, or
        // the presenter keeps a null type.
        if (presenter == null) {
            presenter = new VideoLabelListPresenter(mType);
        }
        return presenter;

    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        mAdapter = new VideoLabelListAdapter(mContext);
        return mAdapter;
    }

    @Override
    protected void onLazyLoadData() {
        presenter.refresh();
    }


    @Override
    public void onLoadMore(boolean isSilence) {
        // isSilence is ignored: every load-more request asks for the next page.
        presenter.loadNextPage();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void showNewListData(List<NewsEntity> result) {
        mAdapter.setItems(result);
    }

    @Override
    public void showMoreData(List<NewsEntity> result) {
        mAdapter.addItems(result);
    }
}
