/*
 * Hosts PersonModifyFragment as its single content fragment, setting the profile-editing title
 * after the base setup runs.
 */
package com.sj4399.terrariapeaid.app.ui.person.modify;

import android.support.v4.app.Fragment;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;

public class PersonModifyActivity extends SingleFragmentActivity {
    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        setTitle(R.string.person_modify_title);
    }

    @Override
    protected Fragment getContentFragment() {
        // A new fragment instance is created on each call.
        return PersonModifyFragment.newInstance();
    }

}
