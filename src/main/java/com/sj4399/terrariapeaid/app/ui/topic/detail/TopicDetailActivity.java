/*
 * Hosts a single topic-detail fragment below a collapsing app-bar header for one topic; the
 * topic's id and title come from the launch extras. The header is filled when a
 * TopicTitleActivityHolder event addressed to this activity arrives on the RxBus. That event also
 * supplies the entity the edit button needs to open the publish screen. The activity also makes
 * the status bar transparent on Lollipop and later, shows the toolbar title only while the bar is
 * collapsed, and trims the activity stack when too many activities are open.
 */
package com.sj4399.terrariapeaid.app.ui.topic.detail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.app.ActivityStack;
import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.app.widget.listenter.AppBarStateChangeListener;
import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;
import com.sj4399.terrariapeaid.event.TopicTitleActivityHolder;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

import rx.functions.Action1;

/**
 * 话题聚合页
 *
 */
public class TopicDetailActivity extends SingleFragmentActivity {

    @BindView(R.id.topic_detail_icon)
    ImageView topicDetailIcon;
    @BindView(R.id.topic_detail_title)
    TextView topicDetailTitle;
    @BindView(R.id.topic_detail_join_num)
    TextView topicDetailJoinNum;
    @BindView(R.id.topic_detail_desc)
    TextView topicDetailDesc;
    @BindView(R.id.topic_detail_home_divider)
    View topicDetailDivider;
    @BindView(R.id.topic_detail_background)
    ImageView topicDetailBackground;
    @BindView(R.id.topic_detail_app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.topic_detail_toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.topic_detail_collapsing_toolbar)
    CollapsingToolbarLayout mToolbarLayout;

    @BindView(R.id.topic_detail_edit_btn) FloatingActionButton mEditTopicBtn;

    /**
     * Read in getBundleExtras and passed to the fragment, so extras must be read before
     * getContentFragment first runs.
     */
    private String mTopicId;
    private String mTitle;
    /**
     * Stays null until a header event arrives, so an edit click before then only records the
     * analytics event.
     */
    private TopicTitleEntity mData;
    private TopicDetailFragment mFragment;

    /**
     * With this value, a stack of six or more activities makes closeSurplusActivity finish one.
     */
    private static final int SAVE_ACTIVITY_NUM = 4;

    @Override
    protected Fragment getContentFragment() {
        // Created once and cached, so repeated calls return the same fragment with the same topic
        // id.
        if (mFragment == null) {
            mFragment = TopicDetailFragment.newInstance(mTopicId);
        }
        return mFragment;
    }

    @Override
    protected View getLoadingTargetView() {
        return super.getLoadingTargetView();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_topic_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // The title is dereferenced in initViewAndData without a null check, so "extra_title" must
        // be present.
        mTopicId = extras.getString("extra_id");
        mTitle = extras.getString("extra_title");
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();

        // A title that already starts with '#' is shown as it is; otherwise it is wrapped, so
        // "abc" becomes "#abc#".
        if(mTitle.indexOf("#")==0){
            mToolbarTitle.setText(mTitle);
        }else{
            mToolbarTitle.setText(String.format("#%s#",mTitle));
        }

        // Turning off the collapsing layout's own title leaves mToolbarTitle as the only title
        // shown.
        mToolbarLayout.setTitleEnabled(false);
        mToolbarLayout.setContentScrimColor(ResourceUtil.getColor2(R.color.colorPrimary));

        initStatusColor();
        listenterToolbarLayout();

        // Clicks are throttled, and each one is recorded for analytics before the null check on
        // mData.
        RxViewUtil.subscribeThrottledClick(mEditTopicBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                AnalyticsManager.getInstance().trackTopicRelated(TopicDetailActivity.this, ResourceUtil.getString2(R
                        .string.umeng_topic_edit));

                if (mData != null) {
                    Navigator.openMomentPublishWithTopic(TopicDetailActivity.this, mData);
                }
            }
        });

        closeSurplusActivity();
    }

    /**
     * 关闭多余的activity
     */
    private void closeSurplusActivity() {
        int activityNum = ActivityStack.getInstance().getSize();

        // For example, with 6 activities 6 - 4 = 2 > 1, so one activity is finished; with 5 the
        // result is 1 and nothing happens.
        if ((activityNum - SAVE_ACTIVITY_NUM) > 1) {
            ActivityStack.getInstance().finishActivity(1);
        }

    }

    /**
     * toolbar的显示监听
     */
    private void listenterToolbarLayout() {
        mAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The title shows only when the bar is fully collapsed; every other state hides it
                // with INVISIBLE, which keeps its layout space.
                if (state == State.COLLAPSED) {
                    // The view field is nulled by the binding's unbind, so the listener checks it
                    // before use.
                    if (mToolbarTitle != null) {
                        mToolbarTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mToolbarTitle != null) {
                        mToolbarTitle.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        super.onRxEventSubscriber();
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(TopicTitleActivityHolder.class, new RxEventListener<TopicTitleActivityHolder>
                () {
            @Override
            public void onEvent(TopicTitleActivityHolder topicTitleActivityHolder) {
                // Events for other activities are ignored. For this activity, a holder with a
                // title fills the header, and one without a title collapses the app bar.
                if (topicTitleActivityHolder.topicTitle != null && topicTitleActivityHolder.activity == TopicDetailActivity.this) {
                    initTitleHeader(topicTitleActivityHolder.topicTitle);
                } else if (topicTitleActivityHolder.activity == TopicDetailActivity.this) {
                    mAppBar.setExpanded(false);
                }
            }
        }));
    }

    private void initTitleHeader(TopicTitleEntity entity) {
        // Keeping the entity here is what lets the edit button open the publish screen.
        mData = entity;
        // The icon and background images are both loaded only when the entity's mIcon is
        // non-empty.
        if (!TextHelper.isNullOrEmpty(entity.mIcon)) {
            ImageLoaderFactory.getImageLoader().displayImage(this, topicDetailIcon, entity.mImg, null);
            ImageLoaderFactory.getImageLoader().displayImage(this, topicDetailBackground, entity.mBackImg, null);
        }
        // The same '#' wrapping rule as the toolbar title.
        if(entity.mTitle.indexOf("#")==0){
            topicDetailTitle.setText(entity.mTitle);
        }else{
            topicDetailTitle.setText(String.format("#%s#",entity.mTitle));
        }

        // A null or empty description hides both the description and its divider; otherwise both
        // are shown.
        if (TextHelper.isNullOrEmpty(entity.mDes)) {
            topicDetailDesc.setVisibility(View.GONE);
            topicDetailDivider.setVisibility(View.GONE);
        } else {
            topicDetailDesc.setVisibility(View.VISIBLE);
            topicDetailDivider.setVisibility(View.VISIBLE);
            topicDetailDesc.setText(entity.mDes);
        }

        // An empty join count leaves the text view as it was in the layout.
        if (!TextHelper.isNullOrEmpty(entity.mJionNums)) {
            topicDetailJoinNum.setText("参与热度：" + entity.mJionNums);
        }
    }

    /**
     * 5.0以上全屏显示
     */
    private void initStatusColor() {
        // On API 21 and later the layout extends under a transparent status bar. Older versions
        // instead zero the inherited toolbar's top margin, and that cast needs the toolbar's
        // parent to be a FrameLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
            params.topMargin = 0;
            mToolbar.setLayoutParams(params);
        }
    }
}
