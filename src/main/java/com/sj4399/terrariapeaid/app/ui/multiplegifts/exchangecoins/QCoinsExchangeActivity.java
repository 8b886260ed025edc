/*
 * Lets the user choose a Q coin amount from a grid and exchange it to a QQ number typed twice.
 * initViewAndData asks the presenter to refresh. The presenter answers through showQCoinsList,
 * which stores the balance in mFund and then calls initData to wire the button, the grid and the
 * inputs. A grid tap records the chosen cell and its amount, and setChangeTextStatus compares that
 * amount with mFund to enable or disable the button. Clicking the button validates the input and
 * calls presenter.exchangeQCoin. On success, showQCoinsExchangesResult posts the new fund on RxBus
 * and closes the screen.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.exchangecoins;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.ui.widget.TaGridLayout;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpActivity;
import com.sj4399.terrariapeaid.app.widget.MaxLengthWatcher;
import com.sj4399.terrariapeaid.event.UrlHolder;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.RegexUtil;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.data.model.multiplegifts.ExchangeQcoinResultEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.ExchangeQcoinsListItemEntity;

import java.util.List;

import rx.functions.Action1;

public class QCoinsExchangeActivity extends MvpActivity<QCoinsExchangeContract.QCoinsExchangePresenter>
        implements QCoinsExchangeContract.IView {

    @BindView(R.id.exchange_q_gridlayout)
    TaGridLayout mGridlayout;
    @BindView(R.id.exchange_q_input_qq_edt)
    EditText mInputQqEdt;
    @BindView(R.id.exchange_q_input_qq_edt_again)
    EditText mInputQqEdtAgain;
    @BindView(R.id.exchange_q_btn_tv)
    TextView mExchangeQBtnTv;


    //the q coins value of the currently selected item
    private int mChooseQValue;
    //currently select exchange gridview item
    private TextView mCurSelectItem;
    /**
     * This is the balance delivered with the list. It is compared against the int amount of the
     * chosen cell to decide whether the exchange button stays enabled.
     */
    private float mFund;
    private QCoinsExchangeItemAdapter mItemAdapter;

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        setTitle("兑换Q币");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        presenter.refresh();
    }

    /**
     * This runs each time the presenter delivers a list, including after a reload, and it replaces
     * the grid adapter with the new list.
     */
    private void initData(final List<ExchangeQcoinsListItemEntity> list){
        //exchange button listener
        RxViewUtil.subscribeThrottledClick(mExchangeQBtnTv, new Action1() {
            @Override
            public void call(Object o) {
                AnalyticsManager.getInstance().trackExchangeQCoin(QCoinsExchangeActivity.this,"点击兑换Q币");
                exchangeHandler();
            }
        });

        mItemAdapter = new QCoinsExchangeItemAdapter(this, list);
        mGridlayout.setAdapter(mItemAdapter);
        mGridlayout.setNumColumns(4);
        mGridlayout.setOnItemClickListener(new TaGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The previous cell is cleared first so that at most one cell shows as selected.
                if (mCurSelectItem != null) {
                    mCurSelectItem.setSelected(false);
                }
                mCurSelectItem = (TextView) view;
                view.setSelected(true);
                // The amount is read from the same list the adapter displays, so the grid position
                // maps directly to the tapped entry.
                mChooseQValue = list.get(position).money;

                setChangeTextStatus();
            }
        });
        editTextInit();
    }

    /**
     * set the exchange button clickable status
     */
    private void setChangeTextStatus() {
        // Example: with mFund at 5.0, choosing 10 gives 10 > 5.0, so the button shows the
        // not-enough text and is disabled. Choosing 5 is not greater, so the button is enabled.
        // The selected flag is set only in the insufficient case and cleared otherwise.
        if (mChooseQValue > mFund) {
            mExchangeQBtnTv.setText(ResourceUtil.getFormattedString(R.string.exchange_not_enough,mChooseQValue));
            mExchangeQBtnTv.setEnabled(false);
            mExchangeQBtnTv.setSelected(true);
        } else {
            mExchangeQBtnTv.setText("立即兑换");
            mExchangeQBtnTv.setSelected(false);
            mExchangeQBtnTv.setEnabled(true);
        }
    }

    /**
     * The checks run in order: a cell is selected, the first field is a QQ number, and the
     * confirmation matches. The first failed check shows a toast and returns. The chosen amount is
     * sent as the decimal string of the int.
     */
    private void exchangeHandler() {
        String qq = mInputQqEdt.getText().toString();
        String qqVerify = mInputQqEdtAgain.getText().toString();
        // The balance is not checked here, because setChangeTextStatus has already disabled the
        // button when the amount exceeds mFund.
        if (mCurSelectItem == null) {
            ToastUtils.showToast(this, R.string.exchange_q_choose_tips);
            return;
        }
        if (!RegexUtil.isQqNumber(qq)) {
            ToastUtils.showToast(this, R.string.validator_qq);
            return;
        }

        if (!qq.equals(qqVerify)) {
            ToastUtils.showToast(this, R.string.error_qq_not_equals);
            return;
        }

        if (presenter != null) {
            presenter.exchangeQCoin(this,String.valueOf(mChooseQValue),qq);
        }
    }

    /**
     * Both fields get the same numeric input type and a MaxLengthWatcher with limit 12, so the
     * confirmation field accepts exactly what the first field does.
     */
    private void editTextInit() {
        mInputQqEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
        mInputQqEdtAgain.setInputType(InputType.TYPE_CLASS_NUMBER);
        mInputQqEdt.addTextChangedListener(new MaxLengthWatcher(12, mInputQqEdt));
        mInputQqEdtAgain.addTextChangedListener(new MaxLengthWatcher(12, mInputQqEdtAgain));
    }

    @Override
    protected QCoinsExchangeContract.QCoinsExchangePresenter createPresenter() {
        // An existing presenter is reused rather than replaced.
        if (presenter == null) {
            presenter = new QCoinsExchangePresenterImpl();
        }
        return presenter;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    /**
     * Tapping the empty view triggers the same list request as the error reload below.
     */
    @Override
    protected void onOtherStuffWhenEmpty(View v) {
        presenter.refresh();
    }

    @Override
    public void onReloadWhenError() {
        super.onReloadWhenError();
        presenter.refresh();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.wzry_activity_q_coins_exchange;
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading target is looked up by id on each call instead of being bound as a field.
        return findViewById(R.id.exchange_q_coins_content);
    }

    @Override
    protected void onRxEventSubscriber() {

    }

    @Override
    protected boolean isBindRxBus(){
        // Returning false skips RxBus subscription; this screen only posts to the bus, after a
        // successful exchange.
        return false;
    }

    @Override
    public void showQCoinsList(float lastMoney,List<ExchangeQcoinsListItemEntity> list) {
        mFund = lastMoney;
        initData(list);
    }

    @Override
    protected boolean isNeedHideKeyboardWhenClickOther() {
        return true;
    }

    @Override
    public void showQCoinsExchangesResult(ExchangeQcoinResultEntity entity) {
        // fund arrives as a string; the presenter forwards only a non-empty one, but a non-numeric
        // value would make Float.valueOf throw NumberFormatException. The same string is then
        // posted in a UrlHolder for RxBus subscribers before the screen closes.
        mFund = Float.valueOf(entity.fund);
        RxBus.getInstance().post(new UrlHolder(entity.fund));
        ToastUtils.showLongToast(this, "兑换成功, 可在【明细】查看发放状态");
        finishSelfByToolbarBack();
    }
}
