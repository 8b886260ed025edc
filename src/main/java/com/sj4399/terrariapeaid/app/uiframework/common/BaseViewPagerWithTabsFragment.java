/*
 * Base fragment showing a tab strip above a view pager of child fragments. onViewCreated binds the
 * views, builds a TabsViewPagerAdapter on the child fragment manager, lets the subclass fill it
 * through setupTabAdapter, sets the offscreen limit, attaches the adapter, links the tabs to the
 * pager and finally calls initViewAndData. Because setupTabAdapter runs before the offscreen limit
 * is set and the adapter is attached, the page count used by both already includes the subclass's
 * tabs. The unbinder from onViewCreated is released in onDestroyView.
 */
package com.sj4399.terrariapeaid.app.uiframework.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.a4399.axe.framework.app.BaseSimpleFragment;
import com.a4399.axe.framework.tools.util.LogUtil;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaViewPager;
import com.sj4399.terrariapeaid.util.ResourceUtil;

public abstract class BaseViewPagerWithTabsFragment extends BaseSimpleFragment{
    private static final String TAG = "BaseViewPagerWithTabsFragment";

    protected TaViewPager mContentViewPager;
    protected TabLayout mTabLayout;

    protected TabsViewPagerAdapter mTabsAdapter;

    protected Unbinder unbinder;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_comm_viewpager_with_tabs;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        mTabLayout = ButterKnife.findById(view, R.id.tabs_common_tablayout);
        // Unselected tab text uses the black font colour and the selected tab uses the primary
        // colour.
        mTabLayout.setTabTextColors(ResourceUtil.getColor2(R.color.font_color_black),ResourceUtil.getColor2(R.color.colorPrimary));
        mContentViewPager = ButterKnife.findById(view, R.id.vp_common_pager);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mTabsAdapter = new TabsViewPagerAdapter(getChildFragmentManager());
        //添加适配器
        setupTabAdapter(mTabsAdapter);
        //设置预加载
        setScreenPageLimit();
        mContentViewPager.setAdapter(mTabsAdapter);
        mTabLayout.setupWithViewPager(mContentViewPager);
        LogUtil.info(TAG, "COUNT=" + mTabsAdapter.getCount());
        initViewAndData();
    }

    protected void setScreenPageLimit(){
        // The limit equals the page count, so with 4 tabs up to 4 pages on each side stay alive
        // and no page is destroyed while swiping; subclasses can override this for a smaller
        // limit.
        mContentViewPager.setOffscreenPageLimit(mTabsAdapter.getCount());
    }

    @Override
    protected boolean isBindRxBus() {
        return false;
    }

    @Override
    protected void onRxEventSubscriber() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards the case where onViewCreated never ran and no binding exists.
        if (unbinder != null)
            unbinder.unbind();
    }

    protected abstract void initViewAndData();

    protected abstract void setupTabAdapter(TabsViewPagerAdapter mTabsAdapter);

}
