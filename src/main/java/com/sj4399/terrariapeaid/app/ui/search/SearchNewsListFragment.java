/*
 * Lists news, strategy and video search results for types "1", "2" and "5" on top of
 * NewsBaseListFragment. A SearchEvent of one of these types stores the type, hands it to the
 * adapter and asks the presenter to query the keyword. An IntValueHolder posted on the bus then
 * shows the result count together with that keyword. Clicking a row opens video detail for type
 * "5" and news detail for the others.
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
import com.sj4399.terrariapeaid.app.ui.news.list.NewsBaseListContract;
import com.sj4399.terrariapeaid.app.ui.news.list.NewsBaseListFragment;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.event.IntValueHolder;
import com.sj4399.terrariapeaid.event.SearchEvent;
import com.sj4399.terrariapeaid.util.Navigator;

public class SearchNewsListFragment extends NewsBaseListFragment {

    @BindView(R.id.tv_search_result_counter)
    TextView mSearchResultCounterText;

    /**
     * Type of the latest accepted SearchEvent; null until one arrives.
     */
    private String mType;


    /**
     * 创建View & 初始化数据
     */
    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // Pull-to-refresh is off, so a new list starts only from a SearchEvent.
        mRefreshLayout.setEnabled(false);
        if (adapter != null) {
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    onNewsItemClick(view, (NewsEntity) item, position);
                }

                public void onNewsItemClick(View v, NewsEntity news, int position) {
                    // Maps the type to a detail open type: "2" to "2", "5" to "3", anything else
                    // to "1". For "5" the result goes unused, because video detail opens by id.
                    String openType = mType.equals("2") ? "2" : mType.equals("5") ? "3" : "1";
                    if (mType.equals("5")) {
                        Navigator.openVideoDetail(mContext, news.id);
                    } else {
                        Navigator.openNewsDetail(mContext, openType, news);
                    }
                }

            });
        }

    }

    @Override
    protected void onLazyLoadData() {
        // Nothing is listed before a SearchEvent has set the type and keyword.
        if (mType != null) {
            super.onLazyLoadData();
        }
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    /**
     * 事件监听
     */
    @Override
    protected void onRxEventSubscriber() {
        // The one-element array lets the SearchEvent listener store the keyword where the
        // IntValueHolder listener can read it, since a captured local cannot be reassigned.
        final String[] keyword = new String[1];
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(SearchEvent.class, new RxEventListener<SearchEvent>() {
            @Override
            public void onEvent(SearchEvent event) {
                // Types other than "1", "2" and "5" are left to other lists.
                if (event.type.equals("2") || event.type.equals("5") || event.type.equals("1")) {
                    mType = event.type;
                    // Hides the previous count until the new total arrives.
                    mSearchResultCounterText.setVisibility(View.GONE);
                    ((SearchNewsListAdapter) adapter).setType(mType);
                    keyword[0] = event.keyword;
                    presenter.onQueryChanged(mType, keyword[0]);
                }
            }
        }));

        // Every IntValueHolder on the bus updates the counter; e.g. a total of 12 for "sword"
        // shows 共搜索到12条"sword".
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(IntValueHolder.class, new RxEventListener<IntValueHolder>() {
            @Override
            public void onEvent(IntValueHolder event) {
                mSearchResultCounterText.setVisibility(View.VISIBLE);
                String type = mType.equals("2") ?
                        getString(R.string.home_tab_name_strategy) : mType.equals("5") ?
                        getString(R.string.home_tab_name_video) :
                        getString(R.string.news_information);
                mSearchResultCounterText.setText("共搜索到" + event.getValue() + "条\"" + keyword[0] + "\"");
            }
        }));
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        // Created as a SearchNewsListAdapter so the SearchEvent listener can cast it back to call
        // setType.
        adapter = new SearchNewsListAdapter(getActivity());
        return adapter;
    }

    @Override
    protected NewsBaseListContract.BaseNewsListPresenter createPresenter() {
        return new SearchNewsPresenter2();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_fragment_search_result_list;
    }
}
