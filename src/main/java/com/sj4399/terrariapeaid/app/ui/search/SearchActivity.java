/*
 * Runs a search screen in one of two modes, chosen by whether an "extra_from" extra is present.
 * Without it, a category menu switches between a news results fragment and a resource results
 * fragment. With it, a handbook menu drives a single handbook results fragment. getBundleExtras
 * must run before initViewAndData, which picks the menu data, adds the fragments, loads the stored
 * history and wires the listeners. Each search path (search button, keyboard search action,
 * history tap, menu switch with text present) posts a SearchEvent with the current type and
 * keyword on the RxBus, hides the history list and records the keyword under the mode's history
 * key.
 */
package com.sj4399.terrariapeaid.app.ui.search;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseActivity;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.widget.TaCategoryMenu;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.data.model.MenuEntity;
import com.sj4399.terrariapeaid.data.recommend.ResourceMenuData;
import com.sj4399.terrariapeaid.event.SearchEvent;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.KeyboardUtils;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Implements TextWatcher so that afterTextChanged can show or hide the clear button and strip
 * newlines from the search box.
 */
public class SearchActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.text_search_selected_title)
    TextView mSelectedTitleText;
    @BindView(R.id.image_search_menu_arrow)
    ImageView mMenuArrowImage;
    @BindView(R.id.edit_search_content)
    EditText mSearchContentEdit;
    @BindView(R.id.fl_search_menu_root)
    FrameLayout mMenuRootLayout;
    @BindView(R.id.listview_search_history)
    ListView mHistoryListView;
    @BindView(R.id.image_toolbar_search)
    ImageView mSearchBtn;
    @BindView(R.id.edit_clear_search)
    RelativeLayout mClearBtn;

    /**
     * Set by switchFragment. In handbook mode, a null value means the handbook fragment has not
     * been shown yet.
     */
    private MvpRefreshListFragment mCurrentFragment;
    private TaCategoryMenu mResourceMenu;
    /**
     * Tracks whether the category menu is open. showMenu and hiddenMenu keep it in step with the
     * arrow icon.
     */
    private boolean isShowMenu = false;
    /**
     * Menu entries for the current mode, indexed by tab position. The entry at mCurrentTab carries
     * isSelected = true.
     */
    private List<MenuEntity> mData;
    /**
     * Index in mData of the selected entry. firstSwitchTab reads it to clear the old selection
     * before moving it.
     */
    private int mCurrentTab;

    private SearchNewsListFragment mSearchNewsListFragment;
    private SearchResourceListFragment mSearchResourceListFragment;
    private SearchHandBookFragment mSearchHandBookFragment;

    private SearchHistoryManager mSearchHistoryHelper;
    private List<String> mHistoryList;
    private View mClearHistoryView;
    private HistoryAdapter mHistoryAdapter;

    private Dialog mDialog;
    /**
     * Throttle interval in milliseconds for the search button. The clear button uses 500 instead.
     */
    public static final int SEARCH_BTN_CLICK_TIME_INTERVAL = 1000;

    /**
     * Type code of the selected menu entry. It starts from "extra_type", changes on each tab
     * switch, is sent with every SearchEvent and decides which fragment switchFragment shows.
     */
    String type;
    /**
     * Empty selects category mode with news and resource results. Any other value selects handbook
     * mode.
     */
    private String mFrom;
    /**
     * Starting index into mData. It must lie within the chosen menu list, or mData.get throws an
     * IndexOutOfBoundsException.
     */
    int tabId;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_search;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        type = extras.getString("extra_type");
        // Bundle.getInt returns 0 when the key is absent, so the first menu entry is selected by
        // default.
        tabId = extras.getInt("extra_tab_id");
        if (extras.containsKey("extra_from")) {
            mFrom = extras.getString("extra_from");
        } else {
            mFrom = "";//empty means from search in news/resource
        }
    }

    @Override
    protected void onRxEventSubscriber() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewAndData() {
        // The toolbar's back image, handled in onClick, closes the screen, so the action bar's up
        // arrow is turned off.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        //初始化
        mCurrentTab = tabId;
        // Handbook mode uses the handbook menu list and category mode uses the category list. The
        // same choice is repeated by mFrom.isEmpty() checks throughout.
        if (!mFrom.isEmpty()) {
            mData = ResourceMenuData.getHandBookMenus();
        } else {
            mData = ResourceMenuData.getCategoryMenus();
        }

        mSelectedTitleText.setText(mData.get(tabId).title);
        mResourceMenu = new TaCategoryMenu(this, mMenuRootLayout);
        // Marks the starting entry before the data reaches the menu, so the menu shows it as
        // selected. firstSwitchTab later clears this flag through mCurrentTab.
        mData.get(mCurrentTab).isSelected = true;
        mResourceMenu.setMenuData(mData);
        addFragment();
        // Must run before setListener, because setListener attaches a click listener to
        // mClearHistoryView, which is inflated here.
        initHistoryData();
        setListener();
        KeyboardUtils.showKeyboard(mSearchContentEdit, this);
    }

    /**
     * Adds the mode's results fragments to flayout_content in one transaction, then shows the one
     * that matches type.
     */
    private void addFragment() {
        FragmentManager fragMgr = getSupportFragmentManager();
        FragmentTransaction transaction = fragMgr.beginTransaction();
        if (mFrom.isEmpty()) {
            mSearchNewsListFragment = new SearchNewsListFragment();
            mSearchResourceListFragment = new SearchResourceListFragment();
            // Both category fragments share one container. switchFragment hides one and shows the
            // other instead of replacing, so each keeps its list between switches.
            transaction.add(R.id.flayout_content, mSearchResourceListFragment);
            transaction.add(R.id.flayout_content, mSearchNewsListFragment);
        } else {
            mSearchHandBookFragment = SearchHandBookFragment.newInstance();
            transaction.add(R.id.flayout_content, mSearchHandBookFragment);
        }
        // Fragment transactions run in commit order, so the hide/show committed by switchFragment
        // applies after these adds.
        transaction.commitAllowingStateLoss();
        switchFragment(type);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard opened in initViewAndData is closed whenever the screen leaves the
        // foreground.
        KeyboardUtils.hideKeyboard(mSearchContentEdit, this);
    }

    private void initHistoryData() {
        mSearchHistoryHelper = SearchHistoryManager.getInstance(this);
        // Inflated with the list as parent for layout params but not attached. It exists even when
        // no history is stored, because setListener always needs it.
        mClearHistoryView = LayoutInflater.from(this).inflate(R.layout.ta4399_include_footer_search_history, mHistoryListView, false);
        String spKey;
        if (mFrom.isEmpty()) {
            spKey = "search_history";
        } else {
            spKey = "handbook_search_history";
        }
        // History is stored separately under "search_history" for category mode and
        // "handbook_search_history" for handbook mode. When the key is empty, no adapter or footer
        // is set, and mHistoryList and mHistoryAdapter stay null.
        if (!mSearchHistoryHelper.isHistoryEmpty(spKey)) {
            // Copies the stored keywords into a list owned by this activity, which then backs the
            // adapter.
            mHistoryList = new ArrayList<>();
            mHistoryList.addAll(mSearchHistoryHelper.getHistory(spKey));
            mHistoryAdapter = new HistoryAdapter(this, mHistoryList);
            // The footer is added as non-selectable before setAdapter. Taps on it therefore never
            // reach onItemClick, and item positions match mHistoryList indices.
            mHistoryListView.addFooterView(mClearHistoryView, null, false);
            mHistoryListView.setAdapter(mHistoryAdapter);
        }
    }

    private void refreshHistoryData() {
        mHistoryList.clear();
        String spKey;
        if (mFrom.isEmpty()) {
            spKey = "search_history";
        } else {
            spKey = "handbook_search_history";
        }
        mHistoryList.addAll(mSearchHistoryHelper.getHistory(spKey));
        mHistoryAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        mResourceMenu.setItemClickListener(new TaCategoryMenu.OnMenuItemClickListener() {

            // Handles a menu pick. Unlike firstSwitchTab, it neither moves the isSelected flags
            // nor notifies the menu adapter.
            @Override
            public void switchTab(int position) {
                hiddenMenu();
                mSelectedTitleText.setText(mData.get(position).title);
                type = mData.get(position).type;
                switchFragment(type);
                // Updated only after switchFragment. It then reruns the current query, if any,
                // under the new type.
                mCurrentTab = position;
                switchMenuAutoSearch();
            }

            @Override
            public void firstSwitchTab(int position) {
                hiddenMenu();
                mSelectedTitleText.setText(mData.get(position).title);
                type = mData.get(position).type;
                switchFragment(type);
                // Clears the old entry while mCurrentTab still points to it, marks the new one,
                // and then refreshes the menu adapter so the highlight moves.
                mData.get(mCurrentTab).isSelected = false;
                mData.get(position).isSelected = true;
                mResourceMenu.getAdapter().notifyDataSetChanged();
                mCurrentTab = position;
                switchMenuAutoSearch();
            }
        });

        mResourceMenu.setBgClickListener(new TaCategoryMenu.OnMenuBgClickListener() {


            @Override
            public void closeMenu() {
                hiddenMenu();
            }
        });

        mHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyboardUtils.hideKeyboard(mSearchContentEdit, SearchActivity.this);
                mHistoryListView.setVisibility(View.GONE);
                // No header is added, so position indexes mHistoryList directly.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mHistoryList.get(position));
                // Removes newlines from the stored keyword; for example, "a\nb" becomes "ab".
                String keyword = deleteEnterChar(spannableStringBuilder).toString();
                // setText triggers afterTextChanged, which shows the clear button. The cursor is
                // then placed at the end of the keyword.
                mSearchContentEdit.setText(keyword);
                mSearchContentEdit.setSelection(keyword.length());
                RxBus.getInstance().post(new SearchEvent(type, keyword));
                if (mFrom.isEmpty()) {
                    // Category mode logs the search with its type. Handbook mode logs a fixed
                    // string resource instead.
                    AnalyticsManager.getInstance().trackSearchTopTypeClicks(SearchActivity.this, type);
                    mSearchHistoryHelper.addHistory("search_history", keyword);
                } else {

                    AnalyticsManager.getInstance().trackHandbookSearch(SearchActivity.this, ResourceUtil.getString(R.string.umeng_handbook_search2));
                    mSearchHistoryHelper.addHistory("handbook_search_history", keyword);
                }

            }
        });
        mClearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a dialog with no title, the clear-history prompt, a yes button that
                // clears, a no button that only cancels, and a final false flag.
                mDialog = TaDialogFactory.buildDialog(SearchActivity.this, null, getString(R.string.search_clear_history_prompt),
                        getString(R.string.search_dialog_yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clears the history stored under this mode's key and hides the
                                // list.
                                mDialog.cancel();
                                String spKey;
                                if (mFrom.isEmpty()) {
                                    spKey = "search_history";
                                } else {
                                    spKey = "handbook_search_history";
                                }
                                mSearchHistoryHelper.clearHistory(spKey);
                                mHistoryListView.setVisibility(View.GONE);
                            }

                        }, getString(R.string.search_dialog_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mDialog.cancel();
                            }

                        }, false);
                // With cancel and outside-touch both off, the dialog closes only through its two
                // buttons.
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
            }
        });
        // Clicks pass through RxViewUtil with SEARCH_BTN_CLICK_TIME_INTERVAL as the interval.
        RxViewUtil.subscribeThrottledClickWithInterval(mSearchBtn, SEARCH_BTN_CLICK_TIME_INTERVAL, new Action1() {
            @Override
            public void call(Object v) {
                // The text is trimmed, so whitespace-only input counts as empty. It shows a toast
                // and posts nothing.
                String keyword = mSearchContentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showToast(SearchActivity.this, getString(R.string.error_search_no_content));
                } else {
                    KeyboardUtils.hideKeyboard(mSearchContentEdit, SearchActivity.this);
                    RxBus.getInstance().post(new SearchEvent(type, keyword));
                    mHistoryListView.setVisibility(View.GONE);
                    // add history
                    if (mFrom.isEmpty()) {

                        AnalyticsManager.getInstance().trackSearchTopTypeClicks(SearchActivity.this, type);
                        mSearchHistoryHelper.addHistory("search_history", keyword);
                    } else {
                        AnalyticsManager.getInstance().trackHandbookSearch(SearchActivity.this, ResourceUtil.getString(R.string.umeng_handbook_search2));
                        mSearchHistoryHelper.addHistory("handbook_search_history", keyword);
                    }
                }
            }
        });

        mSearchContentEdit.addTextChangedListener(this);
        // Handles only IME_ACTION_SEARCH. That action is consumed (returns true) even when the box
        // is empty. Other actions return false and get default handling.
        mSearchContentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mSearchContentEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showToast(SearchActivity.this, getString(R.string.error_search_no_content));
                    } else {
                        // 收起键盘
                        KeyboardUtils.hideKeyboard(mSearchContentEdit, SearchActivity.this);
                        RxBus.getInstance().post(new SearchEvent(type, keyword));
                        mHistoryListView.setVisibility(View.GONE);
                        // add history
                        if (mFrom.isEmpty()) {
                            AnalyticsManager.getInstance().trackSearchTopTypeClicks(SearchActivity.this, type);
                            mSearchHistoryHelper.addHistory("search_history", keyword);
                        } else {
                            AnalyticsManager.getInstance().trackHandbookSearch(SearchActivity.this, ResourceUtil.getString(R.string.umeng_handbook_search2));
                            mSearchHistoryHelper.addHistory("handbook_search_history", keyword);
                        }
                    }
                    ret = true;
                }
                return ret;
            }
        });

        // Empties the box, which hides the clear button again through afterTextChanged, and
        // reopens the keyboard. This button uses a 500 ms interval.
        RxViewUtil.subscribeThrottledClickWithInterval(mClearBtn, 500, new Action1() {
            @Override
            public void call(Object o) {
                mSearchContentEdit.setText("");
                KeyboardUtils.showKeyboard(mSearchContentEdit, SearchActivity.this);
            }
        });
    }

    /**
     * Reruns the search after a tab switch only when the box has text. Unlike the other search
     * paths, it logs no analytics and shows no toast when the box is empty.
     */
    private void switchMenuAutoSearch() {
        String keyword = mSearchContentEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            KeyboardUtils.hideKeyboard(mSearchContentEdit, SearchActivity.this);
            RxBus.getInstance().post(new SearchEvent(type, keyword));
            mHistoryListView.setVisibility(View.GONE);
            if (mFrom.isEmpty()) {
                mSearchHistoryHelper.addHistory("search_history", keyword);
            } else {
                mSearchHistoryHelper.addHistory("handbook_search_history", keyword);
            }
        }
    }

    /**
     * The title and the arrow both toggle the menu. The back image closes the keyboard before
     * finishing.
     */
    @OnClick({R.id.image_search_menu_arrow, R.id.image_toolbar_back, R.id.text_search_selected_title})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_search_selected_title:
            case R.id.image_search_menu_arrow:
                if (isShowMenu) {
                    hiddenMenu();
                } else {
                    showMenu();
                }
                break;
            case R.id.image_toolbar_back:
                KeyboardUtils.hideKeyboard(mSearchContentEdit, SearchActivity.this);
                finish();
                break;
            default:
                break;
        }
    }

    private void showMenu() {
        isShowMenu = true;
        mMenuArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_search_close));
        mResourceMenu.show();
    }

    private void hiddenMenu() {
        isShowMenu = false;
        mMenuArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_search_open));
        mResourceMenu.hide();
    }

    /**
     * Shows the results fragment for the given type and records it in mCurrentFragment.
     */
    private void switchFragment(String type) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mFrom.isEmpty()) {
            // Types "1", "2" and "5" show the news fragment; any other code, for example "3",
            // shows the resource fragment.
            if (type.equals("2") || type.equals("5") || type.equals("1")) {
                transaction.hide(mSearchResourceListFragment);
                transaction.show(mSearchNewsListFragment);
                //锁定当前fragment
                mCurrentFragment = mSearchNewsListFragment;
            } else {
                transaction.hide(mSearchNewsListFragment);
                transaction.show(mSearchResourceListFragment);
                //锁定当前fragment
                mCurrentFragment = mSearchResourceListFragment;
            }
            transaction.commitAllowingStateLoss();
        } else if (mCurrentFragment == null) {
            transaction.show(mSearchHandBookFragment);
            mCurrentFragment = mSearchHandBookFragment;
            transaction.commitAllowingStateLoss();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Removes every "\n" from s in place and returns the same object.
     */
    private Editable deleteEnterChar(Editable s) {

        int bitch = s.length();
        // Walks from the end, so deleting a character never shifts the characters still to be
        // checked. For example, "a\n\nb" (length 4): g=4 keeps "b", g=3 and g=2 remove both
        // newlines, and "ab" remains.
        for (int g = bitch; g > 0; g--) {
            if (s.subSequence(g - 1, g).toString().equals("\n")) {
                s.replace(g - 1, g, "");
            }
        }
        return s;
    }

    /**
     * Toggles the clear button by emptiness, then strips newlines, such as pasted ones, from the
     * box.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            mClearBtn.setVisibility(View.GONE);
        } else {
            mClearBtn.setVisibility(View.VISIBLE);
        }
        // Editing s here runs the watcher again. The second pass finds no newlines and changes
        // nothing.
        deleteEnterChar(s);
    }
}
