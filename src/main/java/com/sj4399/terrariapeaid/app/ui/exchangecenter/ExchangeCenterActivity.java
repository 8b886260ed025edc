/*
 * Shows the exchange center: the user's currency, a shard-count dialog, buttons for earning
 * currency, history and shipping address, and a three-tab bar over a single scrolling list. The
 * view pager holds one ExchangeCenterFragment. The tabs do not switch pages; they scroll that
 * fragment's RecyclerView to fixed item positions. A scroll listener attached after a delay moves
 * the selected tab back to match the first visible item. RxBus events refresh the fragment, the
 * currency text, or one exchanged item.
 */
package com.sj4399.terrariapeaid.app.ui.exchangecenter;

import android.app.Dialog;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.util.DensityUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseActivity;
import com.sj4399.terrariapeaid.app.uiframework.common.TabsViewPagerAdapter;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.core.manager.RefreshCurrencyManager;
import com.sj4399.terrariapeaid.data.model.ShardNumsEntity;
import com.sj4399.terrariapeaid.data.model.TabEntity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.ExchangeHolder;
import com.sj4399.terrariapeaid.event.FollowChangedEvent;
import com.sj4399.terrariapeaid.event.PermissionFlagsHolder;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;

import java.util.ArrayList;

import rx.functions.Action1;

public class ExchangeCenterActivity extends BaseActivity {
    @BindView(R.id.exchange_tablayout)
    CommonTabLayout mTabslayout;
    @BindView(R.id.exchange_viewpager)
    ViewPager mViewpager;
    @BindView(R.id.text_toolbar_delete)
    TextView textToolbarDelete;
    @BindView(R.id.exchange_center_currency_text)
    TextView mCurrencyTv;
    @BindView(R.id.exchange_center_get_currency_btn)
    TextView mGetCyBtn;
    @BindView(R.id.exchange_get_address)
    FrameLayout mAddressBtn;
    @BindView(R.id.exchange_history)
    FrameLayout mHistoryBtn;
    private RecyclerView mRecyclerView;
    private ExchangeCenterFragment mFragment;
    private Dialog mAddressDialog;
    /**
     * Set after a tab click so the listener skips the next onScrolled call, which comes from the
     * programmatic scroll, and does not override the tab just chosen.
     */
    private boolean mIsClick;

    @Override
    protected void initViewAndData() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(ResourceUtil.getString2(R.string.mine_exchange_center));
        textToolbarDelete.setText("碎片数");
        setCurrencyTv();
        initViewPager();

        RxViewUtil.subscribeThrottledClick(mGetCyBtn, new Action1() {
            @Override
            public void call(Object o) {
                AnalyticsManager.getInstance().trackGoSignPage(ExchangeCenterActivity.this, ResourceUtil.getString2(R.string.mine_exchange_center));
                Navigator.openSignIn(ExchangeCenterActivity.this);
            }
        });

        // The toolbar text view, relabelled "碎片数", opens the shard dialog.
        RxViewUtil.subscribeThrottledClick(textToolbarDelete, new Action1() {
            @Override
            public void call(Object aVoid) {
                UserEntity userEntity = UserManager.getInstance().getCurrentUser();
                ShardNumsEntity datas;
                // With no signed-in user the dialog shows three zero counts instead of failing.
                if (userEntity != null) {
                    datas = userEntity.shardNumsEntity;
                } else {
                    datas = new ShardNumsEntity(0, 0, 0);
                }
                TaDialogFactory.shardDialog(ExchangeCenterActivity.this, datas).show();
            }
        });

        RxViewUtil.subscribeThrottledClick(mHistoryBtn, new Action1() {
            @Override
            public void call(Object o) {
                AnalyticsManager.getInstance().trackExchangeCenterPage(ExchangeCenterActivity.this, "兑换历史");
                Navigator.openExchangeHistory(ExchangeCenterActivity.this);
            }
        });

        RxViewUtil.subscribeThrottledClick(mAddressBtn, new Action1() {
            @Override
            public void call(Object o) {
                AnalyticsManager.getInstance().trackExchangeCenterPage(ExchangeCenterActivity.this, "兑换地址");
                // The dialog is kept in a field so closeAddressDialog can dismiss it later; it
                // receives the fragment's presenter.
                mAddressDialog = TaDialogFactory.shippingAddressDialog(ExchangeCenterActivity.this, mFragment.createPresenter());
                mAddressDialog.show();
            }
        });

