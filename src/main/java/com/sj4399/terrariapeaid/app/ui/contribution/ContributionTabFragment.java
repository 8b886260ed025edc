/*
 * Two-tab pager for the contribution screen, with archive first and texture pack second, in the
 * order setupTabAdapter adds them. On each page change it reports an analytics event chosen by
 * index: position 0 is treated as archive and any other position as texture pack. Reordering or
 * adding tabs therefore needs matching changes in both places.
 */
package com.sj4399.terrariapeaid.app.ui.contribution;

import android.support.v4.view.ViewPager;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseViewPagerWithTabsFragment;
import com.sj4399.terrariapeaid.app.uiframework.common.TabsViewPagerAdapter;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.ResourceUtil;

/**
 * 投稿页面
 */
public class ContributionTabFragment extends BaseViewPagerWithTabsFragment {

    public static ContributionTabFragment newInstance() {
        return new ContributionTabFragment();
    }


    @Override
    protected void initViewAndData() {

        // Lets the user swipe between the two tabs as well as tapping them.
        mContentViewPager.setEnableScroll(true);

        mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // For example, selecting the second tab gives position 1, which logs a texture
                // pack event with that tab's title.
                if (position == 0) {
                    AnalyticsManager.getInstance()
                            .trackContributeArchive(getActivity(), mTabsAdapter.getPageTitle(position).toString());
                } else {
                    AnalyticsManager.getInstance()
                            .trackContributeTexturePack(getActivity(), mTabsAdapter.getPageTitle(position).toString());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void setupTabAdapter(TabsViewPagerAdapter adapter) {
        // The tab titles use the same string resources that each fragment assigns to resourceType.
        adapter.addFragment(ArchiveContributionFragment.newInstance(), ResourceUtil.getString2(R.string.archive));
        adapter.addFragment(TexturePackContributionFragment.newInstance(), ResourceUtil.getString2(R.string.texture_pack));
    }


}
