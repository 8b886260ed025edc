/*
 * Runs the home screen: a header (banner slider, shortcut links, game-version row, gift image)
 * above a two-column grid, plus a floating go-to-game button. The presenter hands data to
 * showHomeIndexData, whose first item, when it is a HomeIndexEntity, fills the banner, game row
 * and gift. The full list goes to HomeAdapter and, through the shared items field, to the span
 * lookup. Banner, gift and bus-event clicks all end in jumpPage, which maps a CarouselEntity to a
 * screen, a tab or a bus event. Scrolling slides the button away and back.
 */
package com.sj4399.terrariapeaid.app.ui.homeindex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.app.ActivityStack;
import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.tools.util.StringUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.ui.widget.slider.BaseSliderView;
import com.a4399.axe.framework.ui.widget.slider.SliderLayout;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.ui.home.HomeActivity;
import com.sj4399.terrariapeaid.app.ui.homeindex.adapter.HomeAdapter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.views.ImageSliderView;
import com.sj4399.terrariapeaid.app.widget.TaFragmentTabHost;
import com.sj4399.terrariapeaid.core.channel.ChannelCheckManager;
import com.sj4399.terrariapeaid.core.getmessagenum.GetMessageNumsManager;
import com.sj4399.terrariapeaid.event.AssistantMessageHolder;
import com.sj4399.terrariapeaid.event.ClosePanelEvent;
import com.sj4399.terrariapeaid.event.FragmentHolder;
import com.sj4399.terrariapeaid.event.IdHolder;
import com.sj4399.terrariapeaid.event.LevelHolder;
import com.sj4399.terrariapeaid.event.ReloadEvent;
import com.sj4399.terrariapeaid.event.SyncEvent;
import com.sj4399.terrariapeaid.event.TabSwitchEvent;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TerrariaAppHelper;
import com.sj4399.terrariapeaid.data.model.CarouselEntity;
import com.sj4399.terrariapeaid.data.model.HomeIndexEntity;
import com.sj4399.terrariapeaid.data.model.HomeModuleTitleEntity;
import com.sj4399.terrariapeaid.data.model.TaPeGameEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.ArrayList;
import java.util.List;