        RefreshCurrencyManager.getInstance().loadSignInfo();
    }

    /**
     * Does nothing if the address dialog was never opened.
     */
    public void closeAddressDialog() {
        if (mAddressDialog != null) {
            mAddressDialog.dismiss();
        }
    }

    /**
     * 设置当前 助币数
     */
    private void setCurrencyTv() {
        UserEntity user = UserManager.getInstance().getCurrentUser();
        if (null != user) {
            // With no current user the text keeps whatever it showed before; for example, a
            // currency of 120 is shown as "120 助币".
            mCurrencyTv.setText(user.currency + " 助币");
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return mViewpager;
    }

    private void initViewPager() {
        mFragment = ExchangeCenterFragment.newInstance();
        TabsViewPagerAdapter adapter = new TabsViewPagerAdapter(getSupportFragmentManager());
        // Only one page exists; the three tabs added below all stand for sections of this
        // fragment's single list.
        adapter.addFragment(mFragment, "头像装扮");
        mViewpager.setAdapter(adapter);
        ArrayList<CustomTabEntity> mTabList = new ArrayList<>();
        mTabList.add(new TabEntity("头像装扮", 0, 0));
        mTabList.add(new TabEntity("封面装扮", 0, 0));
        mTabList.add(new TabEntity("其他兑换", 0, 0));
        mTabslayout.setTabData(mTabList);
        mTabslayout.setIndicatorWidth(60);
        mTabslayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tabs map to list items 0, 2 and 4, which the scroll listener below reads back as
                // the starts of the three sections.
                if (position == 0) {
                    setListPosition(0);
                    AnalyticsManager.getInstance().trackExchangeCenterPage(ExchangeCenterActivity.this, "tab_头像装扮");
                } else if (position == 1) {
                    setListPosition(2);
                    AnalyticsManager.getInstance().trackExchangeCenterPage(ExchangeCenterActivity.this, "tab_封面装扮");
                } else if (position == 2) {
                    setListPosition(4);
                    AnalyticsManager.getInstance().trackExchangeCenterPage(ExchangeCenterActivity.this, "tab_其他兑换");
                }
                mIsClick = true;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The RecyclerView is fetched 300 ms later, not at once. If it is still null then, no
        // listener is ever attached and setListPosition does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView = mFragment.getMrecyclerView();
                if (mRecyclerView != null) {
                    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // The flag is consumed by one scroll callback only; every later scroll
                            // is handled normally.
                            if (mIsClick) {
                                mIsClick = false;
                            } else {
                                int firstPositon = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                                // First visible item above 3 selects tab 2, 2 or 3 selects tab 1,
                                // and 0 or 1 selects tab 0. For example, position 3 selects tab 1.
                                // The tab is changed and tracked only when it differs.
                                if (firstPositon > 3 && mTabslayout.getCurrentTab() != 2) {
                                    mTabslayout.setCurrentTab(2);
                                    AnalyticsManager.getInstance().trackExchangeCenterPage(ExchangeCenterActivity.this, "tab_其他兑换");
                                } else if (firstPositon < 4 && firstPositon > 1 && mTabslayout.getCurrentTab() != 1) {
                                    mTabslayout.setCurrentTab(1);
                                    AnalyticsManager.getInstance().trackExchangeCenterPage(ExchangeCenterActivity.this, "tab_封面装扮");
                                } else if (firstPositon <= 1 && mTabslayout.getCurrentTab() != 0) {
                                    mTabslayout.setCurrentTab(0);
                                    AnalyticsManager.getInstance().trackExchangeCenterPage(ExchangeCenterActivity.this, "tab_头像装扮");
                                }
                            }

                        }
                    });
                }
            }
        }, 300);
    }

    /**
     * Skips the scroll when the item is already first visible, so a repeated tap does not jump the
     * list.
     */
    public void setListPosition(int position) {
        if (mRecyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager.findFirstVisibleItemPosition() != position) {
                // Items 2 and 4 get an offset of minus 7 dp, converted to pixels, so they sit
                // slightly above the top edge; item 0 is aligned exactly.
                layoutManager.scrollToPositionWithOffset(position, position == 2 || position == 4 ? -DensityUtils.dip2px(this, 7) : 0);
            }
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_exchange_layout;
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(FollowChangedEvent.class, new RxEventListener<FollowChangedEvent>() {
            @Override
            public void onEvent(FollowChangedEvent followEvent) {
                // Only events flagged needRefresh reload the list and the currency text.
                if (followEvent.needRefresh) {
                    mFragment.onRefresh();
                    setCurrencyTv();
                }
            }
        }));

        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(PermissionFlagsHolder.class, new RxEventListener<PermissionFlagsHolder>() {
            @Override
            public void onEvent(PermissionFlagsHolder permissionFlags) {
                if (permissionFlags.canRead) {
                    setCurrencyTv();
                }
            }
        }));

        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(ExchangeHolder.class, new RxEventListener<ExchangeHolder>() {
            @Override
            public void onEvent(ExchangeHolder exchangeHolder) {
                // Passes the exchanged item to the fragment to update its own row, without
                // reloading the list.
                mFragment.updateOtherItem(exchangeHolder.item);
            }
        }));
    }
}
