/*
 * Shows one tab of collected items, typed "1", "2" or "3" from its arguments, loaded page by page
 * through its presenter, and manages multi-select deletion. Edit mode is switched by EditModeEvent
 * from the activity, matched on mType; setDeleteLayouVisible then shows the bottom bar and resets
 * the selection. In edit mode, item clicks toggle selection; outside it, they open the item's
 * detail page. mSelectedList mirrors the entities' isSelected flags, and isSelectedAll, the
 * select-all label and the delete button colour follow it. Deletion is confirmed in a dialog and
 * sends comma-joined ids to the presenter; a failure with code 10008 logs the user out and closes
 * the screen.
 */
package com.sj4399.terrariapeaid.app.ui.mine.collect;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.util.HandlerUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.app.widget.recycler.decorations.DividerItemDecoration;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.EditModeEvent;
import com.sj4399.terrariapeaid.event.FlagHolder;
import com.sj4399.terrariapeaid.event.ShareEvent;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectTabFragment extends MvpRefreshListFragment<MyCollectTabListContract.MyCollectTabPresenter> implements MyCollectTabListContract.View {

    private static final String TAG = MyCollectTabFragment.class.getSimpleName();

    @BindView(R.id.rlayout_menu_bottom_delete)
    View mDeleteLayout;
    @BindView(R.id.text_menu_bottom_delete)
    TextView mDeleteBtn;
    @BindView(R.id.text_menu_bottom_select_all)
    TextView mSelectallBtn;
    private String mType;
    private boolean isEditMode = false;
    private boolean isSelectedAll = false;
    /**
     * Set by showHaveMoreView and showNoMoreView; deleteSuccess uses it to choose between trimming
     * the list locally and refreshing.
     */
    private boolean hasNextPage = false;
    /**
     * Set by the presenter through setEmptyList and by deleteSuccess; MyCollectFragment reads it
     * when a page is selected.
     */
    private boolean isEmptyList;

    private MyCollectTabAdapter mAdapter;
    /**
     * Holds the same entity objects that sit in the adapter's data source, so removeAll in
     * deleteSuccess can drop them from the list.
     */
    private List<NewsEntity> mSelectedList;

    public static MyCollectTabFragment newInstance(String type) {
        Bundle args = new Bundle();
        // The type is stored under "extra_type" and read back in getBundleExtras; createPresenter
        // passes mType on to the presenter.
        args.putString("extra_type", type);
        MyCollectTabFragment fragment = new MyCollectTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mType = extras.getString("extra_type");
    }

    /**
     * initialize view and data
     */
    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // Pull-to-refresh is off. Reloads come only from onLazyLoadData, ShareEvent or a delete
        // while more pages exist.
        mRefreshLayout.setEnabled(false);
        // Created before any click or event handler runs, since all of them read and write this
        // list.
        mSelectedList = new ArrayList<>();
        setListener();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        RecyclerView.ItemDecoration decoration = new DividerItemDecoration(getActivity(), 1);
        return decoration;
    }

    private void setListener() {
        // mAdapter is created in getContentAdapter; if it is still null here, no item click
        // listener is attached.
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new OnItemClickListener<NewsEntity>() {
                @Override
                public void onItemClick(View view, NewsEntity item, int position) {
                    if (isEditMode()) {
                        // The flag is flipped on the entity, and the list is updated to match; the
                        // contains checks stop duplicates from being added.
                        item.isSelected = !item.isSelected;
                        if (item.isSelected) {
                            if (!mSelectedList.contains(item)) {
                                mSelectedList.add(item);
                            }
                        } else {
                            if (mSelectedList.contains(item)) {
                                mSelectedList.remove(item);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        if (!mSelectedList.isEmpty()) {
                            mDeleteBtn.setBackgroundResource(R.drawable.bg_btn_red_corner);
                        } else {
                            mDeleteBtn.setBackgroundResource(R.drawable.bg_btn_dim_gray_corner);
                        }
                        // Only loaded items count. For example, with 3 items loaded and all 3
                        // tapped, 3 == 3, so the button reads cancel-select-all; untapping one
                        // gives 2 != 3 and the label reverts.
                        if (mSelectedList.size() == mAdapter.getDataSource().size()) {
                            mSelectallBtn.setText(ResourceUtil.getString2(R.string.cancel_select_all));
                            isSelectedAll = true;
                        } else {
                            mSelectallBtn.setText(ResourceUtil.getString2(R.string.select_all));
                            isSelectedAll = false;
                        }
                    } else {
                        // Outside edit mode, types "1" and "2" open the news detail with the
                        // entity, and type "3" opens the video detail by id.
                        if (mType.equals("1") || mType.equals("2")) {
                            Navigator.openNewsDetailFrom(mContext, mType, item, mContext.getLocalClassName());
                        } else if (mType.equals("3")) {
                            String videoId = item.id;
                            Navigator.openVideoDetailCollect(mContext, videoId);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        mAdapter = new MyCollectTabAdapter(getActivity());
        return mAdapter;
    }

    @Override
    protected MyCollectTabListContract.MyCollectTabPresenter createPresenter() {
        return new MyCollectTabListPresenter(mType);
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        mSubscriptionHelper.add(RxBus.getInstance().subscribe(EditModeEvent.class, new RxEventListener<EditModeEvent>() {
            @Override
            public void onEvent(EditModeEvent modeEvent) {
                // Events for other tabs are ignored, so only the tab whose type matches the
                // activity's current type changes mode.
                if (modeEvent.type.equals(mType)) {
                    setDeleteLayouVisible(modeEvent.editMode);
                }
            }
        }));
        mSubscriptionHelper.add(RxBus.getInstance().subscribe(ShareEvent.class, new RxEventListener<ShareEvent>() {
            @Override
            public void onEvent(ShareEvent shareEvent) {
                // Any ShareEvent reloads this tab from the first page.
                presenter.refresh();
            }
        }));
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_fragment_mycollect_tab;
    }

    //调用setDeleteLayouVisible 是否编辑模式
    //然后显示 checkbox 是否被勾选

    @OnClick({R.id.text_menu_bottom_delete, R.id.text_menu_bottom_select_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_menu_bottom_delete:
                String msg;
                // With nothing selected, delete does nothing; this also ensures combindId always
                // gets a non-empty list.
                if (!mSelectedList.isEmpty()) {
                    // The confirmation message is chosen by tab type, and any type other than "2"
                    // or "1" gets the last message.
                    if (mType.equals("2")) {
                        msg = "\u662f\u5426\u5220\u9664\u9009\u4e2d\u653b\u7565?";
                    } else if (mType.equals("1")) {
                        msg = "\u662f\u5426\u5220\u9664\u9009\u4e2d\u8d44\u8baf?";
                    } else {
                        msg = "\u662f\u5426\u5220\u9664\u9009\u4e2d\u89c6\u9891?";
                    }
                    TaDialogFactory.confirmDialog(getActivity(), msg,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The ids come from the selection as it stands when the user
                                    // confirms.
                                    presenter.deleteCollect(mType, combindId(mSelectedList));
                                    dialog.dismiss();
                                }
                            }).show();
                }
                break;
            case R.id.text_menu_bottom_select_all:
                onSelectedAllClick();
                break;
        }
    }

    /**
     * Toggles select-all. Turning it on checks every loaded entity and copies the whole data
     * source into mSelectedList. Turning it off unchecks everything and empties the list.
     * Checkboxes stay visible either way.
     */
    private void onSelectedAllClick() {
        if (!isSelectedAll) {
            isSelectedAll = true;
            setCheckBoxVisible(true, true);
            mSelectallBtn.setText(ResourceUtil.getString2(R.string.cancel_select_all));
            // The list is cleared before addAll, so items picked one by one are not added twice.
            mSelectedList.clear();
            mDeleteBtn.setBackgroundResource(R.drawable.bg_btn_red_corner);
            mSelectedList.addAll(mAdapter.getDataSource());
        } else {
            isSelectedAll = false;
            mSelectallBtn.setText(ResourceUtil.getString2(R.string.select_all));
            setCheckBoxVisible(true, false);
            mSelectedList.clear();
            mDeleteBtn.setBackgroundResource(R.drawable.bg_btn_dim_gray_corner);
        }
    }

    /**
     * Entering edit mode shows the bottom bar and resets the selection, the select-all label and
     * the grey delete button. Leaving only hides the bar. In both cases every loaded entity is
     * left unchecked, with its checkbox shown only when editing.
     */
    public void setDeleteLayouVisible(boolean isChecked) {
        if (isChecked) {
            mDeleteLayout.setVisibility(View.VISIBLE);
            mSelectedList.clear();
            mDeleteBtn.setBackgroundResource(R.drawable.bg_btn_dim_gray_corner);
            mSelectallBtn.setText(ResourceUtil.getString2(R.string.select_all));
            isSelectedAll = false;
        } else {
            mDeleteLayout.setVisibility(View.GONE);
        }
        isEditMode = isChecked;
        setCheckBoxVisible(isEditMode, false);
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public boolean isEmptyList() {
        return isEmptyList;
    }

    /**
     * Writes both flags onto every loaded entity, then redraws all rows; bindItemData reads these
     * flags.
     */
    private void setCheckBoxVisible(boolean isVisible, boolean isChecked) {
        for (int i = 0; i < mAdapter.getDataSource().size(); i++) {
            NewsEntity data = mAdapter.getDataSource().get(i);
            data.isShowCheckBox = isVisible;
            data.isSelected = isChecked;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新列表
     */
    @Override
    protected void onLazyLoadData() {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(boolean user) {
        presenter.loadNextPage();
    }


    @Override
    public void onRefresh() {
        // A refresh reloads the first page through the same path as the lazy first load.
        onLazyLoadData();
    }

    /**
     * 展示收藏数据
     */
    @Override
    public void showNewListData(List<NewsEntity> entities) {
        if (mAdapter != null) {
            mAdapter.setItems(entities);
        }
        // Entities from a refresh arrive without the checkbox flags, so a tab still in edit mode
        // re-enters it to show checkboxes and clear the stale selection.
        if(isEditMode()) {
            setDeleteLayouVisible(true);
        }
    }

    @Override
    public void showMoreData(List<NewsEntity> entities) {
        if (mAdapter != null) {
            mAdapter.addItems(entities);
        }
        // Appended items get checkboxes too, but every check is cleared. If select-all was on,
        // onSelectedAllClick takes its off branch; otherwise mSelectedList is cleared directly, so
        // the selection resets to match the unchecked boxes.
        if(isEditMode()) {
            setCheckBoxVisible(isEditMode, false);
            if(isSelectedAll) {
                onSelectedAllClick();
            } else {
                mSelectedList.clear();
                mDeleteBtn.setBackgroundResource(R.drawable.bg_btn_dim_gray_corner);
            }
        }
    }

    @Override
    public void showHaveMoreView() {
        // Records that more pages exist and shows the loading footer so scrolling can trigger
        // onLoadMore.
        hasNextPage = true;
        mFooterRecyclerAdapter.setLoadMoreEnabled(true);
        mFooterRecyclerAdapter.showMoreLoading();
    }

    @Override
    public void showNoMoreView() {
        hasNextPage = false;
        mFooterRecyclerAdapter.setLoadMoreEnabled(false);
        mFooterRecyclerAdapter.showNoMoreData();
    }

    /**
     * 刷新完成
     */
    @Override
    public void loadCompleted() {
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Joins the ids with commas. For example, ids 12 and 30 build "12,30,", and deleteCharAt drops
     * the final comma to give "12,30". The list must not be empty, which onClick ensures.
     */
    private String combindId(List<NewsEntity> list) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            ids.append(list.get(i).id).append(",");
        }
        ids.deleteCharAt(ids.length() - 1);
        return ids.toString();
    }

    /**
     * 删除收藏成功
     */
    @Override
    public void deleteSuccess() {
        // Removes the deleted entities from the loaded data by matching against the selection.
        mAdapter.getDataSource().removeAll(mSelectedList);
        mAdapter.notifyDataSetChanged();
        // With no further pages, the loaded list is the whole collection, so trimming it locally
        // is enough. Otherwise load-more is switched off and the tab refreshes, so the list
        // reloads from the first page.
        if (!hasNextPage) {
            if (mAdapter.getDataSource().isEmpty()) {
                // When the last item is gone, the empty view is shown and FlagHolder(true) makes
                // the activity reset its toggle and ignore clicks. Edit mode ends and the bar is
                // hidden.
                isEmptyList = true;
                showEmpty(ResourceUtil.getString2(R.string.error_no_collect), null);
                RxBus.getInstance().post(new FlagHolder(true));
                isEditMode = false;
                mDeleteLayout.setVisibility(View.GONE);
            } else {
                // Items remain, so edit mode stays on with an empty selection and a grey delete
                // button.
                mSelectedList.clear();
                mDeleteBtn.setBackgroundResource(R.drawable.bg_btn_dim_gray_corner);
            }
        } else {
            mFooterRecyclerAdapter.setLoadMoreEnabled(false);
            presenter.refresh();
        }
    }

    /**
     * 删除收藏失败
     */
    @Override
    public void deleteFailure(int code) {
        // Delete failures and load failures share the same handling.
        exitClearUserInfo(code);
    }

    @Override
    public void setEmptyList(boolean isEmpty) {
        isEmptyList = isEmpty;
    }

    @Override
    public void showLoadCollectListFailure(int code) {
        exitClearUserInfo(code);
    }

    private void exitClearUserInfo(int code) {
        // For code 10008, a toast shows the not-logged-in message; after 2000 ms the user is
        // logged out and the host activity is finished if the fragment is still attached.
        if (code == 10008) {
            ToastUtils.showToast(getActivity(), getString(R.string.error_no_login));
            HandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserManager.getInstance().logoutAndNotify();
                    if (MyCollectTabFragment.this.getActivity() != null) {
                        MyCollectTabFragment.this.getActivity().finish();
                    }
                }
            }, 2000L);
        } else {
            // Any other code shows the network error. If the bottom bar was visible, edit mode
            // ends and FlagHolder(true) returns the activity's toggle to delete.
            showNetError();
            if (mDeleteLayout.getVisibility() == View.VISIBLE) {
                setDeleteLayouVisible(false);
                RxBus.getInstance().post(new FlagHolder(true));
            }
        }
    }
}
