/*
 * Adds a go-to-top floating button to the refresh list fragment: a scroll listener compares the
 * first visible item with a threshold and slides the button in or out, and tapping it hides the
 * button, calls onRefresh and jumps to the first item. The isShowButton flag records which
 * animation last ran, so a scroll event starts a new animation only when the state changes.
 */
package com.sj4399.terrariapeaid.app.uiframework.mvp;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;

import butterknife.BindView;
import butterknife.OnClick;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.BasePresenter;

/**
 * 如果需要使用回到顶部使用该基类.
 *
 */
public abstract class MvpRefreshGoTopListFragment<P extends BasePresenter> extends MvpRefreshListFragment<P> {

    private final static Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    @BindView(R.id.fab_mvp_gotop)
    FloatingActionButton mGotopBtn;

    private boolean isShowButton = false;
    private LinearLayoutManager mLinearLayoutManager;


    @Override
    protected void initViewAndData() {
        super.initViewAndData();

        // The cast also covers GridLayoutManager, which extends LinearLayoutManager, so one
        // reference serves both list shapes.
        mLinearLayoutManager = (LinearLayoutManager) (mRecyclerView.getLayoutManager());
        mGotopBtn.setVisibility(View.GONE);
        // A one-element array lets the anonymous listener write the threshold into a captured
        // final local.
        final int[] floatingbtnposition = new int[1];
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For grids the threshold is rows times span count: with 3 spans and the default 6
                // rows it is 18, so the button shows once the first visible position reaches 17;
                // for a plain list it shows from position 5.
                floatingbtnposition[0] = mRecyclerView.getLayoutManager() instanceof GridLayoutManager ? ((GridLayoutManager) (mRecyclerView.getLayoutManager())).getSpanCount() * setmFloatingBtnVisiblePosition() : setmFloatingBtnVisiblePosition();
                if (mLinearLayoutManager.findFirstVisibleItemPosition() >= (floatingbtnposition[0] - 1) && !isShowButton) {
                    showFloatBtn();
                } else if (mLinearLayoutManager.findFirstVisibleItemPosition() < (floatingbtnposition[0] - 1) && isShowButton) {
                    hideFloatBtn();
                }
            }
        });
    }

    private void showFloatBtn() {
        isShowButton = true;
        // Slides the button back to its resting offset and makes it visible only when the 300 ms
        // animation ends.
        ViewCompat.animate(mGotopBtn)
                .translationY(0)
                .setInterpolator(INTERPOLATOR)
                .setDuration(300)
                .withLayer()
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                })
                .start();
    }

    private void hideFloatBtn() {
        isShowButton = false;
        // Moves the button 500 pixels down, out of sight, then marks it GONE when the animation
        // ends.
        int floatbtnHeight = 500;
        ViewCompat.animate(mGotopBtn)
                .translationY(floatbtnHeight)
                .setDuration(300)
                .setInterpolator(INTERPOLATOR)
                .withLayer()
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                })
                .start();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_comm_refresh_gotop_recycler;
    }


    /**
     * 滚动到多少行后显示回到顶部按钮.
     *
     * @return 位置
     */
    protected int setmFloatingBtnVisiblePosition() {
        return 6;
    }

    @OnClick(R.id.fab_mvp_gotop)
    public void onClick() {
        // Hiding first clears the flag, so the scroll to position 0 does not start a second hide
        // animation.
        hideFloatBtn();
        onRefresh();
        mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
    }
}
