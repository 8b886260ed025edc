/*
 * Hosts the friend search, with toolbar back and search buttons, a search box, and a
 * SearchFriendFragment below it for results. A search starts from the toolbar search button or the
 * keyboard's search action. Either path hides the keyboard, trims the text, rejects empty input
 * with a toast and hands the keyword to the fragment. The activity watches the box to show a clear
 * icon at its right edge only while text is present, and a tap on that icon empties the box.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchfriend;

import android.graphics.drawable.Drawable;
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

/**
 * 搜索关注页面
 */

public class SearchFriendActivity extends SingleFragmentActivity implements TextWatcher {

    @BindView(R.id.image_toolbar_back)
    protected ImageView imageToolbarBack;
    @BindView(R.id.image_toolbar_search)
    protected ImageView imageToolbarSearch;
    @BindView(R.id.edit_search_friend_content)
    protected EditText editSearchFriendContent;

    /**
     * Last keyword actually passed to the fragment; empty or whitespace-only input never reaches
     * it.
     */
    protected String mRemSearchKeyword;
    /**
     * Created once and reused, so the cast in doSearch reaches the same fragment that was
     * committed into the layout.
     */
    protected Fragment mFragment;

    @Override
    protected Fragment getContentFragment() {
        if (mFragment == null) { //if the fragment is not yet created
            mFragment = new SearchFriendFragment();
        }
        return mFragment;
    }

    @Override
    protected void initViewAndData() {

        // The fragment is committed before any listener is set up; commitAllowingStateLoss lets
        // the commit go through even if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.flayout_content, getContentFragment())
                .commitAllowingStateLoss();

        // Clicks are throttled by RxViewUtil; back hides the keyboard before finishing so it does
        // not stay open over the previous screen.
        RxViewUtil.subscribeThrottledClick(imageToolbarBack, new Action1() {
            @Override
            public void call(Object o) {
                KeyboardUtils.hideKeyboard(editSearchFriendContent, SearchFriendActivity.this);
                finishSelfByToolbarBack();
            }
        });

        RxViewUtil.subscribeThrottledClick(imageToolbarSearch, new Action1() {
            @Override
            public void call(Object o) {
                putKeyboardSearchAndToolBarSearch();
            }
        });

        // 输入框文字监听
        editSearchFriendContent.addTextChangedListener(this);
        editSearchFriendContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // editTextOnClick is an empty hook here, run on each finger lift over the box.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    editTextOnClick();
                }

                // 点击右侧清除按钮
                Drawable drawable = editSearchFriendContent.getCompoundDrawables()[2];
                // A lift counts as a clear-icon tap when its x is past width minus right padding
                // minus icon width: with width 600, padding 20 and icon 40, x must exceed 540.
                // Index 2 is the right drawable, which is null while the icon is hidden.
                if (drawable != null && event.getAction() == MotionEvent.ACTION_UP &&
                        event.getX() > editSearchFriendContent.getWidth() -
                                editSearchFriendContent.getPaddingRight() -
                                drawable.getIntrinsicWidth()) {
                    clearEditText();
                }
                // Returning false leaves the touch to the EditText, so focus and cursor placement
                // still happen.
                return false;
            }
        });

        // Starts without the clear icon; afterTextChanged adds it once text appears.
        hideClearBtn();

        showKeyboard();
        editSearchFriendContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; other actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    putKeyboardSearchAndToolBarSearch();
                    return true;
                } return false;
            }
        });
    }

    private void putKeyboardSearchAndToolBarSearch() {
        KeyboardUtils.hideKeyboard(editSearchFriendContent, this);
        fittlerKeyword(editSearchFriendContent.getText().toString().trim());
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_search_friend;
    }

    /**
     * 清除输入框的内容
     */
    protected void clearEditText() {
        editSearchFriendContent.setText("");
        hideClearBtn();
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        KeyboardUtils.hideKeyboard(editSearchFriendContent, this);
    }

    /**
     * 搜索框得到焦点
     */
    protected void showKeyboard() {
        KeyboardUtils.showKeyboard(editSearchFriendContent, this);
    }

    protected void editTextOnClick(){

    }

    /**
     * 过滤关键字
     *
     * @param searchKeyword 打算拿来搜索的关键字
     */
    private void fittlerKeyword(String searchKeyword) {

        // The keyword is already trimmed, so input made only of spaces also gets the toast.
        if (searchKeyword.isEmpty()) {
            ToastUtils.show(this, ResourceUtil.getString(R.string.error_search_no_content));
        } else {
           doSearch(searchKeyword);
        }

    }

    /**
     * Tracks the search with AnalyticsManager before forwarding the keyword to the
     * SearchFriendFragment built by getContentFragment.
     */
    protected void doSearch(String searchKeyword) {
        AnalyticsManager.getInstance().trackSearchTopTypeClicks(this, ResourceUtil.getString(R.string.umeng_search_friend));
        mRemSearchKeyword = searchKeyword;
        ((SearchFriendFragment) mFragment).doSearch(searchKeyword);
    }

    /**
     * 隐藏清除按钮
     */
    private void hideClearBtn() {
        // Clearing all compound drawables makes index 2 null, which both the touch handler and
        // displayClearBtn check.
        editSearchFriendContent.setCompoundDrawables(null, null, null, null);
    }

    /**
     * 显示清除按钮
     */
    private void displayClearBtn() {
        // The icon is added only when absent, so repeated keystrokes do not reload it; bounds come
        // from its minimum size because setCompoundDrawables draws with the bounds already set.
        if (editSearchFriendContent.getCompoundDrawables()[2] == null) {
            Drawable drawableRight = getResources().getDrawable(R.drawable.icon_search_no);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
                    drawableRight.getMinimumHeight());
            editSearchFriendContent.setCompoundDrawables(null, null, drawableRight, null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including setText("") from clearEditText, so the icon always
        // matches whether the box holds text.
        if (s.toString().isEmpty()) {
            hideClearBtn();
        } else {
            displayClearBtn();
        }
    }
}
