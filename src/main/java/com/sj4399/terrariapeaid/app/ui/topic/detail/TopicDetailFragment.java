/*
 * Splits a topic's posts into a "latest" tab and a "hot" tab, each a TopicDetailListFragment for
 * the same topic id, shown in a ViewPager linked to a sliding tab bar. A page-change listener
 * keeps mCurType in step with the selected tab. RxBus follow-change events, and IdHolder events
 * with id 10, refresh only the current tab's list. The topic id arrives as the "extra_id" argument
 * set by newInstance and must be read before initControls builds the child fragments.
 */
package com.sj4399.terrariapeaid.app.ui.topic.detail;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.util.DensityUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseFragment;
import com.sj4399.terrariapeaid.event.FollowChangedEvent;
import com.sj4399.terrariapeaid.event.IdHolder;

import java.util.ArrayList;

public class TopicDetailFragment extends BaseFragment{

    @BindView(R.id.topic_detail_tablayout)
    SlidingTabLayout mTablayout;
    @BindView(R.id.topic_detail_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.topic_detail_loading_view) FrameLayout mLoadingView;
    /**
     * Filled from the "extra_id" argument that newInstance stores.
     */
    private String mTopicId;

    private TopicDetailListFragment mHotFragment;
    private TopicDetailListFragment mNewsFragment;

    /**
     * Index-aligned with m_list_title: position 0 holds the latest list and position 1 the hot
     * list.
     */
    private ArrayList<TopicDetailListFragment> m_list_fragment;
    private ArrayList<String> m_list_title;

    private TopicDetailFragmentAdapter mAdapter;

    /**
     * Starts at the latest type because page 0, which the pager shows first, is the latest list.
     */
    private String mCurType = "1";  //1:最新；2：热门

    public static TopicDetailFragment newInstance(String topicId) {
        TopicDetailFragment topicDetailFragment = new TopicDetailFragment();

        Bundle args = new Bundle();
        args.putString("extra_id", topicId);
        topicDetailFragment.setArguments(args);

        return topicDetailFragment;
    }

    @Override
    protected void initViewAndData() {
        initControls();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mTopicId = extras.getString("extra_id");
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_fragment_topic_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return mLoadingView;
    }


    /**
     * Needs initControls to have run, since both list fragments are created there.
     */
    public void loadData(){
        // Any value other than "2" refreshes the latest list.
        if(mCurType.equals("2")){
            mHotFragment.onRefresh();
        }else{
            mNewsFragment.onRefresh();
        }
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override protected void onRxEventSubscriber() {
        super.onRxEventSubscriber();
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(FollowChangedEvent.class, new RxEventListener<FollowChangedEvent>() {
            @Override public void onEvent(FollowChangedEvent followChangedEvent) {
                loadData();
            }
        }));

        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(IdHolder.class, new RxEventListener<IdHolder>() {
            @Override public void onEvent(IdHolder idHolder) {
                // Only id 10 triggers a refresh; every other IdHolder is ignored.
                if (idHolder.id == 10) {
                    loadData();
                }
            }
        }));
    }

    private void initControls() {
        // The type strings match mCurType: "2" is the hot list and "1" the latest.
        mHotFragment = TopicDetailListFragment.newInstance(mTopicId,"2");
        mNewsFragment = TopicDetailListFragment.newInstance(mTopicId,"1");

        // 初始化数据
        m_list_fragment = new ArrayList<TopicDetailListFragment>();
        // Adding order fixes the tab positions, and onPageSelected relies on position 0 being the
        // latest list.
        m_list_fragment.add(mNewsFragment);
        m_list_fragment.add(mHotFragment);

        m_list_title = new ArrayList<String>();
        m_list_title.add("最新");
        m_list_title.add("热门");

        // Uses this fragment's child manager, not the activity's fragment manager.
        mAdapter = new TopicDetailFragmentAdapter(getChildFragmentManager(), m_list_fragment, m_list_title);

        mViewPager.setAdapter(mAdapter);
        mTablayout.setIndicatorColor(mContext.getResources().getColor(R.color.colorPrimary));
        mTablayout.setTextSelectColor(mContext.getResources().getColor(R.color.colorPrimary));
        mTablayout.setTextUnselectColor(mContext.getResources().getColor(R.color.font_color_black));
        // Each tab is half the screen width in dp; for example, a 1080 px screen at density 3 is
        // 360 dp, giving 180 dp per tab.
        mTablayout.setTabWidth(DensityUtils.px2dp(mContext, DensityUtils.getScreenWidth(mContext)) / 2);
        mTablayout.setIndicatorWidthEqualTitle(true);
        // The pager must already have its adapter when the tab layout is linked, because the tab
        // layout builds its tabs from that adapter.
        mTablayout.setViewPager(mViewPager);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 maps to "1", and any other position maps to "2".
                if(position==0){
                    mCurType = "1";
                }else{
                    mCurType = "2";
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
