/*
 * Collects a feedback description and a contact detail from two text fields and submits them
 * through the presenter. Typing updates each field's prompt text, and the throttled submit button
 * runs the length and contact-format checks in toSubmitFeedback. A passing submission sets
 * mIsFeedBacking until feedBackSuccess or feedBackFailure clears it. Leaving through the toolbar
 * arrow or the back key asks for confirmation in a non-cancelable dialog whenever either field
 * holds any text.
 */
package com.sj4399.terrariapeaid.app.ui.mine.feedback;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.mine.TaItemWithPromptView;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpActivity;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.util.RegexUtil;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;

import rx.functions.Action1;

public class FeedBackActivity extends MvpActivity<FeedBackContact.FeedBackContactPresenter> implements FeedBackContact.View {
    private static final String TAG = FeedBackActivity.class.getSimpleName();

    @BindView(R.id.itemwithpromptview_suggestion)
    TaItemWithPromptView mSuggestionView;
    @BindView(R.id.itemwithpromptview_contract)
    TaItemWithPromptView mContractView;
    @BindView(R.id.edit_feedback_desc)
    EditText problemEdit;
    @BindView(R.id.edit_feedback_contact)
    EditText contactEdit;
    @BindView(R.id.text_feedback_submit)
    TextView mSubmitText;


    private Dialog mDialog;
    /**
     * True while a submission is in flight; it blocks a second refresh call and is reset only by
     * the two presenter callbacks.
     */
    private boolean mIsFeedBacking = false;

    @Override
    protected FeedBackContact.FeedBackContactPresenter createPresenter() {
        return new FeedBackPresenterImpl();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        setTitle(R.string.mine_feedback);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the raw text, so a field holding only spaces still counts as
                // filled and brings up the prompt dialog.
                if (TextUtils.isEmpty(problemEdit.getText().toString()) && TextUtils.isEmpty(contactEdit.getText().toString())) {
                    finish();
                } else {
                    showPromptDialog();
                }
            }
        });

        setListener();
    }

    private void setListener() {
        problemEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The prompt shows while the trimmed text is empty, so typing only whitespace
                // keeps it visible.
                if (FeedBackActivity.this.problemEdit.getText().toString().trim().equals("")) {
                    FeedBackActivity.this.mSuggestionView.setPromptTextVisible(true);
                } else {
                    FeedBackActivity.this.mSuggestionView.setPromptTextVisible(false);
                }
            }
        });

        contactEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (FeedBackActivity.this.contactEdit.getText().toString().trim().equals("")) {
                    FeedBackActivity.this.mContractView.setPromptTextVisible(true);
                } else {
                    FeedBackActivity.this.mContractView.setPromptTextVisible(false);
                }
            }
        });

        RxViewUtil.subscribeThrottledClick(mSubmitText, new Action1() {
            @Override
            public void call(Object o) {
                toSubmitFeedback();
            }
        });
    }

    private void showPromptDialog() {
        // The yes button cancels the dialog and finishes the activity; the no button only cancels
        // the dialog.
        mDialog = TaDialogFactory.buildDialog(FeedBackActivity.this,
                getString(R.string.dialog_btn_default_title),
                getString(R.string.feedback_text_exit_prompt),
                getString(R.string.dialog_btn_yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.cancel();
                        finish();
                    }
                },
                getString(R.string.dialog_btn_no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.cancel();
                    }
                }, false);
        // Back presses and outside touches cannot dismiss the dialog, so the user must choose one
        // of the two buttons.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_mine_feedback;
    }

    @Override
    protected void onRxEventSubscriber() {

    }

    /**
     * Checks run in order on trimmed text and stop at the first failure. Under 5 characters shows
     * the description prompt, over 125 shows a toast, an empty contact shows the contact prompt,
     * and otherwise the contact must match the email, phone or QQ check. For example, a
     * 4-character description stops at the first check, while a 126-character one stops at the
     * second.
     */
    public void toSubmitFeedback() {
        String suggextionStr = problemEdit.getText().toString().trim();
        String contactStr = contactEdit.getText().toString().trim();

        if (suggextionStr.length() < 5) {
            mSuggestionView.setPromptTextVisible(true);
        } else if (suggextionStr.length() > 125) {
            ToastUtils.show(this, getString(R.string.error_feedback_suggestion_over));
        } else if (TextUtils.isEmpty(contactStr)) {
            mSuggestionView.setPromptTextVisible(false);
            mContractView.setPromptTextVisible(true);
        } else {
            mSuggestionView.setPromptTextVisible(false);
            mSuggestionView.setPromptTextVisible(false);
            ((FeedBackPresenterImpl) presenter).setContact(suggextionStr);
            ((FeedBackPresenterImpl) presenter).setContent(contactStr);
            // The presenter values were already set above, so they change even when this contact
            // check fails.
            if (RegexUtil.isEmail(contactStr) || RegexUtil.isPhoneNumber(contactStr) || RegexUtil.isQqNumber(contactStr)) {

                // Only the first passing submission starts a request; later ones show the
                // submitting toast until a callback clears the flag.
                if (!mIsFeedBacking) {
                    mIsFeedBacking = true;
                    presenter.refresh();
                } else {
                    ToastUtils.show(this, ResourceUtil.getString(R.string.feedback_submiting));
                }
            } else {
                ToastUtils.show(this, getString(R.string.error_contact));
            }
        }
    }

    @Override
    public void feedBackSuccess() {
        // Clearing both fields also fires the text watchers, which show both prompts again before
        // the two lines below hide them.
        clearFeedBackInfo();
        mIsFeedBacking = false;
        ToastUtils.show(this, getString(R.string.feedback_success));
        mSuggestionView.setPromptTextVisible(false);
        mContractView.setPromptTextVisible(false);
    }

    @Override
    public void feedBackFailure(int code, String msg) {
        mIsFeedBacking = false;
        ToastUtils.show(this, getString(R.string.feedback_failure) + "," + msg);
    }

    public void clearFeedBackInfo() {
        problemEdit.setText("");
        contactEdit.setText("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isSuper = false;

        // Only the first down event of a back press is handled here; repeats from holding the key
        // go straight to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            if (TextUtils.isEmpty(problemEdit.getText().toString())
                    && TextUtils.isEmpty(contactEdit.getText().toString())) {
                isSuper = super.onKeyDown(keyCode, event);
            } else {
                // Returning true consumes the back press, so the activity stays open while the
                // dialog is shown.
                showPromptDialog();
                isSuper = true;
            }
        } else {
            isSuper = super.onKeyDown(keyCode, event);
        }

        return isSuper;
    }
}
