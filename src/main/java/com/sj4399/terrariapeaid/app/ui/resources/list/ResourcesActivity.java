/*
 * Hosts the resources list fragment, tracks which of its two tabs is current, and opens a search
 * screen that matches that tab. It registers a download-service connection listener before
 * super.onCreate and removes it in onDestroy, and each connect or disconnect posts a ResumeEvent
 * on RxBus. The fragment reports tab changes through onTabSelected, which sets currentTab, and the
 * search menu item reads it.
 */
package com.sj4399.terrariapeaid.app.ui.resources.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.a4399.axe.framework.bus.RxBus;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.ui.callback.ResourceTabCallback;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.core.download.DownloadManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.PermissionUtil;
import com.sj4399.terrariapeaid.event.ResumeEvent;

public class ResourcesActivity extends SingleFragmentActivity implements ResourceTabCallback {
    private static final String TAG = "ResourcesActivity";

    /**
     * 0 for the archive tab (type "1") and 1 for the other tab. It is seeded from the launch
     * extras and then updated by onTabSelected.
     */
    public int currentTab = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration here is paired with the removal in onDestroy, so the listener lives exactly
        // as long as the activity.
        DownloadManager.getInstance().addServiceConnectListener(fileDownloadConnectListener);
        super.onCreate(savedInstanceState);
        PermissionUtil.showNoStoragePermissionTip(TerriaPeAidApp.getContext());
    }

    FileDownloadConnectListener fileDownloadConnectListener = new FileDownloadConnectListener() {
        @Override
        public void connected() {
            // Connect and disconnect post the same event, so RxBus subscribers are told about any
            // change in the service connection.
            notifyDataSetChanged();
        }

        @Override
        public void disconnected() {
            notifyDataSetChanged();
        }
    };

    private void notifyDataSetChanged() {
        RxBus.getInstance().post(new ResumeEvent());
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt returns 0 when "extra_tab_id" is absent, so the archive tab is the
        // default. The value goes unchanged to ResourcesFragment.newInstance.
        this.currentTab = extras.getInt("extra_tab_id");
    }

    @Override
    protected Fragment getContentFragment() {
        setTitle(R.string.title_resources_download);
        return ResourcesFragment.newInstance(currentTab);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_resources, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        //noinspection SimplifiableIfStatement
        switch (item.getItemId()) {
            case R.id.menu_resources_search:
                // Tab 0 and tab 1 open search with different argument pairs. This matches the
                // visible tab only while onTabSelected keeps currentTab up to date.
                if(currentTab==0){
                    Navigator.openSearchMain(this, "4",3);
                }else{
                    Navigator.openSearchMain(this, "5",4);
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        DownloadManager.getInstance().removeServiceConnectListener(fileDownloadConnectListener);
        super.onDestroy();
    }

    @Override
    public void onTabSelected(String resourceType) {
        // Only "1" selects tab 0. Any other string, including "2" from the texture tab, selects
        // tab 1, and a null type would throw here.
        if (resourceType.equals("1")) {
            currentTab = 0;
        } else {
            currentTab = 1;
        }
    }
}
