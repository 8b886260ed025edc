/*
 * Provides a base fragment for paged news lists. It reads the news type from its arguments and
 * builds a NewsListPresenter for that type. Refresh and load-more gestures go to the presenter's
 * refresh and loadNextPage, and the pages the presenter returns replace or extend the adapter's
 * items. A click on an item opens its detail screen unless a subclass overrides onNewsItemClick.
 * The adapter field is assigned by subclasses; while it is null, click handling and data display
 * are skipped.
 */
package com.sj4399.terrariapeaid.app.ui.news.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.widget.recycler.decorations.DividerItemDecoration;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.util.Navigator;

import java.util.List;

public abstract class NewsBaseListFragment
        extends MvpRefreshListFragment<NewsBaseListContract.BaseNewsListPresenter>
        implements NewsBaseListContract.View {

    private static final String TAG = NewsBaseListFragment.class.getSimpleName();

    protected BaseRecyclerAdapter adapter;
    protected String newsType;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The key matches the one RecommendFragment.newInstance writes; if it is absent, newsType
        // stays null.
        newsType = extras.getString("extra_type");
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();

        // The listener is attached only if a subclass has already assigned adapter by this point.
        if (adapter != null) {
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object itemObject, int position) {
                    openNewsItem(view, (NewsEntity) itemObject, position);
                }

                // Forwarding to the overridable onNewsItemClick lets subclasses replace the click
                // behaviour; RecommendFragment overrides it with an empty body.
                public void openNewsItem(final View view, NewsEntity newsEntity, final int position) {
                    onNewsItemClick(view, newsEntity, position);
                }
            });
        }
    }

    protected void onNewsItemClick(final View view, NewsEntity newsEntity, final int position) {
        // The default passes this fragment's newsType together with the clicked entity to the
        // detail navigation.
        Navigator.openNewsDetail(mContext, newsType, newsEntity);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
    }

    @Override
    protected void onLazyLoadData() {
        // Pull-to-refresh calls onLazyLoadData, so the first lazy load and a manual refresh both
        // go through presenter.refresh().
        presenter.refresh();
    }

    @Override
    public void onLoadMore(boolean autoLoad) {
        // autoLoad is ignored. While a request is still running, NewsListPresenter.loadPage sends
        // nothing and only steps its page counter back.
        presenter.loadNextPage();
    }

    @Override
    public void onRefresh() {
        onLazyLoadData();
    }

    @Override
    protected NewsBaseListContract.BaseNewsListPresenter createPresenter() {
        // The presenter copies newsType at construction. Later changes to this field do not reach
        // it; NewsListPresenter.changeNewsType exists for switching types.
        return new NewsListPresenter(newsType);
    }

    @Override
    public void showNewListData(List<NewsEntity> data) {
        if (adapter != null) {
            adapter.setItems(data);
        }
    }

    @Override
    public void showMoreData(List<NewsEntity> data) {
        if (adapter != null) {
            adapter.addItems(data);
        }
    }
}
