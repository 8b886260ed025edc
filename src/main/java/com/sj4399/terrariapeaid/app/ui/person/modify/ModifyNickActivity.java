/*
 * Lets a logged-in user edit their nickname. The field starts with the current name, and each
 * keystroke is screened for whitespace and a fixed set of banned characters. The save button
 * checks the network, the length and whether the name changed before handing it to
 * PersonModifyPresenter.follow. The screen never closes itself on save: it waits for the
 * presenter's bus events, finishing on PermissionFlagsHolder after a successful update or on
 * DismissEvent when the server reports a limit. The activity is also the presenter's view and
 * supplies itself through getMyActivity.
 */
package com.sj4399.terrariapeaid.app.ui.person.modify;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.util.NetworkUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.person.PersonContract;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpActivity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.DismissEvent;
import com.sj4399.terrariapeaid.event.PermissionFlagsHolder;
import com.sj4399.terrariapeaid.util.KeyboardUtils;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyNickActivity extends MvpActivity<PersonContract.ModifyPresenter>
        implements TextWatcher, PersonContract.ModifyView {
    @BindView(R.id.modify_nickname_edit)
    EditText modifyNicknameEdit;
    @BindView(R.id.modify_nickname_clearbtn)
    ImageView modifyNicknameClearbtn;
    @BindView(R.id.modify_nickname_item)
    RelativeLayout modifyNicknameItem;
    @BindView(R.id.text_toolbar_delete)
    TextView textToolbarDelete;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_modify_nickname;
    }

    @Override
    protected PersonContract.ModifyPresenter createPresenter() {
        return new PersonModifyPresenter();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Fills the field only when logged in, moving focus and the cursor to the end of the existing
     * name so typing appends to it.
     */
    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        setTitle("设置昵称");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (UserManager.getInstance().isLoggedIn()) {
            modifyNicknameEdit.setText(UserManager.getInstance().getCurrentUser().userName);
            modifyNicknameEdit.requestFocus();
            modifyNicknameEdit.setSelection(modifyNicknameEdit.getText().length());
        }
        textToolbarDelete.setText("保存");

        // The watcher is attached after the prefill, so the stored name is not run through
        // onTextChanged's filtering and does not update the clear button's visibility.
        modifyNicknameEdit.addTextChangedListener(this);
        KeyboardUtils.showKeyboard(modifyNicknameEdit, this);

    }


    /**
     * All three bound views reach this one handler through the view binding, and the branch is
     * chosen by view id.
     */
    @OnClick({R.id.modify_nickname_item, R.id.modify_nickname_clearbtn, R.id.text_toolbar_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_nickname_item:  //昵称item
                KeyboardUtils.showKeyboard(modifyNicknameEdit, this);
                break;
            case R.id.modify_nickname_clearbtn:  //一键清除昵称
                modifyNicknameEdit.setText("");
                break;
            case R.id.text_toolbar_delete: { //保存
                //是否有网络
                if (NetworkUtils.isNetworkUnavailable(this)) {
                    ToastUtils.show(this, ResourceUtil.getString2(R.string.lce_state_no_network));
                    return;
                }
                String modifyNickname = modifyNicknameEdit.getText().toString();

                int nickLength = 0;
                try {
                    // Length is the GB18030 byte count, where ASCII takes one byte and common
                    // Chinese characters take two. "a" gives 1 and is rejected, "ab" or "中" gives
                    // 2 and passes, and eleven Chinese characters give 22 and fail the 20 limit.
                    // If the charset lookup throws, the length stays 0 and the name is rejected as
                    // too short.
                    nickLength = modifyNickname.toString().getBytes("GB18030").length;  //按GB18030字节数计算昵称长度,一个中文算两个英文
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (nickLength < 2) {
                    ToastUtils.show(this, "不能少于2个英文字符或者1个中文字符");
                } else if (nickLength > 20) {
                    ToastUtils.show(this, "不能超过20个英文字符或者10个中文字符");
                } else {
                    String oldNickname = UserManager.getInstance().getCurrentUser().userName;
                    // The comparison is exact and case-sensitive, so only a name identical to the
                    // stored one counts as unchanged.
                    if (modifyNickname.equals(oldNickname)) {
                        ToastUtils.show(this, "昵称没有改变");
                    } else {
                        // This only starts the request; success or the limit case closes the
                        // screen later through the bus listeners.
                        presenter.follow(modifyNickname);  //保存昵称
                        KeyboardUtils.hideKeyboard(modifyNicknameEdit, this);//隐藏软键盘
                    }
                }
                break;
            }
        }
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    /**
     * Both listeners only close the screen. The presenter posts PermissionFlagsHolder after the
     * new name is saved locally, and DismissEvent when the server message mentions the limit.
     */
    @Override
    protected void onRxEventSubscriber() {
        //监听昵称是否修改
        mSubscriptionHelper.add(RxBus.getInstance()
                .subscribe2(PermissionFlagsHolder.class, new RxEventListener<PermissionFlagsHolder>() {
                    @Override
                    public void onEvent(PermissionFlagsHolder event) {
                        finish();
                    }
                }));
        //昵称修改达到上限时关闭页面
        mSubscriptionHelper.add(RxBus.getInstance()
                .subscribe2(DismissEvent.class, new RxEventListener<DismissEvent>() {
                    @Override
                    public void onEvent(DismissEvent event) {
                        finish();
                    }
                }));

    }

    /**
     * Hides the soft keyboard on every close path, including the bus-driven ones, so it does not
     * stay over the previous screen.
     */
    @Override
    public void finish() {
        super.finish();
        KeyboardUtils.hideKeyboard(modifyNicknameEdit, this);
    }


    @Override
    public void showFollowStatus(boolean sendSuccess, String message) {
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Runs on each edit and rewrites the text when it finds something illegal; the setText call
     * re-enters this method with the cleaned text, which then passes. position is one before the
     * cursor, clamped to 0 and then to the new length, so the cursor lands where the removed
     * character was. Typing a space between "a" and "b" leaves "ab" with the cursor at 1.
     */
    @Override
    public void onTextChanged(CharSequence text, int i, int i1, int i2) {
        try {
            String t = text.toString();
            int position = this.modifyNicknameEdit.getSelectionStart() - 1;
            if (position < 0) {
                position = 0;
            }
            // trim only strips leading and trailing characters up to U+0020, so spaces inside the
            // name are left to the pattern below, which also lists the space.
            if (!t.equals(t.trim())) {//判断是否有空格输入
                ToastUtils.show(this, "不能输入空格");
                this.modifyNicknameEdit.setText(t.trim());
                this.modifyNicknameEdit.setSelection(position > this.modifyNicknameEdit.length() ? this.modifyNicknameEdit.length() : position);
            } else {
                Pattern p = Pattern.compile("[ @%&'.<>！。]");//非法字符
                Matcher m = p.matcher(t);
                if (m.find()) {
                    ToastUtils.show(this, "不能输入特殊字符");
                    this.modifyNicknameEdit.setText(m.replaceAll(""));
                    this.modifyNicknameEdit.setSelection(position > this.modifyNicknameEdit.length() ? this.modifyNicknameEdit.length() : position);
                } else {
                    //按GB18030字节数计算昵称长度
                    int nickLength = t.getBytes("GB18030").length;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // INVISIBLE rather than GONE keeps the button's space in the row whether or not it shows.
        if (TextHelper.isNullOrEmpty(editable.toString().trim())) {
            modifyNicknameClearbtn.setVisibility(View.INVISIBLE);
        } else {
            modifyNicknameClearbtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The presenter uses this activity as the context for its progress subscriber.
     */
    @Override
    public Activity getMyActivity() {
        return this;
    }
}
