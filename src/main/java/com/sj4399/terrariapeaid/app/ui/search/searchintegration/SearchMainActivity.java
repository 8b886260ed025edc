/*
 * Extends the friend-search screen into a combined search screen that starts on a recommendation
 * fragment and swaps to a tabbed results fragment once a keyword is searched. Keywords can come
 * from the text field, from a history dropdown or from a SearchEvent posted on RxBus, and every
 * path goes through doSearch. doSearch trims the keyword, ignores a repeat of mRemSearchKeyword,
 * stores it under the "search_history" key and asks the results fragment to search its current
 * tab. The history dropdown is built the first time stored history is non-empty, and after that
 * only its list is refreshed. Clearing the text while results are showing resets the results
 * fragment's record of searched tabs and swaps back to recommendations.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchintegration;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.rx.bus.RxBusCallback;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.search.SearchHistoryManager;
import com.sj4399.terrariapeaid.app.ui.search.searchfriend.SearchFriendActivity;
import com.sj4399.terrariapeaid.app.widget.TaCategoryHistorySearchMenu;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.event.SearchEvent;
import com.sj4399.terrariapeaid.util.KeyboardUtils;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.List;

public class SearchMainActivity extends SearchFriendActivity {

  /**
   * Anchor view for the history dropdown, filled from search_main_history_view by the binding
   * class.
   */
  @BindView(R.id.search_main_history_view) FrameLayout mHistoryView;

  // 历史记录
  private SearchHistoryManager mSearchHistoryHelper;

  /**
   * Stays null until stored history has at least one entry; after that the same menu is reused and
   * only its data is updated.
   */
  private TaCategoryHistorySearchMenu mHistoryMenu;

  /**
   * Held in a field so that both button listeners can cancel the dialog they belong to.
   */
  private Dialog mDialog;
  // 不同tab
  private int mSearchTabId;
  // fragment
  private SearchMainFragment mSearchMainFragment;
  // recommendFragment
  private SearchRecommendFragment mSearchRecommendFragment;

  /**
   * Handed to SearchRecommendFragment; it is "0" when the extra is absent.
   */
  private String mType;

  @Override
  protected void initViewAndData() {
    super.initViewAndData();
    // The helper must be set before setHistoryMenuData runs, because that method reads it.
    mSearchHistoryHelper = SearchHistoryManager.getInstance(this);
    editSearchFriendContent.setHint(ResourceUtil.getString2(R.string.search_tips_hint));
    setHistoryMenuData();
  }

  @Override
  protected void showKeyboard() {
    KeyboardUtils.showKeyboard(editSearchFriendContent, this);
  }

  @Override
  protected void editTextOnClick() {
    // Refreshing first means a menu created or updated here shows current history; it opens only
    // if it is hidden and history is not empty.
    setHistoryMenuData();
    if (mHistoryMenu != null && !mHistoryMenu.isShowing() && !mSearchHistoryHelper
        .isHistoryEmpty("search_history")) {
      mHistoryMenu.showMenu();
    }
  }

  @Override
  protected boolean isBindRxBus() {
    return true;
  }

  @Override
  protected void onRxEventSubscriber() {
    // Events route into the same doSearch as typed input, so they get the same trimming, repeat
    // check and history recording.
    mSubscriptionHelper.add(RxBus.getInstance().subscribe(SearchEvent.class, new RxBusCallback<SearchEvent>() {
      @Override
      public void call(SearchEvent searchEvent) {
        doSearch(searchEvent.keyword);
      }
    }));
  }

  @Override protected void clearEditText() {
    super.clearEditText();
    // Only acts while results are showing. Emptying mRemSearchKeyword lets the same keyword be
    // searched again, and the tab reset happens before the swap back to recommendations.
    if (mFragment instanceof SearchMainFragment) {
      mRemSearchKeyword = "";
      mSearchMainFragment.clearRemStringAndResetTab(mSearchTabId);
      switchFragment();
    }
  }

  @Override public void afterTextChanged(Editable s) {
    super.afterTextChanged(s);
    // Any non-blank text that differs from the last searched keyword clears the searched-tab
    // record. For example, after "sword" is searched, typing "swor" clears it, so every tab
    // searches again on its first visit after the next search.
    if (!s.toString().trim().isEmpty() && !s.toString().equals(mRemSearchKeyword)) {
      mSearchMainFragment.clearRemString();
    }
  }

  @Override protected void getBundleExtras(Bundle extras) {
    //获取tab
    mSearchTabId = extras.getInt("extra_tab_id", 0);
    // Both extras fall back to defaults: tab 0 and type "0".
    mType = extras.getString("extra_type", "0");
  }

  @Override protected int getContentViewLayoutId() {
    return R.layout.ta4399_activity_search_main;
  }

  @Override protected Fragment getContentFragment() {
    // Both fragments are created together on the first call, and recommendations are shown first.
    // Later uses of mSearchMainFragment depend on this method having run.
    if (mFragment == null) {
      mSearchRecommendFragment = SearchRecommendFragment.newInstance(mType);
      mSearchMainFragment = SearchMainFragment.newInstance(mSearchTabId);
      mFragment = mSearchRecommendFragment;
    }
    return mFragment;
  }

  private void switchFragment() {
    // Toggles between the two fragments. commitNowAllowingStateLoss applies the change
    // synchronously, so mFragment matches the displayed fragment at once, and it does not throw
    // after the state has been saved.
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    if (mFragment instanceof SearchRecommendFragment) {
      ft.replace(R.id.flayout_content, mSearchMainFragment);
      mFragment = mSearchMainFragment;
    } else {
      ft.replace(R.id.flayout_content, mSearchRecommendFragment);
      mFragment = mSearchRecommendFragment;
    }
    ft.commitNowAllowingStateLoss();
  }

  @Override
  protected void doSearch(String keyword) {
    String searchKeyword = keyword.trim();
    // For example, "  sword " becomes "sword". Whitespace-only input shows a toast and does
    // nothing else.
    if (searchKeyword.isEmpty()) {
      ToastUtils.show(this, ResourceUtil.getString2(R.string.error_search_no_content));
    } else {
      // A keyword equal to the last one is ignored entirely, so it does not touch history, the
      // keyboard or the fragments.
      if (!searchKeyword.equals(mRemSearchKeyword)) {
        // This is set before setEditText so that the afterTextChanged fired by setText sees text
        // equal to mRemSearchKeyword and leaves the searched-tab record alone.
        mRemSearchKeyword = searchKeyword;
        setEditText(searchKeyword);
        mSearchMainFragment.setKeyword(editSearchFriendContent.getText().toString().trim());
        mSearchHistoryHelper.addHistory("search_history", searchKeyword);
        if (mHistoryMenu != null && mHistoryMenu.isShowing()) {
          mHistoryMenu.hideMenu();
        }
        hideKeyboard();
        // The results fragment must be attached before its doSearch runs below.
        if (mFragment instanceof SearchRecommendFragment) {
          switchFragment();
        }

        mSearchMainFragment.doSearch();
      }
    }
  }

  private void setEditText(String keyword) {
    editSearchFriendContent.setText(keyword);
    // Puts the cursor after the last character.
    editSearchFriendContent.setSelection(keyword.length());
  }

  private void setHistoryMenuData() {
    // The first branch builds the menu and its listeners. The listeners index into historyList,
    // the list as read at this moment.
    if (mHistoryMenu == null && !mSearchHistoryHelper.isHistoryEmpty(
        "search_history")) {
      mHistoryMenu = new TaCategoryHistorySearchMenu(this, mHistoryView);
      final List<String> historyList =
          mSearchHistoryHelper.getHistory("search_history");
      mHistoryMenu.addFooterView(R.layout.ta4399_include_footer_search_history);
      mHistoryMenu.setHistoryData(historyList);

      mHistoryMenu.setBgClickListener(new TaCategoryHistorySearchMenu.OnMenuBgClickListener() {
        @Override
        public void closeMenu() {
          mHistoryMenu.hideMenu();
          hideKeyboard();
        }
      });
      mHistoryMenu.setFooterClickListener(new TaCategoryHistorySearchMenu.onFooterClick() {
        @Override
        public void onClickFooter() {
          showClearHistoryTips();
        }
      });
      mHistoryMenu.setItemClickListener(new TaCategoryHistorySearchMenu.onItemClick() {
        @Override
        public void onItemClick(int position) {
          // doSearch already hides a showing menu; the hideMenu call after it still covers repeat
          // keywords, which doSearch ignores.
          doSearch(historyList.get(position));
          mHistoryMenu.hideMenu();
        }
      });
      mHistoryMenu.setRightImgClickListener(new TaCategoryHistorySearchMenu.onRightImgClick() {
        @Override
        public void onRightImgClick(int position) {
          // Removes the entry from storage and from the menu, and closes the menu once storage is
          // empty.
          mSearchHistoryHelper.removeHistory("search_history",
              historyList.get(position));
          mHistoryMenu.removeHistoryItem(position);
          if (mSearchHistoryHelper.isHistoryEmpty("search_history")) {
            mHistoryMenu.hideMenu();
          }
        }
      });
    } else if (mHistoryMenu != null) {
      mHistoryMenu.updateHistory(mSearchHistoryHelper.getHistory("search_history"));
    }
  }

  private void showClearHistoryTips() {
    // Confirming clears all stored history and hides the menu; declining only closes the dialog.
    mDialog = TaDialogFactory.buildDialog(this, null,
        getString(R.string.search_clear_history_prompt), getString(R.string.search_dialog_yes),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            mDialog.cancel();
            mSearchHistoryHelper.clearHistory("search_history");
            mHistoryMenu.hideMenu();
          }
        }, getString(R.string.search_dialog_no), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            mDialog.cancel();
          }
        }, false);
    // With these flags, only the two buttons can close the dialog.
    mDialog.setCancelable(false);
    mDialog.setCanceledOnTouchOutside(false);
    mDialog.show();
  }
}
