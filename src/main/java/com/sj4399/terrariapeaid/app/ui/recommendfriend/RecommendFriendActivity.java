/*
 * Hosts RecommendFriendFragment in a single-fragment screen and turns the layout's toolbar image
 * button into a friend-search button. getContentFragment creates the fragment once, caching it in
 * mFrament and setting the title on that first call. initViewAndData swaps the button's icon and
 * opens the search-friend screen on throttled clicks.
 */
package com.sj4399.terrariapeaid.app.ui.recommendfriend;

import android.support.v4.app.Fragment;
import android.widget.ImageButton;

import butterknife.BindView;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;

import rx.functions.Action1;

public class RecommendFriendActivity extends SingleFragmentActivity {
    private RecommendFriendFragment mFrament;
    /**
     * Bound to the contribution layout's button id, reused here with a search icon.
     */
    @BindView(R.id.imgbtn_contribution_goto_mycontribution)
    ImageButton mToolbarSearch;

    @Override
    protected Fragment getContentFragment() {
        // Repeated calls return the same instance; the title is set only on the call that creates
        // it.
        if (mFrament == null) {
            setTitle(ResourceUtil.getString2(R.string.recommend_friend_name));
            mFrament = new RecommendFriendFragment();
        }
        return mFrament;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_contribution;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        mToolbarSearch.setImageDrawable(getResources().getDrawable(R.drawable.icon_search_friend));
        // Taps go through subscribeThrottledClick rather than a plain click listener.
        RxViewUtil.subscribeThrottledClick(mToolbarSearch, new Action1() {
            @Override
            public void call(Object o) {
                Navigator.openSearchFriend(RecommendFriendActivity.this);
            }
        });
    }
}
