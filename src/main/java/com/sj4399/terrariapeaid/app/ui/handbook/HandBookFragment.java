/*
 * Shows the handbook as eleven list pages in a ViewPager with scrollable tabs, one
 * HandBookListFragment per type code. A dropdown TaCategoryMenu mirrors those pages. A five-column
 * grid of sub-category labels appears only on pages 3 and 7. initViewAndData opens the requested
 * page, marks it in the menu data, wires the listeners and builds the grid. Page swipes and menu
 * picks both move the isSelected flag in mData, update mCurrentTab, close the menu and swap or
 * hide the grid. Tapping a label highlights it and makes the current page reload with that label's
 * id.
 */
package com.sj4399.terrariapeaid.app.ui.handbook;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseViewPagerWithTabsFragment;
import com.sj4399.terrariapeaid.app.uiframework.common.TabsViewPagerAdapter;
import com.sj4399.terrariapeaid.app.widget.TaCategoryMenu;
import com.sj4399.terrariapeaid.data.model.LabelEntity;
import com.sj4399.terrariapeaid.data.model.MenuEntity;
import com.sj4399.terrariapeaid.data.recommend.ResourceMenuData;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;

import java.util.List;

public class HandBookFragment extends BaseViewPagerWithTabsFragment {

    private static final String TAG = HandBookFragment.class.getSimpleName();
    @BindView(R.id.handbook_tab_classification)
    RecyclerView mTabClassification;
    private String newsType;
    private int tabId;
    private TaCategoryMenu mResourceMenu;
    private ImageView menuArrow;
    /**
     * Tracks whether the dropdown is open; only showMenu and hiddenMenu write it, and the arrow
     * click toggles on it.
     */
    private boolean isShowMenu = false;
    /**
     * Index of the shown page, also used as the index into mData and mTabsAdapter, so it must stay
     * in step with the ViewPager.
     */
    private int mCurrentTab;
    private List<MenuEntity> mData;
    private Context mContext;
    private HandBookTabClassAdapter mTabClassAdapter;
    private List<LabelEntity> mCurTabClassData;
    /**
     * The one label view currently highlighted in the grid; it is null until the first layout pass
     * or tap, and the old view is unselected before this is replaced.
     */
    private TextView mRemCurSelectTab;
    /**
     * Built once per class load and shared by every instance; page 3 shows WEAPONSTABS and page 7
     * shows DECORATIONTABS.
     */
    private static final List<LabelEntity> WEAPONSTABS = ResourceMenuData.getWeaponLabels();

    private static final List<LabelEntity> DECORATIONTABS = ResourceMenuData.getEffectLabels();

