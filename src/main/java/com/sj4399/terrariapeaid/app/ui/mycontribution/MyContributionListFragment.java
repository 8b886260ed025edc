/*
 * Shows a refreshable, paged list of a user's contributed resources. The user id arrives in the
 * arguments and decides which id the presenter queries. Refresh, lazy load and load-more all hand
 * off to the presenter, which pushes first pages into the adapter with setItems and later pages
 * with addItems. Tapping a row opens a video or resource detail screen and records an analytics
 * event, or shows the item's message when the item is not clickable.
 */
package com.sj4399.terrariapeaid.app.ui.mycontribution;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.widget.recycler.decorations.DividerItemDecoration;
import com.sj4399.terrariapeaid.data.model.ResourceEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.List;

public class MyContributionListFragment extends MvpRefreshListFragment<MyContributionPresenter> implements
        MyContributionContract.View {

    private MyContributionResourcesListAdapter adapter;

    /**
     * Stores the id under the same "extra_userid" key that getBundleExtras reads back, so the two
     * must change together.
     */
    public static MyContributionListFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("extra_userid",userId);
        MyContributionListFragment fragment = new MyContributionListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private String mUserId;
    @Override
    protected void getBundleExtras(Bundle extras) {
        mUserId = extras.getString("extra_userid", "0");
    }

    @Override
    protected void initViewAndData() {
        // adapter is only assigned in getContentAdapter, so that method must have run by this
        // point or the listener call below fails.
        super.initViewAndData();
        onRefresh();
        adapter.setOnItemClickListener(new OnItemClickListener(){

            @Override
            public void onItemClick(View view, Object item, int position) {
                handleItemClick(view, (ResourceEntity) item, position);
            }

            public void handleItemClick(View view, final ResourceEntity item, int position) {
                // Videos (type "3") always open. Other types open only when flagclick is 1, with
                // "1" tracked as an archive and anything else as a texture pack; otherwise the
                // server-supplied msg is toasted.
                if ("3".equals(item.resourceType)) {
                    Navigator.openVideoDetail(mContext, item.id);
                    AnalyticsManager.getInstance().trackContributeExamine(mContext,ResourceUtil.getString2(R.string.home_tab_name_video));
                } else {
                    if (item.flagclick == 1) {
                        if (item.resourceType.equals("1")){
                            AnalyticsManager.getInstance().trackContributeExamine(mContext,ResourceUtil.getString2(R.string.archive));
                        }else {
                            AnalyticsManager.getInstance().trackContributeExamine(mContext,ResourceUtil.getString2(R.string.texture_pack));
                        }
                        Navigator.openResourcesDetail(mContext, item.resourceType, item.id, item.resurl);
                    } else {
                        ToastUtils.show(mContext, item.msg);
                    }
                }
            }
        });

    }


    @Override
    protected MyContributionPresenter createPresenter() {
        // A logged-in user viewing their own list gets a presenter with id "0". Anyone else's
        // list, or any list while logged out, is queried by the actual mUserId, which must already
        // be set or equals would throw.
        UserManager userManager = UserManager.getInstance();
        if (userManager.isLoggedIn()) {
            if (mUserId.equals(userManager.getCurrentUser().userId)){
                return new MyContributionPresenter("0");
            }else{
                return new MyContributionPresenter(mUserId);
            }
        }else {
            return new MyContributionPresenter(mUserId);
        }

    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        adapter = new MyContributionResourcesListAdapter(mContext);
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getActivity(), 1);
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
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
    public void showNewListData(List<ResourceEntity> items) {
        adapter.setItems(items);
    }

    @Override
    public void showMoreData(List<ResourceEntity> items) {
        adapter.addItems(items);
    }

}
