/*
 * Builds a search-history drop-down: a list and a dimmed background, inflated once into the given
 * parent and kept GONE until showMenu is called. The host supplies the strings through
 * setHistoryData, which creates the HistoryAdapter and forwards its text and right-image taps, by
 * index, to the registered listeners. updateHistory and removeHistoryItem then edit that same list
 * in place. isShowing is shared by the show and hide calls and by the slide-out end callback,
 * which decides whether the view really goes away.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.search.HistoryAdapter;

import java.util.List;

public class TaCategoryHistorySearchMenu {
    private Context context;
    private LayoutInflater inflater;
    private ViewGroup parent;
    private View rootView;
    private ListView listView;
    private View bgView;

    // data
    private List<String> historyList;
    private HistoryAdapter adapter;

    /**
     * hideAnimation slides the list in from one of its own heights above its place (a 300 px list
     * starts at -300 px and ends at 0), while hideAnimation2 moves it back up by the same height;
     * both run for 500 ms.
     */
    TranslateAnimation hideAnimation, hideAnimation2;
    AlphaAnimation bgShowAnimation, bgHideAnimation;
    private OnMenuBgClickListener bgClickListener;
    private onFooterClick footerClickListener;
    private onItemClick itemClickListener;
    private onRightImgClick rightImgClickListener;
    /**
     * True between showMenu and hideMenu; it is read when the slide-out ends, so a menu reopened
     * mid-animation is not set to GONE.
     */
    private boolean isShowing;

    public TaCategoryHistorySearchMenu(Context context, ViewGroup parent) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.parent = parent;

        initView();
    }

    public boolean isShowing() {
        return isShowing;
    }

    private void initView() {
        // Inflated without a root, so the layout's top-level layout_ attributes are not applied;
        // the parent's defaults take over once it is added below.
        rootView = inflater.inflate(R.layout.ta4399_view_history_menu, null);
        listView = ButterKnife.findById(rootView, R.id.history_search_menu);
        bgView = ButterKnife.findById(rootView, R.id.history_search_view_bg);
        // A background tap only notifies the listener; the menu does not hide itself here.
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bgClickListener != null) {
                    bgClickListener.closeMenu();
                }
            }
        });
        parent.addView(rootView);

        initAnimations();

        // Starts with the root GONE and isShowing false, so nothing shows until showMenu.
        resetVisibility();
    }

    private void resetVisibility() {
        this.isShowing = false;
        rootView.setVisibility(View.GONE);
    }

    private void initAnimations() {
        hideAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        hideAnimation.setDuration(500);

        hideAnimation2 = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        hideAnimation2.setDuration(500);
        hideAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides only if no showMenu came in during the slide-out; otherwise the reopened
                // menu would vanish at the end of the old animation.
                if (!isShowing) {
                    rootView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        bgShowAnimation = new AlphaAnimation(0f, 0.5f);
        bgShowAnimation.setDuration(500);
        // setFillAfter keeps the background at 0.5 alpha after the fade ends instead of returning
        // to the view's own alpha; the hide fade likewise holds at 0.
        bgShowAnimation.setFillAfter(true);

        bgHideAnimation = new AlphaAnimation(0.5f, 0f);
        bgHideAnimation.setDuration(500);
        bgHideAnimation.setFillAfter(true);
    }

    // 显示菜单
    public void showMenu() {
        isShowing = true;
        listView.startAnimation(hideAnimation);
        bgView.startAnimation(bgShowAnimation);
        rootView.setVisibility(View.VISIBLE);
    }


    // 隐藏菜单
    public void hideMenu() {
        // Unlike showMenu, this leaves visibility alone; the root goes GONE in hideAnimation2's
        // end callback after the 500 ms slide.
        isShowing = false;
        listView.startAnimation(hideAnimation2);
        bgView.startAnimation(bgHideAnimation);
    }

    // 背景点击事件
    public void setBgClickListener(OnMenuBgClickListener bgClickListener) {
        this.bgClickListener = bgClickListener;
    }

    // 搜索数据
    public void setHistoryData(List<String> historyData) {
        this.historyList = historyData;
        // A new adapter is built on every call around the given list itself, so later
        // updateHistory and removeHistoryItem calls change the caller's list.
        adapter = new HistoryAdapter(context, this.historyList);
        listView.setAdapter(adapter);

        // 监听 itemclick rightImgClick
        adapter.setViewListener(new HistoryAdapter.childViewClick() {
            @Override
            public void onTextViewClick(int i) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(i);
                }
            }

            @Override
            public void onRightImgClick(int i) {
                if (rightImgClickListener != null) {
                    rightImgClickListener.onRightImgClick(i);
                }
            }
        });
    }

    // 添加footer布局
    public void addFooterView(int layoutId) {
        // The footer is inflated against the list with attachToRoot false so it gets list-row
        // layout params; each call adds one more footer.
        if (listView != null) {
            View footerView = LayoutInflater.from(context).inflate(layoutId, listView, false);
            listView.addFooterView(footerView);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footerClickListener != null) {
                        footerClickListener.onClickFooter();
                    }

                }
            });
        }
    }

    // 更新历史数据
    public void updateHistory(List<String> list) {
        // setHistoryData must run first, since historyList and adapter are null until then; the
        // stored list must also support clear and addAll.
        historyList.clear();
        historyList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    // 删除一条历史
    public void removeHistoryItem(int position) {
        // position must lie in 0..size-1, or List.remove throws IndexOutOfBoundsException before
        // the adapter is told to redraw.
        historyList.remove(position);
        adapter.notifyDataSetChanged();
    }

    // [接口]
    // 底部点击
    public interface onFooterClick {
        void onClickFooter();
    }

    // 点击文本
    public interface onItemClick {
        void onItemClick(int index);
    }

    // rightImgClick
    public interface onRightImgClick {
        void onRightImgClick(int i);
    }

    public interface OnMenuBgClickListener {
        void closeMenu();
    }

    // [set监听器]
    public void setFooterClickListener(onFooterClick footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    public void setItemClickListener(onItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setRightImgClickListener(onRightImgClick rightImgClickListener) {
        this.rightImgClickListener = rightImgClickListener;
    }
}