    public static HandBookFragment newInstance(String type, int tabId) {
        Bundle args = new Bundle();
        args.putString("extra_type", type);
        args.putInt("extra_tab_id", tabId);
        HandBookFragment fragment = new HandBookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initTabClassification() {
        // Page 7 gets the decoration labels and any other page gets the weapon labels, so the
        // adapter has data even when the grid starts hidden.
        mCurTabClassData = mCurrentTab == 7 ? DECORATIONTABS : WEAPONSTABS;
        GridLayoutManager manager = new GridLayoutManager(mContext, 5);
        mTabClassification.setLayoutManager(manager);
        mTabClassAdapter = new HandBookTabClassAdapter(mContext, mCurTabClassData);
        mTabClassification.setAdapter(mTabClassAdapter);
        // Tapping the label that is already highlighted does nothing. Any other tap moves the
        // highlight, reloads the current page with the label's id and logs the label name with a
        // prefix chosen by page 7 versus any other page.
        mTabClassAdapter.setOnItemClickListener((view, item, position) -> {
            if (!view.equals(mRemCurSelectTab)) {
                if (mRemCurSelectTab != null) {
                    mRemCurSelectTab.setSelected(false);
                }
                mRemCurSelectTab = (TextView) view;
                mRemCurSelectTab.setSelected(true);
                // The cast holds because setupTabAdapter adds only HandBookListFragment pages; the
                // grid is visible only on pages 3 and 7, so taps come only from there.
                HandBookListFragment fragment = (HandBookListFragment) mTabsAdapter.getItem(mCurrentTab);
                fragment.updateDatas(item.id);
                String tabName = (mCurrentTab == 7 ? "饰品_" : "武器_") + item.name;
                AnalyticsManager.getInstance().trackHomeIndexHandbooks(mContext, tabName);
            }
        });
        // Only pages 3 and 7 show the grid at start; changePageTabClassDo toggles it after later
        // page changes.
        if (mCurrentTab == 3 || mCurrentTab == 7) {
            setFirstTabClassColor();
        } else {
            mTabClassification.setVisibility(View.GONE);
        }
    }


    /**
     * Swaps the grid's labels in place: it clears the adapter's current list, sets the new one and
     * redraws.
     */
    private void setmTabClassificationDatas(List<LabelEntity> datas) {
        mTabClassAdapter.getDataSource().clear();
        mTabClassAdapter.setItems(datas);
        mTabClassAdapter.notifyDataSetChanged();
    }

    /**
     * The type argument is a page index; only 3 and 7 change the labels, but the first label is
     * re-highlighted in every case.
     */
    private void updateTabClassDatas(int type) {
        switch (type) {
            case 3:
               setmTabClassificationDatas(WEAPONSTABS);
                break;
            case 7:
                setmTabClassificationDatas(DECORATIONTABS);
                break;
            default:
                break;
        }
        setFirstTabClassColor();
    }

    /**
     * findViewByPosition returns null before the RecyclerView has laid out its children, so the
     * highlight waits for the next global layout. The listener removes itself, so it runs once per
     * call.
     */
    private void setFirstTabClassColor() {
        //保证layout 比 OnGlobalLayoutListener 先加载
        mTabClassification.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mRemCurSelectTab != null) {
                            mRemCurSelectTab.setSelected(false);
                        }
                        // If position 0 has no view after layout, nothing stays highlighted and
                        // mRemCurSelectTab is null.
                        mRemCurSelectTab = (TextView) mTabClassification.getLayoutManager().findViewByPosition(0);
                        if (mRemCurSelectTab != null) {
                            mRemCurSelectTab.setSelected(true);
                        }
                        mTabClassification.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                });
    }

    @Override
    protected void initViewAndData() {
        // Must be set first, since showMenu, hiddenMenu and the grid setup all use mContext.
        mContext = getActivity();
        //资源资料 设置当前页
        mContentViewPager.setCurrentItem(tabId);
        // The page-change listener is only added later in setListener, so this first
        // setCurrentItem triggers no onPageSelected, and mCurrentTab is set by hand. For example,
        // tabId 7 opens page 7 and the grid shows decoration labels.
        mCurrentTab = tabId;

        menuArrow = (ImageView) ButterKnife.findById(getActivity(), R.id.image_handbook_menu_arrow);

        FrameLayout menuRoot = (FrameLayout) ButterKnife.findById(getActivity(), R.id.fl_handbook_menu_root);

        mResourceMenu = new TaCategoryMenu(getActivity(), menuRoot);
        mData = ResourceMenuData.getMenuEntries();
        // mData is indexed by page, so a tabId outside the menu list throws here.
        mData.get(mCurrentTab).isSelected = true;
        mResourceMenu.setMenuData(mData);

        setListener();
        // Runs after mCurrentTab is set, because the label list and the grid visibility are chosen
        // from it.
        initTabClassification();
    }


    /**
     * For example, position 7 loads the decoration labels and shows the grid; position 2 hides it
     * if it is visible and otherwise leaves it alone.
     */
    private void changePageTabClassDo(int position) {
        if (position == 3 || position == 7) {
            updateTabClassDatas(position);
            mTabClassification.setVisibility(View.VISIBLE);
        } else if (mTabClassification.getVisibility() == View.VISIBLE) {
            mTabClassification.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        //资源资料 viewpager滑动监听
        mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // mCurrentTab still holds the old index here, so the old flag is cleared before
                // mCurrentTab moves to the new page.
                mData.get(mCurrentTab).isSelected = false;    //旧tab取消标记
                mData.get(position).isSelected = true;    //新的tab标记
                mCurrentTab = position;

                mResourceMenu.getAdapter().notifyDataSetChanged();

                hiddenMenu();
                changePageTabClassDo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //资源资料 展开、收回目录菜单
        menuArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowMenu) {
                    hiddenMenu();
                } else {
                    showMenu();
                }
            }
        });

        //资源资料 viewpager切换
        mResourceMenu.setItemClickListener(new TaCategoryMenu.OnMenuItemClickListener() {

            // Does the flag, grid and index bookkeeping itself before moving the pager. The
            // onPageSelected that follows then clears and sets the same entry, ending in the same
            // state.
            @Override
            public void firstSwitchTab(int position) {
                hiddenMenu();
                mData.get(mCurrentTab).isSelected = false;    //旧tab取消标记
                mData.get(position).isSelected = true;    //新的tab标记
                mResourceMenu.getAdapter().notifyDataSetChanged();
                mCurrentTab = position;
                mContentViewPager.setCurrentItem(position);
                changePageTabClassDo(position);
            }

            // Leaves the flags, mCurrentTab and the grid to onPageSelected, which the pager fires
            // when the page changes.
            @Override
            public void switchTab(int position) {
                //切换tab
                mContentViewPager.setCurrentItem(position);
                hiddenMenu();
            }
        });


        //资源资料 隐藏目录菜单
        mResourceMenu.setBgClickListener(new TaCategoryMenu.OnMenuBgClickListener() {
            @Override
            public void closeMenu() {
                hiddenMenu();
            }
        });
    }

    @Override
    protected void setupTabAdapter(TabsViewPagerAdapter tabsAdapter) {
        // With eleven titles the tabs scroll instead of being squeezed to fit.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // The order of these calls fixes the page indices: index 3 holds type "6" and index 7
        // holds type "10", which the grid checks for 3 and 7 rely on.
        tabsAdapter.addFragment(HandBookListFragment.newInstance("3"), getString(R.string.handbook_boss));
        tabsAdapter.addFragment(HandBookListFragment.newInstance("4"), getString(R.string.handbook_npc));
        tabsAdapter.addFragment(HandBookListFragment.newInstance("5"), getString(R.string.handbook_pet));
        tabsAdapter.addFragment(HandBookListFragment.newInstance("6"), getString(R.string.handbook_weapons));
        tabsAdapter.addFragment(HandBookListFragment.newInstance("7"), getString(R.string.handbook_compose));
        tabsAdapter.addFragment(HandBookListFragment.newInstance("8"), getString(R.string.handbook_suit));
        tabsAdapter.addFragment(HandBookListFragment.newInstance("9"), getString(R.string.handbook_riging));
        tabsAdapter.addFragment(HandBookListFragment.newInstance("10"), getString(R.string.handbook_decoration));
        tabsAdapter.addFragment(HandBookListFragment.newInstance("11"), getString(R.string.handbook_wing));
        tabsAdapter.addFragment(HandBookListFragment.newInstance("12"), getString(R.string.handbook_freak));
        tabsAdapter.addFragment(HandBookListFragment.newInstance("13"), getString(R.string.handbook_profession));
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_fragment_handbook;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        newsType = extras.getString("extra_type");
        tabId = extras.getInt("extra_tab_id");
    }

    /**
     * Swaps the arrow to its close icon and opens the dropdown.
     */
    private void showMenu() {
        isShowMenu = true;
        menuArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_category_close));   //显示下拉按钮
        mResourceMenu.show();
    }

    /**
     * Called on every page change and menu pick, even when the menu is already closed, so the
     * arrow always ends on its open icon.
     */
    private void hiddenMenu() {
        isShowMenu = false;
        menuArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_category_open));    //显示下拉按钮
        mResourceMenu.hide();
    }

}
