/*
 * Shows the user's new followers in a list. It creates a NewFansPresenter and a
 * NewFansItemAdapter, and sends every refresh, lazy-load and load-more request to the presenter,
 * which answers through showNewListData or showMoreData. Tapping a row opens that user's home
 * page. A FollowChangedEvent on the RxBus with a non-zero type makes the presenter refresh.
 * Showing a non-empty first page sets GetMessageNumsManager's follower count to 0.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.newfans;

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
import com.sj4399.terrariapeaid.core.getmessagenum.GetMessageNumsManager;
import com.sj4399.terrariapeaid.data.model.NewFansItemEntity;
import com.sj4399.terrariapeaid.event.FollowChangedEvent;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.List;

public class NewFansFragment
        extends MvpRefreshListFragment
        <NewFansContract.NewFansBasePresenter>
        implements NewFansContract.View {
    /**
     * Created lazily by getContentAdapter, so repeated calls return the same instance.
     */
    protected NewFansItemAdapter adapter;

    public static NewFansFragment newInstance() {
        return new NewFansFragment();
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        presenter.refresh();
        // The swipe gesture is disabled, but the list is still reloaded in code by the initial
        // call, lazy loading and follow events.
        mRefreshLayout.setEnabled(false);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object itemData, int position) {
                // Uses the nickname when it is non-empty and the account name otherwise, the same
                // rule the adapter uses for the row label; TextUtils.isEmpty also treats a null
                // nick as missing.
                String userName = TextUtils.isEmpty(((NewFansItemEntity) itemData).nick) ?
                        ((NewFansItemEntity) itemData).userName
                        : ((NewFansItemEntity) itemData).nick;
                Navigator.openPersonHome(mContext, ((NewFansItemEntity) itemData).uid, userName);
            }
        });
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        super.onRxEventSubscriber();
        mSubscriptionHelper.add(
                RxBus.getInstance().subscribe2(
                        FollowChangedEvent.class,
                        new RxEventListener<FollowChangedEvent>() {
                            @Override
                            public void onEvent(FollowChangedEvent event) {
                                // Events with type 0 are ignored; any other type refetches the
                                // list so the follow icons match the server.
                                if (event.type != 0) {
                                    presenter.refresh();
                                }
                            }
                        }
                )
        );
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        if (adapter == null) {
            adapter = new NewFansItemAdapter(mContext);
        }
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        return new CommonDividerItemDecoration(getActivity(),
                0, 1, getResources().getColor(R.color.line_grey));
    }

    @Override
    protected void onLazyLoadData() {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(boolean isReload) {
        presenter.loadNextPage();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    protected NewFansContract.NewFansBasePresenter createPresenter() {
        return new NewFansPresenter();
    }

    @Override
    public void showNewListData(List<NewFansItemEntity> entiteis) {
        // An empty first page shows the no-fans tip. A non-empty one replaces the adapter's items
        // and clears the stored follower count.
        if (entiteis.isEmpty()) {
            //空数据
            showEmpty(ResourceUtil.getString2(R.string.newfans_no_fans), "");
        } else {
            //有数据
            adapter.setItems(entiteis);
            GetMessageNumsManager.getInstance().getMessageNums().followerNum = 0;
        }
    }

    @Override
    public void showMoreData(List<NewFansItemEntity> entiteis) {
        // Later pages are appended after the rows the adapter already holds.
        adapter.addItems(entiteis);
    }
}
