/*
 * Shows a list of BaseSliderView items in a ViewPager that pages endlessly, with optional timed
 * auto-scrolling and a dot indicator. setDataSource feeds the list to an adapter that reports a
 * huge page count and maps each page back with a modulus, then starts near the middle so the user
 * can swipe either way. Gallery mode shows narrower pages with a margin and no indicator; the
 * default mode shows full-width pages with a bottom-centred CirclePagerIndicator. Auto-play is a
 * self-rescheduling Handler message that touches and window attach/detach stop and restart, while
 * isAutoPlaying remembers whether it was requested.
 */
package com.a4399.axe.framework.ui.widget.slider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.a4399.axe.framework.ui.R;
import com.a4399.axe.framework.ui.widget.slider.indicator.CirclePagerIndicator;
import com.a4399.axe.framework.ui.widget.slider.indicator.PagerIndicator;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 滚动图
 */
public class SliderLayout extends RelativeLayout {
    private static final String TAG = "SliderLayout";
    /**
     * Message code the auto-play handler both handles and re-posts; stopAutoPlay cancels pending
     * ticks by this code.
     */
    public final static int MSG_AUTO_PLAY = 1;
    /**
     * Default value of PageMargin
     */
    private static final int DEFAULT_PAGE_MARGIN = 10;
    /**
     * Default width of per page
     */
    public static final float DEFAULT_PAGE_WIDTH = 0.9f;
    /**
     * Default value of Delay millis
     */
    public static final int DELAY_MILLIS = 5000;
    private SliderViewPager mViewPager;
    /**
     * The indicator of slider
     */
    private PagerIndicator indicatorContainer;
    /**
     * Always an AutoPlayHandler once initViews has run; setIntervalTime casts it to reach its own
     * interval copy.
     */
    private Handler mHandler;
    private float pageWidth = 1;
    /**
     * Count of real items before any duplication, so two items give 2 here although the adapter
     * holds 4; used for the indicator count and modulus and by the auto-play guard.
     */
    private int mViewCount = 0;
    /**
     * 开启自动滚动
     */
    private boolean isAutoPlay = false;
    /**
     * 自动滚动状态
     */
    private boolean isAutoPlaying = false;
    /**
     * Whether the mode of gallery is on
     */
    private boolean isGalleryMode = true;

    /**
     * Held per SliderLayout. Each constructor resets it to DELAY_MILLIS, so call
     * setIntervalTime after creating the layout. The handler reads its own copy at every tick.
     */
    private int intervalTime = DELAY_MILLIS;

    /**
     * Without attributes isGalleryMode keeps its field default of true, so this constructor always
     * builds the gallery layout with no indicator.
     */
    public SliderLayout(Context context) {
        super(context);
        initViews();
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainAttributes(context, attrs);
        initViews();
    }

