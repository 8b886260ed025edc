/*
 * Hosts MomentDetailFragment as the single content fragment and passes it the moment id, comment
 * id and title read from the launch extras. The activity keeps a reference to the fragment so that
 * the back press and touch handling can reach its mKeyboard view. On each ACTION_DOWN,
 * dispatchTouchEvent asks isShouldHideInput whether the touch fell outside the keyboard area while
 * an EditText has focus. If so, hideInputMethod closes the face panel or the soft keyboard, and
 * the touch is consumed.
 */
package com.sj4399.terrariapeaid.app.ui.moment.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.util.ResourceUtil;

public class MomentDetailActivity extends SingleFragmentActivity {
    protected String mId;
    /**
     * mCommentId and mCommentNick keep "0" unless the launch bundle supplies extra_comment_id or
     * extra_title.
     */
    protected String mCommentId = "0";
    protected String mCommentNick = "0";

    protected MomentDetailFragment mDetailFragment;
    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(ResourceUtil.getString2(R.string.moment_detail_title));
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getString("extra_moment_id", "0");
        if (bundle.containsKey("extra_comment_id")) mCommentId = bundle.getString("extra_comment_id", "0");
        if (bundle.containsKey("extra_title")) mCommentNick = bundle.getString("extra_title", "0");
    }

    @Override
    protected Fragment getContentFragment() {
        // The fragment is stored here because onBackPressed and the touch handlers read
        // mDetailFragment.mKeyboard.
        mDetailFragment = MomentDetailFragment.newInstance(mId, mCommentId, mCommentNick);
        return mDetailFragment;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so a back press is routed only to the fragment's
        // setKeyboardShow and the default back handling does not run here.
        if (null != mDetailFragment) {
            mDetailFragment.setKeyboardShow();
        }
    }

    //点击空白处隐藏键盘
    public Boolean hideInputMethod(Context context, View focusView) {
        Boolean hasHideInput = false;
        // When the face panel is open, hiding it takes priority and the system soft keyboard is
        // left alone.
        if (mDetailFragment.mKeyboard != null && mDetailFragment.mKeyboard.isFaceShow()) {
            mDetailFragment.mKeyboard.hideLayout();
            hasHideInput = true;
        } else {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                // The result is whether the system actually hid a keyboard, so a touch with no
                // keyboard open is not consumed.
                hasHideInput = imm.hideSoftInputFromWindow(focusView.getWindowToken(),
                    0);
            }
        }

        return hasHideInput;
    }

    //点击空白处隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View focusView = getCurrentFocus();
            if (isShouldHideInput(focusView, event)) {
                if (hideInputMethod(this, focusView)) {
                    // Consuming the ACTION_DOWN keeps the touch that closed the keyboard from also
                    // acting on the view underneath.
                    return true;
                }
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean isShouldHideInput(View focusView, MotionEvent event) {
        boolean isShouldHide = false;

        // Hiding is only considered when an EditText has focus and the keyboard view exists.
        if (focusView != null && mDetailFragment.mKeyboard != null) {
            if (focusView instanceof EditText) {
                int mTopLoc[] = {0, 0};
                mDetailFragment.mKeyboard.getLocationInWindow(mTopLoc);

                int s_left = mTopLoc[0];
                int s_top = mTopLoc[1];
                int s_bottom = s_top + mDetailFragment.mKeyboard.getHeight();
                int s_right = s_left + mDetailFragment.mKeyboard.getWidth();

                // Strict comparisons mean a touch exactly on an edge counts as outside. For
                // example, a keyboard at window (0,1500) sized 1080x300 spans y 1500–1800, so a
                // touch at y=1200 is outside and triggers hiding.
                isShouldHide = !(event.getX() > s_left && event.getX() < s_right
                    && event.getY() > s_top && event.getY() < s_bottom);
            }
        }

        return isShouldHide;
    }
}
