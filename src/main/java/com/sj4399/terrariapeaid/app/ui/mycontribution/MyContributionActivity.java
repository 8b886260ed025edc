/*
 * Hosts one contribution-list fragment for the user id passed in the "extra_userid" extra, or "0"
 * when it is absent. The screen is titled as the viewer's own contributions only when a user is
 * logged in and that id matches theirs.
 */
package com.sj4399.terrariapeaid.app.ui.mycontribution;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;

public class MyContributionActivity extends SingleFragmentActivity {

    private String mUserId;

    @Override
    protected void getBundleExtras(Bundle extras) {
        mUserId = extras.getString("extra_userid", "0");
    }

    @Override
    protected Fragment getContentFragment() {
        UserManager userManager = UserManager.getInstance();
        if (userManager.isLoggedIn() && mUserId.equals(userManager.getCurrentUser().userId)) {
            setTitle(R.string.my_contributions);
        } else {
            setTitle(R.string.him_contributions);
        }
        return MyContributionListFragment.newInstance(mUserId);
    }
}
