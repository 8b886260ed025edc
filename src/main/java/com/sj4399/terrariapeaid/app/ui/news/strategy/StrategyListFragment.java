/*
 * Shows a list of strategy news items and decides where a tap leads. It builds the adapter and
 * hands itself to it, so the titles of closed cards come back through setCloseItem. After a
 * pull-to-refresh, the next delivered list is stripped of every item whose title matches a closed
 * card, so closed cards stay hidden. Card taps open a web page or an album list depending on the
 * entity's views value, and other taps open the news detail screen.
 */
package com.sj4399.terrariapeaid.app.ui.news.strategy;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.news.list.NewsBaseListFragment;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

public class StrategyListFragment extends NewsBaseListFragment {
    //已关闭的卡片标题
    public List<String> mIsCloseItems = new ArrayList<>();
    //是否下拉刷新
    private boolean mIsOnRefresh;


    public static StrategyListFragment newInstance(String type) {
        Bundle args = new Bundle();
        // Stores the list type under "extra_type" in the fragment arguments.
        args.putString("extra_type", type);
        StrategyListFragment fragment = new StrategyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        // Assigns the inherited adapter field, so the base class works with this same instance.
        adapter = new StrategyListAdapter(mContext);
        ((StrategyListAdapter) adapter).setFragment(this);
        return adapter;
    }

    public void setCloseItem(String title) {
        mIsCloseItems.add(title);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The flag is consumed by the next showNewListData call, which is the only place closed
        // titles are filtered out.
        mIsOnRefresh = true;
    }

    @Override
    protected void onNewsItemClick(View view, final NewsEntity entity, int position) {
        if ("101".equals(entity.type)) {
            // For cards, the views number is a target code rather than a count: 1 opens a web
            // page, 2 logs an analytics event and opens an album list, and any other value does
            // nothing.
            switch (entity.views + "") {
                case "1":
                    Navigator.openWebPage(mContext, entity.title, entity.link);
                    break;
                case "2":
                    AnalyticsManager.getInstance().trackNewsCard(mContext,
                            ResourceUtil.getString2(R.string.umeng_news_advertising));
                    Navigator.openAlbumList(mContext, entity.title, entity.link);
                    break;
                default:
                    break;
            }
        } else {
            // Maps the list type to a detail type, so newsType "2" gives "1" and any other value
            // gives "2".
            String type = newsType.equals("2") ?
                    "1" : "2";
            Navigator.openNewsDetail(mContext, type, entity);
        }

    }

    @Override
    public void showNewListData(List<NewsEntity> items) {
        // Example: closed titles ["A"] and items [A, B, A] go i=2 removed, i=1 kept, i=0 removed,
        // leaving [B]. Lists delivered without a preceding refresh are not filtered.
        if (mIsOnRefresh) {
            mIsOnRefresh = false;
            final int closeLen = mIsCloseItems.size();
            for (int j = 0; j < closeLen; j++) {
                // 倒序遍历，删除元素后下标仍然有效
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (items.get(i).title.equals(mIsCloseItems.get(j))) {
                        items.remove(i);
                    }
                }
            }
        }
        // The base class receives the list in place, possibly shortened.
        super.showNewListData(items);
    }
}
