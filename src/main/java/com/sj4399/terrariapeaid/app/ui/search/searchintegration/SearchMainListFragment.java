/*
 * One results tab whose behaviour is chosen by its type string. Type "6" uses HandBookListAdapter
 * in a four-column grid with top padding and no divider, "3" and "4" use ResourcesListAdapter with
 * resource entities, and every other type uses SearchMainListAdapter with news entities. A search
 * reaches the presenter, a SearchResultPresenter, 300 ms after doSearch is called, and results
 * come back through the show methods, which replace or append adapter items. Item clicks open a
 * detail screen picked by the same type string.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchintegration;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a4399.axe.framework.tools.util.DensityUtils;
import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.common.UserAgentHelper;
import com.sj4399.terrariapeaid.app.ui.handbook.HandBookListAdapter;
import com.sj4399.terrariapeaid.app.ui.resources.list.ResourcesListAdapter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.widget.recycler.decorations.DividerItemDecoration;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.ResourceEntity;

import java.util.List;

public class SearchMainListFragment extends
    MvpRefreshListFragment<SearchMainContract.MainPresenter> implements
    SearchMainContract.MainView {

  public static SearchMainListFragment newInstance(String tag) {
    Bundle args = new Bundle();
    args.putString("extra_type", tag);
    SearchMainListFragment fragment = new SearchMainListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private String mType;
  private BaseRecyclerAdapter adapter;

  @Override
  protected void getBundleExtras(Bundle extras) {
    mType = extras.getString("extra_type");
  }

  @Override
  protected void initViewAndData() {
    super.initViewAndData();
    // adapter is assigned only in getContentAdapter, so that method must have run before this
    // line.
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View view, Object itemData, int itemPosition) {

        // Resource tabs use the same view type mapping as getContentAdapter: "3" gives "1" and "4"
        // gives "2". A null item is ignored.
        if (mType.equals("3") || mType.equals("4")) {
          if (itemData != null) {
            String viewType = "2";
            if (mType.equals("3")) {
              viewType = "1";
            }
            Navigator.openResourcesDetail(mContext, viewType, ((ResourceEntity) itemData).id,
                ((ResourceEntity) itemData).resurl);
          } else {
            return;
          }
        } else {
          // openNewsDetail receives "2" for type "2" and "1" for any other type that reaches it.
          String viewType = "1";
          if (mType.equals("2")) {
            viewType = "2";
          }
          if (mType.equals("5")) {
            viewType = "3";
          }
          if (mType.equals("5")) {
            Navigator.openVideoDetail(mContext, ((NewsEntity) itemData).id);
          } else if (mType.equals("6")) {
            // Handbook entries open as a shareable web page built from the entity's link, title,
            // description and icon.
            Navigator.openWebPageWithShareInfo(mContext, ((NewsEntity) itemData).id,
                ((NewsEntity) itemData).title, ((NewsEntity) itemData).description,
                ((NewsEntity) itemData).icon, ((NewsEntity) itemData).link, "1");
          } else {
            Navigator.openNewsDetail(mContext, viewType, (NewsEntity) itemData);
          }
        }
      }
    });
  }

  public void doSearch(final String keyword) {
    // Handler() binds to the calling thread's Looper, so the search runs on that thread 300 ms
    // later. It is skipped if the presenter is null at that time.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (presenter != null) {
          presenter.search(mType, keyword);
        }
      }
    }, 300);
  }

  @Override
  protected void onLazyLoadData() {

  }

  @Override
  protected RecyclerView.Adapter getContentAdapter() {
    // Created once per fragment, chosen by type in the same way as the click handling, so item
    // casts match the adapter's entity type.
    if (adapter == null) {
      if (mType.equals("6")) {
        adapter = new HandBookListAdapter(mContext);
      } else {
        if (mType.equals("3") || mType.equals("4")) {
          String viewType = "2";
          if (mType.equals("3")) {
            viewType = "1";
          }
          adapter = new ResourcesListAdapter(mContext, viewType);
        } else {
          adapter = new SearchMainListAdapter(mContext, mType);
        }
      }
    }
    return adapter;
  }

  @Override
  protected void setRecyclerViewPadding() {
    // Only the handbook grid gets horizontal and top padding.
    if (mType.equals("6")) {
      mRecyclerView.setPadding(UserAgentHelper.PaddingValues.getHorizontal(),
          DensityUtils.dp2px(mContext, 18f), UserAgentHelper.PaddingValues.getHorizontal(), 0);
    }
  }

  @Override
  public void onLoadMore(boolean isLoadMore) {
    presenter.loadNextPage();
  }

  @Override
  public void onRefresh() {
    presenter.refresh();
  }

  @Override
  protected RecyclerView.LayoutManager getLayoutManager() {
    if (mType.equals("6")) {
      // Handbook results use a four-column grid; every other type uses one column, which acts as a
      // plain list.
      return new GridLayoutManager(mContext, 4);
    } else {
      return new GridLayoutManager(mContext, 1);
    }
  }

  @Override
  protected RecyclerView.ItemDecoration getItemDecoration() {
    if (mType.equals("6")) {
      return null;
    } else {
      return new DividerItemDecoration(getActivity(), 1);
    }
  }

  @Override
  protected SearchMainContract.MainPresenter createPresenter() {
    // Reuses an existing presenter instead of replacing it.
    if (presenter == null) {
      presenter = new SearchResultPresenter();
    }
    return presenter;
  }

  @Override
  public void showNewListData(List<NewsEntity> lists) {
    // The show methods replace the items, and the more methods append a further page; each is a
    // no-op while adapter is null.
    if (adapter != null) {
      adapter.setItems(lists);
    }
  }

  @Override
  public void showResourceEntityList(List<ResourceEntity> lists) {
    if (adapter != null) {
      adapter.setItems(lists);
    }
  }

  @Override
  public void showMoreData(List<NewsEntity> lists) {
    if (adapter != null) {
      adapter.addItems(lists);
    }
  }

  @Override
  public void showMoreResourceEntityList(List<ResourceEntity> lists) {
    if (adapter != null) {
      adapter.addItems(lists);
    }
  }
}
