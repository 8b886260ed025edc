/*
 * Shows friend search results in a list backed by SearchFriendItemAdapter and driven by
 * SearchFriendPresenter. The hosting activity calls doSearch, which scrolls to the top, gives the
 * presenter the keyword and reloads. The presenter then feeds showNewListData for a first page or
 * showMoreData for later ones. The fragment also listens on RxBus for FollowChangedEvent and
 * updates the follow state of the matching row in place.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchfriend;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.widget.recycler.decorations.CommonDividerItemDecoration;
import com.sj4399.terrariapeaid.data.model.NewFansItemEntity;
import com.sj4399.terrariapeaid.event.FollowChangedEvent;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.List;

/**
 * 搜索好友界面
 */

public class SearchFriendFragment extends MvpRefreshListFragment<SearchFriendContract.BaseSearchFriendPresenter>
        implements SearchFriendContract.View {

    private SearchFriendItemAdapter adapter;
    private RecyclerView.LayoutManager lym;

    /**
     * Keyword of the latest search, handed to the adapter with each new first page.
     */
    private String mKeyWord;

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // Pull-to-refresh is turned off; reloads come only from doSearch or the lazy-load hook.
        mRefreshLayout.setEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener<NewFansItemEntity>() {
            @Override
            public void onItemClick(View v, NewFansItemEntity entity, int position) {
                // The nickname is preferred; userName is used when nick is null or empty.
                String userName = TextUtils.isEmpty(entity.nick) ? entity.userName : entity.nick;
                Navigator.openPersonHome(mContext,entity.uid,userName);
            }
        });
    }

    @Override
    protected SearchFriendContract.BaseSearchFriendPresenter createPresenter() {
        return new SearchFriendPresenter();
    }

    public void doSearch(String searchKeyword) {
        // Scrolling first keeps a new result list from opening at the old scroll position.
        mRecyclerView.scrollToPosition(0);
        mKeyWord = searchKeyword;
        ((SearchFriendPresenter)presenter).updateKeyword(mKeyWord);
        // The presenter's keyword is updated just before this, so the refresh queries the new
        // text.
        onRefresh();
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        // Created lazily and reused, so every call returns the adapter that the click listener and
        // follow updates work on.
        if (adapter == null) {
            adapter = new SearchFriendItemAdapter(mContext);
        }
        return adapter;
    }

    @Override
    protected void onLazyLoadData() {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(boolean isOnFooterVisible) {
        presenter.loadNextPage();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // 取消条目变化动画
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off before the divider is built, so notifyItemChanged from
        // the follow listener redraws a row without a cross-fade.
        return new CommonDividerItemDecoration(getActivity(), 0, 1,
                getResources().getColor(R.color.line_grey));
    }

    @Override
    public void showNewListData(List<NewFansItemEntity> data) {
        // The keyword is set before setItems so the new rows are bound with the current keyword.
        adapter.setKeyWord(mKeyWord);
        adapter.setItems(data);
    }

    @Override
    public void showMoreData(List<NewFansItemEntity> data) {
        // Later pages are appended; the adapter keyword stays as set by the first page.
        adapter.addItems(data);
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        super.onRxEventSubscriber();
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(FollowChangedEvent.class, new RxEventListener<FollowChangedEvent>() {
            @Override
            public void onEvent(FollowChangedEvent event) {
                // Type 0 or a missing uid is ignored; any other type is copied into isFollow
                // unchanged.
                if(event.type == 0 || TextHelper.isNullOrEmpty(event.uid)){
                    return;
                }
                List<NewFansItemEntity> list = adapter.getDataSource();
                int size = list.size();
                // Only the first row whose uid matches is updated and redrawn, then the loop
                // stops.
                for(int i = 0;i<size;i++){
                    if(event.uid.equals(list.get(i).uid)){
                        list.get(i).isFollow = event.type;
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }));
    }
}
