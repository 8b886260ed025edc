/*
 * Hosts a NormalWebFragment that shows the URL from the launch extras. When a share type is
 * supplied, it also shows a share button and schedules a daily-task completion. initViewAndData
 * reads the fields that getBundleExtras set to configure the title, share button and
 * ShareDataManager. getContentFragment keeps the created fragment so toolbar back can step through
 * its WebView history. The delayed task runnable is posted to DailyTaskManager's handler, and
 * finish removes it.
 */
package com.sj4399.terrariapeaid.app.ui.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import com.a4399.axe.framework.app.ActivityStack;
import com.a4399.axe.framework.tools.util.StringUtil;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.dailytask.manager.DailyTaskManager;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.app.widget.popupwindow.TaOpenSharePopupWindow;
import com.sj4399.terrariapeaid.share.ShareDataManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.sj4399.terrariapeaid.data.model.DailyTaskItemEntity;
import com.sj4399.terrariapeaid.data.model.ShareEntity2;

import rx.functions.Action1;

public class NormalWebActivity extends SingleFragmentActivity {

    @BindView(R.id.imgbtn_contribution_goto_mycontribution)
    ImageButton mSharebtn;

    private String url;
    /**
     * Defaults to empty, so without share extras initViewAndData takes the no-share branch.
     */
    private String shareType = "";
    private String id;
    private String title;
    private String desc;
    private String icon;
    private Fragment mFragment;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        url = extras.getString("extra_url");
        // Share extras are read only when a title extra exists; otherwise id, title, desc and icon
        // stay null.
        if (extras.containsKey("extra_title")) {
            id = extras.getString("extra_id");
            title = extras.getString("extra_title");
            desc = extras.getString("extra_desc");
            icon = extras.getString("extra_image_urls");
            shareType = extras.getString("extra_type");
        }
    }

    @Override
    protected void finishSelfByToolbarBack() {
        // Only for this one fixed forum URL does back walk the WebView history before closing; url
        // must be non-null here or equals throws.
        if (url.equals("http://bbs.example/forums-mtag-82179") && mFragment instanceof NormalWebFragment) {
            if (((NormalWebFragment) mFragment).getmWebView().canGoBack()) {
                ((NormalWebFragment) mFragment).getmWebView().goBack();
            } else {
                super.finishSelfByToolbarBack();
            }
        } else {
            super.finishSelfByToolbarBack();
        }
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();

        if (StringUtil.isNotEmpty(title)) {
            setTitle(title);
        }
        if (!TextHelper.isNullOrEmpty(shareType)) {
            mSharebtn.setImageResource(R.drawable.icon_share);
            mSharebtn.setVisibility(View.VISIBLE);
            setShareBtnClick();
            doDailyTask();
            ShareDataManager.getInstance().setShareInfo(shareType, id);
        } else {
            // Resets the shared type and id to "0" so values registered by an earlier page are
            // replaced.
            ShareDataManager.getInstance().setShareInfo("0", "0");
            mSharebtn.setVisibility(View.GONE);
        }
    }

    protected void setShareBtnClick() {
        RxViewUtil.subscribeThrottledClick(mSharebtn, new Action1() {
            @Override
            public void call(Object o) {
                // With no cached share data this tap only calls fetchShareData; the popup is built
                // on a later tap once shareData is non-null.
                if (ShareDataManager.getInstance().shareData == null) {
                    ShareDataManager.getInstance().fetchShareData(NormalWebActivity.this);
                } else {
                    TaOpenSharePopupWindow taOpenSharePopupWindow = new TaOpenSharePopupWindow(NormalWebActivity.this, new ShareEntity2(id, title, desc, icon, "", "", "", url, "", "", shareType));
                    taOpenSharePopupWindow.setData(ShareDataManager.getInstance().shareData);
                    // The popup is anchored to the bottom of the content frame that holds the
                    // fragment.
                    taOpenSharePopupWindow.showAtLocation((View) NormalWebActivity.this.findViewById(R.id.flayout_content), Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }

    /**
     * 若每日任务 "6" 尚未完成，延迟 10 秒后完成它
     */
    private void doDailyTask() {
        DailyTaskItemEntity task = DailyTaskManager.getInstance().findTask("6");
        // Returns when task "6" is missing, its status is not 0, or Navigator reports this
        // activity class as open.
        if (task == null || task.mStatus != 0 || Navigator.isActivityOpen(NormalWebActivity.class)) {
            return;
        }
        // Fires once after 10 * 1000 = 10000 ms on the manager's handler, not on this activity.
        DailyTaskManager.getInstance().handler.postDelayed(doTaskRunnable, 10 * 1000);
    }

    private Runnable doTaskRunnable = new Runnable() {
        @Override
        public void run() {
            // Completes the task only if this activity is still on top when the delay ends, so
            // leaving it within 10 seconds skips completion.
            if (isThisActivity()) {
                DailyTaskManager.getInstance().completeTask("6");
            }
        }
    };

    /**
     * 判断是否是当前的Activity在栈顶
     */
    private boolean isThisActivity() {
        return ActivityStack.getInstance().getTopActivity() == this;
    }

    @Override
    public void finish() {
        super.finish();
        // Drops the pending runnable so it cannot run after this activity has finished.
        DailyTaskManager.getInstance().handler.removeCallbacks(doTaskRunnable);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_contribution;
    }

    @Override
    protected Fragment getContentFragment() {
        // Kept so finishSelfByToolbarBack can reach the fragment's WebView.
        mFragment = NormalWebFragment.newInstance(url);
        return mFragment;
    }
}
