/*
 * Shows the locally stored resources of one type as a list and lets the user pick entries and
 * delete them; pull-to-refresh and paging are turned off. The full displayed list lives in
 * mOriginDatas and the picked entries in mSelectedData, and both are kept in step with the
 * adapter's own choice state. The fragment talks to the surrounding screen only through RxBus. It
 * receives events that switch edit mode, toggle select-all and trigger deletion, and it posts
 * events saying whether anything is selected, whether everything is selected, and whether editing
 * is possible. Most handlers act only when the event's string equals resourceType. Deletion
 * updates the list at once and passes the removed entries to the presenter, which clears storage
 * in the background.
 */
package com.sj4399.terrariapeaid.app.ui.myresources;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.util.LogUtils;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.widget.recycler.decorations.DividerItemDecoration;
import com.sj4399.terrariapeaid.data.model.LocalResourceEntity;
import com.sj4399.terrariapeaid.event.KeywordHolder;
import com.sj4399.terrariapeaid.event.NamedStateHolder;
import com.sj4399.terrariapeaid.event.PauseEvent;
import com.sj4399.terrariapeaid.event.SwitchableTextHolder;
import com.sj4399.terrariapeaid.event.TextHolder;
import com.sj4399.terrariapeaid.event.TitledFlagHolder;
import com.sj4399.terrariapeaid.event.TitledStateHolder;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyResourcesListFragment extends MvpRefreshListFragment<MyResourcesListContract.Presenter> implements MyResourcesListContract.View {
    private static final String TAG = "MyResourcesListFragment";
    /**
     * Read from the arguments in getBundleExtras; "1" picks the archive empty hint and download
     * page 0, and any other value picks the texture-pack hint and page 1.
     */
    private String resourceType;
    /**
     * Entries in display order, which is the reverse of the order the presenter delivered;
     * select-all copies this list whole.
     */
    private List<LocalResourceEntity> mOriginDatas = new ArrayList<>();
    /**
     * Picked entries; contains/remove rely on LocalResourceEntity equality, so clicking the same
     * entry twice unpicks it.
     */
    private List<LocalResourceEntity> mSelectedData = new ArrayList<>();
    private boolean isEditorMode = false;
    private boolean isSelectedAll = false;
    private MyResourcesListAdapter adapter;

    /**
     * The type is stored under "extra_type", the same key getBundleExtras reads back.
     */
    public static MyResourcesListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_type", type);
        MyResourcesListFragment fragment = new MyResourcesListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // Refresh is disabled, so reloads come only from lazy loading and PauseEvent.
        mRefreshLayout.setEnabled(false);
        mFooterRecyclerAdapter.setLoadMoreEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener<LocalResourceEntity>() {
            @Override
            public void onItemClick(View view, LocalResourceEntity entity, int position) {
                // In multi-choice mode a click toggles selection; otherwise it opens the detail
                // screen for that entry.
                if (adapter.isMultiChoiceMode()) {
                    /**
                     * 点击事件后，更新下删除按钮的状态
                     * */
                    if (!mSelectedData.contains(entity)) {
                        mSelectedData.add(entity);
                    } else {
                        mSelectedData.remove(entity);
                    }
                    // Select-all is recomputed from counts on every click: with 3 items, picking
                    // the third gives 3 == 3 and true, and unpicking one gives 2 and false.
                    if (mSelectedData.size() == adapter.getItemCount()) {
                        isSelectedAll = true;
                    } else {
                        isSelectedAll = false;
                    }
                    adapter.setItemSelected(position);
                    notifyDeleteStatus();
                    LogUtils.debug(TAG, "isslectall=" + isSelectedAll + "+" + mSelectedData.size() + " + " + adapter.getItemCount());
                } else {
                    if (entity != null) {
                        Navigator.openResourcesDetail(mContext, resourceType, entity.resourceId, entity.resUrl);
                    }
                }
            }
        });
    }

    /**
     * The flag is true when at least one entry is picked; the second event carries the select-all
     * state so the header can update its toggle text.
     */
    private void notifyDeleteStatus() {
        if (mSelectedData.size() > 0) {
            RxBus.getInstance().post(new TitledFlagHolder(resourceType, true));
        } else {
            RxBus.getInstance().post(new TitledFlagHolder(resourceType, false));
        }
        RxBus.getInstance().post(new SwitchableTextHolder(resourceType, isSelectedAll));
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        resourceType = bundle.getString("extra_type");
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        super.onRxEventSubscriber();
        // Reloads the list from storage whenever a PauseEvent arrives.
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(PauseEvent.class, new RxEventListener<PauseEvent>() {
            @Override
            public void onEvent(PauseEvent event) {
                presenter.refresh();
            }
        }));
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(TitledStateHolder.class, new RxEventListener<TitledStateHolder>() {
            @Override
            public void onEvent(TitledStateHolder event) {
                // With nothing listed, edit mode is refused for any label: the handler reports
                // false and returns without changing the mode.
                if (mOriginDatas.size() == 0) {
                    RxBus.getInstance().post(new NamedStateHolder(resourceType, false));
                    return;
                }

                if (resourceType.equals(event.label)) {
                    isEditorMode = event.active;
                    // Leaving edit mode drops all picks, so the next time edit mode is entered
                    // nothing is selected.
                    if (!isEditorMode) {
                        adapter.clearChoiceState();
                        mSelectedData.clear();
                        isSelectedAll = false;
                    }
                    adapter.setEnableMultiChoice(isEditorMode);
                    RxBus.getInstance().post(new NamedStateHolder(resourceType, true));
                }
            }
        }));
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(KeywordHolder.class, new RxEventListener<KeywordHolder>() {
            @Override
            public void onEvent(KeywordHolder event) {
                if (resourceType.equals(event.keyword)) {
                    // Each KeywordHolder for this type flips select-all. Selecting copies every
                    // displayed entry, and deselecting empties the picks; the adapter is then told
                    // to match.
                    isSelectedAll = !isSelectedAll;
                    if (isSelectedAll) {
                        mSelectedData.clear();
                        mSelectedData.addAll(mOriginDatas);
                    } else {
                        mSelectedData.clear();
                    }
                    notifyDeleteStatus();
                    adapter.selectedAll(isSelectedAll);
                }

            }
        }));
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(TextHolder.class, new RxEventListener<TextHolder>() {
            @Override
            public void onEvent(TextHolder event) {
                if (resourceType.equals(event.text)) {
                    // The entries leave the visible list first. The presenter copies mSelectedData
                    // before working in the background, so clearing it a few lines later does not
                    // affect the deletion.
                    mOriginDatas.removeAll(mSelectedData);
                    presenter.loadResources(mSelectedData);
                    adapter.setItems(mOriginDatas);
                    mSelectedData.clear();
                    notifyDeleteStatus();
                    // Once everything is deleted, multi-choice is switched off, the header is told
                    // editing is unavailable, and the empty view is shown.
                    if (mOriginDatas.size() == 0) {
                        adapter.setEnableMultiChoice(false);
                        RxBus.getInstance().post(new NamedStateHolder(resourceType, false));
                        showEmpty();
                    }
                }
            }
        }));
    }

    @Override
    public void showEmpty() {
        // Type "1" shows the no-archive hint; every other type shows the no-texture-pack hint.
        String emptyHint = "1".equals(resourceType) ?
                ResourceUtil.getString2(R.string.empty_no_archive) :
                ResourceUtil.getString2(R.string.empty_no_texture_pack);
        showEmpty(emptyHint, ResourceUtil.getString2(R.string.empty_button_go_download));
    }

    @Override
    protected MyResourcesListContract.Presenter createPresenter() {
        return new MyResourcesListPresenter(resourceType);
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        // The adapter field is assigned here, and the click listener and event handlers use it
        // later.
        adapter = new MyResourcesListAdapter(mContext, resourceType);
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
    public void onLoadMore(boolean isReLoad) {
    }

    @Override
    public void showNewListData(List<LocalResourceEntity> localResourceEntityList) {
        // Any previous selection is reset and announced before the new data is shown, so the
        // delete button and the select-all toggle start cleared.
        mOriginDatas.clear();
        adapter.clearChoiceState();
        mSelectedData.clear();
        isSelectedAll = false;
        notifyDeleteStatus();
        // The reversal happens in place on the caller's list, so mOriginDatas and the adapter
        // share one order: [A, B, C] is shown as C, B, A.
        Collections.reverse(localResourceEntityList);
        mOriginDatas.addAll(localResourceEntityList);
        adapter.setItems(localResourceEntityList);
    }

    @Override
    public void showMoreData(List<LocalResourceEntity> localResourceEntityList) {
    }

    @Override
    protected void onOtherStuffWhenEmpty(View emptyButton) {
        // The empty-state button opens the resources tab page that matches this type: "1" opens
        // page 0 and other types open page 1.
        int defPage = resourceType.equals("1") ? 0 : 1;
        Navigator.openResourcesTab(mContext, defPage);
    }
}
