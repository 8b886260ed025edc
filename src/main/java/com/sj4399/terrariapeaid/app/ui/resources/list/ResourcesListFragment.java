/*
 * Shows a refreshable, pageable list of resources of one type, one fragment per tab. newInstance
 * stores the type and tab index in the arguments, and getBundleExtras reads them back; the type
 * then feeds both the adapter and the presenter. Pull-to-refresh and lazy loading call
 * presenter.refresh and load-more calls loadNextPage. The presenter hands each page back through
 * showNewListData, which replaces the list, or showMoreData, which appends to it. Resume and pause
 * events from the bus redraw the adapter only in the fragment whose tab index equals the parent's
 * current position.
 */
package com.sj4399.terrariapeaid.app.ui.resources.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.util.LogUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.widget.recycler.decorations.DividerItemDecoration;
import com.sj4399.terrariapeaid.event.PauseEvent;
import com.sj4399.terrariapeaid.event.ResumeEvent;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.data.model.ResourceEntity;

import java.util.List;

public class ResourcesListFragment extends MvpRefreshListFragment<ResourcesListPresenter> implements ResourcesListContract.View {
    private String resourceType;
    private ResourcesListAdapter adapter;
    private int mPostion;
    private CurrentFragmentPostion mParentFragment;

    /**
     * The argument keys must match the ones read in getBundleExtras; postion is the tab index that
     * the bus handlers later compare with the parent's current position.
     */
    public static ResourcesListFragment newInstance(String resourceType, int postion) {
        Bundle args = new Bundle();
        args.putString("extra_type", resourceType);
        args.putInt("extra_tab_id", postion);
        ResourcesListFragment fragment = new ResourcesListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.resourceType = extras.getString("extra_type");
        this.mPostion = extras.getInt("extra_tab_id");
        LogUtils.log("NetworkUtils", "TAg------" + resourceType);
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        // adapter is assigned only here, yet initViewAndData and both bus handlers dereference it,
        // so they rely on this method having run first.
        adapter = new ResourcesListAdapter(mContext, resourceType);
        return adapter;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj, int position) {
                // The cast assumes every item is a ResourceEntity, which holds as long as items
                // arrive only through showNewListData and showMoreData.
                ResourceEntity resourceEntity = (ResourceEntity) obj;
                onResourceClick(view, resourceEntity, position);
            }

            public void onResourceClick(View v, ResourceEntity resourceEntity, int position) {

                if (resourceEntity != null) {
                    // Backup packages have no detail page, only a notice
                    if (resourceEntity.backup == 1) {
                        ToastUtils.show(mContext, ResourceUtil.getString2(R.string.texture_package_no_detail));
                    } else {
                        // Non-backup entries open the detail screen with this fragment's
                        // resourceType plus the entry's id and resurl.
                        Navigator.openResourcesDetail(mContext, resourceType, resourceEntity.id, resourceEntity.resurl);
                    }
                }
            }
        });
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    /**
     * Must be set before any ResumeEvent or PauseEvent arrives, because both handlers call
     * mParentFragment without a null check.
     */
    public void setFragmentPostionListener(CurrentFragmentPostion postionListener) {
        this.mParentFragment = postionListener;
    }

    interface CurrentFragmentPostion {
        int getCurrentPostion();
    }

    @Override
    protected void onRxEventSubscriber() {
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(ResumeEvent.class, new RxEventListener<ResumeEvent>() {
            @Override
            public void onEvent(ResumeEvent event) {
                // For example, the fragment created with tab index 2 redraws only while the parent
                // reports position 2, and every other tab ignores the event.
                if (mParentFragment.getCurrentPostion() == mPostion) {
                    adapter.notifyDataSetChanged();
                }

            }
        }));
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(PauseEvent.class, new RxEventListener<PauseEvent>() {
            @Override
            public void onEvent(PauseEvent event) {
                if (mParentFragment.getCurrentPostion() == mPostion) {
                    adapter.notifyDataSetChanged();
                }
            }
        }));

    }

    @Override
    protected ResourcesListPresenter createPresenter() {
        // The presenter is built from resourceType, so the arguments must have been read before
        // this is called or it gets null.
        return new ResourcesListPresenter(resourceType);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(mContext, 1);
    }

    @Override
    public void onRefresh() {
        // A manual refresh and the first lazy load follow the same path, so both reset the list
        // through presenter.refresh.
        onLazyLoadData();
    }

    @Override
    protected void onLazyLoadData() {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(boolean forced) {
        presenter.loadNextPage();
    }

    @Override
    public void showNewListData(List<ResourceEntity> newData) {
        adapter.setItems(newData);
    }

    @Override
    public void showMoreData(List<ResourceEntity> moreData) {
        adapter.addItems(moreData);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };
}
