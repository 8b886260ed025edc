/*
 * Shows a video list filtered by one category at a time, with the categories offered both as a
 * horizontal tab strip and as a drop-down menu that an arrow opens and closes. The category labels
 * arrive in the arguments and are turned into MenuEntity items in mTabDatas, and that same list is
 * handed to both the strip adapter and the menu, while mCurrentTab holds the selected index.
 * Choosing a category in either place marks it in the strip and menu, points the presenter at the
 * label's id and refreshes the list. getBundleExtras must run before initViewAndData, which reads
 * mTabDatas.
 */
package com.sj4399.terrariapeaid.app.ui.video.sort;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.a4399.axe.framework.tools.util.DensityUtils;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.news.list.NewsBaseListContract.BaseNewsListPresenter;
import com.sj4399.terrariapeaid.app.ui.news.list.NewsBaseListFragment;
import com.sj4399.terrariapeaid.app.ui.news.list.NewsListPresenter;
import com.sj4399.terrariapeaid.app.widget.SpaceItemDecoration;
import com.sj4399.terrariapeaid.app.widget.TaFlowLayoutCategoryMenu;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.data.model.LabelEntity;
import com.sj4399.terrariapeaid.data.model.MenuEntity;
import com.sj4399.terrariapeaid.data.model.NewsEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class VideoSortListFragment extends NewsBaseListFragment {
    @BindView(R.id.video_sort_classsification_navigation)
    RecyclerView mNavigation;
    @BindView(R.id.video_sort_classsification_menu_root)
    FrameLayout mMenuRoot;
    @BindView(R.id.video_sort_classsification_menu_arrow)
    ImageView mArrow;
    @BindView(R.id.video_sort_classsification_tab)
    RelativeLayout mTab;
    private List<LabelEntity> mDatas;
    private VideoSortTabClassAdapter mTabClassAdapter;
    private TaFlowLayoutCategoryMenu mResourceMenu;
    private List<MenuEntity> mTabDatas;
    private int mCurrentTab;
    private boolean isShowMenu;

    /**
     * Both values go into the arguments bundle, and getBundleExtras casts data back to a List of
     * LabelEntity, so it must be a serializable list of that type.
     */
    public static VideoSortListFragment newInstance(String type, Serializable data) {
        Bundle args = new Bundle();
        args.putSerializable("extra_type", type);
        args.putSerializable("extra_data", data);
        VideoSortListFragment fragment = new VideoSortListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // Each label becomes an unselected MenuEntity at the same index with the same id and name,
        // so a strip or menu position can be used directly as an index into mDatas.
        mDatas = (List<LabelEntity>) extras.getSerializable("extra_data");
        int size = mDatas.size();
        mTabDatas = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            MenuEntity entity = new MenuEntity(mDatas.get(i).id, mDatas.get(i).name, false);
            mTabDatas.add(entity);
        }
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // With no labels the strip, the menu and the arrow handler are never set up, and the tab
        // bar is hidden. Otherwise the first item is marked selected to match mCurrentTab, which
        // starts at 0.
        if (!mTabDatas.isEmpty()) {
            mTabDatas.get(0).isSelected = true;
            initView();
            initNavigation();
            initMenu();
        } else {
            mTab.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // Clicks are throttled, and isShowMenu decides whether a click opens or closes the menu.
        RxViewUtil.subscribeThrottledClick(mArrow, new Action1() {
            @Override
            public void call(Object o) {
                if (isShowMenu) {
                    hiddenMenu();
                } else {
                    showMenu();
                }
            }
        });
    }

    private void hiddenMenu() {
        isShowMenu = false;
        mResourceMenu.hide();
    }

    private void showMenu() {
        isShowMenu = true;
        mResourceMenu.show();
    }

    private void initMenu() {
        mResourceMenu = new TaFlowLayoutCategoryMenu(mContext, mMenuRoot, mTabDatas);
        mResourceMenu.setItemClickListener(new TaFlowLayoutCategoryMenu.OnMenuItemClickListener() {
            @Override
            public void switchTab(int position) {
                // A menu pick moves the strip and reloads the list, then closes the menu.
                gotoPostion(position);
                hiddenMenu();
            }
        });
        mResourceMenu.setBgClickListener(new TaFlowLayoutCategoryMenu.OnMenuBgClickListener() {
            @Override
            public void closeMenu() {
                hiddenMenu();
            }
        });
        mResourceMenu.setSelected(0);
    }

    /**
     * Moves the isSelected flag in mTabDatas from the old tab to the new one and closes the menu,
     * but leaves mCurrentTab unchanged, so callers must run it before changemNavigationSelect,
     * which updates that index.
     */
    private void clickNavigationToChangeMenu(int position) {
        if (mCurrentTab != position) {
            hiddenMenu();
            mTabDatas.get(mCurrentTab).isSelected = false;
            mTabDatas.get(position).isSelected = true;
            mResourceMenu.setSelected(position);
        }
    }

    /**
     * Used for menu picks and jumps. It syncs the menu, scrolls the strip so the tab is visible,
     * then changes the selection and reloads; choosing the current tab does nothing.
     */
    private void gotoPostion(int position) {
        if (mCurrentTab != position) {
            mResourceMenu.setSelected(position);
            ((LinearLayoutManager) mNavigation.getLayoutManager()).scrollToPosition(position);
            changemNavigationSelect(position);
        }
    }

    /**
     * The parameter shadows the field: this.mCurrentTab is the old index and the parameter is the
     * new one. The old item is cleared and redrawn, the field is updated, the new item is redrawn,
     * and then the data is reloaded. Passing the current index, for example 2 while on 2, still
     * resets the flag and reloads.
     */
    private void changemNavigationSelect(int mCurrentTab) {
        mTabClassAdapter.getDataSource().get(this.mCurrentTab).isSelected = false;
        mTabClassAdapter.notifyItemChanged(this.mCurrentTab);
        mTabClassAdapter.getDataSource().get(mCurrentTab).isSelected = true;
        this.mCurrentTab = mCurrentTab;
        mTabClassAdapter.notifyItemChanged(mCurrentTab);
        doLoadData(mCurrentTab);
    }

    /**
     * The label at the same index supplies the id that the presenter filters by and the name that
     * is sent to analytics.
     */
    private void doLoadData(int position) {
        ((NewsListPresenter) presenter).changeNewsType(mDatas.get(position).id);
        AnalyticsManager.getInstance().trackVideoSort(mContext, mDatas.get(position).name);
        presenter.refresh();
    }

    private void initNavigation() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mNavigation.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mNavigation.getItemAnimator()).setSupportsChangeAnimations(false);
        mTabClassAdapter = new VideoSortTabClassAdapter(mContext, mTabDatas);
        mNavigation.setAdapter(mTabClassAdapter);
        // Puts 12 dp of spacing between tabs, converted to pixels for the screen density.
        mNavigation.addItemDecoration(new SpaceItemDecoration(DensityUtils.dip2px(mContext, 12.0f)));
        mTabClassAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position) {
                clickTabClassItem(position);
            }
        });
    }

    private void clickTabClassItem(int position) {
        // A strip tap always reloads, even on the selected tab, because changemNavigationSelect
        // runs here without the position check that gotoPostion has.
        clickNavigationToChangeMenu(position);
        changemNavigationSelect(position);
    }

    @Override
    protected void onNewsItemClick(View view, NewsEntity entity, int position) {
        Navigator.openVideoDetail(mContext, entity.id);
    }

    /**
     * Selects the first label whose id equals classId, as if it were picked from the menu; an
     * unknown id or null data changes nothing. For ids [a, b, c] and classId c, index 2 is chosen.
     */
    public void jumpToClassTab(String classId) {
        if (mDatas != null) {
            int size = mDatas.size();
            for (int i = 0; i < size; i++) {
                if (mDatas.get(i).id.equals(classId)) {
                    clickNavigationToChangeMenu(i);
                    gotoPostion(i);
                    break;
                }
            }
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // A single span makes the content list one column.
        return new GridLayoutManager(mContext, 1);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected BaseNewsListPresenter createPresenter() {
        // newsType is a base-class field; the presenter starts with it and later switches category
        // through changeNewsType.
        return new VideoSortListPresenter(newsType);
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        adapter = new VideoSortListAdapter(mContext);
        return adapter;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_fragment_videosort_classification;
    }
}
