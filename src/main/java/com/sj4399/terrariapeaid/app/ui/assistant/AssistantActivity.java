/*
 * Hosts one AssistantFragment, using a title and a list type read from the launching extras and
 * passing the type on to the fragment.
 */
package com.sj4399.terrariapeaid.app.ui.assistant;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;

public class AssistantActivity extends SingleFragmentActivity {

    private String mTitle;
    private String mType;

    @Override
    protected Fragment getContentFragment() {
        setTitle(mTitle);
        return AssistantFragment.newInstance(mType);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mTitle=extras.getString("extra_title","");
        // Missing extras become empty strings, so the fragment then gets "" as its type, which
        // counts as a type other than "2" when unread counters are cleared.
        mType=extras.getString("extra_type","");


    }
}