public class HomeIndexFragment extends MvpRefreshListFragment<HomeIndexContract.Presenter> implements
        BaseSliderView.OnSliderClickListener, HomeIndexContract.View {
    private static final String TAG = "HomeIndexFragment";

    /**
     * Created in getHeaderView around the game-version row; rebound with the first game entry and
     * asked to update its button on ClosePanelEvent.
     */
    private HomeIndexGameVersionItem gameItem;
    private RelativeLayout mResourcesLayoutItem;
    private ImageView mGiftItem;
    private TextView archiveModuleText;
    private TextView texturePackModuleText;
    private TextView myResourcesModuleText;
    private TextView myForumModuleText;
    private SliderLayout mSliderLayout;
    private HomeAdapter adapter;
    private RelativeLayout gameVersionManagerLayout;

    @BindView(R.id.fab_home_index_goto_game) FloatingActionButton mGotoGameBtn;

    /**
     * Read by the span lookup in getLayoutManager. It starts empty and is replaced, not copied, by
     * showHomeIndexData.
     */
    private List<DisplayItem> items = new ArrayList<>();

    private static final int SPAN_COUNT = 2;
    /**
     * Set from AssistantMessageHolder; jumpPage reads it and clears it the first time it switches
     * a tab.
     */
    private boolean mFromAssitantActivity;
    /**
     * Holds the button's intended state, so a scroll only starts an animation when the state
     * flips.
     */
    private boolean isShowButton = true;

    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    /**
     * Shared by the four header shortcuts and dispatched on view id; each branch records an
     * analytics event before navigating. Archive opens resources tab 0, texture opens tab 1.
     */
    private View.OnClickListener headModuleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.text_home_index_module_archive) {
                AnalyticsManager.getInstance().trackHomeIndexArchive(mContext);
                Navigator.openResourcesTab(mContext, 0);
            } else if (id == R.id.text_home_index_module_texture) {//材质包
                AnalyticsManager.getInstance().trackHomeIndexTexturePack(mContext);
                Navigator.openResourcesTab(mContext, 1);
            } else if (id == R.id.text_home_index_module_forum) {//论坛
                AnalyticsManager.getInstance().clickHomeForum(mContext);
                Navigator.openForum(mContext);
            } else if (id == R.id.text_home_index_module_my_resources) {
                AnalyticsManager.getInstance().trackHomeIndexMyResources(mContext);
                Navigator.openMyResources(mContext);
            }
        }
    };

    @Override
    protected void initViewAndData() {
        // The pull-to-refresh gesture is disabled; data is loaded by the explicit
        // presenter.refresh calls instead.
        super.initViewAndData();
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRefreshLayout.setEnabled(false);

        presenter.refresh();
        // Dereferences mResourcesLayoutItem, so it has to run after getHeaderView has inflated the
        // header.
        channelCheckShow();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A dead band of ten pixels per scroll event ignores small jitters. For example,
                // dy = -15 with the button hidden shows it, dy = 12 with it shown hides it, and dy
                // = 5 does nothing.
                if (dy < -10 && !isShowButton) {
                    isShowButton = true;
                    showFloatBtn();
                } else if (dy > 10 && isShowButton) {
                    isShowButton = false;
                    hideFloatBtn();
                }
            }
        });
        // Posts a reference to this fragment on the bus for any listener of FragmentHolder.
        RxBus.getInstance().post(new FragmentHolder(this));
    }

    @Override public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen can retry a load.
        refreshHomeIndex();
    }

    private void refreshHomeIndex() {
        // The channel check is requested before the possible reload; its result is applied to the
        // header by channelCheckShow on SyncEvent.
        ChannelCheckManager.getInstance().checkChannel(TerriaPeAidApp.getContext());
        // The slider is hidden when the last banner list was null or empty, so a reload is asked
        // for only when the banner has nothing to show.
        if (mSliderLayout.getVisibility() == View.GONE) {
            presenter.refresh();
        }
    }

    private void hideFloatBtn() {
        // Slides the button 500 pixels down over 300 ms on a hardware layer; showFloatBtn returns
        // it to translation 0 with the same timing. The listener callbacks are empty.
        ViewCompat.animate(mGotoGameBtn)
                .translationY(500)
                .setDuration(300)
                .setInterpolator(INTERPOLATOR)
                .withLayer().setListener(new ViewPropertyAnimatorListener() {
            @Override public void onAnimationStart(View view) {
            }

            @Override public void onAnimationEnd(View view) {
            }

            @Override public void onAnimationCancel(View view) {
            }
        }).start();
    }

    private void showFloatBtn() {
        ViewCompat.animate(mGotoGameBtn)
                .translationY(0)
                .setInterpolator(INTERPOLATOR)
                .setDuration(300)
                .withLayer().setListener(new ViewPropertyAnimatorListener() {
            @Override public void onAnimationStart(View view) {
            }

            @Override public void onAnimationEnd(View view) {
            }

            @Override public void onAnimationCancel(View view) {
            }
        }).start();
    }

    @OnClick(R.id.fab_home_index_goto_game)
    protected void onGotoGameButtonClick() {
        AnalyticsManager.getInstance().trackHomeIndexStartGameButton(getContext());

        // getContext() is cast to Activity, so the fragment has to be attached to an Activity when
        // the button is tapped.
        if (TerrariaAppHelper.isM4399Installed()) {
            TerrariaAppHelper.launchM4399((Activity) getContext());
        } else {
            ToastUtils.show(getContext(), ResourceUtil.getString2(R.string.terraria_not_install));
        }
    }

    @Override public HomeIndexContract.Presenter createPresenter() {
        return new HomeIndexPresenter();
    }

    /**
     * The header is inflated here and handed to the adapter, so the header fields exist only after
     * this call.
     */
    @Override protected RecyclerView.Adapter getContentAdapter() {
        adapter = new HomeAdapter(mContext, getHeaderView(), null);
        return adapter;
    }

    public View getHeaderView() {
        // Inflated with a null parent; all header fields below are assigned from this view, and
        // the show* methods rely on them being set.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ta4399_item_home_index_header, null);
        mSliderLayout = ButterKnife.findById(view, R.id.slider_home_index_head);
        archiveModuleText = ButterKnife.findById(view, R.id.text_home_index_module_archive);
        mResourcesLayoutItem = ButterKnife.findById(view, R.id.home_index_archive_all_item);
        texturePackModuleText = ButterKnife.findById(view, R.id.text_home_index_module_texture);
        myResourcesModuleText = ButterKnife.findById(view, R.id.text_home_index_module_my_resources);
        myForumModuleText = ButterKnife.findById(view, R.id.text_home_index_module_forum);
        gameVersionManagerLayout = (RelativeLayout) ButterKnife.findById(view, R.id.ta4399_home_game_version);
        gameItem = new HomeIndexGameVersionItem(mContext, gameVersionManagerLayout);
        mGiftItem =  ButterKnife.findById(view, R.id.ta4399_item_home_gift);

        archiveModuleText.setOnClickListener(headModuleClickListener);
        texturePackModuleText.setOnClickListener(headModuleClickListener);
        myResourcesModuleText.setOnClickListener(headModuleClickListener);
        myForumModuleText.setOnClickListener(headModuleClickListener);

        return view;
    }

    private void channelCheckShow() {
        // If the channel manager reports channel "1" enabled, the resources row is hidden,
        // otherwise shown. This runs again on each SyncEvent.
        if (ChannelCheckManager.getInstance().isChannelEnabled("1")) {
            mResourcesLayoutItem.setVisibility(View.GONE);
        } else {
            mResourcesLayoutItem.setVisibility(View.VISIBLE);
        }
    }

    public void showGameVersion(List<TaPeGameEntity> gameVersion) {
        // resurl is dereferenced, so it must be non-null on the first entry. Hiding the row also
        // hides the go-to-game button, and the visible branch shows the button again.
        if (gameVersion == null || gameVersion.isEmpty() || gameVersion.get(0).resurl.isEmpty()) {
            // 如gameVersion的resurl为空，则隐藏gameVersionLayout
            gameVersionManagerLayout.setVisibility(View.GONE);
            // The button is shown or hidden together with the game-version row, so the scroll
            // animations only move a visible button when game data exists.
            mGotoGameBtn.setVisibility(View.GONE);
        } else {
            gameVersionManagerLayout.setVisibility(View.VISIBLE);
            mGotoGameBtn.setVisibility(View.VISIBLE);
            // Only the first entry of the list is bound.
            gameItem.bind(gameVersion.get(0));
        }
    }

    /**
     * Only the first carousel entry is used. Each call sets a new click listener that captures
     * that entry.
     */
    public void showGiftItem(List<CarouselEntity> carousel) {
        if (carousel == null || carousel.isEmpty()) {
            mGiftItem.setVisibility(View.GONE);
        } else {
            mGiftItem.setVisibility(View.VISIBLE);
            CarouselEntity carouselGift = carousel.get(0);
            ImageLoaderFactory.getImageLoader().displayImage(mContext,
                    mGiftItem,
                    carouselGift.icon,
                    null);
            mGiftItem.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    //tongji analytics here
                    AnalyticsManager.getInstance().trackHomeGiftItem(mContext);
                    // A null title is turned into "" before jumpPage, which passes the title on to
                    // some screens.
                    if (carouselGift.title == null) carouselGift.title = "";
                    jumpPage(carouselGift);
                }
            });
        }
    }

    public void showBanner(List<CarouselEntity> carousel) {
        if (carousel == null || carousel.isEmpty()) {
            mSliderLayout.setVisibility(View.GONE);
        } else {
            mSliderLayout.setVisibility(View.VISIBLE);
            List<BaseSliderView> sliderViews = new ArrayList<>();
            for (CarouselEntity item : carousel) {
                Bundle bundle = new Bundle();
                // Each slider carries its own CarouselEntity under "extra_banner"; onSliderClick
                // reads it back under the same key.
                bundle.putSerializable("extra_banner", item);
                sliderViews.add(new ImageSliderView(mContext)
                        .setUrl(item.icon)
                        .setBundle(bundle)
                        .setOnSliderClickListener(this));
            }

            mSliderLayout.setDataSource(sliderViews);
            // Auto-play advances every 5 * 1000 = 5000 ms.
            mSliderLayout.setIntervalTime(5 * 1000);
            mSliderLayout.startAutoPlay();
        }
    }

    @Override protected boolean isBindRxBus() {
        return true;
    }

    /**
     * Every subscription is added to mSubscriptionHelper, so they are all held in one place with
     * the base class's.
     */
    @Override protected void onRxEventSubscriber() {
        super.onRxEventSubscriber();

        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(ClosePanelEvent.class, new RxEventListener<ClosePanelEvent>() {
            @Override
            public void onEvent(ClosePanelEvent closePanelEvent) {
                // Lets the game-version row refresh its button state after a panel closes.
                gameItem.updateButton();
            }
        }));

        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(ReloadEvent.class, new RxEventListener<ReloadEvent>() {
            @Override
            public void onEvent(ReloadEvent reloadEvent) {
                // Uses the same rule as onResume: a reload happens only if the banner is hidden.
                refreshHomeIndex();
            }
        }));

        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(LevelHolder.class, new RxEventListener<LevelHolder>() {
            @Override
            public void onEvent(LevelHolder idHolder) {
                //刷新消息数量
                ((HomeActivity) mContext).refreshMessageCount();
            }
        }));

        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(IdHolder.class, new RxEventListener<IdHolder>() {
            @Override
            public void onEvent(IdHolder idHolder) {
                //清除消息数并刷新
                if (idHolder.id == 12) {
                    // For id 12 only, the stored counts are set to null before the badge is
                    // refreshed.
                    GetMessageNumsManager.getInstance().setMessageNums(null);
                    ((HomeActivity) mContext).refreshMessageCount();
                }
            }
        }));

        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(SyncEvent.class, new RxEventListener<SyncEvent>() {
            @Override
            public void onEvent(SyncEvent event) {
                channelCheckShow();
            }
        }));

        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(AssistantMessageHolder.class, new RxEventListener<AssistantMessageHolder>() {
            @Override
            public void onEvent(AssistantMessageHolder holder) {
                // The flag is stored before jumpPage so that a tab switch inside jumpPage can see
                // it.
                mFromAssitantActivity = holder.selected;
                jumpPage(holder.message.carousel);
            }
        }));
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {

        // Two spans per row: HomeIndexEntity and HomeModuleTitleEntity items take both spans, a
        // full row, and every other item takes one, half a row.
        GridLayoutManager manager = new GridLayoutManager(mContext, SPAN_COUNT);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Indexes the items field directly, which showHomeIndexData keeps pointing at the
                // adapter's current list.
                DisplayItem item = items.get(i);
                return (item instanceof HomeIndexEntity || item instanceof HomeModuleTitleEntity) ? 2 : 1;
            }
        });

        return manager;
    }
    /**
     * Left empty: loading goes through presenter.refresh in initViewAndData and refreshHomeIndex.
     */
    @Override protected void onLazyLoadData() {

    }

    @Override public void onRefresh() {

    }

    @Override public void onLoadMore(boolean isReload) {

    }

    @Override
    public void showHomeIndexData(List<DisplayItem> items) {
        // Stored before the adapter update so the span lookup sees the same list the adapter lays
        // out.
        this.items = items;

        if (items != null && !items.isEmpty()) {
            DisplayItem item = items.get(0);
            // Header parts are updated only when the first item is a HomeIndexEntity; otherwise
            // the header keeps whatever it showed before.
            if (item != null && item instanceof HomeIndexEntity) {
                showBanner(((HomeIndexEntity) item).getCarousel());
                showGameVersion(((HomeIndexEntity) item).getGame());
                showGiftItem(((HomeIndexEntity) item).getLogo());
            }
        }

        // Called even when items is null or empty.
        adapter.setItems(items);
    }

    public void jumpPage(CarouselEntity carousel) {
        // A null carousel is ignored, which covers a missing bundle entry from the slider.
        if (carousel == null)
            return;

        // linktype 0 tries three targets in order, and the first that matches wins: a positive vid
        // opens a video, mJumpMultipleGifts "1" opens the gifts screen, and a non-empty url opens
        // a web page. If none matches, nothing happens.
        if (carousel.linktype == 0) {
            //跳转网页
            if (carousel.vid > 0) {
                Navigator.openVideoDetail(mContext, carousel.vid + "");
            } else if ("1".equals(carousel.mJumpMultipleGifts)) {
                Navigator.openMultipleGifts(mContext);
            } else if (!StringUtils.isEmpty(carousel.url)) {
                Navigator.openWebPage(mContext, TextUtils.isEmpty(carousel.title) ? "" : carousel.title, carousel.url);
            }
        } else {
            // Looked up from mContext on every call of this branch, though only the tab-switch
            // cases use it.
            TaFragmentTabHost tabHost = (TaFragmentTabHost) mContext.findViewById(android.R.id.tabhost);
            if (carousel.catOne == 1) {//引导库
                if (carousel.catTwo == 16) {
                    Navigator.openHomeOther(mContext, "16");
                } else if (carousel.catTwo == 15) {
                    Navigator.openHomeOther(mContext, "15");
                } else if (carousel.catTwo == 19 || carousel.catTwo == 18 || carousel.catTwo == 17 || carousel.catTwo == 14) {
                    Navigator.openHomeOther(mContext, "14");
                    RxBus.getInstance().post(new TabSwitchEvent(getString(R.string.home_index_title_other_syjc), carousel.catTwo));
                } else {
                    // Defaults used for any catTwo not listed below, e.g. catTwo 2 or 20, opens
                    // "3" at position 0.
                    String subTabFragment = "3";
                    int subTabPosition = 0;

                    if (carousel.catTwo == 3)
                        subTabFragment = "3";
                    else if (carousel.catTwo == 4) {
                        // From 4 to 13 the pattern is the same: the string is catTwo and the
                        // position is catTwo - 3. For example, catTwo 7 gives "7" at position 4.
                        subTabFragment = "4";
                        subTabPosition = 1;
                    } else if (carousel.catTwo == 5) {
                        subTabFragment = "5";
                        subTabPosition = 2;
                    } else if (carousel.catTwo == 6) {
                        subTabFragment = "6";
                        subTabPosition = 3;
                    } else if (carousel.catTwo == 7) {
                        subTabFragment = "7";
                        subTabPosition = 4;
                    } else if (carousel.catTwo == 8) {
                        subTabFragment = "8";
                        subTabPosition = 5;
                    } else if (carousel.catTwo == 9) {
                        subTabFragment = "9";
                        subTabPosition = 6;
                    } else if (carousel.catTwo == 10) {
                        subTabFragment = "10";
                        subTabPosition = 7;
                    } else if (carousel.catTwo == 11) {
                        subTabFragment = "11";
                        subTabPosition = 8;
                    } else if (carousel.catTwo == 12) {
                        subTabFragment = "12";
                        subTabPosition = 9;
                    } else if (carousel.catTwo == 13) {
                        subTabFragment = "13";
                        subTabPosition = 10;
                    }

                    Navigator.openHandBook(mContext, subTabFragment, subTabPosition);
                }
            } else if (carousel.catOne == 2) {
                // A non-zero catTwo is sent as a bus event with the strategy tab name instead of
                // switching the tab here.
                if (carousel.catTwo != 0) {
                    RxBus.getInstance().post(new TabSwitchEvent(getString(R.string.home_tab_name_strategy), carousel.catTwo));
                } else {
                    // When the jump came from the assistant message, every activity above the root
                    // is finished first and the flag is cleared, so later jumps do not do it
                    // again. The same steps appear in the catOne 3 and 5 branches.
                    if (mFromAssitantActivity) {
                        mFromAssitantActivity = false;
                        ActivityStack.getInstance().finishAllExceptRoot();
                    }
                    tabHost.setCurrentTab(3);
                }
            } else if (carousel.catOne == 3) {//视频
                if (carousel.catTwo == 1) {
                    // catTwo 1 treats vid as a video id and catTwo 2 as an album id. Any other
                    // catTwo switches to tab 2.
                    Navigator.openVideoDetail(mContext, carousel.vid + "");
                } else if (carousel.catTwo == 2) {
                    Navigator.openAlbumList(mContext, carousel.title, carousel.vid + "");
                } else {
                    if (mFromAssitantActivity) {
                        mFromAssitantActivity = false;
                        ActivityStack.getInstance().finishAllExceptRoot();
                    }
                    tabHost.setCurrentTab(2);
                }
            } else if (carousel.catOne == 4) {//论坛
                Navigator.openForum(mContext);
            } else if (carousel.catOne == 5) {//社区
                // Opens a moment only when catTwo is 1 and vid is non-zero. Other values switch to
                // tab 1. A catOne outside 1 to 5 does nothing.
                if (carousel.catTwo == 1 && carousel.vid != 0) {
                    Navigator.openMomentDetail(mContext, carousel.vid + "");
                } else {
                    if (mFromAssitantActivity) {
                        mFromAssitantActivity = false;
                        ActivityStack.getInstance().finishAllExceptRoot();
                    }
                    tabHost.setCurrentTab(1);
                }
            }
        }
    }

    @Override
    public void onSliderClick(Bundle bundle) {
        if (bundle != null) {
            // The entity was put in by showBanner under the same key.
            CarouselEntity carousel = (CarouselEntity) bundle.getSerializable("extra_banner");
            //add page tongji analytics here
            AnalyticsManager.getInstance().trackIndexBanner(mContext, carousel.linktype + "", carousel.title);
            jumpPage(carousel);
        }
    }

    @Override protected int getContentViewLayoutId() {
        return R.layout.ta4399_fragment_home_index;
    }

    /**
     * Any exception thrown while starting the activity is caught and dropped, so the call returns
     * normally without a result request.
     */
    @Override public void startActivityForResult(Intent intent, int requestCode) {
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
        }
    }
}
