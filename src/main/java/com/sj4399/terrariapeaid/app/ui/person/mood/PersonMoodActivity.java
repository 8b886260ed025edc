/*
 * Screen where the user writes a short mood text with emoji and publishes it through
 * PersonMoodPresenter. initViewAndData wires three things: the submit button, a text watcher that
 * keeps the length counter current, and the emoji keyboard, whose picks are inserted at the
 * cursor. Submit checks the trimmed text against 3 to 50 characters, converts emoji to codes and
 * calls presenter.publishMood. The presenter answers through showPublishStatus, which on success
 * closes the screen and posts a FollowChangedEvent. Back and toolbar-up both go through
 * showExitDialog, which asks for confirmation only when non-blank text would be lost.
 */
package com.sj4399.terrariapeaid.app.ui.person.mood;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.logger.Logger;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.person.PersonContract;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpActivity;
import com.sj4399.terrariapeaid.app.widget.chat.bean.EmojiBean;
import com.sj4399.terrariapeaid.app.widget.chat.emoji.DisplayRules;
import com.sj4399.terrariapeaid.app.widget.chat.widget.KJChatKeyboard;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiconEditText;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiLoader;
import com.sj4399.terrariapeaid.event.FollowChangedEvent;
import com.sj4399.terrariapeaid.util.EmptyOperationListener;
import com.sj4399.terrariapeaid.util.KeyboardUtils;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

/**
 * 编辑心情
 */
public class PersonMoodActivity extends MvpActivity<PersonContract.PublishMoodPresenter> implements PersonContract.PublishMoodView {
    /**
     * Upper bound checked on submit and shown as the counter's denominator. The toast texts
     * hard-code 50 and 3, so changing either constant means changing those strings too.
     */
    private static final int MAX_TEXT_LENGTH = 50;
    private static final int MIN_TEXT_LENGTH = 3;
    @BindView(R.id.edit_person_mood)
    EmojiconEditText mEditContent;
    @BindView(R.id.keyboard_person_mood)
    KJChatKeyboard mKeyboard;
    @BindView(R.id.text_person_mood_submit)
    TextView mTvSubmit;
    @BindView(R.id.text_person_mood_remain)
    TextView mTvRemainNumber;


    @Override
    protected PersonContract.PublishMoodPresenter createPresenter() {
        return new PersonMoodPresenter();
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        setTitle(ResourceUtil.getString2(R.string.person_edit_mood));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Order matters only at the end: initInput finishes by focusing the edit box and opening
        // the soft keyboard, after its watcher is attached.
        initClickEvent();
        initInput();
        initKeyboard();
    }

    private void initKeyboard() {
        mKeyboard.setType(1);
        mKeyboard.setOnOperationListener(new EmptyOperationListener() {
            @Override
            public boolean send(String mg) {
                return true;
            }

            @Override
            public void selectedEmoji(EmojiBean emojiBean) {
                String emojiStr = emojiBean.getValue();
                int selectPosition = mEditContent.getSelectionStart();
                Editable editable = mEditContent.getEditableText();
                // A negative position (no cursor) or a cursor at the end appends the emoji. For
                // example, with text "abc" and the cursor at 3 it appends, while with the cursor
                // at 1 it is inserted between "a" and "b". A selected range is replaced whole.
                if (selectPosition < 0 || selectPosition >= editable.length()) {
                    mEditContent.append(emojiStr);
                } else {
                    // 非末尾情况
                    if (mEditContent.hasSelection()) {
                        // 当前有文字选中
                        editable.replace(selectPosition, mEditContent.getSelectionEnd(), emojiStr);
                    } else {
                        // 当前没有文字选中
                        editable.insert(selectPosition, emojiStr);
                    }
                }
            }

            @Override
            public void selectedBackSpace(EmojiBean emojiBean) {
                DisplayRules.backspace(mEditContent);
            }
        });
    }

    /**
     * 设置输入
     */
    private void initInput() {
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                Logger.log("count=" + count + ",CharSequence=" + s + ",start=" + start + ",after=" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.log("count=" + count + ",CharSequence=" + s + ",start=" + start + ",before=" + before);
                // Counts the raw edit text length, for example 12 characters gives "12/50".
                // Nothing caps input here, so the counter can read "57/50". Submit measures the
                // trimmed getPostText() instead, so the two numbers need not match.
                mTvRemainNumber.setText(String.valueOf(s.length()) + "/" + MAX_TEXT_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        showKeyBoard();
    }

    /**
     * 显示键盘
     */
    private void showKeyBoard() {
        mEditContent.requestFocus();
        KeyboardUtils.showKeyboard(mEditContent, this);
    }

    /**
     * 触发的事件
     */
    private void initClickEvent() {
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: blank, then too short, then too long. For example, "  hi  "
                // trims to "hi", whose length of 2 triggers the too-short toast.
                String content = mEditContent.getPostText().trim();//编辑框的文字
                if (TextHelper.isNullOrEmpty(content)) {
                    ToastUtils.show(PersonMoodActivity.this, "内容不能为空");
                } else if (content.length() < MIN_TEXT_LENGTH) {
                    ToastUtils.show(PersonMoodActivity.this, "内容少于3个字");
                } else if (content.length() > MAX_TEXT_LENGTH) {
                    ToastUtils.show(PersonMoodActivity.this, "超过50个字啦");
                } else {
                    // The emoji keyboard is hidden only once the text has passed validation; a
                    // rejected submit leaves it open.
                    mKeyboard.hideKeyboard(PersonMoodActivity.this);
                    // The length checks ran on the displayed text; what is sent is the emoji-code
                    // form, which can be longer.
                    String emojiCode = EmojiLoader.getInstance().toEmojiCodes(content);
                    presenter.publishMood(emojiCode);
                }
            }
        });
    }

    @Override
    protected void finishSelfByToolbarBack() {
        // The dialog comes first; when the text is blank, showExitDialog has already called
        // finish(), and the keyboard is hidden in either case.
        showExitDialog();
        mKeyboard.hideKeyboard(this);
    }

    private void showExitDialog() {
        String content = mEditContent.getPostText().trim();//编辑框的文字
        // Whitespace-only text counts as empty after trim, so the screen closes without asking.
        if (!TextHelper.isNullOrEmpty(content)) {
            TaDialogFactory.twoButtonDialog(this,
                    ResourceUtil.getString2(R.string.mood_confirm_exit),
                    ResourceUtil.getString2(R.string.mood_confirm_exit_yes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }, ResourceUtil.getString2(R.string.mood_confirm_exit_no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, false).show();
        } else {
            finish();
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_person_mood;
    }

    @Override
    protected void onRxEventSubscriber() {

    }

    @Override
    public void showPublishStatus(boolean isSuccess, String message) {
        // On success the screen finishes and a FollowChangedEvent with isUserChanged = true goes
        // to RxBus subscribers. On a rejected publish only the server message is toasted and the
        // text stays for editing.
        if (isSuccess) {
            ToastUtils.show(this, "心情发布成功");
            finish();
            FollowChangedEvent event = new FollowChangedEvent();
            event.isUserChanged = true;
            RxBus.getInstance().post(event);
        } else {
            ToastUtils.show(this, message);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called; leaving happens only through finish() inside
        // showExitDialog.
        showExitDialog();
    }

    @Override
    public void onDestroy() {
        // The keyboard is released before super.onDestroy(). The null check covers the field
        // having been cleared, as the binding's unbind() does.
        if (mKeyboard != null) {
            mKeyboard.onDestory();
        }
        super.onDestroy();
    }
}
