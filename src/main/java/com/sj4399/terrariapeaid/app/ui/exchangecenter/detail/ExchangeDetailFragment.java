/*
 * Shows the item's title, prices, rule, time left and deadline or remaining stock below the
 * activity's header, and starts the purchase through its presenter. It casts mContext to
 * ExchangeDetailActivity for the currency label and for callbacks, so it works only inside that
 * activity. The result of buyGoods arrives in showData: a null result closes the activity's
 * progress dialog, and any other result publishes new balances, marks the item owned and hands
 * success to the activity. showSubmitAddressResult closes the address dialog once an address is
 * saved.
 */
package com.sj4399.terrariapeaid.app.ui.exchangecenter.detail;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.bus.RxBus;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.exchangecenter.ExchangeCenterContract;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpSimpleFragment;
import com.sj4399.terrariapeaid.data.model.ExchangeItemEntity;
import com.sj4399.terrariapeaid.data.model.ShardNumsEntity;
import com.sj4399.terrariapeaid.data.model.SignCurrencyEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.ExchangeHolder;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.sj4399.terrariapeaid.util.TimeUtils;

public class ExchangeDetailFragment extends MvpSimpleFragment<ExchangeCenterContract.Presenter> implements ExchangeCenterContract.ExchangeView<SignCurrencyEntity> {

    private ExchangeItemEntity mData;
    @BindView(R.id.exchange_detail_content_title) TextView exchangeDetailTitle;
    @BindView(R.id.exchange_detail_now_price) TextView exchangeDetailNowPrice;
    @BindView(R.id.exchange_detail_old_price) TextView exchangeDetailOldPrice;
    @BindView(R.id.exchange_detail_rule) TextView exchangeDetailRule;
    @BindView(R.id.exchange_detail_lasttime) TextView exchangeLasttime;
    @BindView(R.id.exchange_detail_lasttime_item) RelativeLayout exchangeLasttimeItem;
    @BindView(R.id.exchange_detail_deadline) TextView exchangeDetailDeadline;
    @BindView(R.id.exchange_detail_deadline_content) RelativeLayout mDeadlineItem;
    @BindView(R.id.exchange_detail_deadline_title) TextView mDeadlineTitle;

    private boolean isOtherDressUp;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_fragment_exchange_detail;
    }

    /**
     * Stores the mode under "extra_type" as a boolean, whereas the activity keeps a string under
     * the same key; getBundleExtras here reads it with getBoolean.
     */
    public static ExchangeDetailFragment newInstance(ExchangeItemEntity data, boolean isOtherDressUp) {
        ExchangeDetailFragment fragment = new ExchangeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_data", data);
        bundle.putBoolean("extra_type", isOtherDressUp);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewAndData() {
        // If there is no item, the layout's defaults are left as they are.
        if (mData != null) {
            //标题
            exchangeDetailTitle.setText(mData.title);
            //现价
            String prizeType = ((ExchangeDetailActivity) mContext).getPrizeType();

            exchangeDetailNowPrice.setText(mData.newprice + prizeType);
            //原价
            if (!TextHelper.isNullOrEmpty(mData.oldprice) && (!"0".equals(mData.oldprice))) {

                exchangeDetailOldPrice.setText(mData.oldprice + prizeType);
                //添加删除线
                exchangeDetailOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            //兑换规则
            String frontString = "兑换规则: ";
            String rule = frontString + mData.rule;
            // Colours only the "兑换规则:" prefix black; the trailing space in frontString is outside
            // the matched text.
            exchangeDetailRule.setText(TextHelper.setColorSpans(rule,
                    new String[]{"兑换规则:"}, new int[]{ResourceUtil.getColor2(R.color.font_color_black)}));
            //剩余时间
            if ((mData.lasttime > 0) && (!isOtherDressUp)) {
                exchangeLasttime.setText(TimeUtils.formatDuration(mData.lasttime));
            } else {
                exchangeLasttimeItem.setVisibility(View.GONE);
            }
            if (isOtherDressUp) {
                // In other-dress-up mode, the deadline row is reused: a dayLimit of 0 hides it,
                // and any other value retitles it to show todayLeft.
                if (mData.dayLimit == 0) {
                    mDeadlineItem.setVisibility(View.GONE);
                } else {
                    mDeadlineTitle.setText("剩余数量: ");
                    exchangeDetailDeadline.setText(String.valueOf(mData.todayLeft));
                }
            } else {
                //截止时间
                exchangeDetailDeadline.setText(mData.deadline);
            }
        }
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {
        mData = (ExchangeItemEntity) bundle.getSerializable("extra_data");
        isOtherDressUp = bundle.getBoolean("extra_type");
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    public ExchangeCenterContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected ExchangeCenterContract.Presenter createPresenter() {
        // Reads mData.goodsid, so the arguments must already be unpacked when the presenter is
        // created.
        return new ExchangeDetailPresenter(mData.goodsid);
    }

    @Override
    protected void onLazyLoadData() {

    }

    @Override
    public void onReloadWhenError() {

    }

    /**
     * 购买商品
     */
    public void buyGoods() {
        // Called by the activity one second after a buy click; the outcome comes back through
        // showData.
        presenter.refresh();
    }

    @Override
    public void showShardNums(ShardNumsEntity data) {
    }

    @Override
    public void showData(SignCurrencyEntity data) {
        // A null result counts as failure, so only the progress dialog closes and the status stays
        // unchanged.
        if (data == null) {
            ((ExchangeDetailActivity) mContext).closeTipDialog();
        } else {
            //更新剩余数量
            if (isOtherDressUp) {
                // Only the local remaining count drops by one; it is not redrawn here.
                mData.todayLeft--;
            }
            //兑换holder数据刷新
            ExchangeHolder holder = new ExchangeHolder();
            holder.page = data.coverNum; //封面碎片数据
            holder.count = data.gameShardNum; //礼包碎片数据
            holder.total = data.headdressNum; //头像碎片数据
            holder.item = mData;
            // The holder also carries this item, so receivers can tell which entry was bought.
            RxBus.getInstance().post(holder);

            //设置用户货币数据
            UserManager.getInstance().setCurrency(data.currency);
            //待使⽤   已拥有
            mData.status = 2;
            //重置status状态
            ((ExchangeDetailActivity) mContext).initStatusBtn(true);
        }
    }

    @Override
    public void showNewListData(SignCurrencyEntity data) {

    }

    @Override
    public void showMoreData(SignCurrencyEntity data) {

    }

    @Override
    public void showHaveMoreView() {

    }

    @Override
    public void showLoadMoreError() {

    }

    @Override
    public void showNoMoreView() {

    }

    @Override
    public void loadCompleted() {

    }

    @Override
    public void disableLoadMore() {

    }

    @Override
    public void showEmptyView(String msg) {

    }

    @Override
    public void showSubmitAddressResult(boolean isSuccess) {
        // On failure the address dialog stays open so the user can submit again.
        if (isSuccess) {
            ((ExchangeDetailActivity) mContext).closeAddressDialog();
        }
    }
}
