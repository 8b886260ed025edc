/*
 * Shows the logged-in user's avatar and nickname and offers two edits. The avatar row opens a
 * photo picker popup, and the first chosen image is uploaded through presenter.unfollow. The
 * nickname row opens ModifyNickActivity. The fragment also accepts a nickname from the nick dialog
 * callback and passes it to presenter.follow. A successful update posts PermissionFlagsHolder on
 * the bus, and the fragment answers it by reloading the user data, so the header shows the change
 * without reopening the screen.
 */
package com.sj4399.terrariapeaid.app.ui.person.modify;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.ui.view.CircleImageView;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.person.PersonContract;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpSimpleFragment;
import com.sj4399.terrariapeaid.app.widget.dialog.TaModifyNickDialogFragment;
import com.sj4399.terrariapeaid.app.widget.popupwindow.TaOpenPhotoWindow;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.event.PermissionFlagsHolder;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.ImageUrlUtils;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.List;

import rx.functions.Action1;

public class PersonModifyFragment extends MvpSimpleFragment<PersonContract.ModifyPresenter> implements PersonContract.ModifyView, TaModifyNickDialogFragment.onRequestModifyNickCallBack {
    @BindView(R.id.iv_head)
    CircleImageView mHeadImg;
    @BindView(R.id.tv_nick)
    TextView mNickText;
    @BindView(R.id.ll_modify_head)
    LinearLayout mModifyHead;
    @BindView(R.id.ll_modify_nick)
    LinearLayout mModifyNick;
    @BindView(R.id.rl_content)
    RelativeLayout mContent;
    private String mUserId;
    private static final String TAG = "PersonModifyFragment";
    private String mUserName;
    private TaOpenPhotoWindow mPhotoPopupWindow;

    public static PersonModifyFragment newInstance() {
        return new PersonModifyFragment();
    }

    @Override
    protected void initViewAndData() {
        initUserData();
        initClickEvent();
    }

    /**
     * Does nothing when logged out, leaving the views as the layout defines them. Otherwise it
     * caches the id and name and loads the avatar from a URL built from the user id.
     */
    private void initUserData() {
        if (UserManager.getInstance().isLoggedIn()) {
            UserEntity user = UserManager.getInstance().getCurrentUser();
            mUserId = user.userId;
            mUserName = user.userName;
            ImageLoaderFactory.getImageLoader().displayImage(getContext(), mHeadImg, ImageUrlUtils.getMiddleImageUrl(mUserId), null);
            mNickText.setText(mUserName);
        }
    }

    /**
     * 初始化相册回调并弹出选择窗口
     */
    private void initGalleryCallBack() {
        // The popup and its callback are built once and reused on later taps.
        if (mPhotoPopupWindow == null) {
            mPhotoPopupWindow = new TaOpenPhotoWindow(mContext);
            mPhotoPopupWindow.setGalleryCallback(new IHandlerCallBack() {

                @Override
                public void onStart() {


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

                @Override
                public void onSuccess(List<String> photoList) {
                    // Only the first path is used; a null or empty list does nothing.
                    if (photoList != null && photoList.size() > 0) {
                        presenter.unfollow(photoList.get(0));
                    }
                }
            });
        }
        // A negative y offset equal to the popup's own height lifts it so its bottom edge sits on
        // mContent's bottom edge instead of hanging below it. If the content has not been measured
        // yet, the height is 0 and the popup opens just below mContent.
        int height = mPhotoPopupWindow.getContentView().getMeasuredHeight();

        mPhotoPopupWindow.showAsDropDown(mContent, 0, -height);
    }

    private void initClickEvent() {
        // Clicks go through RxViewUtil subscriptions rather than plain listeners, which is why the
        // view binding attaches no click handlers for these rows.
        RxViewUtil.subscribeThrottledClick(mModifyHead, new Action1() {
            @Override
            public void call(Object o) {
                AnalyticsManager.getInstance().trackPersonModify(getContext(), ResourceUtil.getString2(R.string.umeng_person_modify_headicon));
                initGalleryCallBack();
            }
        });
        RxViewUtil.subscribeThrottledClick(mModifyNick, new Action1() {
            @Override
            public void call(Object o) {
                Navigator.openModifyNick(getActivity());
                AnalyticsManager.getInstance().trackPersonModify(getContext(), ResourceUtil.getString2(R.string.umeng_person_modify_nickname));
            }
        });

    }

    @Override
    public void onDestroy() {
        // The anonymous callback reaches this fragment through presenter, so it is cleared before
        // destruction to keep the popup from holding the fragment.
        if (mPhotoPopupWindow != null) {
            mPhotoPopupWindow.setGalleryCallback(null);
        }
        super.onDestroy();
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        mSubscriptionHelper.add(RxBus.getInstance()
                .subscribe2(PermissionFlagsHolder.class, new RxEventListener<PermissionFlagsHolder>() {
                    @Override
                    public void onEvent(PermissionFlagsHolder event) {
                        // Re-reads the stored user, which follow updates before posting this
                        // event; after an avatar upload it reloads the image as well.
                        initUserData();
                    }
                }));
    }

    @Override
    protected View getLoadingTargetView() {
        // Looks the view up in the host activity's layout rather than this fragment's, casting the
        // context to an Activity.
        return ButterKnife.findById((Activity) getContext(), R.id.view_taget_personmodify);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_fragment_person_modify;
    }

    @Override
    protected void onLazyLoadData() {

    }

    @Override
    public void onReloadWhenError() {

    }

    @Override
    public void showFollowStatus(boolean sendSuccess, String message) {
    }

    @Override
    protected PersonContract.ModifyPresenter createPresenter() {
        return new PersonModifyPresenter();
    }

    /**
     * Entry point for the nickname dialog callback; it sends the nick through the same request
     * ModifyNickActivity uses on save.
     */
    @Override
    public void sendNick(String nick) {
        Log.e(TAG, "sendNick: ");
        presenter.follow(nick);
    }

    /**
     * The presenter uses this as the context for its progress subscriber.
     */
    @Override
    public Activity getMyActivity() {
        return mContext;
    }
}
