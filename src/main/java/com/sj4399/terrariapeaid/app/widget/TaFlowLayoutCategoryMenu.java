/*
 * Shows a category menu as a flow of tag views over a dimmed background, inflated into the given
 * parent and hidden until show is called. The constructor stores the entity list before calling
 * initView, because the TagAdapter is built from that list there. A tag tap reports only its
 * position to OnMenuItemClickListener, and setSelected marks one position through the adapter's
 * selected list. A background tap goes to OnMenuBgClickListener. show and hide animate the inner
 * animLayout and the background.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.MenuEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TaFlowLayoutCategoryMenu {
    private Context context;
    private LayoutInflater inflater;
    private ViewGroup parent;
    private View rootView;
    private RelativeLayout animLayout;
    private TagAdapter tagAdapter;
    private TagFlowLayout tagLayout;
    private View bgView;
    // 当前选项数据列表
    private List<MenuEntity> menuList;
    /**
     * A single set reused by every setSelected call; after each call it holds exactly one
     * position.
     */
    private Set<Integer> selectedPositions;
    TranslateAnimation hideAnimation;
    TranslateAnimation showAnimation;
    AlphaAnimation bgShowAnimation;
    AlphaAnimation bgHideAnimation;
    private OnMenuItemClickListener itemClickListener;
    private OnMenuBgClickListener bgClickListener;

    public TaFlowLayoutCategoryMenu(Context context, ViewGroup parent, List<MenuEntity> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.parent = parent;
        this.menuList = data;
        this.selectedPositions = new HashSet<>();

        initView();
    }

    private void initView() {
        // Inflated without a root, so its top-level layout_ attributes are dropped once the view
        // is added to the parent.
        rootView = inflater.inflate(R.layout.ta4399_fragment_flowlayout_menu, null);
        tagLayout = ButterKnife.findById(rootView, R.id.view_flowlayout_menu);
        bgView = ButterKnife.findById(rootView, R.id.view_bg_flowlayout_menu);
        animLayout = ButterKnife.findById(rootView, R.id.view_flowlayout_ani_menu);

        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bgClickListener != null) {
                    bgClickListener.closeMenu();
                }
            }
        });
        tagAdapter = new TagAdapter<MenuEntity>(menuList) {
            @Override
            public View getView(FlowLayout parent, int position, MenuEntity menuEntity) {
                // A new TextView is inflated for each tag, and the entity's title is the only
                // field shown.
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.ta4399_text_videosort_menu, null);
                textView.setText(menuEntity.title);
                return textView;
            }
        };
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (itemClickListener != null) {
                    // Only the position is passed; the tag's selected look is set separately
                    // through setSelected.
                    itemClickListener.switchTab(position);
                }
                return false;
            }
        });

        parent.addView(rootView);

        initAnimations();

        hideRootView();

    }

    public void setSelected(int position) {
        // Clearing first keeps a single selection: setSelected(2) after setSelected(0) leaves only
        // {2}.
        selectedPositions.clear();
        selectedPositions.add(position);
        // Hands the set to the TagAdapter so the flow layout can mark the tag at that position.
        tagAdapter.setSelectedList(selectedPositions);
    }


    private void hideRootView() {
        rootView.setVisibility(View.GONE);
    }

    private void initAnimations() {
        showAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        // The slide-in lasts 100 ms, while the background fade and the slide-out each take 500 ms.
        showAnimation.setDuration(100);

        hideAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        hideAnimation.setDuration(500);

        bgShowAnimation = new AlphaAnimation(0.0f, 0.5f);
        bgShowAnimation.setDuration(500);
        // setFillAfter holds the end alpha, 0.5 after show and 0 after hide.
        bgShowAnimation.setFillAfter(true);

        bgHideAnimation = new AlphaAnimation(0.5f, 0f);
        bgHideAnimation.setDuration(500);
        bgHideAnimation.setFillAfter(true);
    }

    // 显示
    public void show() {
        animLayout.startAnimation(showAnimation);
        bgView.startAnimation(bgShowAnimation);
        rootView.setVisibility(View.VISIBLE);
    }


    // 隐藏
    public void hide() {
        animLayout.startAnimation(hideAnimation);
        bgView.startAnimation(bgHideAnimation);
        // The root is set GONE in the same call that starts the animations, and hideAnimation has
        // no end listener here.
        rootView.setVisibility(View.GONE);
    }

    public void setItemClickListener(OnMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setBgClickListener(OnMenuBgClickListener bgClickListener) {
        this.bgClickListener = bgClickListener;
    }

    public interface OnMenuBgClickListener {
        void closeMenu();
    }

    public interface OnMenuItemClickListener {
        void switchTab(int index);
    }

}
