/*
 * Search screen for topics: a toolbar with back and search buttons over an edit box, with a
 * SearchTopicFragment in flayout_content that lists the results. A trimmed, non-empty keyword from
 * the search button or the keyboard's search action is tracked in analytics, remembered, and
 * passed to the fragment's doSearch. An empty keyword shows a toast instead. The edit box shows a
 * clear icon on its right whenever it holds text, and a tap on that icon empties it.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchtopic;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.KeyboardUtils;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;

import rx.functions.Action1;

public class SearchTopicActivity extends SingleFragmentActivity implements TextWatcher {

    @BindView(R.id.image_toolbar_back)
    protected ImageView imageToolbarBack;
    @BindView(R.id.image_toolbar_search)
    protected ImageView imageToolbarSearch;
    @BindView(R.id.edit_search_friend_content)
    protected EditText editSearchFriendContent;

    /**
     * Last keyword passed to the fragment by doSearch.
     */
    protected String mRemSearchKeyword;
    protected SearchTopicFragment mFragment;

    /**
     * Read from the "extra_from" extra and passed to the fragment. The fragment uses it to choose
     * between opening a topic and returning one to the caller.
     */
    private boolean mIsFromSearch;

    @Override
    protected Fragment getContentFragment() {
        // The fragment is built once and then reused, so mIsFromSearch takes effect only at first
        // creation. doSearch depends on this having run.
        if (mFragment == null) {
            mFragment = SearchTopicFragment.newInstance(mIsFromSearch);
        }
        return mFragment;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mIsFromSearch = extras.getBoolean("extra_from", false);
    }

    @Override
    protected void initViewAndData() {

        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.flayout_content, getContentFragment()).commitAllowingStateLoss();

        editSearchFriendContent.setHint(R.string.search_hint_topic);

        RxViewUtil.subscribeThrottledClick(imageToolbarBack, new Action1() {
            @Override
            public void call(Object o) {
                KeyboardUtils.hideKeyboard(editSearchFriendContent, SearchTopicActivity.this);
                finishSelfByToolbarBack();
            }
        });

        RxViewUtil.subscribeThrottledClick(imageToolbarSearch, new Action1() {
            @Override
            public void call(Object o) {
                putKeyboardSearchAndToolBarSearch();
            }
        });

        editSearchFriendContent.addTextChangedListener(SearchTopicActivity.this);
        editSearchFriendContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    editTextOnClick();
                }
                // 点击右侧清除图标时清空输入框
                Drawable icon = editSearchFriendContent.getCompoundDrawables()[2];
                // The right drawable is the clear icon. A release counts as hitting it when its x
                // lies within the icon width to the left of the right padding. For example, with
                // width 600, padding 20 and icon width 48, any x above 532 clears the box.
                // Returning false leaves the touch to the EditText's own handling.
                if (icon != null && event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() > editSearchFriendContent.getWidth()
                            - editSearchFriendContent.getPaddingRight()
                            - icon.getIntrinsicWidth()) {
                        clearEditText();
                    }
                }
                return false;
            }
        });

        hideClearBtn();


        showKeyboard();

        editSearchFriendContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean rst = false;
                // Only the search action is consumed; any other action returns false and keeps its
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    putKeyboardSearchAndToolBarSearch();
                    rst = true;
                }
                return rst;
            }
        });
    }

    private void putKeyboardSearchAndToolBarSearch() {
        KeyboardUtils.hideKeyboard(editSearchFriendContent, this);
        String keyword = editSearchFriendContent.getText().toString().trim();
        // Trimming first means input made only of spaces is treated as empty.
        fittlerKeyword(keyword);
    }

    protected void clearEditText() {
        editSearchFriendContent.setText("");
        hideClearBtn();
    }

    protected void hideKeyboard() {
        KeyboardUtils.hideKeyboard(editSearchFriendContent, this);
    }

    protected void showKeyboard() {
        KeyboardUtils.showKeyboard(editSearchFriendContent, this);
    }

    protected void editTextOnClick() {
    }


    private void fittlerKeyword(String keyword) {
        if (keyword.isEmpty()) {
            ToastUtils.showToast(this, ResourceUtil.getString(R.string.error_search_no_content));
        } else {
            doSearch(keyword);
        }
    }

    /**
     * Requires mFragment, which getContentFragment creates during initViewAndData.
     */
    protected void doSearch(String searchKeyword) {
        AnalyticsManager.getInstance().trackSearchTopTypeClicks(this, ResourceUtil.getString(R.string.umeng_search_friend));
        mRemSearchKeyword = searchKeyword;
        mFragment.doSearch(mRemSearchKeyword);
    }

    private void hideClearBtn() {
        // Removes all four compound drawables. This also removes the clear icon's touch area,
        // since the touch check looks for a right drawable.
        editSearchFriendContent.setCompoundDrawables(null, null, null, null);
    }

    private void displayClearBtn() {
        Drawable img;
        // The icon is added only when none is present, so further typing does not rebuild it.
        // setBounds is needed because setCompoundDrawables draws the drawable at its current
        // bounds, which start empty.
        if (editSearchFriendContent.getCompoundDrawables()[2] == null) {
            img = getResources().getDrawable(R.drawable.icon_search_no);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            editSearchFriendContent.setCompoundDrawables(null, null, img, null);
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_search_friend;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String searchEditTextStr = s.toString();
        // Runs after each edit, including text set by clearEditText, so the icon tracks whether
        // the box holds any text.
        if (searchEditTextStr.isEmpty()) {
            hideClearBtn();
        } else {
            displayClearBtn();
        }
    }
}
