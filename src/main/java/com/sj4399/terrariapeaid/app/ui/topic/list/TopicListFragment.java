/*
 * Shows the paged topic list and handles taps on topic rows in two modes set by the "extra_type"
 * argument. Outside choose mode a tap opens that topic's detail screen. In choose mode a tap
 * closes the screen and posts the chosen topic on the RxBus. Loading starts from initViewAndData
 * rather than the lazy-load hook. Refresh and load-more both go to one cached TopicListPresenter,
 * whose results come back through showNewListData and showMoreData.
 */
package com.sj4399.terrariapeaid.app.ui.topic.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.topic.list.adapter.TopicListAdapter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.widget.recycler.decorations.DividerItemDecoration;
import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.event.TopicTitleHolder;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.List;

public class TopicListFragment extends MvpRefreshListFragment<TopicListContract.TopicListBasePresenter> implements TopicListContract.View{

    /**
     * TopicListActivity passes its search-toolbar flag here, so this is true whenever that
     * activity runs in search-bar mode.
     */
    private boolean mIsChooseTopic;
    private TopicListAdapter mAdapter;



    /**
     * Only assigned in createPresenter; onRefresh and onLoadMore use it directly.
     */
    private TopicListPresenter mPersenter;

    public static TopicListFragment newInstance(boolean isForSearch) {
        Bundle args = new Bundle();
        args.putBoolean("extra_type",isForSearch);
        TopicListFragment fragment = new TopicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mIsChooseTopic = extras.getBoolean("extra_type",false);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(mContext, 1);
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {//这里是listFragment调用的获取
        // The adapter is created once and reused, so later calls return the same instance that
        // initViewAndData attaches the click listener to.
        if(mAdapter==null){
            mAdapter = new TopicListAdapter(mContext);
        }
        return mAdapter;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // mPersenter is only assigned in createPresenter, so this call relies on that having run
        // before initViewAndData.
        onRefresh();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                // Rows that are not TopicTitleEntity, such as section headers, fall through both
                // branches and do nothing.
                if(!mIsChooseTopic &&data instanceof TopicTitleEntity){
                    AnalyticsManager.getInstance().trackTopicRelated(mContext,ResourceUtil.getString2(R.string.umeng_topic_list));
                    TopicTitleEntity topicTitle = (TopicTitleEntity) data;
                    Navigator.openTopicDetail(mContext,topicTitle.mId,topicTitle.mTitle);
                }else if(mIsChooseTopic && data instanceof TopicTitleEntity){
                    AnalyticsManager.getInstance().trackTopicRelated(mContext,ResourceUtil.getString2(R.string.umeng_topic_edit_choose));
                    // Back is pressed before the chosen topic is posted, so the event goes out
                    // while this screen is already closing.
                    mContext.onBackPressed();
                    RxBus.getInstance().post(new TopicTitleHolder((TopicTitleEntity)data));
                }
            }
        });
    }

    @Override
    protected TopicListContract.TopicListBasePresenter createPresenter() {
    // Caching keeps onRefresh and onLoadMore talking to the same presenter the base class
    // received.
    if(mPersenter==null){
        mPersenter = new TopicListPresenter();
    }
        return mPersenter;
    }



    @Override
    public void onRefresh() {
        mPersenter.refresh();
    }

    @Override
    protected void onLazyLoadData() {

    }

    @Override
    public void onLoadMore(boolean isReload) {
        // isReload is ignored; every call asks the presenter for the next page.
        mPersenter.loadNextPage();
    }

    @Override
    public void showNewListData(List<DisplayItem> data) {
        // Results that arrive while no adapter exists are dropped.
        if(mAdapter!=null) {
            mAdapter.setItems(data);
        }
    }

    @Override
    public void showMoreData(List<DisplayItem> data) {
        if(mAdapter!=null) {
            mAdapter.addItems(data);
        }
    }
}
