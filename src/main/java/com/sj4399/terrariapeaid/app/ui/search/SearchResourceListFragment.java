/*
 * Lists resource search results for types "3" and "4" with ResourcesListAdapter and a
 * SearchResourcesPresenter. The type comes first from the "extra_type" argument and is then
 * replaced by each matching SearchEvent. That event sets the adapter's resource type, hides the
 * counter and calls presenter.search. The presenter fills the list through showNewListData and
 * showMoreData and the count through setResultCounter; onRefresh and onLoadMore forward to it.
 */
package com.sj4399.terrariapeaid.app.ui.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.resources.list.ResourcesListAdapter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.widget.recycler.decorations.DividerItemDecoration;
import com.sj4399.terrariapeaid.data.model.ResourceEntity;
import com.sj4399.terrariapeaid.event.ResumeEvent;
import com.sj4399.terrariapeaid.event.SearchEvent;
import com.sj4399.terrariapeaid.util.Navigator;

import java.util.List;

public class SearchResourceListFragment extends
        MvpRefreshListFragment<SearchResourcesPresenter> implements
        SearchResourcesListContract.View {


    private static final String TAG = SearchResourceListFragment.class.getSimpleName();

    @BindView(R.id.tv_search_result_counter)
    TextView mSearchResultCounterText;

    private ResourcesListAdapter adapter;
    /**
     * Search type; the code below handles "3" and "4".
     */
    private String searchResourceType;

    /**
     * Stores the type under "extra_type", which getBundleExtras reads back.
     */
    public static SearchResourceListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("extra_type", type);
        SearchResourceListFragment fragment = new SearchResourceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 从 Bundle 中获得传递过来的参数
     */
    @Override
    protected void getBundleExtras(Bundle savedBundle) {
        // getContentAdapter passes this value to the adapter, so the argument must be read before
        // the adapter is built.
        searchResourceType = savedBundle.getString("extra_type");
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        adapter = new ResourcesListAdapter(getActivity(), searchResourceType);
        return adapter;
    }


    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // Pull-to-refresh is off; lists start only from a SearchEvent.
        mRefreshLayout.setEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                onResourceItemClick(view, (ResourceEntity) item, position);
            }

            public void onResourceItemClick(View v, ResourceEntity resource, int position) {
                // A null row is ignored.
                if (resource != null) {
                    Navigator.openResourcesDetail(mContext, switchTypeToOpenResourcesDetail(searchResourceType), resource.id, resource.resurl);
                }
            }
        });
    }

    private String switchTypeToOpenResourcesDetail(String type) {
        // "3" maps to "1" and any other type, including "4", maps to "2". A null type would throw
        // here.
        return type.equals("3") ? "1" : "2";
    }

    /**
     * 是否需要绑定 RxBus
     */
    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    /**
     * 事件监听
     */
    @Override
    protected void onRxEventSubscriber() {
        mSubscriptionHelper.add(RxBus.getInstance()
                .subscribe2(SearchEvent.class, new RxEventListener<SearchEvent>() {
                    @Override
                    public void onEvent(SearchEvent item) {
                        // Only types "3" and "4" are handled. The adapter gets "1" for "3" and "2"
                        // for "4", the same mapping switchTypeToOpenResourcesDetail uses.
                        if (item.type.equals("3") || item.type.equals("4")) {
                            searchResourceType = item.type;
                            if (item.type.equals("3")) {
                                adapter.setResourceType("1");
                            } else {
                                adapter.setResourceType("2");
                            }
                            mSearchResultCounterText.setVisibility(View.GONE);
                            presenter.search(searchResourceType, item.keyword);
                        }
                    }
                }));

        mSubscriptionHelper.add(RxBus.getInstance()
                .subscribe2(ResumeEvent.class, new RxEventListener<ResumeEvent>() {
                    @Override
                    public void onEvent(ResumeEvent item) {
                        // Redraws every row with the adapter's current data each time a
                        // ResumeEvent arrives.
                        adapter.notifyDataSetChanged();
                    }
                }));

    }


    @Override
    protected SearchResourcesPresenter createPresenter() {
        return new SearchResourcesPresenter();
    }


    /**
     * 获得自定义的分割线
     *
     * @return recyclerView的分割线
     */
    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(this.getActivity(), 1);
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    protected void onLazyLoadData() {
    }

    @Override
    public void onLoadMore(boolean isBottom) {
        presenter.loadNextPage();
    }

    @Override
    public void showNewListData(List<ResourceEntity> items) {
        // Replaces all rows, while showMoreData appends to them.
        adapter.setItems(items);
    }

    @Override
    public void showMoreData(List<ResourceEntity> items) {
        adapter.addItems(items);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_fragment_search_result_list;
    }

    @Override
    public void setResultCounter(int total, String keyword) {
        // E.g. a total of 3 for "wings" shows 共搜索到3条"wings".
        mSearchResultCounterText.setVisibility(View.VISIBLE);
        mSearchResultCounterText.setText("共搜索到" + total + "条\"" + keyword + "\"");
    }
}
