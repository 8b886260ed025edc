/*
 * Shows a two-page screen: a sliding tab strip above a view pager that holds an invite-friends
 * fragment and an invite-code fragment. initViewAndData enables the up button, sets the title and
 * calls initTab, which needs the bound mTab and mViewpager to exist. initTab creates both
 * fragments, registers them with the adapter, attaches the adapter to the pager, styles the strip,
 * and links the strip to the pager last. The pager also serves as the loading target view.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts;

import android.view.View;

import butterknife.BindView;

import com.a4399.axe.framework.tools.util.DensityUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.multiplegifts.invitecode.InviteCodeFragment;
import com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.InviteFriendsFragment;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseActivity;
import com.sj4399.terrariapeaid.app.uiframework.common.TabsViewPagerAdapter;
import com.sj4399.terrariapeaid.app.widget.TaViewPager;
import com.sj4399.terrariapeaid.util.ResourceUtil;

/**
 * 邀请好友兑换码_首页
 */

public class MultipleGiftsActivity extends BaseActivity {

    private TabsViewPagerAdapter mAdapter;
    private InviteFriendsFragment mInviteFriendsFragment;
    private InviteCodeFragment mInviteCodeFragment;

    @BindView(R.id.multiple_gifts_tab)
    SlidingTabLayout mTab;
    @BindView(R.id.multiple_gifts_viewpager)
    TaViewPager mViewpager;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_multiple_gifts;
    }

    @Override
    protected View getLoadingTargetView() {
        return mViewpager;
    }

    @Override
    protected void onRxEventSubscriber() {

    }

    @Override
    protected void initViewAndData() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("福利中心");
        initTab();
    }

    private void initTab() {
        mInviteFriendsFragment = InviteFriendsFragment.newInstance();
        mInviteCodeFragment = InviteCodeFragment.newInstance();
        mAdapter = new TabsViewPagerAdapter(getSupportFragmentManager());
        // The order of addFragment calls sets the page order: the first fragment added is page 0
        // and the first tab.
        mAdapter.addFragment(mInviteFriendsFragment, "\u9080\u8BF7\u597D\u53CB");
        mAdapter.addFragment(mInviteCodeFragment, "\u9080\u8BF7\u7801");
        mViewpager.setAdapter(mAdapter);
        mTab.setIndicatorColor(ResourceUtil.getColor2(R.color.colorPrimary));
        mTab.setTextSelectColor(ResourceUtil.getColor2(R.color.colorPrimary));
        mTab.setTextUnselectColor(ResourceUtil.getColor2(R.color.font_color_black));
        // The screen width is converted from pixels to dp and halved, so the two tabs together
        // fill the width; for example, 1080px at density 3 gives 360dp, or 180dp per tab.
        mTab.setTabWidth(DensityUtils.px2dp(this, DensityUtils.getScreenWidth(this)) / 2);
        mTab.setIndicatorWidthEqualTitle(true);
        // Linking comes after setAdapter because the strip builds its tabs from the pager's
        // adapter and its titles.
        mTab.setViewPager(mViewpager);
    }

    @Override
    protected boolean isNeedHideKeyboardWhenClickOther() {
        return true;
    }
}
