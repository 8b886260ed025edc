/*
 * Hosts one fragment, chosen by the type string from the launching extras, and sets the screen
 * title to match. Type "14" gives PracticalTutorialFragment and "15" gives FaqFragment. Any other
 * value gives HumanPeripheralFragment; the last two receive the type as an argument. A search menu
 * item opens the search screen.
 */
package com.sj4399.terrariapeaid.app.ui.homeother;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.a4399.axe.framework.app.BaseSimpleFragment;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.homeother.faq.FaqFragment;
import com.sj4399.terrariapeaid.app.ui.homeother.humanperipheral.HumanPeripheralFragment;
import com.sj4399.terrariapeaid.app.ui.homeother.practicaltutorial.PracticalTutorialFragment;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.util.Navigator;

public class HomeOtherActivity extends SingleFragmentActivity {

    /**
     * Set from the extra_type extra; getContentFragment needs it to be non-null because it calls
     * type.equals.
     */
    String type;

    @Override
    protected void getBundleExtras(Bundle extras) {
        type = extras.getString("extra_type");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the search item to the menu before the base class handles the menu.
        getMenuInflater().inflate(R.menu.menu_home_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item is handled here; any other id falls through to the base class.
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.menu_home_search:
                Navigator.openSearchMain(this, "1", 0);
                handled = true;
                break;
        }
        if (handled) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected Fragment getContentFragment() {
        BaseSimpleFragment fragment;
        // Compared by string value; for example, type "16" matches neither branch, so it shows
        // HumanPeripheralFragment built with "16".
        if (type.equals("14")) {
            setTitle(R.string.home_index_title_other_syjc);
            fragment = new PracticalTutorialFragment();
        } else if (type.equals("15")) {
            setTitle(R.string.home_index_title_other_cjwt);
            fragment = FaqFragment.newInstance(type);
        } else {
            setTitle(R.string.home_index_title_other_trzb);
            fragment = HumanPeripheralFragment.newInstance(type);
        }
        return fragment;
    }
}
