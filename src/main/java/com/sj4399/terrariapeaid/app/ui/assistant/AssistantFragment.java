/*
 * Shows a paged, pull-to-refresh list of assistant messages of one type. The type arrives through
 * the fragment arguments and is handed to AssistantPresenter when the presenter is created. The
 * presenter then calls showNewListData for page one and showMoreData for later pages. Tapping a
 * row records an analytics event and opens the detail screen for that message. Showing a non-empty
 * first page also zeroes the matching unread counter.
 */
package com.sj4399.terrariapeaid.app.ui.assistant;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.core.getmessagenum.GetMessageNumsManager;
import com.sj4399.terrariapeaid.data.model.AssistantMessageEntity;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.List;

public class AssistantFragment extends MvpRefreshListFragment<AssistantContract.AssistantBasePresenter> implements AssistantContract.View {

    /**
     * Built on the first call to getContentAdapter and reused afterwards, so one instance receives
     * every page and the click listener.
     */
    protected AssistantItemAdapter adapter;
    private String mType;



    /**
     * Stores the type under "extra_type", the same key getBundleExtras reads back; a null type is
     * stored and read back as null.
     */
    public static AssistantFragment newInstance(String type) {
        AssistantFragment instance=new AssistantFragment();
        Bundle args = new Bundle();
        args.putString("extra_type", type);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mType=extras.getString("extra_type");
    }

    @Override
    protected void initViewAndData() {
        setFooterBackGroundColor(ResourceUtil.getColor2(R.color.transparent));
        super.initViewAndData();
        // The first load starts here, because onLazyLoadData is left empty.
        onRefresh();
        mRecyclerView.setBackgroundColor(ResourceUtil.getColor2(R.color.white_smoke));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                AnalyticsManager.getInstance().trackMessageSystemNoticeItem(mContext) ;
                // The adapter hands over the row item as Object; the cast relies on the adapter
                // holding only AssistantMessageEntity items.
                AssistantMessageEntity item= (AssistantMessageEntity)data;
                Navigator.openAssistantDetail(mContext,"",item);
            }
        });
    }


    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        if (adapter == null) {
            this.adapter = new AssistantItemAdapter(mContext);
        }
        return adapter;
    }


    @Override
    protected void onLazyLoadData() {

    }

    @Override
    public void onLoadMore(boolean isReload) {
        // isReload is ignored, so every load-more request asks the presenter for the next page.
        this.presenter.loadNextPage();
    }

    @Override
    public void onRefresh() {
        this.presenter.refresh();
    }

    @Override
    protected AssistantContract.AssistantBasePresenter createPresenter() {
        return new AssistantPresenter(mType);
    }

    @Override
    public void showNewListData(List<AssistantMessageEntity> mAssistantMessageItems) {
        // An empty first page shows the empty state instead and leaves both unread counters
        // untouched.
        if(mAssistantMessageItems.isEmpty()){
            showEmpty(ResourceUtil.getString2(R.string.assitant_no_data), "");
        }else {
            adapter.setItems(mAssistantMessageItems);

            // This clears the counter for this list: type "2" uses userNewsNum, and every other
            // type, including null, uses serverNewsNum.
            if("2".equals(mType)){
                GetMessageNumsManager.getInstance().getMessageNums().userNewsNum=0;
            }else{
                GetMessageNumsManager.getInstance().getMessageNums().serverNewsNum=0;

            }
        }

    }

    @Override
    public void showMoreData(List<AssistantMessageEntity> mAssistantMessageItems) {
        // Appends without clearing, so each later page extends the rows that page one put in the
        // adapter.
        adapter.addItems(mAssistantMessageItems);
    }

}
