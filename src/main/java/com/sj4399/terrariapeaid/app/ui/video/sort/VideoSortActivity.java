/*
 * Shows the video categories of one type as tabs, after first fetching the category menu. The
 * activity opens with a loading panel, requests page 1 of the video index for the given type, and
 * only on a non-empty result inserts VideoSortFragment with that data. An empty result or a
 * failure swaps to an error panel whose retry text repeats the request. The toolbar has a search
 * action, and the request is unsubscribed in onDestroy.
 */
package com.sj4399.terrariapeaid.app.ui.video.sort;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.data.model.VideoIndexEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;

import java.io.Serializable;

import rx.Subscription;

public class VideoSortActivity extends SingleFragmentActivity {
    /**
     * These three views are set by VideoSortActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.text_lce_error_retry) TextView mRetry;
    @BindView(R.id.video_sort_menu_loading) LinearLayout mLoadingContent;
    @BindView(R.id.video_sort_menu_error) RelativeLayout mErrorContent;

    String type;
    int typeId;
    /**
     * Category list from the last successful request, kept as Serializable so it can travel in the
     * fragment's argument bundle.
     */
    Serializable mDatas;

    private Subscription mSubscription;

    @Override
    protected void getBundleExtras(Bundle extras) {
        type = extras.getString("extra_type");
        // The tab index to open first; getInt gives 0 when the extra is absent.
        typeId = extras.getInt("extra_tab_id");
    }

    @Override
    protected void initViewAndData() {
        // getSupportActionBar can return null when the theme has no action bar, which would throw
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mLoadingContent.setVisibility(View.VISIBLE);
        mErrorContent.setVisibility(View.GONE);

        // Setup does not build the fragment; it appears only after the request in getMenuData
        // succeeds.
        getMenuData();

        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMenuData();
            }
        });
    }

    private void overrideInit() {
        // Replacing rather than adding means a retry that succeeds again swaps the old fragment
        // out instead of stacking a second one. commitAllowingStateLoss lets the commit go through
        // even if the response arrives after the activity state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.flayout_content,
                getContentFragment()).commitAllowingStateLoss();
    }

    private void getMenuData() {
        mLoadingContent.setVisibility(View.VISIBLE);
        mErrorContent.setVisibility(View.GONE);

       // Each call starts a fresh request and overwrites mSubscription, so onDestroy can only
       // cancel the most recent one.
       mSubscription = ServiceLocator.getNewsVideoService().getVideoIndex(type, 1)
               .compose(RxSchedulers.applySchedulers())
               .subscribe(new ResultSubscriber<VideoIndexEntity>() {
                   @Override
                   public void onSuccess(VideoIndexEntity videoIndexEntity) {
                       // A null video list is treated like an empty one: both show the error panel
                       // with retry, not an empty list.
                       if (videoIndexEntity.getVideos() != null && !videoIndexEntity.getVideos().isEmpty()) {
                           // The cast requires the list from getVideos to be a Serializable
                           // implementation, or it throws here.
                           mDatas = (Serializable) videoIndexEntity.getVideos();

                           // The panel fields become null once the view binding is unbound, so
                           // each access is checked first.
                           if (mErrorContent != null) {
                               mErrorContent.setVisibility(View.GONE);
                           }
                           if (mLoadingContent != null) {
                               mLoadingContent.setVisibility(View.GONE);
                           }

                           overrideInit();
                       } else {
                           if (mErrorContent != null) {
                               mErrorContent.setVisibility(View.VISIBLE);
                           }
                           if (mLoadingContent != null) {
                               mLoadingContent.setVisibility(View.GONE);
                           }
                       }
                   }

                   @Override
                   public void onFailure(int code, String errorMsg) {
                       if (mErrorContent != null) {
                           mErrorContent.setVisibility(View.VISIBLE);
                       }
                       if (mLoadingContent != null) {
                           mLoadingContent.setVisibility(View.GONE);
                       }
                   }
               });
    }

    @Override
    protected void onDestroy() {
        // Stopping the request here keeps its callback from touching views or committing a
        // fragment after the activity is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_video_menu;
    }

    @Override
    protected Fragment getContentFragment() {
        // Called from overrideInit, so the title and the analytics event appear only once the menu
        // data has loaded, on each successful load.
        setTitle(R.string.title_sort_video);
        AnalyticsManager.getInstance().trackVideoSort(this, ResourceUtil.getString(R.string.umeng_video_sort));
        // Passes type, typeId and mDatas as set by getBundleExtras and the latest successful
        // request.
        return VideoSortFragment.newInstance(type, typeId, mDatas);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_resources, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_resources_search) {
            AnalyticsManager.getInstance().trackVideoSort(this, ResourceUtil.getString(R.string.umeng_video_sort_search));
            // Consumes only the search item; every other item, including home-up, goes to the
            // superclass.
            Navigator.openSearchMain(this, "2", 1);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
