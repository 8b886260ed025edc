/*
 * Host activity for the contribution screen. It shows the tab fragment as its single content, sets
 * the page title, and wires a button that opens the current user's own contributions. The guide
 * overlay is posted to the button so it runs after the current setup has finished rather than
 * during it. Clicks are throttled before they navigate and log an analytics event.
 */
package com.sj4399.terrariapeaid.app.ui.contribution;

import android.support.v4.app.Fragment;
import android.widget.ImageButton;

import butterknife.BindView;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.app.widget.guide.GuideView;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;

import rx.functions.Action1;

public class ContributionActivity extends SingleFragmentActivity {

    @BindView(R.id.imgbtn_contribution_goto_mycontribution)
    ImageButton myContributionBtn;

    @Override
    protected int getContentViewLayoutId() {

        return R.layout.ta4399_activity_contribution;
    }

    @Override
    protected Fragment getContentFragment() {
        setTitle(R.string.mine_contributions);
        return ContributionTabFragment.newInstance();
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        myContributionBtn.post(new Runnable() {
            @Override
            public void run() {
                showGuideView();
            }
        });
        // The user id is read once here, and later clicks navigate with this captured value rather
        // than whoever is current at click time.
        final String currentUserId = UserManager.getInstance().getCurrentUser().userId;
        RxViewUtil.subscribeThrottledClick(myContributionBtn, new Action1() {
            @Override
            public void call(Object o) {
                Navigator.openMyContribution(ContributionActivity.this, currentUserId);
                AnalyticsManager.getInstance().trackContributeExamine(ContributionActivity.this, ResourceUtil.getString2(R.string.umeng_mine_contribute ));
            }
        });
    }

    private void showGuideView() {
        // Guide 1 appears only when GuideView.shouldShow allows it for this activity, and it
        // points at the contribution button.
        if (GuideView.shouldShow(this, 1))
            new GuideView(this, 1).setTarget(myContributionBtn,
                    0).show();
    }
}
