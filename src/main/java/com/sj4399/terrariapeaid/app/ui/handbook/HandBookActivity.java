/*
 * Hosts the handbook screen as a single-fragment activity. It reads the type and tab id extras,
 * sets the handbook title and builds a HandBookFragment from them. It also adds a search menu item
 * that records an analytics event and opens the search screen.
 */
package com.sj4399.terrariapeaid.app.ui.handbook;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

public class HandBookActivity extends SingleFragmentActivity {
    String type;
    int typeId;

    /**
     * The values read here are what getContentFragment passes on to the fragment; a missing
     * "extra_tab_id" reads as 0, which opens the first page.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        type = extras.getString("extra_type");
        typeId = extras.getInt("extra_tab_id");
    }

    @Override
    protected Fragment getContentFragment() {
        setTitle(R.string.home_index_title_tujian);
        return HandBookFragment.newInstance(type, typeId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_resources, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.menu_resources_search) {
            AnalyticsManager.getInstance().trackHandbookSearch(this, ResourceUtil.getString2(R.string.umeng_handbook_search1));
            Navigator.openSearchMain(this, "3", 2);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
