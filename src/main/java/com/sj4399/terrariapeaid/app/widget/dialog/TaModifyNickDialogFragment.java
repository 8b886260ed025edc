/*
 * Shows a no-title dialog where the user edits a nickname, prefilled with the logged-in user's
 * name, and hands an accepted name to a callback the caller sets. Length is measured in GB18030
 * bytes, where an ASCII letter takes one byte and a common Chinese character two, so the 20-byte
 * cap means 20 Latin or 10 Chinese characters. An input filter stops typing past the cap, and a
 * text watcher strips surrounding whitespace and a set of special characters as they appear. The
 * confirm button rechecks the 2 to 20 byte range and that the name changed before calling back and
 * dismissing, so the callback must be set before the user confirms.
 */
package com.sj4399.terrariapeaid.app.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.data.service.user.UserManager;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

public class TaModifyNickDialogFragment extends DialogFragment {
    private static final String TAG = TaModifyNickDialogFragment.class.getSimpleName();

    @BindView(R.id.edit_new_nick)
    EditText mNewNick;
    @BindView(R.id.btn_dlg_positive)
    TextView mPositiveBtn;
    @BindView(R.id.btn_dlg_negative)
    TextView mNegativeBtn;

    /**
     * Receives the accepted nickname; set through setModifyNickCallBack and read only by the
     * confirm click handler.
     */
    private onRequestModifyNickCallBack mModifyNickCallBack;

    public static TaModifyNickDialogFragment newInstance() {
        TaModifyNickDialogFragment dialog = new TaModifyNickDialogFragment();
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ta4399_dialog_modify_nick, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only a logged-in user gets the current name prefilled, with focus and the cursor placed
        // after its last character so typing appends.
        if (UserManager.getInstance().isLoggedIn()) {
            mNewNick.setText(UserManager.getInstance().getCurrentUser().userName);
            mNewNick.requestFocus();
            mNewNick.setSelection(mNewNick.getText().length());
        }

        // Installed after the prefill, so the existing name is placed without passing through the
        // byte cap or the character cleanup.
        initTextFilter();
        initClickEvent();
    }

    private void initClickEvent() {
        RxViewUtil.subscribeThrottledClick(mNegativeBtn, new Action1() {
            @Override
            public void call(Object o) {
                TaModifyNickDialogFragment.this.dismiss();
            }
        });
        RxViewUtil.subscribeThrottledClick(mPositiveBtn, new Action1() {
            @Override
            public void call(Object o) {
                String nick = TaModifyNickDialogFragment.this.mNewNick.getText().toString();
                // If GB18030 is unavailable the count stays 0 and the name is rejected as too
                // short.
                int length = 0;
                try {
                    length = nick.toString().getBytes("GB18030").length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Checks run in order: under 2 bytes, over 20 bytes, then unchanged from the
                // current name; for example "a" (1 byte) is too short, while one Chinese character
                // (2 bytes) passes both length checks.
                if (length < 2) {
                    ToastUtils.show(TaModifyNickDialogFragment.this.getContext(), "不能少于2个英文字符或者1个中文字符");
                } else if (length > 20) {
                    ToastUtils.show(TaModifyNickDialogFragment.this.getContext(), "不能超过20个英文字符或者10个中文字符");
                } else if (nick.equals(UserManager.getInstance().getCurrentUser().userName)) {
                    ToastUtils.show(TaModifyNickDialogFragment.this.getContext(), "昵称没有改变");
                } else {
                    Log.e(TAG, "call: sendNick");
                    mModifyNickCallBack.sendNick(nick);
                    // Only an accepted name closes the dialog, so a rejected one can be corrected.
                    TaModifyNickDialogFragment.this.dismiss();
                }
            }
        });
    }

    private void initTextFilter() {
        mNewNick.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                // Returns what is actually inserted in place of dest[dstart, dend): the incoming
                // text when the result fits 20 bytes, a shortened prefix when it doesn't, and an
                // empty string if the encoding fails, which blocks the edit.
                try {
                    // Adds the bytes of the current text outside the replaced range and the incoming
                    // text.
                    int destCount = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                    int sourceCount = destCount + source.toString().getBytes("GB18030").length;
                    if (sourceCount > 20) {
                        // Trim the input from the end until the total fits into 20 GB18030 bytes
                        CharSequence s = source.subSequence(0, source.length());
                        // Drops one trailing character at a time; e.g. with 16 bytes kept and
                        // "中文x" (5 bytes) pasted the total is 21, dropping "x" gives 20 and "中文"
                        // is inserted, while a 2-byte character typed onto 19 bytes is trimmed to
                        // nothing.
                        int len = sourceCount;
                        while (len > 20 && s.length() != 0) {
                            s = source.subSequence(0, s.length() - 1);
                            len = s.toString().getBytes("GB18030").length + destCount;
                        }
                        ToastUtils.show(getContext(), "不能超过20个英文字符或者10个中文字符");
                        source = s;
                    } else if (source.length() < 1 && dend - dstart >= 1) {
                        source = dest.subSequence(dstart, dstart);
                    }
                } catch (UnsupportedEncodingException e) {
                    source = "";
                    e.printStackTrace();
                }

                return source;
            }
        }});
        mNewNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String text = s.toString();
                    String allowedEditText = "";

                    // Cursor position one back, clamped at 0, reapplied after setText so the
                    // cursor stays near the edit; it is also clamped to the new, shorter length.
                    int p = mNewNick.getSelectionStart() - 1;
                    if (p < 0) {
                        p = 0;
                    }
                    // trim only removes leading and trailing characters up to U+0020; an inner
                    // space is caught by the character class below. setText reruns this watcher,
                    // which then finds nothing left to strip.
                    if (!text.equals(text.trim())) {
                        ToastUtils.show(getContext(), "不能输入空格");
                        mNewNick.setText(text.trim());
                        mNewNick.setSelection(p > mNewNick.length() ? mNewNick.length() : p);
                    } else {
                        // Matches space, @, %, &, apostrophe, period, angle brackets, and the
                        // full-width exclamation mark and full stop; replaceAll removes every
                        // match at once.
                        Pattern EMOJI = Pattern.compile("[ @%&'.<>！。]");
                        Matcher emojiMatcher = EMOJI.matcher(text);
                        if (emojiMatcher.find()) {
                            ToastUtils.show(getContext(), "不能输入特殊字符");
                            allowedEditText = emojiMatcher.replaceAll("");
                            mNewNick.setText(allowedEditText);
                            mNewNick.setSelection(p > mNewNick.length() ? mNewNick.length() : p);
                        } else {
                            allowedEditText = s.toString();
                            int n = allowedEditText.getBytes("GB18030").length;
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(DialogFragment.STYLE_NO_TITLE);
        // A stray tap outside the window does not dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setModifyNickCallBack(onRequestModifyNickCallBack callBack) {
        this.mModifyNickCallBack = callBack;
    }

    /**
     * Implemented by the caller to submit the new nickname; called once per accepted confirm, just
     * before the dialog dismisses.
     */
    public interface onRequestModifyNickCallBack {
        void sendNick(String newNick);
    }
}