    public SliderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        obtainAttributes(context, attrs);
        initViews();
    }

    /**
     * The XML attribute defaults to false, so layouts inflated without it get full-width pages and
     * an indicator.
     */
    private void obtainAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SliderLayout);
        isGalleryMode = typedArray.getBoolean(R.styleable.SliderLayout_isGalleryMode, false);
        typedArray.recycle();
    }

    /**
     * 设置自动滚动间隔时间
     *
     * @param intervalTime 间隔的毫秒数
     */
    public void setIntervalTime(int intervalTime) {
        // The layout copy sets the delay of the first tick in startAutoPlay; the handler copy sets
        // the delay of every later tick.
        this.intervalTime = intervalTime;
        ((AutoPlayHandler) mHandler).intervalTime = intervalTime;
    }

    /**
     * Initialize the views
     */
    private void initViews() {
        intervalTime = DELAY_MILLIS;
        addViewPager();
        // Decided once, at construction: only the non-gallery branch creates the indicator, so the
        // indicator setters do nothing for a gallery-mode layout.
        if (isGalleryMode) {
            // 相册/画廊模式
            pageWidth = DEFAULT_PAGE_WIDTH;
            setPageMargin(DEFAULT_PAGE_MARGIN);
        } else {
            // 默认模式
            pageWidth = 1;
            addIndicator();
        }
        // Created after the pager exists, because the handler keeps a weak reference to that
        // pager.
        mHandler = new AutoPlayHandler(mViewPager);
    }

    /**
     * Add view pager
     */
    private void addViewPager() {
        mViewPager = new SliderViewPager(getContext());
        addView(mViewPager);
        // Installs the custom scroller right after the pager is built, so every later page change,
        // including auto-play ticks, animates with the 800 ms period.
        setSliderTransformDuration(800, null);
    }

    /**
     * Add indicator
     */
    private void addIndicator() {
        indicatorContainer = new CirclePagerIndicator(getContext());
        indicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams params =
                new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        // Margins of 10 dp left and right and 5 dp top and bottom keep the dots off the layout
        // edges.
        params.setMargins(dp2Px(10), dp2Px(5), dp2Px(10), dp2Px(5));
        addView(indicatorContainer, params);
    }

    /**
     * Set the gravity of indicator
     *
     * @param gravity LEFT/CENTER/RIGHT
     */
    public void setIndicatorGravity(int gravity) {
        if (indicatorContainer != null) {
            indicatorContainer.setGravity(gravity);
        }
    }

    /**
     * Set whether to open the mode of gallery
     *
     * @param pageMargin    set the margin for per page if setGalleryMode is true
     */
    public void setGalleryMode(boolean isGalleryMode, int pageMargin) {
        // Turning gallery mode on applies the margin but leaves pageWidth as it was; turning it
        // off resets pageWidth to full width. The indicator is neither added nor removed, and
        // centre lock is only applied by the next setDataSource.
        this.isGalleryMode = isGalleryMode;
        if (this.isGalleryMode) {
            setPageMargin(pageMargin);
        } else {
            pageWidth = 1;
        }
    }

    /**
     * 设置图片之间的间隔
     *
     * @param pageMargin page之间的间隔
     */
    public void setPageMargin(int pageMargin) {
        setGalleryStyle(pageMargin);
    }

    /**
     * Set the style for gallery mode
     *
     * @param ph page margin in dp
     */
    private void setGalleryStyle(int ph) {
        // Margin is given in dp and converted here; clipChildren false lets neighbouring pages
        // draw outside the pager's bounds so their edges show beside the current page.
        if (mViewPager != null) {
            mViewPager.setPageMargin(dp2Px(ph));
            mViewPager.setClipChildren(false);
            setSoftwareLayer();
        }
    }

    /**
     * Looks up setLayerType by reflection; if the method does not exist the layer type is left
     * unchanged and no error is reported.
     */
    private void setSoftwareLayer() {
        try {
            Method layerMethod = getClass().getMethod("setLayerType", Integer.TYPE, Paint.class);
            layerMethod.invoke(this, View.LAYER_TYPE_SOFTWARE, null);
        } catch (NoSuchMethodException e) {

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置indicator的可见性
     */
    public void setIndicatorVisibility(boolean visible) {
        if (indicatorContainer == null) {
            return;
        }
        if (visible) {
            indicatorContainer.setVisibility(VISIBLE);
        } else {
            indicatorContainer.setVisibility(GONE);
        }
    }

    /**
     * Sets the ease-in&-ease-out sliding transformation time
     *
     * @param period New period
     */
    @SuppressLint("PrivateApi")
    private void setSliderTransformDuration(int period, Interpolator interpolator) {
        try {
            // Replaces ViewPager's private scroller field; any failure is swallowed, leaving the
            // platform scroller and its default timing in place.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mViewPager.getContext(),
                    interpolator, period);
            mScroller.set(mViewPager, scroller);
        } catch (Exception e) {

        }
    }

    /**
     * To add the slider source at the same time,
     * the slider source can only be set directly instead of repeating
     *
     * @param data List
     */
    public void setDataSource(List<BaseSliderView> data) {
        // A two-item list becomes a, b, a, b while mViewCount stays 2; adapter position p shows
        // item p % 4 and the dot p % 2, which agree because the list repeats.
        mViewCount = data.size();
        List<BaseSliderView> slideViews = new ArrayList<>();
        if (mViewCount == 2) {
            // 两条数据时复制一份，凑成四条
            slideViews.add(data.get(0));
            slideViews.add(data.get(1));
            slideViews.add(data.get(0));
            slideViews.add(data.get(1));
            data = slideViews;
        }
        setSliderViewData(data);
    }

    /**
     * 设置滚动控件的资源
     *
     * @param data List
     */
    private void setSliderViewData(List<BaseSliderView> data) {
        // A new adapter replaces any previous one on each call, so the whole item list must be
        // passed again rather than appended.
        SliderPagerAdapter adapter = new SliderPagerAdapter(data);
        mViewPager.setAdapter(adapter);
        if (isGalleryMode) {
            mViewPager.enableCenterLockOfChilds();
        }
        // Keeps each real item on at most one live page, because destroyItem never removes views.
        mViewPager.setOffscreenPageLimit((data.size() - 1) / 2);
        // Starts on a multiple of the list size so the modulus lands on the first item, e.g. 3
        // items give page 300, item 300 % 3 = 0, with 300 pages available to swipe back.
        int midPoint = data.size() * 100;
        mViewPager.setCurrentItem(midPoint);
        if (indicatorContainer != null) {
            // mViewCount is the divisor here and in onPageSelected. With an empty list no page is
            // selected, so only the initial switch is skipped.
            indicatorContainer.setIndicatorCount(mViewCount);
            if (mViewCount > 0) {
                indicatorContainer.switchIndicator(midPoint % mViewCount);
            }
        }
        mViewPager.setOnPageChangeListener(new SliderViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                if (indicatorContainer != null) {
                    indicatorContainer.switchIndicator(pos % mViewCount);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Start auto scroll
     */
    public void startAutoPlay() {
        // With fewer than two real items nothing scrolls and isAutoPlaying stays false, so touches
        // and reattaching will not start it either.
        if (mViewCount < 2) {
            return;
        }
        // isAutoPlaying records the request and survives stopAutoPlay; isAutoPlay only marks a
        // scheduled tick, so repeated calls never post a second message chain.
        isAutoPlaying = true;
        if (!isAutoPlay) {
            mHandler.sendEmptyMessageDelayed(MSG_AUTO_PLAY, intervalTime);
            isAutoPlay = true;
        }
    }

    /**
     * Stop auto scroll
     */
    public void stopAutoPlay() {
        // Clears only the scheduled flag, so a later touch-up or reattach can resume if auto-play
        // had been requested.
        if (isAutoPlay) {
            isAutoPlay = false;
            mHandler.removeMessages(MSG_AUTO_PLAY);
        }
    }

    /**
     * Dispatch touch event
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Observed here rather than in onInterceptTouchEvent so the pause applies to every touch
        // while the event still reaches the pager unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // stop AutoScroll when touched
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_CANCEL:
            // ACTION_CANCEL also resumes, so a gesture taken over by a parent does not leave
            // auto-play stopped.
            case MotionEvent.ACTION_UP:
                // start auto scroll when on touched up
                if (isAutoPlaying) {
                    startAutoPlay();
                }
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 10 dp at density 1.5 gives
     * 15.0 + 0.5, which truncates to 15.
     */
    private int dp2Px(float dp) {
        return (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics()) + 0.5);
    }

    /**
     * Slide the data adapter
     */
    private class SliderPagerAdapter extends PagerAdapter {
        private List<BaseSliderView> mSlideViews;

        public SliderPagerAdapter(List<BaseSliderView> mSlideViews) {
            this.mSlideViews = mSlideViews;
        }

        @Override
        public int getCount() {
            // With two or more items the count is Integer.MAX_VALUE, which is what makes paging
            // appear endless; zero or one item reports its real size, so a single item cannot be
            // swiped.
            return mSlideViews.size() < 2 ? mSlideViews.size() : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the virtual page back to a list index, e.g. page 301 with 3 items shows item 1.
            int tempPosition = Math.abs(position) % mSlideViews.size();
            if (tempPosition < 0) {
                tempPosition = mSlideViews.size() + Math.abs(position);
            }
            View view = mSlideViews.get(tempPosition).getView();
            // A view can have only one parent, so a view already in this pager is detached first;
            // ImageSliderView returns a fresh view each time, but other subclasses may return the
            // same one.
            if (container.equals(view.getParent())) {
                container.removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page when the adapter reports a data
            // change.
            return POSITION_NONE;
        }

        @Override
        public float getPageWidth(int position) {
            // Read on every layout pass, so a changed pageWidth applies the next time pages are
            // measured.
            return pageWidth;
        }
    }

    /**
     * Auto scroll handler
     */
    private static class AutoPlayHandler extends Handler {
        /**
         * Held weakly so posted messages do not keep the pager alive after the layout is gone.
         */
        private WeakReference<SliderViewPager> pagerRef;
        private int intervalTime = DELAY_MILLIS;

        public AutoPlayHandler(SliderViewPager pager) {
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUTO_PLAY:
                    if (pagerRef.get() != null) {
                        SliderViewPager viewPager = pagerRef.get();
                        // Advances one page with animation; since the count is Integer.MAX_VALUE
                        // there is always a next page.
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    }
                    // Re-posts itself even when the pager has been collected, so the chain only
                    // ends through removeMessages in stopAutoPlay.
                    sendEmptyMessageDelayed(MSG_AUTO_PLAY, intervalTime);
                    break;
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "onAttachedToWindow=");
        // Resumes only when auto-play had been requested before, e.g. after the layout was
        // detached and added back.
        if (isAutoPlaying) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach removes the pending tick while isAutoPlaying keeps the request for
        // the next attach.
        if (isAutoPlay) {
            stopAutoPlay();
        }
        Log.d(TAG, "--onDetachedFromWindow--");
    }
}
