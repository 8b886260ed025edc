/*
 * Hosts five result tabs in a ViewPager, each a SearchMainListFragment for one type string, and
 * searches a tab only on its first visit. mRemString records the positions already searched for
 * the current keyword, and selecting a position not yet in it triggers a search. The activity sets
 * the keyword with setKeyword, calls doSearch for the current tab, and clears the record when the
 * keyword changes.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchintegration;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseViewPagerWithTabsFragment;
import com.sj4399.terrariapeaid.app.uiframework.common.TabsViewPagerAdapter;
import com.sj4399.terrariapeaid.util.ResourceUtil;

public class SearchMainFragment extends BaseViewPagerWithTabsFragment {

  public static SearchMainFragment newInstance(int tabId) {
    Bundle args = new Bundle();
    args.putInt("extra_tab_id", tabId);
    SearchMainFragment fragment = new SearchMainFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Index into the tab adapter, following the tab order set in setupTabAdapter; it is updated on
   * each page selection.
   */
  public int currentTab = 0;

  // 已搜索过的tab序号
  private String mRemString = "";

  private String mkeyWord;

  @Override protected void initViewAndData() {
    mContentViewPager.setCurrentItem(currentTab);
    // Marks the starting tab as searched, because the activity's doSearch searches the current tab
    // directly.
    mRemString += currentTab;
  }

  @Override protected void getBundleExtras(Bundle extras) {
    currentTab = extras.getInt("extra_tab_id");
  }

  @Override protected void setupTabAdapter(TabsViewPagerAdapter adapter) {
    // Tab positions 0 to 4 hold the types "2", "5", "6", "3" and "4", with the strategy, video,
    // handbook, archive and texture pack titles. The tab id from the extras indexes this order.
    adapter.addFragment(SearchMainListFragment.newInstance("2"),
        ResourceUtil.getString2(R.string.home_tab_name_strategy));
    adapter.addFragment(SearchMainListFragment.newInstance("5"),
        ResourceUtil.getString2(R.string.home_tab_name_video));
    adapter.addFragment(SearchMainListFragment.newInstance("6"),
        ResourceUtil.getString2(R.string.handbook_title));
    adapter.addFragment(SearchMainListFragment.newInstance("3"),
        ResourceUtil.getString2(R.string.archive));
    adapter.addFragment(SearchMainListFragment.newInstance("4"),
        ResourceUtil.getString2(R.string.texture_pack));

    //搜索的逻辑处理
    mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        currentTab = position;
        // 每个tab只在首次切换到时搜索
        if (!mRemString.contains("" + position)) {
          // For example, after a search on tab 0, mRemString is "0". Selecting tab 2 makes it "02"
          // and searches tab 2, and returning to tab 0 does nothing.
          mRemString += position;
          SearchMainFragment.this.doSearch();
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  public void clearRemStringAndResetTab(int currentTab) {
    // Used when the search text is cleared. The record ends up empty, so every tab searches again
    // for the next keyword.
    this.currentTab = currentTab;
    mContentViewPager.setCurrentItem(this.currentTab);
    clearRemString();
  }

  public void clearRemString() {
    mRemString = "";
  }

  public void setKeyword(String keyWord) {
    this.mkeyWord = keyWord;
  }

  /**
   * The cast holds because setupTabAdapter adds only SearchMainListFragment tabs. The keyword is
   * whatever setKeyword last stored.
   */
  public void doSearch() {
    ((SearchMainListFragment) mTabsAdapter.getItem(currentTab)).doSearch(mkeyWord);
  }
}
