/*
 * Hosts the topic list fragment in one of two modes chosen from the launch title. When the title
 * equals the topic list string resource, it uses the base single-fragment layout and a search menu
 * item. For any other title it uses its own layout with a search-tips bar and a back icon.
 * getContentViewLayoutId, getContentFragment and initViewAndData all read mIsForSearchToolBar, so
 * they rely on getBundleExtras having run first. Both modes open topic search through Navigator,
 * and a TopicTitleHolder event whose description is "close" finishes the activity.
 */
package com.sj4399.terrariapeaid.app.ui.topic.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.event.TopicTitleHolder;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;

import rx.functions.Action1;

public class TopicListActivity extends SingleFragmentActivity{

    /**
     * True for any title other than the topic list title, including a null title, because equals
     * returns false for null.
     */
    private boolean mIsForSearchToolBar;
    private TextView mToolbarSearchTips;
    private ImageView mToolbarSearchBack;
    private String mTitle;

    @Override
    protected Fragment getContentFragment() {//设置fragment
        return TopicListFragment.newInstance(mIsForSearchToolBar);
    }

    @Override
    protected void initViewAndData() {
        setTitle(mTitle);
        if (mIsForSearchToolBar){
            mToolbarSearchTips = (TextView) findViewById(R.id.topic_toolbar_search_tips);
            mToolbarSearchBack = (ImageView) findViewById(R.id.topic_toolbar_search_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            // In search-bar mode the fragment is put in place here instead of by the base
            // initViewAndData; commitAllowingStateLoss avoids an exception if state has already
            // been saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flayout_content, getContentFragment())
                    .commitAllowingStateLoss();
            // Tapping the search tips opens topic search; the back icon finishes the screen the
            // same way the toolbar back button does.
            RxViewUtil.subscribeThrottledClick(mToolbarSearchTips, new Action1() {
                @Override
                public void call(Object o) {
                    openSearchUI();
                }
            });
            RxViewUtil.subscribeThrottledClick(mToolbarSearchBack, new Action1() {
                @Override
                public void call(Object o) {
                    finishSelfByToolbarBack();
                }
            });
        }else{
            super.initViewAndData();
        }

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mTitle = extras.getString("extra_title");
        mIsForSearchToolBar = !(ResourceUtil.getString2(R.string.topic_list_title)).equals(mTitle);
    }

    @Override
    protected int getContentViewLayoutId() {
        // The custom layout must contain the search tips, the back icon and flayout_content, which
        // initViewAndData looks up by id.
        return mIsForSearchToolBar ? R.layout.ta4399_activity_topic_list : super.getContentViewLayoutId();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(mIsForSearchToolBar){
            // Returning false keeps the options menu from being shown in search-bar mode.
            return false;
        }else{
            getMenuInflater().inflate(R.menu.menu_home_search, menu);
            return super.onCreateOptionsMenu(menu);
        }
    }


    private void openSearchUI() {//打开搜索界面
        Navigator.openSearchTopic(this,mIsForSearchToolBar);
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        mSubscriptionHelper.add(RxBus.getInstance().subscribe(TopicTitleHolder.class, new RxEventListener<TopicTitleHolder>() {
            @Override
            public void onEvent(TopicTitleHolder topicTitle) {
                // mDes must be non-null here because equals is called on it; any screen posting a
                // "close" title event ends this activity.
                if(topicTitle.topicTitle.mDes.equals("close")){
                    finishSelfByToolbarBack();
                }
            }
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!mIsForSearchToolBar &&item.getItemId() == R.id.menu_home_search) {
            openSearchUI();
            return true;
        }
        // Every other item, including home-up, returns false without reaching super.
        return false;
    }
}
