/*
 * Renders the invite-code gift page and forwards user actions to InviteCodePresenter. A lazy load
 * calls presenter.refresh, and the result arrives in showData, which fills in the shard count, the
 * two claim buttons and the activation state. Activation starts from the button or from the
 * keyboard's Done action. Both paths pass the same empty-input check before presenter.activate,
 * and claim clicks require login before presenter.receiveShard. The presenter's callbacks then
 * update the same views through showActivationResult and showGetShardResult, and an RxBus IdHolder
 * event with id 10 triggers a fresh load.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitecode;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpSimpleFragment;
import com.sj4399.terrariapeaid.data.model.multiplegifts.InviteCodeEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.IdHolder;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.KeyboardUtils;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

import rx.functions.Action1;

public class InviteCodeFragment extends MvpSimpleFragment<InviteCodeContract.Presenter> implements InviteCodeContract.View {

    @BindView(R.id.invite_code_tips_tv)
    TextView mTipsTv;
    @BindView(R.id.invite_code_current_stage_tv)
    TextView mCurrentStageTv;
    @BindView(R.id.invite_code_first_stage_get_btn)
    TextView mFirstStageGetBtn;
    @BindView(R.id.invite_code_second_stage_get_btn)
    TextView mSecondStageGetBtn;
    @BindView(R.id.invite_code_input_code_edit)
    EditText mInputCodeEdit;
    @BindView(R.id.invite_code_activation_tv)
    TextView mActivationTv;
    @BindView(R.id.invite_code_content)
    LinearLayout mLoadingView;
    @BindView(R.id.invite_code_scroll)
    ScrollView mScrollView;

    public static InviteCodeFragment newInstance() {
        InviteCodeFragment fragment = new InviteCodeFragment();
        return fragment;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_fragment_invite_code;
    }

    @Override
    protected InviteCodeContract.Presenter createPresenter() {
        return new InviteCodePresenter();
    }

    @Override
    protected void initViewAndData() {
        // Colors only the "提示:" prefix of the layout's tip text red and keeps the rest of that
        // text as laid out.
        mTipsTv.setText(TextHelper.highlightChars(ResourceUtil.getColor2(R.color.font_color_red), mTipsTv.getText().toString(), "提示:"));
        // On a throttled click, an empty trimmed input shows a toast and stops; otherwise the
        // presenter posts the code.
        RxViewUtil.subscribeThrottledClick(mActivationTv, new Action1() {
            @Override
            public void call(Object o) {
                String code = mInputCodeEdit.getText().toString().trim();
                if (inputEditIsEmpty(code)) {
                    return;
                }
                presenter.activate(mContext, code);
            }
        });
        // A quick tap, with the up event less than 300 ms after the down, scrolls the ScrollView
        // down by its own measured height. Returning false lets the EditText still handle the
        // touch normally.
        mInputCodeEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if ((event.getEventTime() - event.getDownTime()) < 300 && event.getAction() == MotionEvent.ACTION_UP) {
                    mScrollView.scrollTo(0, mScrollView.getMeasuredHeight());
                }
                return false;
            }
        });

        mInputCodeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Consumes the Done action whether or not the code is empty, so the default Done
                // handling never runs. The keyboard is hidden only when a code will be submitted.
                // Other actions return false and keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String code = mInputCodeEdit.getText().toString().trim();
                    if (inputEditIsEmpty(code)) {
                        return true;
                    }
                    KeyboardUtils.hideKeyboard(mInputCodeEdit, mContext);
                    presenter.activate(mContext, code);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns true, after a toast asking for a code, when the code is empty. Callers pass
     * already-trimmed text, so input made only of spaces counts as empty.
     */
    private boolean inputEditIsEmpty(String code) {
        boolean isEmpty = false;
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(mContext, "请输入激活码");
            isEmpty = true;
        }
        return isEmpty;
    }

    @Override
    protected void onLazyLoadData() {
        // The same call also serves error reloads and the RxBus refresh below.
        presenter.refresh();
    }

    @Override
    protected View getLoadingTargetView() {
        // The base class shows its loading and error states over this content layout.
        return mLoadingView;
    }

    @Override
    public void showData(InviteCodeEntity data) {
        // Example: shardNum 3 gives "当前礼包碎片: 3", and only the label before the space is
        // highlighted black.
        String stage = "当前礼包碎片: ";
        String showShards = stage + data.shardNum;
        mCurrentStageTv.setText(TextHelper.highlightChars(ResourceUtil.getColor2(R.color.font_color_black), showShards, "当前礼包碎片:"));
        // An oneGet equal to 1 marks task 1 as claimed, so the button is shown selected and
        // disabled. Any other value re-enables it and attaches a throttled click that claims shard
        // "1" only when requireLogin returns true.
        if (data.oneGet == 1) {
            mFirstStageGetBtn.setText("已领取");
            mFirstStageGetBtn.setSelected(true);
            mFirstStageGetBtn.setEnabled(false);
        } else {
            mFirstStageGetBtn.setText("领取");
            mFirstStageGetBtn.setSelected(false);
            mFirstStageGetBtn.setEnabled(true);
            RxViewUtil.subscribeThrottledClick(mFirstStageGetBtn, new Action1() {
                @Override
                public void call(Object o) {
                    if (UserManager.getInstance().requireLogin(mContext)) {
                        presenter.receiveShard(mContext, "1");
                    }
                }
            });
        }

        // Applies the same rule to task 2, which claims shard "2".
        if (data.twoGet == 1) {
            mSecondStageGetBtn.setText("已领取");
            mSecondStageGetBtn.setSelected(true);
            mSecondStageGetBtn.setEnabled(false);
        } else {
            mSecondStageGetBtn.setText("领取");
            mSecondStageGetBtn.setSelected(false);
            mSecondStageGetBtn.setEnabled(true);
            RxViewUtil.subscribeThrottledClick(mSecondStageGetBtn, new Action1() {
                @Override
                public void call(Object o) {
                    if (UserManager.getInstance().requireLogin(mContext)) {
                        presenter.receiveShard(mContext, "2");
                    }
                }
            });
        }

        // A non-empty code is shown in the input, the input can no longer take focus, and the
        // button is locked as activated. An empty code leaves the input and button as they were.
        if (!TextUtils.isEmpty(data.code)) {
            mInputCodeEdit.setText(data.code);
            mInputCodeEdit.setFocusable(false);
            mInputCodeEdit.setFocusableInTouchMode(false);
            mActivationTv.setText("已激活");
            mActivationTv.setSelected(true);
            mActivationTv.setEnabled(false);
        }
    }

    @Override
    public void showActivationResult(boolean isSuccess) {
        // Success locks the input and button the same way showData does for an existing code, then
        // toasts and tracks the event. Failure only tracks the event, because the presenter
        // already toasts the server's message.
        if (isSuccess) {
            mInputCodeEdit.setFocusable(false);
            mInputCodeEdit.setFocusableInTouchMode(false);
            mActivationTv.setSelected(true);
            mActivationTv.setEnabled(false);
            mActivationTv.setText("已激活");
            ToastUtils.show(mContext, "激活成功");
            AnalyticsManager.getInstance().trackInviteCode(mContext, "激活成功");
        } else {
            AnalyticsManager.getInstance().trackInviteCode(mContext, "激活失败");
        }
    }

    @Override
    public void showGetShardResult(String type, int currentNum) {
        // Only a positive count is applied; zero or a negative value leaves every view unchanged.
        // Type "1" or "2" disables the matching button without changing its text, and any other
        // type only updates the count.
        if (currentNum > 0) {
            switch (type) {
                case "1":
                    AnalyticsManager.getInstance().trackInviteCode(mContext, "任务1_领取成功");
                    mFirstStageGetBtn.setSelected(true);
                    mFirstStageGetBtn.setEnabled(false);
                    break;
                case "2":
                    AnalyticsManager.getInstance().trackInviteCode(mContext, "任务2_领取成功");
                    mSecondStageGetBtn.setSelected(true);
                    mSecondStageGetBtn.setEnabled(false);
                    break;
                default:
                    break;
            }
            // The new count replaces the displayed total and is also written into the current
            // user's shardNumsEntity.gameShardNum.
            String stage = "当前礼包碎片: ";
            String showShards = stage + String.valueOf(currentNum);
            mCurrentStageTv.setText(TextHelper.highlightChars(ResourceUtil.getColor2(R.color.font_color_black), showShards, "当前礼包碎片:"));
            //更新用户总碎片数
            UserManager.getInstance().getCurrentUser().shardNumsEntity.gameShardNum = currentNum;
            ToastUtils.show(mContext, "领取成功");
        }
    }

    @Override
    public void onReloadWhenError() {
        // Retries by rerunning the same full load.
        onLazyLoadData();
    }

    @Override
    protected boolean isBindRxBus() {
        // Returns true so the base class binds RxBus for this fragment.
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        // The listener's subscription is added to mSubscriptionHelper. An IdHolder with id 10
        // reloads the page, and every other id is ignored.
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(IdHolder.class, new RxEventListener<IdHolder>() {
            @Override
            public void onEvent(IdHolder event) {
                switch (event.id) {
                    case 10:
                        onLazyLoadData();
                        break;
                    default:
                        break;
                }
            }
        }));
    }
}
