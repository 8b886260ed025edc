/*
 * Lists topics matching a keyword and lets the user pick one. The keyword arrives through
 * doSearch, which hands it to the presenter and refreshes. Pull-to-refresh is off, and onResume
 * reloads only when rows are already shown. A tap opens the topic's detail page. When the fragment
 * was created with isFromEdit true, a tap instead closes the screen and posts the picked topic on
 * the RxBus.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchtopic;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.widget.recycler.decorations.CommonDividerItemDecoration;
import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;
import com.sj4399.terrariapeaid.event.TopicTitleHolder;
import com.sj4399.terrariapeaid.util.Navigator;

import java.util.List;

/**
 * 搜索话题Fragment
 */
public class SearchTopicFragment extends MvpRefreshListFragment<SearchTopicContract.SearchTopicPresenterBase> implements SearchTopicContract.View {


    private SearchTopicItemAdapter adapter;
    private RecyclerView.LayoutManager lym;
    private String mKeyWord;

    /**
     * Read from the "extra_from" argument, the key that newInstance writes.
     */
    private boolean mIsFromEdit;

    public static SearchTopicFragment newInstance(boolean isFromEdit) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_from", isFromEdit);
        SearchTopicFragment fragment = new SearchTopicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // With pull-to-refresh off, loads start only from doSearch, onResume, lazy loading or
        // load-more.
        mRefreshLayout.setEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object model, int position) {
                // Models that are not TopicTitleEntity are ignored in both modes.
                if (!mIsFromEdit && model instanceof TopicTitleEntity) {
                    TopicTitleEntity item = (TopicTitleEntity) model;
                    Navigator.openTopicDetail(mContext, item.mId, item.mTitle);
                } else if (mIsFromEdit && model instanceof TopicTitleEntity) {
                    // The picked topic is posted with mDes changed to "close". The change is made
                    // on the model object itself.
                    mContext.onBackPressed();
                    ((TopicTitleEntity) model).mDes = "close";
                    RxBus.getInstance().post(new TopicTitleHolder((TopicTitleEntity) model));
                }
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mIsFromEdit = extras.getBoolean("extra_from");
    }

    @Override
    protected SearchTopicContract.SearchTopicPresenterBase createPresenter() {
        return new SearchTopicPresenter();
    }

    public void doSearch(String keyword) {
        // Scrolls to the top before the new results replace the list. The keyword is stored so
        // lazy loading can use it. The cast requires the SearchTopicPresenter built by
        // createPresenter.
        mRecyclerView.scrollToPosition(0);
        mKeyWord = keyword;
        ((SearchTopicPresenter) presenter).search(mKeyWord);
        onRefresh();
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        // Created once here. initViewAndData attaches the click listener to this instance, so it
        // must exist by then.
        if (adapter == null) {
            adapter = new SearchTopicItemAdapter(mContext);
        }
        return adapter;
    }

    @Override
    protected void onLazyLoadData() {
        // Nothing is listed before a search word.
        if (mKeyWord != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onLoadMore(boolean isReload) {
        presenter.loadNextPage();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    /**
     * Besides supplying the divider, this turns off change animations so rows rebound in place do
     * not flash.
     */
    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        return new CommonDividerItemDecoration(getActivity(), 0, 1, getResources().getColor(R.color.line_grey));
    }

    @Override
    public void showNewListData(List<TopicTitleEntity> newData) {
        adapter.setItems(newData);
    }

    @Override
    public void showMoreData(List<TopicTitleEntity> newData) {
        adapter.addItems(newData);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with the stored keyword on returning to the screen, but only if a search has
        // already filled the list.
        if (!adapter.getDataSource().isEmpty()) {
            onRefresh();
        }
    }
}
