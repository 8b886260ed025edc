/*
 * Shows one exchange-center item as a detail screen with three parts: a collapsing header that
 * previews the item on the current user's avatar or background, a fragment with the price and rule
 * text, and a status button that either buys the item or applies it. getBundleExtras fills mData
 * and mWindowType, which getContentFragment and initViewAndData then read; a type of "3" switches
 * on other-dress-up mode. A buy click waits one second, then calls the fragment's buyGoods, and
 * the fragment reports back through initStatusBtn(true), closeTipDialog or closeAddressDialog. An
 * apply click goes through ModifyDressUpManager, whose result listener is cleared on each result
 * and in onDestroy.
 */
package com.sj4399.terrariapeaid.app.ui.exchangecenter.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.app.ActivityStack;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.imageloader.ImageOptions;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.ui.person.home.PersonHomeActivity;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.core.modifydressup.ModifyDressUpManager;
import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeItemEntity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.FollowChangedEvent;
import com.sj4399.terrariapeaid.util.ImageUrlUtils;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

import rx.functions.Action1;

/**
 * Host activity whose single content fragment is an ExchangeDetailFragment built from the same
 * item.
 */
public class ExchangeDetailActivity extends SingleFragmentActivity {

    @BindView(R.id.exchange_detail_toolbar_title) TextView mToolbarTitle;
    @BindView(R.id.exchange_detail_collapsing_toolbar) CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.exchange_detail_icon) ImageView exchangeDetailIcon;
    @BindView(R.id.exchange_detail_dress_content) FrameLayout mHeadContent;
    @BindView(R.id.exchange_detail_header_dressup) ImageView exchangeDetailDressup;
    @BindView(R.id.exchange_detail_title) TextView exchangeDetailTitle;
    @BindView(R.id.exchange_detail_background) ImageView exchangeDetailBackground;
    @BindView(R.id.exchange_detail_status_btn) TextView exchangeDetailStatusBtn;
    @BindView(R.id.exchange_detail_app_bar) AppBarLayout mAppBar;

    /**
     * Item from the "extra_data" extra; the button reads its status at click time, and the
     * fragment changes it to 2 after a purchase.
     */
    private ExchangeItemEntity mData;
    /**
     * True only when the "extra_type" extra equals "3"; a missing extra gives false.
     */
    private boolean isOtherDressUp;
    private ExchangeDetailFragment mFragment;
    private UserEntity mUserEntity;
    /**
     * Raw "extra_type" value; "1" selects the head-decoration path in initTitleHeader and
     * dressUPSucess, and any other value selects the background path.
     */
    private String mWindowType;

    /**
     * Progress dialog created by each button click; it is closed by closeTipDialog, dressUPSucess
     * or the apply-failure callback.
     */
    private Dialog mTipDialog;
    private Dialog mAddressDialog;
    /**
     * Shared handler for the delayed apply step, so onDestroy can cancel it.
     */
    private Handler mHandler = new Handler();

    /**
     * closeSurplusActivity finishes an activity only when the stack exceeds this by more than one:
     * size 6 gives 6-4=2, so it finishes; size 5 gives 1, so it does not.
     */
    private static final int SAVE_ACTIVITY_NUM = 4;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_exchange_detail;
    }

    @Override
    protected boolean isBindRxBus() {
        // Opts in to the event bus, but onRxEventSubscriber adds nothing beyond the superclass.
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        super.onRxEventSubscriber();
    }

    @Override
    protected Fragment getContentFragment() {
        // Built once and then reused, so the fragment and its presenter stay the same across
        // calls; mData and isOtherDressUp must already be set, because newInstance copies them
        // into the fragment's arguments.
        if (mFragment == null) {
            mFragment = ExchangeDetailFragment.newInstance(mData, isOtherDressUp);
        }
        return mFragment;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        mData = (ExchangeItemEntity) bundle.getSerializable("extra_data");
        mWindowType = bundle.getString("extra_type");
        isOtherDressUp = "3".equals(mWindowType);
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        mToolbarLayout.setTitleEnabled(false);
        mToolbarLayout.setContentScrimColor(ResourceUtil.getColor2(R.color.colorPrimary));
        initStatusColor();

        mToolbarLayout.setVerticalScrollBarEnabled(false);

        // Snapshot of the logged-in user; when it is null, isCanBuy returns false and a click only
        // shows a not-logged-in toast.
        mUserEntity = UserManager.getInstance().getCurrentUser();
        // The header is drawn first, then the button is labelled and its click is registered, and
        // last the other-dress-up mode hides the header.
        initTitleHeader();
        initStatusBtn(false);
        initOtherDressUp();

    }

    /**
     * 初始化来自其他人穿戴的商品
     */
    private void initOtherDressUp() {
        if (isOtherDressUp) {
            //隐藏主区域
            mHeadContent.setVisibility(View.INVISIBLE);
            exchangeDetailTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Label appended to prices here and in the fragment; priceType values outside 0–3 give an
     * empty string.
     */
    public String getPrizeType() {
        String prizeType = "";
        switch (mData.priceType) {
            case 0:
                prizeType = "助币";
                break;
            case 1:
                prizeType = "头像碎片";
                break;
            case 2:
                prizeType = "封面碎片";
                break;
            case 3:
                prizeType = "礼包碎片";
                break;
            default:
                break;
        }
        return prizeType;
    }

    /**
     * 是否可以够买
     */
    private boolean isCanBuy() {
        boolean isCanBuy = false;
        if (mUserEntity != null) {
            int current = 0;
            switch (mData.priceType) {
                case 0:
                    current = mUserEntity.currency;
                    break;
                case 1:
                    current = mUserEntity.shardNumsEntity.headdressNum;
                    break;
                case 2:
                    current = mUserEntity.shardNumsEntity.coverNum;
                    break;
                case 3:
                    current = mUserEntity.shardNumsEntity.gameShardNum;
                    break;
                default:
                    break;
            }
            if (current >= Integer.parseInt(mData.newprice)) {
                isCanBuy = true;
            }
        }
        return isCanBuy;
    }

    /**
     * 切换按钮状态
     *
     * @param isBuySuccess 是否兑换成功
     */
    public void initStatusBtn(boolean isBuySuccess) {
        if (isBuySuccess) {
            dressUPSucess();
        } else {
            switch (mData.status) {
                //待兑换(未兑换)
                case 1:
                    if (isCanBuy()) {
                        if (isOtherDressUp) {
                            exchangeDetailStatusBtn.setText("兑换商品");
                        } else {
                            exchangeDetailStatusBtn.setText("兑换装扮");
                        }
                    } else {
                        // An unaffordable item shows the currency label plus a shortage suffix and
                        // a grey background; clicking it then does nothing, because case 1 of the
                        // click checks isCanBuy again.
                        exchangeDetailStatusBtn.setText(getPrizeType() + "不足");
                        exchangeDetailStatusBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_rect_gray));
                    }
                    break;
                //待使用(已兑换)
                case 2:
                    if (isOtherDressUp) {
                        exchangeDetailStatusBtn.setText("已拥有");
                        exchangeDetailStatusBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_rect_gray));
                    } else {
                        exchangeDetailStatusBtn.setText("使用");
                    }
                    break;
                //使用中
                case 3:
                    exchangeDetailStatusBtn.setText("使用中");
                    exchangeDetailStatusBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_rect_gray));
                    break;
                //其它不处理
                default:
                    break;
            }

            initStatusBtnClick();

        }

    }

    /**
     * 状态按钮点击事件
     */
    private void initStatusBtnClick() {
        RxViewUtil.subscribeThrottledClick(this.exchangeDetailStatusBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (mUserEntity == null) {
                    ToastUtils.show(ExchangeDetailActivity.this, "您还未登录");
                } else {
                    switch (mData.status) {
                        //待兑换
                        case 1:
                            if (isCanBuy()) {
                                if (isOtherDressUp) {
                                    // In other-dress-up mode with a null or empty address, this
                                    // opens the address dialog wired to the fragment's presenter
                                    // and breaks out without buying, so the user has to click
                                    // again once the address is saved.
                                    if (TextUtils.isEmpty(mUserEntity.address)) {
                                        mAddressDialog = TaDialogFactory.shippingAddressDialog(ExchangeDetailActivity.this,
                                                mFragment.getPresenter());
                                        mAddressDialog.show();
                                        break;
                                    }
                                }
                                mTipDialog = TaDialogFactory.progressDialog(ExchangeDetailActivity.this, "请稍等...", false);
                                mTipDialog.show();
                                // Uses a fresh Handler rather than mHandler, so onDestroy does not
                                // cancel this one-second delay before buyGoods.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFragment.buyGoods();
                                    }
                                }, 1000);

                            }
                            break;
                        //待使用
                        case 2:
                            //在来自其他人穿戴中不做任何处理
                            if (!isOtherDressUp) {
                                mTipDialog = TaDialogFactory.progressDialog(ExchangeDetailActivity.this, "使用中...", false);
                                mTipDialog.show();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Starts the change for this order and window type, then
                                        // attaches the listener in the same runnable.
                                        ModifyDressUpManager.getInstance()
                                                .modifyDressUp2(mData.orderid, mWindowType);
                                        ModifyDressUpManager.getInstance()
                                                .setResultListener(new ModifyDressUpManager.ModifyResult() {
                                                    @Override
                                                    public void Success(ChannelCheckEntity entity) {
                                                        // Each callback removes the listener first, so the
                                                        // manager holds no reference to this activity after
                                                        // a result.
                                                        ModifyDressUpManager.getInstance()
                                                                .setResultListener(null);
                                                        dressUPSucess();
                                                    }

                                                    @Override
                                                    public void Fail() {
                                                        ModifyDressUpManager.getInstance()
                                                                .setResultListener(null);
                                                        mTipDialog.dismiss();
                                                        // Uses the application context for the toast, since
                                                        // the activity may be finishing.
                                                        ToastUtils.show(TerriaPeAidApp.getContext(), "使用失败");
                                                    }
                                                });

                                    }
                                }, 1000);

                            }
                            break;
                        default:
                            break;
                    }

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops a dress-up start still waiting and its listener, so no result reaches this destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        ModifyDressUpManager.getInstance().setResultListener(null);
        super.onDestroy();
    }

    /**
     * Called by the fragment when a purchase returns no data; the dialog must already have been
     * shown by a click.
     */
    public void closeTipDialog() {
        mTipDialog.dismiss();
    }

    /**
     * 用户修改穿戴成功
     */
    private void dressUPSucess() {
        mTipDialog.dismiss();
        if (isOtherDressUp) {
            //在来自其它人穿戴中提示信息
            Dialog dialog = TaDialogFactory.buildDialog(ExchangeDetailActivity.this,
                    "兑换成功",
                    "可在【我的】点击左上角消息按钮-【消息中心】-【个人通知】查看发放详情",
                    "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ExchangeDetailActivity.this.finish();
                        }
                    },
                    null, null, false);
            // With both back and outside touches disabled, only the confirm button closes the
            // dialog, and that button also finishes the activity.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();


        } else {
            //更新数据
            if ("1".equals(mWindowType)) {
                UserManager.getInstance().setHeadDecoration(mData.icon);
            } else {
                UserManager.getInstance().setBackDecoration(mData.icon);
            }
            // If popping back to an existing PersonHomeActivity fails, it opens a new one for the
            // current user instead.
            if (!Navigator.popActivitiesAbove(PersonHomeActivity.class)) {
                Navigator.openPersonHome(ExchangeDetailActivity.this, mUserEntity.userId, mUserEntity.userName);
            }

            // isUserChanged = true tells subscribers to reload after the dress-up change.
            FollowChangedEvent event = new FollowChangedEvent();
            event.isUserChanged = true;
            RxBus.getInstance().post(event);

            finish();

        }
    }

    /**
     * The address dialog exists only after an address-less buy click, which is why it is checked
     * for null.
     */
    public void closeAddressDialog() {
        if (mAddressDialog != null) {
            mAddressDialog.dismiss();
        }
    }

    /**
     * 关闭其它多余的activity
     */
    private void closeSurplusActivity() {
        if (ActivityStack.getInstance().getSize() - SAVE_ACTIVITY_NUM > 1) {
            ActivityStack.getInstance().finishActivity(1);
        }
    }

    /**
     * 初始化标题头
     */
    private void initTitleHeader() {
        UserEntity user = UserManager.getInstance().getCurrentUser();
        if ((user != null) && (mData != null)) {
            //标题
            exchangeDetailTitle.setText(user.userName);

            if (!TextHelper.isNullOrEmpty(mData.icon)) {
                if ("1".equals(mWindowType)) {
                    //头像装饰
                    ImageLoaderFactory.getImageLoader().displayImage(ExchangeDetailActivity.this,
                            exchangeDetailDressup, mData.icon, new ImageOptions.Builder()
                                    .setPlaceholderResId(R.color.transparent).build());

                    //防止左右有空隙
                    exchangeDetailIcon.setPadding(0, 0, 0, 0);
                    //动态设置头像
                    ImageLoaderFactory.getImageLoader().displayImage(ExchangeDetailActivity.this,
                            exchangeDetailIcon,
                            ImageUrlUtils.getMiddleImageUrl(user.userId),
                            null);

                    if ((user.backDecoration != null) && (!TextHelper.isNullOrEmpty(user.backDecoration))) {
                        //如果背景有数据则用背景的图片
                        ImageLoaderFactory.getImageLoader().displayImage(ExchangeDetailActivity.this,
                                exchangeDetailBackground,
                                user.backDecoration,
                                null);
                    } else {
                        //背景使用详情界面原图高斯模糊背景
                        ImageLoaderFactory.getImageLoader().loadBlurImage(ExchangeDetailActivity.this,
                                exchangeDetailBackground,
                                ImageUrlUtils.getBigImageUrl(user.userId),
                                50);
                    }
                } else {
                    //背景使用商品图片
                    ImageLoaderFactory.getImageLoader().displayImage(ExchangeDetailActivity.this,
                            exchangeDetailBackground, mData.icon,
                            null);
                    //判断有无头部装饰，如果有的话就用新头部装饰，没有的话就用原始头部
                    if ((user.headDecoration != null) && (!TextHelper.isNullOrEmpty(user.headDecoration))) {
                        ImageLoaderFactory.getImageLoader().displayImage(ExchangeDetailActivity.this,
                                exchangeDetailDressup, user.headDecoration, new ImageOptions.Builder()
                                        .setPlaceholderResId(R.color.transparent).build());
                        //防止左右有空隙
                        exchangeDetailIcon.setPadding(0, 0, 0, 0);
                    }
                    //动态设置头像
                    ImageLoaderFactory.getImageLoader().displayImage(ExchangeDetailActivity.this,
                            exchangeDetailIcon,
                            ImageUrlUtils.getMiddleImageUrl(user.userId),
                            null);
                }
            }
        }
    }


    /**
     * 初始化状态栏颜色
     */
    private void initStatusColor() {
        // On API 21 and above, content is drawn under a transparent status bar. On older versions,
        // the toolbar's top margin is reset to zero, which requires the toolbar to have
        // FrameLayout.LayoutParams or the cast throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //使状态栏为透明
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
            layoutParams.topMargin = 0;
            mToolbar.setLayoutParams(layoutParams);
        }
    }

}
