/*
 * Shows one news, strategy or video item in a web fragment, sets the screen title from its type,
 * and offers favorite and share menu items. getBundleExtras fills the id, url and type.
 * initViewAndData then asks the presenter for the favorite state when the type allows favorites
 * and a user is logged in. The presenter answers through changeFavoriteMenu, which invalidates the
 * menu so onPrepareOptionsMenu swaps the icon. Daily task "6" is completed ten seconds after
 * opening, but only if this activity is still on top. A login event on the RxBus reloads the
 * favorite state.
 */
package com.sj4399.terrariapeaid.app.ui.newsdetail;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.a4399.axe.framework.app.AppManager;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.util.LogUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.dailytask.manager.DailyTaskManager;
import com.sj4399.terrariapeaid.app.ui.web.NormalWebFragment;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpActivity;
import com.sj4399.terrariapeaid.app.widget.popupwindow.TaOpenSharePopupWindow;
import com.sj4399.terrariapeaid.event.IdHolder;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.data.model.DailyTaskItemEntity;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.ShareEntity2;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.share.ShareDataManager;

import java.util.Arrays;
import java.util.List;

/**
 * 新闻的详情Activity.
 */
public class NewsDetailActivity
        extends MvpActivity<NewsDetailContract.Presenter>
        implements NewsDetailContract.View {
    /**
     * Set only when the extras carry "extra_data", and the share popup needs it.
     */
    private NewsEntity mNewEntity;

    private static final String TAG = "NewsDetailActivity";

    /**
     * 数据Id.
     */
    private String newsId;
    /**
     * 页面打开需加载的地址.
     */
    private String newsUrl;

    /**
     * 展示页面类型.
     * <p>
     * 1 资讯;2 攻略,但对应我们服务端接口的type值
     */
    private String newsType;

    /**
     * 允许收藏的数据类型；
     */
    private List<String> favoriteTypes = Arrays.asList("1",
            "2",
            "3");

    /**
     * 是否需要隐藏收藏按钮
     */
    private boolean isNeedHiddenFavoriteBtn = false;

    /**
     * 标识该数据是否已经被收藏.
     */
    private boolean isFavorited = false;

    //延时完成每日任务
    private Runnable doTaskRunnable = new Runnable() {
        // Runs on the DailyTaskManager handler once the delay has passed.
        @Override
        public void run() {
            // Counts the task only if the user is still looking at this screen.
            if (isThisActivity()) {
                DailyTaskManager.getInstance().completeTask("6");
            }
        }
    };

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        //需要获取到对应的id 和对应的类型
        newsType = extras.getString("extra_type");
        if (extras.containsKey("extra_data")) {
            // With a full entity, its id and link are used and any "extra_id" or "extra_url"
            // values are ignored.
            mNewEntity = (NewsEntity) extras.getSerializable("extra_data");
            newsId = mNewEntity.id;
            newsUrl = mNewEntity.link;
        } else {
            newsId = extras.getString("extra_id");
            newsUrl = extras.getString("extra_url");
        }

        // The mere presence of "extra_from", whatever its value, selects the resources menu, which
        // has no favorite button.
        if (extras.containsKey("extra_from")) {
            isNeedHiddenFavoriteBtn = true;
        } else {
            isNeedHiddenFavoriteBtn = false;
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_common_single_layout;
    }

    @Override
    protected void initViewAndData() {
        // The title is blank until switchTitle sets it, and types other than 1–3 keep it blank.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        super.initViewAndData();

        // Without this query, isFavorited stays false and the default icon shows.
        if (favoriteTypes.contains(newsType) && UserManager.getInstance().isLoggedIn()) {
            startLoadIsCollectData();
        }

        // commitAllowingStateLoss lets the transaction run even after the state has been saved, at
        // the risk of losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.flayout_content, NormalWebFragment.newInstance(newsUrl)).commitAllowingStateLoss();
        switchTitle();
        doDailyTask();

        if ("1".equals(switchTypeToService())) {
        }
        // Registers share info under type "2" for this id.
        ShareDataManager.getInstance().setShareInfo("2", newsId);
    }

    private void doDailyTask() {
        DailyTaskItemEntity dailyTaskItemEntity = DailyTaskManager.getInstance().findTask("6");
        if (dailyTaskItemEntity != null && dailyTaskItemEntity.mStatus == 0 && !Navigator.isActivityOpen
                (NewsDetailActivity.class)) {
            // 10 * 1000 ms is a ten second delay. The task is scheduled only if it exists, its
            // status is 0 and Navigator does not report a NewsDetailActivity as open.
            DailyTaskManager.getInstance().handler.postDelayed(doTaskRunnable, 10 * 1000);
        }
    }

    private boolean isThisActivity() {
        // Compares identity with the top activity tracked by AppManager.
        Activity activity = AppManager.getInstance().getTopActivity();
        return activity == this;
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels the pending task so that leaving within ten seconds does not complete it.
        DailyTaskManager.getInstance().handler.removeCallbacks(doTaskRunnable);
    }

    private void switchTitle() {
        if (newsType.equals("2")) {
            setTitle(ResourceUtil.getString2(R.string.title_news_detail_strategy));
        } else if (newsType.equals("1")) {
            setTitle(ResourceUtil.getString2(R.string.title_news_detail_information));
        } else if (newsType.equals("3")) {
            setTitle(ResourceUtil.getString2(R.string.title_news_detail_video));
        }
    }

    /**
     * The presenter is cast to its concrete class. Both setters must run before refresh, because
     * refresh reads those fields.
     */
    private void startLoadIsCollectData() {
        ((NewsDetailPresenter) presenter).setType(switchTypeToService());
        ((NewsDetailPresenter) presenter).setNewsId(newsId);
        presenter.refresh();
    }

    /**
     * Passes "1", "2" and "3" through unchanged, and any other type becomes an empty string.
     */
    private String switchTypeToService() {
        String type = "";
        if (newsType.equals("2")) {
            type = "2";
        } else if (newsType.equals("1")) {
            type = "1";
        } else if (newsType.equals("3")) {
            type = "3";
        }

        return type;
    }

    @Override
    public void changeFavoriteMenu(boolean isFavorited) {
        this.isFavorited = isFavorited;
        // Invalidating the menu makes the system call onPrepareOptionsMenu again, which picks up
        // the new state.
        invalidateOptionsMenu();
    }

    @Override
    public void showUserCollectInfoFailure(int errorCode) {
        // Error code 10008 logs the user out, and all other codes are ignored.
        if (errorCode == 10008) {
            UserManager.getInstance().logoutAndNotify();
        }
    }

    @Override
    protected NewsDetailContract.Presenter createPresenter() {
        return new NewsDetailPresenter();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //根据获取到数据的收藏状态改变menu上的图片
        LogUtils.d(TAG, "-onPrepareOptionsMenu-" + menu);

        // This condition is the same one under which onCreateOptionsMenu inflates
        // menu_news_detail, and that menu must hold the favorite item at index 1.
        if (!isNeedHiddenFavoriteBtn && favoriteTypes.contains(newsType)) {
            if (isFavorited) {
                menu.getItem(1).setIcon(R.drawable.icon_collect_selected);
            } else {
                menu.getItem(1).setIcon(R.drawable.icon_collect_default);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //根据传递以及的类型决定是否显示右上角的menu
        //对应新闻攻略的类型显示menu
        if (isNeedHiddenFavoriteBtn) {
            getMenuInflater().inflate(R.menu.menu_resources_detail, menu);
        } else {
            if (favoriteTypes.contains(newsType)) {
                getMenuInflater().inflate(R.menu.menu_news_detail, menu);
            }
        }
        // Returning true shows the menu even when nothing was inflated.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean executeSuper = true;
        if (item.getItemId() == R.id.menu_news_detail_favorite) {
            executeSuper = false;
            if (UserManager.getInstance().isLoggedIn()) {
                // "2" asks the server to cancel an existing favorite and "1" to add one. The
                // presenter checks for "2" to pick the result.
                String isCollect = isFavorited ? "2" : "1";
                presenter.syncCollect(newsId,
                        switchTypeToService(),
                        isCollect);
            } else {
                // After a successful login, the IdHolder event handled in onRxEventSubscriber
                // reloads the favorite state.
                UserManager.getInstance().login(this);
            }
        } else if (item.getItemId() == R.id.menu_news_detail_share || item.getItemId() == R.id.menu_resources_share) {

            String shareType = "2";
            // Type "1" shares as "6", and every other type shares as "2".
            if (newsType.equals("1")) {
                shareType = "6";
            }
            // When no share data is loaded yet, this tap only starts the fetch and no popup is
            // shown.
            if (ShareDataManager.getInstance().shareData == null) {
                ShareDataManager.getInstance().fetchShareData(this);
            } else {
                // Items opened by id and url alone carry no entity, so sharing shows nothing for
                // them.
                if (mNewEntity != null) {
                    TaOpenSharePopupWindow popupWindow = new TaOpenSharePopupWindow(this,
                            new ShareEntity2("" + mNewEntity.id, mNewEntity.title, mNewEntity.description,
                                    mNewEntity.icon, "", "", "", newsUrl, "", "", shareType));
                    popupWindow.setData(ShareDataManager.getInstance().shareData);
                    popupWindow.showAtLocation((View) findViewById(R.id.flayout_content), Gravity.BOTTOM, 0, 0);
                }
            }
            executeSuper = false;
        }

        // Only items not handled above, such as up navigation, reach the superclass.
        if (executeSuper) {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        // Treats every IdHolder event as a login result and reloads the favorite state only if a
        // user is now logged in.
        mSubscriptionHelper.addSubscription(RxBus.getInstance().subscribe2(IdHolder.class, new RxEventListener<IdHolder>() {
            @Override
            public void onEvent(IdHolder idHolder) {
                if (UserManager.getInstance().isLoggedIn()) {
                    startLoadIsCollectData();
                } else {
                    ToastUtils.show(NewsDetailActivity.this, "登录失败");
                }
            }
        }));
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

}
