/*
 * Screen for changing the user's head decoration (type "1") or background decoration (any other
 * type, including a missing one), with the type read from the "extra_type" extra. initTitleHeader
 * fills the header from the current user, with a blurred large avatar as the background fallback.
 * Changes and removals go through the ModifyDressUpManager singleton. Each request installs a
 * one-shot result listener that clears itself in both outcomes and is also cleared in onDestroy. A
 * permission event reloads the header, and leaving by the toolbar back button posts a refresh
 * event.
 */
package com.sj4399.terrariapeaid.app.ui.dressup;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.app.ActivityStack;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.imageloader.ImageOptions;
import com.a4399.axe.framework.tools.util.DensityUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.ui.view.CircleImageView;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.app.widget.popupwindow.TaOpenPhotoWindow;
import com.sj4399.terrariapeaid.core.modifydressup.ModifyDressUpManager;
import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeItemEntity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.FollowChangedEvent;
import com.sj4399.terrariapeaid.event.PermissionFlagsHolder;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.ImageUrlUtils;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.List;

import rx.functions.Action1;

public class DressUpActivity extends SingleFragmentActivity {
    /**
     * closeSurplusActivity finishes an activity only when the stack holds more than five. Example:
     * size 6 gives 6 - 4 = 2 > 1 and finishes; size 5 gives 1 and does not.
     */
    private static final int SAVE_ACTIVITY_NUM = 4;//保存activity的数量
    @BindView(R.id.dressup_activity_collapsing_toolbar)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.dressup_activity_icon)
    CircleImageView mDressupIcon;
    @BindView(R.id.dressup_activity_background)
    ImageView mDressupBackground;
    @BindView(R.id.dressup_activity_header_dressup)
    ImageView mDressupDressup;
    @BindView(R.id.dressup_activity_toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.dressup_activity_cancel_btn)
    TextView mDressupCancelBtn;
    @BindView(R.id.dressup_activity)
    FrameLayout mContextLayout;
    @BindView(R.id.dressup_activity_app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.dressup_activity_go_exchange_btn)
    TextView mGoExchangeBtn;
    @BindView(R.id.dressup_activity_change_header_cover)
    View mChangeHeadBtn;

    private DressUpFragment mFragment;
    private String mWindowType;//判断属于修改头像还是封面


    @Override
    protected Fragment getContentFragment() {
        // Built once with mWindowType, so getBundleExtras must have run first, or the fragment
        // receives null.
        if (mFragment == null) {
            mFragment = DressUpFragment.newInstance(mWindowType);
        }
        return mFragment;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        // getString returns null when the extra is absent. Every "1".equals check then takes the
        // background branch.
        mWindowType = bundle.getString("extra_type");
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        mToolbarLayout.setTitleEnabled(false);
        mToolbarLayout.setContentScrimColor(ResourceUtil.getColor2(R.color.colorPrimary));
        initStatusColor();
        mToolbarLayout.setVerticalScrollBarEnabled(false);
        initTitleHeader();

        // Cancel sends "0" in place of an order id, which removes the current decoration of this
        // screen's type.
        RxViewUtil.subscribeThrottledClick(mDressupCancelBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                if ("1".equals(mWindowType)) {
                    AnalyticsManager.getInstance().trackDressUpPage(DressUpActivity.this, "头像_取消按钮");
                } else {
                    AnalyticsManager.getInstance().trackDressUpPage(DressUpActivity.this, "封面_取消按钮");
                }
                ModifyDressUpManager.getInstance().modifyDressUp2("0", mWindowType);
                // The listener is set right after the request and cleared in both callbacks, so it
                // handles one result only.
                ModifyDressUpManager.getInstance().setResultListener(new ModifyDressUpManager.ModifyResult() {
                    @Override
                    public void Success(ChannelCheckEntity data) {
                        if ("1".equals(mWindowType)) {
                            mDressupDressup.setVisibility(View.GONE);
                            // Without a decoration the avatar gets a 2.5dp inset on every side;
                            // upDateDressUp sets it back to 0 when a head decoration is applied.
                            int padding = DensityUtils.dp2px(DressUpActivity.this, 2.5f);
                            setHeaderIconPadding(padding);
                            UserManager.getInstance().setHeadDecoration("");
                        } else {
                            // A removed background falls back to the blurred large avatar of the
                            // current user, as in initTitleHeader.
                            ImageLoaderFactory.getImageLoader().loadBlurImage(DressUpActivity.this, mDressupBackground, ImageUrlUtils.getBigImageUrl(UserManager.getInstance().getCurrentUser().userId), 50);
                            UserManager.getInstance().setBackDecoration("");
                        }
                        mDressupCancelBtn.setVisibility(View.GONE);
                        // Clears the fragment's selection mark for this type, so the list no
                        // longer shows the removed item as chosen.
                        mFragment.hideSelectFrame(mWindowType);
                        ModifyDressUpManager.getInstance().setResultListener(null);
                    }

                    @Override
                    public void Fail() {
                        ModifyDressUpManager.getInstance().setResultListener(null);
                        ToastUtils.show(DressUpActivity.this, ResourceUtil.getString2(R.string.error_network));
                    }
                });
            }
        });
        RxViewUtil.subscribeThrottledClick(mGoExchangeBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                Navigator.openExchangeCenter(DressUpActivity.this);
                if ("1".equals(mWindowType)) {
                    AnalyticsManager.getInstance().trackExchangeCenterEnter(DressUpActivity.this, "更换头像_兑换中心");
                } else {
                    AnalyticsManager.getInstance().trackExchangeCenterEnter(DressUpActivity.this, "更换背景_兑换中心");
                }
            }
        });
        RxViewUtil.subscribeThrottledClick(mChangeHeadBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                AnalyticsManager.getInstance().trackDressUpPage(DressUpActivity.this, "头像点击");
                // The photo popup and its gallery callback are created once and reused on later
                // clicks. Only the first picked path is passed to the fragment.
                if (mPhotoPopupWindow == null) {
                    mPhotoPopupWindow = new TaOpenPhotoWindow(DressUpActivity.this);
                    mPhotoPopupWindow.setGalleryCallback(new IHandlerCallBack() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(List<String> photoList) {
                            if (photoList != null && photoList.size() > 0) {
                                mFragment.ModifyHeadIcon(photoList.get(0));
                            }
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
                int offsetY = mPhotoPopupWindow.getContentView().getMeasuredHeight();
                // Shifts the popup up by its measured height from the anchor's bottom edge.
                mPhotoPopupWindow.showAsDropDown(mContextLayout, 0, -offsetY);
            }
        });

    }

    private TaOpenPhotoWindow mPhotoPopupWindow;

    /**
     * Clearing the callback and the singleton's listener drops their references to this activity,
     * so a late result cannot update destroyed views.
     */
    @Override
    protected void onDestroy() {
        if (mPhotoPopupWindow != null) {
            mPhotoPopupWindow.setGalleryCallback(null);
        }
        ModifyDressUpManager.getInstance().setResultListener(null);
        super.onDestroy();
    }

    /**
     * 关闭保存的Activity
     */
    private void closeSurplusActivity() {
        if (ActivityStack.getInstance().getSize() - SAVE_ACTIVITY_NUM > 1) {
            ActivityStack.getInstance().finishActivity(1);
        }
    }

    /**
     * 设置头像的padding
     *
     * @param padding 四边的内边距
     */
    private void setHeaderIconPadding(int padding) {
        // The same value is used on all four sides.
        mDressupIcon.setPadding(padding, padding, padding, padding);
        mDressupIcon.invalidate();
    }

    /**
     * 更换装扮
     *
     * @param exchangeItemEntity 更换的装扮实体
     */
    public void upDateDressUp(final ExchangeItemEntity exchangeItemEntity) {
        // An item without an icon URL sends no request and changes nothing.
        if (TextHelper.isNullOrEmpty(exchangeItemEntity.icon)) {
            return;
        }
        // The item's order id is sent with this screen's type.
        ModifyDressUpManager.getInstance().modifyDressUp2(exchangeItemEntity.orderid, mWindowType);
        ModifyDressUpManager.getInstance().setResultListener(new ModifyDressUpManager.ModifyResult() {
            @Override
            public void Success(ChannelCheckEntity data) {
                // After any successful apply there is a decoration to remove, so cancel becomes
                // visible.
                mDressupCancelBtn.setVisibility(View.VISIBLE);
                if ("1".equals(mWindowType)) {
                    // The decoration image is made visible only for the head type.
                    mDressupDressup.setVisibility(View.VISIBLE);
                    setHeaderIconPadding(0);
                    UserManager.getInstance().setHeadDecoration(exchangeItemEntity.icon);
                    ImageLoaderFactory.getImageLoader().displayImage(DressUpActivity.this,
                            mDressupDressup, exchangeItemEntity.icon,
                            new ImageOptions.Builder().setPlaceholderResId(R.color.transparent).build());
                } else {
                    // The background branch stores and shows the new image without placeholder
                    // options.
                    UserManager.getInstance().setBackDecoration(exchangeItemEntity.icon);
                    ImageLoaderFactory.getImageLoader().displayImage(DressUpActivity.this,
                            mDressupBackground, exchangeItemEntity.icon, null);
                }
                ModifyDressUpManager.getInstance().setResultListener(null);
            }

            @Override
            public void Fail() {
                ModifyDressUpManager.getInstance().setResultListener(null);
                ToastUtils.show(DressUpActivity.this, "网络不可用,装扮失败");
            }
        });
    }

    /**
     * Does nothing when no user is logged in. Each type shows its own decoration, or hides cancel
     * when it has none, and also draws the other type's state. Cancel is only hidden here, never
     * shown, so a repeated call after the permission event leaves an earlier visible state alone.
     */
    private void initTitleHeader() {
        final UserEntity mTempUser = UserManager.getInstance().getCurrentUser();
        if (mTempUser != null) {
            if ("1".equals(mWindowType)) {
                if (mTempUser.headDecoration != null && !TextHelper.isNullOrEmpty(mTempUser.headDecoration)) {
                    setHeaderIconPadding(0);
                    ImageLoaderFactory.getImageLoader().displayImage(this, mDressupDressup, mTempUser.headDecoration,
                            new ImageOptions.Builder().setPlaceholderResId(R.color.transparent).build());
                } else {
                    mDressupCancelBtn.setVisibility(View.GONE);
                }
                ImageLoaderFactory.getImageLoader().displayImage(this, mDressupIcon, ImageUrlUtils.getMiddleImageUrl(mTempUser.userId), null);

                if (mTempUser.backDecoration != null && !TextHelper.isNullOrEmpty(mTempUser.backDecoration)) {
                    ImageLoaderFactory.getImageLoader().displayImage(this, mDressupBackground, mTempUser.backDecoration, null);
                } else {
                    // No background decoration: show the blurred large avatar instead.
                    ImageLoaderFactory.getImageLoader().loadBlurImage(this, mDressupBackground, ImageUrlUtils.getBigImageUrl(mTempUser.userId), 50);
                }
            } else {
                if (mTempUser.backDecoration != null && !TextHelper.isNullOrEmpty(mTempUser.backDecoration)) {
                    ImageLoaderFactory.getImageLoader().displayImage(this, mDressupBackground, mTempUser.backDecoration, null);
                } else {
                    mDressupCancelBtn.setVisibility(View.GONE);
                    ImageLoaderFactory.getImageLoader().loadBlurImage(this, mDressupBackground, ImageUrlUtils.getBigImageUrl(mTempUser.userId), 50);
                }

                if (mTempUser.headDecoration != null && !TextHelper.isNullOrEmpty(mTempUser.headDecoration)) {
                    setHeaderIconPadding(0);
                    ImageLoaderFactory.getImageLoader().displayImage(this, mDressupDressup, mTempUser.headDecoration,
                            new ImageOptions.Builder().setPlaceholderResId(R.color.transparent).build());
                }
                ImageLoaderFactory.getImageLoader().displayImage(this, mDressupIcon, ImageUrlUtils.getMiddleImageUrl(mTempUser.userId), null);
            }
        }
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        // Only events with canDelete true reload the header from the current user.
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(PermissionFlagsHolder.class, new RxEventListener<PermissionFlagsHolder>() {
            @Override
            public void onEvent(PermissionFlagsHolder t) {
                if (t.canDelete) {
                    initTitleHeader();
                }
            }
        }));
    }

    private void initStatusColor() {
        // API 21 and up lets the layout draw behind a transparent status bar. Older versions only
        // zero the toolbar's top margin, which requires the toolbar's parent to use
        // FrameLayout.LayoutParams.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
            layoutParams.topMargin = 0;
            mToolbar.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_dressup;
    }

    /**
     * After the base back handling, posts a FollowChangedEvent with needRefresh set so subscribers
     * reload.
     */
    @Override
    protected void finishSelfByToolbarBack() {
        super.finishSelfByToolbarBack();
        FollowChangedEvent event = new FollowChangedEvent();
        event.needRefresh = true;
        RxBus.getInstance().post(event);
    }
}
