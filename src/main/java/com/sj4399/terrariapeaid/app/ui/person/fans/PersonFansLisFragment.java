/*
 * Shows a user's fans, follows or praise list and opens a profile when a row is tapped. It reads
 * the type and user id from its arguments, builds a FansListPresenter for them, and routes refresh
 * and load-more requests to it. The presenter's page results then replace or extend the adapter's
 * rows. The list reloads on lazy load, on every resume and on an event bus signal, and the
 * pull-to-refresh gesture is turned off.
 */
package com.sj4399.terrariapeaid.app.ui.person.fans;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.messagecenter.newfans.NewFansItemAdapter;
import com.sj4399.terrariapeaid.app.ui.person.PersonContract;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.widget.recycler.decorations.CommonDividerItemDecoration;
import com.sj4399.terrariapeaid.data.model.NewFansItemEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.IdHolder;
import com.sj4399.terrariapeaid.util.Navigator;

import java.util.List;

//粉丝、关注、点赞列表
public class PersonFansLisFragment extends MvpRefreshListFragment<PersonContract.FansPresenter> implements PersonContract.FansListView {

    private NewFansItemAdapter mAdapter;
    private String mType;
    private String mUserId;

    /**
     * Uses the same argument keys that getBundleExtras reads, so the two must stay in sync.
     */
    public static PersonFansLisFragment getInstance(String type, String userId) {
        PersonFansLisFragment recyclerViewFragment = new PersonFansLisFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_person_type_fans_follow", type);
        bundle.putString("extra_userid", userId);
        recyclerViewFragment.setArguments(bundle);
        return recyclerViewFragment;
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        return new CommonDividerItemDecoration(getActivity(), 0, 1, getResources().getColor(R.color.line_grey));
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // Disables the swipe gesture on the refresh layout.
        mRefreshLayout.setEnabled(false);

        // mAdapter must already exist here, built through getContentAdapter, or this call fails on
        // null.
        mAdapter.setOnItemClickListener(new OnItemClickListener<NewFansItemEntity>() {
            @Override
            public void onItemClick(View view, NewFansItemEntity newFansItemEntity, int index) {
                openUserProfile(view, newFansItemEntity, index);
            }

            public void openUserProfile(View view, NewFansItemEntity newFansItemEntity, int index) {
                // Falls back to the user name when the nickname is null or empty.
                String nick = TextUtils.isEmpty(newFansItemEntity.nick) ? newFansItemEntity.userName : newFansItemEntity.nick;
                Navigator.openPersonHome(mContext, newFansItemEntity.uid, nick);

            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mType = extras.getString("extra_person_type_fans_follow", "0");
        mUserId = extras.getString("extra_userid", "0");
    }

    @Override
    protected PersonContract.FansPresenter createPresenter() {
        // When the signed-in user opens their own list, the presenter gets "0" in place of their
        // id; any other user id is passed through unchanged.
        if (UserManager.getInstance().isLoggedIn() && (mUserId.equals(UserManager.getInstance().getCurrentUser().userId))) {
            return new FansListPresenter("0", mType);
        } else {
            return new FansListPresenter(mUserId, mType);
        }
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        // Created once and reused, so repeated calls return the same adapter.
        if (mAdapter == null) {
            mAdapter = new NewFansItemAdapter(mContext);

        }
        return mAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes every time the fragment resumes, not just on first display.
        onRefresh();

    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    protected void onLazyLoadData() {
        onRefresh();
    }

    @Override
    public void onLoadMore(boolean more) {
        presenter.loadNextPage();
    }

    @Override
    public void showNewListData(List<NewFansItemEntity> entities) {
        // Replaces all rows with a first page.
        mAdapter.setItems(entities);
    }

    @Override
    public void showMoreData(List<NewFansItemEntity> entities) {
        // Appends a later page to the rows already shown.
        mAdapter.addItems(entities);
    }

    @Override
    protected void onRxEventSubscriber() {
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(IdHolder.class, new RxEventListener<IdHolder>() {
            @Override
            public void onEvent(IdHolder idHolder) {
                // Only an IdHolder whose id is 10 triggers a refresh; other ids are ignored.
                if (idHolder.id == 10){
                    onRefresh();
                }
            }
        }));
    }
}
