/*
 * Shows a resource's description, like count and author row, and lets a logged-in user like the
 * resource or follow and unfollow its author. The detail entity arrives through the arguments and
 * is read once at setup. Its like count is then copied into a local counter, and its follow flag
 * is updated in place as requests succeed. The presenter reports like results back through the
 * view callbacks. Bus events re-check like and follow state after an IdHolder event and apply
 * follow changes made elsewhere.
 */
package com.sj4399.terrariapeaid.app.ui.resources.detail;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.ui.view.CircleImageView;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpSimpleFragment;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.core.attention.AttentionManager;
import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;
import com.sj4399.terrariapeaid.data.model.ResourceDetailEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.FollowChangedEvent;
import com.sj4399.terrariapeaid.event.IdHolder;
import com.sj4399.terrariapeaid.util.ImageUrlUtils;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

import rx.functions.Action1;

public class ResourceDetailDescriptionFragment extends MvpSimpleFragment<ResourcesDetailContract.UserLikePresenter>
        implements ResourcesDetailContract.UserLikeView {

    @BindView(R.id.resources_detail_author_circle)
    CircleImageView mAuthorCircle;
    @BindView(R.id.resources_detail_author_text)
    TextView mAuthorText;
    @BindView(R.id.resources_detail_follow)
    TextView mFollowText;
    @BindView(R.id.resources_detail_author_item)
    RelativeLayout mAuthorItem;

    @BindView(R.id.text_resources_detail_desc)
    TextView mDescText;
    @BindView(R.id.image_resources_detail_like)
    ImageButton mLikeImage;
    @BindView(R.id.text_resources_detail_like_counter)
    TextView mLikeCounterText;

    /**
     * Set from the arguments before the view is set up; every display method reads it, and its
     * user.isfollow is overwritten after follow changes.
     */
    private ResourceDetailEntity.DetailEntity mDetailEntity;
    /**
     * Local like count taken from the entity, so a successful like can show the new total without
     * reloading.
     */
    private int mLikes;

    /**
     * Stays false unless the presenter reports a like; while it is true, tapping the heart shows a
     * toast instead of sending a request.
     */
    private boolean isLike;

    /**
     * The entity is stored under the same key that getBundleExtras reads.
     */
    public static ResourceDetailDescriptionFragment newInstance(ResourceDetailEntity.DetailEntity detailEntity) {
        ResourceDetailDescriptionFragment descriptionFragment = new ResourceDetailDescriptionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_resource_detail_entity", detailEntity);
        descriptionFragment.setArguments(bundle);
        return descriptionFragment;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mDetailEntity = (ResourceDetailEntity.DetailEntity) extras.getSerializable("extra_resource_detail_entity");
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_fragment_resource_detail_description;
    }

    @Override
    protected void initViewAndData() {
        // initData must run first, because it fills mLikes before any like result can increment
        // it.
        initData();
        initUserLike();
        setListener();
    }

    private void initUserLike() {
        // Logged-out users skip the check, so isLike stays false until a later IdHolder event
        // triggers it.
        if (UserManager.getInstance().isLoggedIn()) {
            presenter.checkLikeState(mDetailEntity.id);
        }
    }


    private void initData() {
        mDescText.setText(mDetailEntity.description);
        mLikeCounterText.setText(mDetailEntity.likes + "人喜欢");
        mLikes = mDetailEntity.likes;
        displayAuthorItem();
    }

    private void displayAuthorItem() {
        // Without a user or a uid the whole author row is hidden and no click handlers are
        // attached.
        if (mDetailEntity.user == null || TextHelper.isNullOrEmpty(mDetailEntity.user.uid)) {
            mAuthorItem.setVisibility(View.GONE);
        } else {
            if (!TextHelper.isNullOrEmpty(mDetailEntity.user.uid)) {
                ImageLoaderFactory.getImageLoader().displayImage(mContext, mAuthorCircle, ImageUrlUtils.getMiddleImageUrl(mDetailEntity.user.uid), null);
                RxViewUtil.subscribeThrottledClick(mAuthorItem, new Action1() {
                    @Override
                    public void call(Object o) {
                        Navigator.openPersonHome(mContext, mDetailEntity.user.uid, mDetailEntity.user.name);
                    }
                });
            }
            if (!TextHelper.isNullOrEmpty(mDetailEntity.user.name)) {
                mAuthorText.setText(mDetailEntity.user.name);
            }
            String isfollow;
            // A flag of 0 becomes empty text and hides the follow button; for example, 1 shows the
            // follow style and 2 the followed style.
            if (mDetailEntity.user.isfollow == 0) {
                isfollow = "";
            } else {
                isfollow = String.valueOf(mDetailEntity.user.isfollow);
            }
            if (TextHelper.isNullOrEmpty(isfollow) || TextHelper.isNullOrEmpty(mDetailEntity.user.uid)) {
                mFollowText.setVisibility(View.GONE);
            } else {
                mFollowText.setVisibility(View.VISIBLE);
                isFollowDisplay(isfollow);
            }
            if (!TextHelper.isNullOrEmpty(mDetailEntity.user.uid)) {
                RxViewUtil.subscribeThrottledClick(mFollowText, new Action1() {
                    @Override
                    public void call(Object o) {
                        // Read at click time rather than captured earlier, so each tap sees the
                        // flag as updated by the last successful request.
                        final String followValue = mDetailEntity.user.isfollow + "";
                        // unfollowing asks for confirmation first
                        if (followValue.equals("1")) {
                            doAttention(followValue);
                        } else {
                            TaDialogFactory.confirmDialog(mContext,
                                    ResourceUtil.getString2(R.string.dialog_message_cancel_attention), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            doAttention(followValue);
                                        }
                                    }).show();
                        }
                    }
                });
            }
        }
    }

    private void doAttention(final String followValue) {
        // The result callback is set right before the request and cleared on both success and
        // failure, so it does not stay registered on the shared manager.
        AttentionManager.getInstance().setAttentionResult(new AttentionManager.AttentionResult() {
            @Override
            public void AttentionSuccess(ChannelCheckEntity checkEntity) {
                // Flips the flag: a sent value of "1" stores 2 and any other value stores 1, then
                // the button is redrawn from the new value.
                if ("1".equals(followValue)) {
                    mDetailEntity.user.isfollow = 2;
                } else {
                    mDetailEntity.user.isfollow = 1;
                }
                isFollowDisplay(mDetailEntity.user.isfollow + "");
                AttentionManager.getInstance().setAttentionResult(null);
            }

            @Override
            public void AttentionFail() {
                // On failure the flag and the button keep their old state.
                AttentionManager.getInstance().setAttentionResult(null);
            }
        });
        // The current flag is passed as it is; the callback above works out the new flag from the
        // same value.
        AttentionManager.getInstance().toggleAttention(mContext, mDetailEntity.user.uid, followValue);
    }

    // "1" means the author is not followed yet; any other value means followed
    private void isFollowDisplay(String isfollow) {
        if (isfollow.equals("1")) {
            mFollowText.setText("关注");
            mFollowText.setTextColor(mContext.getResources().getColor(R.color.green));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_details_concern_default);
            mFollowText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mFollowText.setBackgroundResource(R.drawable.bg_btn_rect_green);
        } else {
            mFollowText.setText("已关注");
            mFollowText.setTextColor(mContext.getResources().getColor(R.color.gray));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_moment_follow_selected);
            mFollowText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mFollowText.setBackgroundResource(R.drawable.bg_btn_rect_white);
        }
    }

    public void updateAuthorItem() {
    }

    @Override
    protected void onLazyLoadData() {

    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        mSubscriptionHelper.add(RxBus.getInstance()
                .subscribe2(IdHolder.class, new RxEventListener<IdHolder>() {
                    @Override
                    public void onEvent(IdHolder idHolder) {
                        // Acts only while logged in; the follow check also needs an author with a
                        // non-empty uid.
                        if (UserManager.getInstance().isLoggedIn()) {
                            presenter.checkLikeState(mDetailEntity.id);
                            if (mDetailEntity.user != null && !TextHelper.isNullOrEmpty(mDetailEntity.user.uid)) {
                                presenter.checkFollowState(mDetailEntity.user.uid);
                            }

                        }
                    }
                }));
        mSubscriptionHelper.add(RxBus.getInstance()
                .subscribe2(FollowChangedEvent.class, new RxEventListener<FollowChangedEvent>() {
                    @Override
                    public void onEvent(FollowChangedEvent followChangedEvent) {
                        // The numeric state is turned into text so it goes through the same rules
                        // in changeIsFollowState as any other follow value.
                        changeIsFollowState(followChangedEvent.state + "");
                    }
                }));
    }

    @Override
    public void onReloadWhenError() {

    }

    @Override
    public void showClickLikeSuccess() {
        // Counts up locally: 12 likes become "13" plus the suffix, and isLike then blocks another
        // request.
        mLikes++;
        mLikeCounterText.setText(mLikes + "人喜欢");
        mLikeImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_love_selected));
        isLike = true;
    }

    @Override
    public void showClickLikeFailure() {
        // The counter and heart stay unchanged on failure, so the user can tap again once the
        // throttle window has passed.
        ToastUtils.show(getActivity(), "点击喜欢失败");
    }

    @Override
    public void changeLikeState(boolean isLike) {
        this.isLike = isLike;
        // Picks the filled or empty heart and records the state, so later taps know whether a like
        // was already sent.
        if (isLike) {
            mLikeImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_love_selected));
        } else {
            mLikeImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_love_default));
        }
    }

    @Override
    public void changeIsFollowState(String isfollow) {
        // "0" or empty hides the button; any other value is stored as 1 when it is "1" and as 2
        // otherwise, so "3" is saved as 2 and shown as followed. With no user, nothing changes.
        if ("0".equals(isfollow) || TextHelper.isNullOrEmpty(isfollow)) {
            mFollowText.setVisibility(View.GONE);
        } else if (mDetailEntity.user != null) {
            mDetailEntity.user.isfollow = isfollow.equals("1") ? 1 : 2;
            mFollowText.setVisibility(View.VISIBLE);
            isFollowDisplay(isfollow);
        }
    }

    @Override
    public void showResourceDetailDataFailure(int code) {
        // Only code 10008 triggers logout and notification; other codes are ignored.
        if (code == 10008) {
            UserManager.getInstance().logoutAndNotify();
        }
    }

    private void setListener() {
        // Taps are throttled to one per 2000 ms; taps while logged out open login instead of
        // sending a like.
        RxViewUtil.subscribeThrottledClickWithInterval(mLikeImage, 2000, new Action1() {
            @Override
            public void call(Object o) {
                if (UserManager.getInstance().isLoggedIn()) {
                    if (!isLike) {
                        presenter.addUserLike(mDetailEntity.id);
                    } else {
                        ToastUtils.show(getActivity(), "你已经点过赞了哦");
                    }
                } else {
                    UserManager.getInstance().login(getActivity());
                }
            }
        });
    }

    @Override
    protected ResourcesDetailContract.UserLikePresenter createPresenter() {
        // Each fragment creates its own presenter, which serves both the like and follow checks
        // used here.
        return new ResourceDetailPresenter();
    }
}
