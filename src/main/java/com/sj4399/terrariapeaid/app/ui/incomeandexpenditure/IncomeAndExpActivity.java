/*
 * Shows income and expenditure records as two swipeable tabs. Each tab is an
 * IncomeAndExpTabFragment: type "1" is titled as income and type "2" as expenditure.
 * initViewAndData enables the up button, sets the title, then wires the pager and tab strip. The
 * bound fields mTablayout and mViewpager are read in initControls, so they must already be bound
 * when it runs.
 */
package com.sj4399.terrariapeaid.app.ui.incomeandexpenditure;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.a4399.axe.framework.tools.util.DensityUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseActivity;
import com.sj4399.terrariapeaid.app.uiframework.common.TabsViewPagerAdapter;
import com.sj4399.terrariapeaid.util.ResourceUtil;

/**
 * <p>收入和支出的Activity
 */
public class IncomeAndExpActivity extends BaseActivity {
    private IncomeAndExpTabFragment mIncomeFragment;
    private IncomeAndExpTabFragment mExpenditureFragment;
    @BindView(R.id.income_and_exp_tablayout)
    SlidingTabLayout mTablayout;
    @BindView(R.id.income_and_exp_viewpager)
    ViewPager mViewpager;
    private TabsViewPagerAdapter mAdapter;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_income_and_exp;
    }

    @Override
    protected void onRxEventSubscriber() {

    }

    @Override
    protected void initViewAndData() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.income_and_expenses);
        initControls();
    }

    private void initControls() {
        // The type strings go from here into each fragment, then on to its presenter and list
        // adapter. The adapter turns "1" into a "+ " prefix and "2" into "- ".
        mIncomeFragment = IncomeAndExpTabFragment.newInstance("1");
        mExpenditureFragment = IncomeAndExpTabFragment.newInstance("2");

        mAdapter = new TabsViewPagerAdapter(getSupportFragmentManager());
        mAdapter.addFragment(mIncomeFragment, "助币收入");
        mAdapter.addFragment(mExpenditureFragment, "助币支出");
        // The pager gets its adapter before setViewPager below, because the tab strip builds its
        // tabs from the adapter's fragments and titles.
        mViewpager.setAdapter(mAdapter);

        mTablayout.setIndicatorColor(ResourceUtil.getColor2(R.color.colorPrimary));
        mTablayout.setTextSelectColor(ResourceUtil.getColor2(R.color.colorPrimary));
        mTablayout.setTextUnselectColor(ResourceUtil.getColor2(R.color.font_color_black));
        // The screen width is converted to dp and halved, so each of the two tabs takes half the
        // screen.
        mTablayout.setTabWidth(DensityUtils.pxToDp(this,DensityUtils.getScreenWidth(this))/2);
        mTablayout.setIndicatorWidthEqualTitle(true);
        mTablayout.setViewPager(mViewpager);
    }

    @Override
    protected View getLoadingTargetView() {
        // Loading indicators from the base class cover the pager area.
        return mViewpager;
    }
}
