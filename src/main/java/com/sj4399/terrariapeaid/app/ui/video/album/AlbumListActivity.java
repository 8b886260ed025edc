/*
 * Hosts the album video list fragment and lets it recolor the bars. It reads a title and an id
 * from the launch bundle, passes the id to AlbumListFragment and sets the title after the base
 * setup has run. Each time it starts, it also trims the app's activity stack once the stack grows
 * past a fixed depth.
 */
package com.sj4399.terrariapeaid.app.ui.video.album;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.view.WindowManager;

import com.a4399.axe.framework.app.ActivityStack;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;

public class AlbumListActivity extends SingleFragmentActivity {

    /**
     * Stack depth that closeSurplusActivity tolerates before it starts finishing entries.
     */
    private final static int SAVE_ACTIVITY_NUM = 5;

    private String mType;
    private String mTitle;

    @Override
    protected Fragment getContentFragment() {
        return AlbumListFragment.newInstance(mType);
    }


    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        setTitle(mTitle);
        closeSurplusActivity();
    }


    private void closeSurplusActivity() {
        //获取栈中的activity的size
        int activityCount = ActivityStack.getInstance().getSize();
        //通过这个size 与 保存的 size 做对比，差值就是需要关闭的栈
        int over = activityCount - SAVE_ACTIVITY_NUM;
        // The stack can grow to six before anything closes. With 7 activities `over` is 2, so one
        // entry is finished; with 6, `over` is 1 and nothing closes.
        if (over > 1) {
            ActivityStack.getInstance().finishActivity(1); // 关闭集合1号位，集合0号位不关闭

        }
    }


    public void initStatusColor(int color) {
        try {
            // Window.setStatusBarColor exists only from API 21, so older devices get just the
            // toolbar color from setToolBarColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        mTitle = bundle.getString("extra_title");
        // The "extra_id" value becomes mType, which getContentFragment hands to the fragment as
        // its album key.
        mType = bundle.getString("extra_id");
    }

    public void setToolBarColor(int color) {
        mToolbar.setBackgroundColor(color);
        initStatusColor(color);
    }
}
