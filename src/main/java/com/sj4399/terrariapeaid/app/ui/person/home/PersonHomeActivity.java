/*
 * Shows a user's profile screen: a collapsing header with avatar, background, counters, mood and
 * tags, a hosted post list fragment, and a bottom bar to follow or chat with other users. The user
 * id and name come from intent extras in getBundleExtras, which must run before initViewAndData
 * because initFragment attaches the fragment built there and initUserData compares the id. The
 * header is filled by RxBus events rather than by direct calls: a MomentHomeHolder event whose uid
 * matches caches mUserEntity, and later label and follow updates change that cached entity and
 * redraw from it. Follow and unfollow requests go through the presenter, which reports back
 * through showFollowStatus. isMine decides which edit controls, guide and click handlers exist.
 */
package com.sj4399.terrariapeaid.app.ui.person.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.app.ActivityStack;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.imageloader.ImageOptions;
import com.a4399.axe.framework.tools.util.DensityUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.ui.view.CircleImageView;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.person.PersonContract;
import com.sj4399.terrariapeaid.app.ui.person.home.adapter.PersonHomeLabelAdapter;
import com.sj4399.terrariapeaid.app.ui.person.modify.PersonModifyPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpActivity;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiconTextView;
import com.sj4399.terrariapeaid.app.widget.guide.GuideView;
import com.sj4399.terrariapeaid.app.widget.listenter.AppBarStateChangeListener;
import com.sj4399.terrariapeaid.data.model.LabelEntity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentUserEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.FollowChangedEvent;
import com.sj4399.terrariapeaid.event.IdHolder;
import com.sj4399.terrariapeaid.event.LabelListHolder;
import com.sj4399.terrariapeaid.event.MomentHomeHolder;
import com.sj4399.terrariapeaid.event.PermissionFlagsHolder;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.imsdk.IMManager;
import com.sj4399.terrariapeaid.util.ImageUrlUtils;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.List;

import rx.functions.Action1;

/**
 * Acts as the ModifyView of a PersonModifyPresenter, so presenter results arrive through
 * getMyActivity and showFollowStatus.
 */
public class PersonHomeActivity extends MvpActivity<PersonContract.ModifyPresenter> implements PersonContract.ModifyView {
    private static final String TAG = "PersonHomeActivity";
    /**
     * Blur radius passed to loadBlurImage when the user has no background decoration, so that a
     * blurred large avatar fills the header instead.
     */
    private static final int BLUR_RADIUS = 50;
    @BindView(R.id.rl_person_home_contributes)
    RelativeLayout mRlContributesLayout;
    @BindView(R.id.rl_person_home_fans)
    RelativeLayout mRlFansLayout;
    @BindView(R.id.rl_person_home_follows)
    RelativeLayout mRlFollowsLayout;
    /**
     * Despite its id, this view holds the follow-state label that initFollowStatus sets; the image
     * at mIvFollowStatus is its icon.
     */
    @BindView(R.id.text_moment_item_praise)
    TextView mTvFollowStatus;
    @BindView(R.id.text_person_home_mood)
    EmojiconTextView mTvMood;
    @BindView(R.id.text_person_home_follow)
    TextView mTvFollows;
    @BindView(R.id.text_person_home_fans)
    TextView mTvFans;
    @BindView(R.id.text_person_home_contribute)
    TextView mTvContributes;
    /**
     * Follow and chat buttons live in mFlBottomLayout, which showMyUserInfo hides on the user's
     * own profile.
     */
    @BindView(R.id.ll_moment_item_praise)
    LinearLayout mLlFollow;
    @BindView(R.id.ll_moment_item_comment)
    LinearLayout mLlChat;
    @BindView(R.id.image_moment_item_ispraise)
    ImageView mIvFollowStatus;
    @BindView(R.id.image_moment_item_comment)
    ImageView mIvChat;
    @BindView(R.id.text_moment_item_comment)
    TextView mTvChat;
    @BindView(R.id.fl_person_home_bottom)
    FrameLayout mFlBottomLayout;
    @BindView(R.id.rv_person_home_label)
    RecyclerView mRvLabelView;
    @BindView(R.id.text_person_home_label)
    TextView mTvLabel;
    @BindView(R.id.frame_layout_person_home_fragment)
    FrameLayout mFlFragment;
    @BindView(R.id.frame_layout_person_home_error_view)
    FrameLayout mFlError;
    @BindView(R.id.iv_person_home_background)
    ImageView mIvBackGround;
    @BindView(R.id.person_home_app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.image_person_home_portait)
    CircleImageView mIvPortait;
    @BindView(R.id.person_home_header_dressup)
    ImageView mDressUpIcon;
    @BindView(R.id.collapsing_toolbar_person_home)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.text_person_home_username)
    TextView mTvUsername;
    @BindView(R.id.person_home_title)
    TextView mToolbarTitle;
    @BindView(R.id.person_home_header_click)
    FrameLayout mHeaderClick;
    @BindView(R.id.image_person_mood_edit)
    ImageView mIvMoodEdit;
    @BindView(R.id.rl_person_home_mood_edit)
    RelativeLayout mRlEditMood;
    /**
     * Second highlight target of the guide, after the portrait.
     */
    @BindView(R.id.person_home_backdress_guide)
    FrameLayout mBackDressGuide;
    @BindView(R.id.text_lce_error_retry)
    TextView mTvRefresh;

    /**
     * Built in getBundleExtras, attached by initFragment, and reloaded through onRefresh by the
     * retry button and several bus events.
     */
    private PersonHomeListFragment<PersonContract.HomePresenter> mListFragment;

    /**
     * Empty string rather than null when the extra is missing; compared with the logged-in user id
     * and with the uid of incoming events.
     */
    private String mUserId;
    private String mUserName;
    /**
     * Stays null until a MomentHomeHolder event for mUserId arrives; after that showFollowStatus
     * and label events change this same object and redraw from it.
     */
    private MomentUserEntity mUserEntity;
    /**
     * Created lazily by initTagLayout on the first non-empty tag list and reused afterwards.
     */
    private PersonHomeLabelAdapter labelAdapter;
    /**
     * Used by closeSurplusActivity: with 4 kept, a stack of 6 gives 6 - 4 = 2 > 1 and finishes
     * one, while a stack of 5 gives 1 and does nothing.
     */
    private final int SAVE_ACTIVITY_NUM = 4;
    /**
     * Set once in initUserData and true only when logged in and mUserId equals the current user's
     * id; it decides the edit click handlers, the guide, the empty-mood text and the background
     * decoration sync.
     */
    private boolean isMine = false;
    /**
     * Lets only the first MomentHomeHolder event switch to the error view; once any event has been
     * handled, a non-matching event changes nothing.
     */
    private boolean isFirst = true;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The default turns a missing key into an empty string, so the later mUserId.equals call
        // has a non-null receiver.
        mUserId = extras.getString("extra_userid", "");
        mUserName = extras.getString("extra_username", "");
        // Only created here; initFragment later attaches this instance and onRefresh reaches it
        // through this field.
        mListFragment = PersonHomeListFragment.newInstance(mUserId);
    }

    @Override
    protected PersonContract.ModifyPresenter createPresenter() {
        return new PersonModifyPresenter();
    }


    @Override
    protected void initViewAndData() {
        // Order matters: initUserData sets isMine before initClickEvent registers owner-only
        // handlers and before the guide check below.
        super.initViewAndData();
        setToolBar();
        initUserData();
        initFragment();
        closeSurplusActivity();
        initClickEvent();
        initStatusColor();
        // The guide appears only on the user's own profile and when GuideView allows key 2. It is
        // posted on the header view so it runs on the UI thread half a second later.
        if (!isMine || !GuideView.shouldShow(PersonHomeActivity.this, 2)) {
            return;
        }
        mHeaderClick.postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuideView();
            }
        }, 500);


    }

    private void showGuideView() {
        // Index 0 highlights the portrait and index 1 the background area, so the guide steps
        // through them in that order.
        new GuideView(PersonHomeActivity.this, 2)
                .addHighlight(mIvPortait, 0)
                .addHighlight(mBackDressGuide, 1)
                .show();
    }

    @Override
    protected View getLoadingTargetView() {
        // The coordinator layout is the view that the base class's loading and error states cover.
        return ButterKnife.findById(this, R.id.coordinatorLayout_person_home);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_person_home;
    }

    private void setToolBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initUserData() {
        // The extra name is shown at once; initUserInfoData later overwrites mTvUsername with the
        // server nick, while the toolbar title keeps the extra name.
        mTvUsername.setText(mUserName);
        mToolbarTitle.setText(mUserName);
        // The collapsing layout's own title is disabled; mToolbarTitle is shown in its place, and
        // listenterToolbarLayout shows or hides it.
        mToolbarLayout.setTitleEnabled(false);
        mToolbarLayout.setContentScrimColor(ResourceUtil.getColor(R.color.colorPrimary));
        listenterToolbarLayout();
        if (UserManager.getInstance().isLoggedIn()) {
            UserEntity user = UserManager.getInstance().getCurrentUser();
            // When no one is logged in this branch is skipped and isMine keeps its default false.
            isMine = mUserId.equals(user.userId) ? true : false;
        }
        showMyUserInfo(isMine);
    }

    // Finishes an older activity once the stack holds more than the kept number plus one.
    private void closeSurplusActivity() {
        // The kept number is subtracted from the current stack size, so only stacks of at least
        // kept + 2 activities lose one.
        if ((ActivityStack.getInstance().getSize() - SAVE_ACTIVITY_NUM) > 1) {
            ActivityStack.getInstance().finishActivity(1);
        }
    }

    private void showMyUserInfo(boolean isMyUserCenter) {
        // Own profile: the follow and chat bar is hidden and the mood edit icon shown; another
        // user's profile gets the reverse, with the chat label set in code.
        if (isMyUserCenter) {
            mFlBottomLayout.setVisibility(View.GONE);
            mIvMoodEdit.setVisibility(View.VISIBLE);
        } else {
            mFlBottomLayout.setVisibility(View.VISIBLE);
            mIvChat.setImageResource(R.drawable.icon_personal_chat);
            mTvChat.setText(ResourceUtil.getString(R.string.person_home_chat));
            mIvMoodEdit.setVisibility(View.GONE);
        }
    }

    private void initUserInfoData(MomentUserEntity momentUserEntity) {
        // A null entity leaves every header view and mUserEntity unchanged.
        if (momentUserEntity != null) {
            mUserEntity = momentUserEntity;
            mTvFans.setText(mUserEntity.followerNum);
            mTvFollows.setText(mUserEntity.followNum);
            mTvContributes.setText(momentUserEntity.submitNum);
            mTvUsername.setText(momentUserEntity.nick);
            // The mood row stays hidden until real profile data arrives.
            mRlEditMood.setVisibility(View.VISIBLE);
            // An empty mood shows gray placeholder text: an add prompt for the owner and a no-mood
            // message for anyone else. A real mood is shown in black.
            if (TextUtils.isEmpty(momentUserEntity.mood)) {
                mTvMood.setTextColor(ResourceUtil.getColor(R.color.gray));
                if (isMine) {
                    mTvMood.setText(ResourceUtil.getString(R.string.person_add_mood));
                } else {
                    mTvMood.setText(ResourceUtil.getString(R.string.person_no_mood));
                }
            } else {
                mTvMood.setTextColor(ResourceUtil.getColor(R.color.font_color_black));
                mTvMood.setText(momentUserEntity.mood);
            }
            // Tags are drawn before the follow button; both read from the same entity.
            initTagLayout(momentUserEntity);
            initFollowStatus(momentUserEntity);
        }

    }

    private void initDressUp(MomentUserEntity userEntity) {
        // Without a head decoration the avatar gets 2.5 dp of padding on each side (5 px on a
        // screen of density 2.0) and the overlay is hidden. With one, the overlay is loaded over a
        // transparent placeholder and the padding is removed.
        if (userEntity.headDress == null || TextHelper.isNullOrEmpty(userEntity.headDress)) {
            int padding = DensityUtils.dp2px(PersonHomeActivity.this, 2.5f);
            mIvPortait.setPadding(padding, padding, padding, padding);
            mDressUpIcon.setVisibility(View.GONE);
        } else {
            mDressUpIcon.setVisibility(View.VISIBLE);
            ImageLoaderFactory.getImageLoader().displayImage(this, mDressUpIcon, userEntity.headDress,
                    new ImageOptions.Builder()
                            .setPlaceholderResId(R.color.transparent)
                            .build());
            mIvPortait.setPadding(0, 0, 0, 0);
        }
        // The avatar itself is always loaded from a URL built from the uid, whatever the
        // decoration.
        ImageLoaderFactory.getImageLoader().displayImage(this, mIvPortait, ImageUrlUtils.getMiddleImageUrl(userEntity.uid), null);
        // Without a background decoration, the large avatar image blurred by BLUR_RADIUS becomes
        // the header background.
        if (userEntity.backDress == null || TextHelper.isNullOrEmpty(userEntity.backDress)) {
            ImageLoaderFactory.getImageLoader().loadBlurImage(PersonHomeActivity.this, mIvBackGround,
                    ImageUrlUtils.getBigImageUrl(userEntity.uid), BLUR_RADIUS);
        } else {
            ImageLoaderFactory.getImageLoader().displayImage(this, mIvBackGround, userEntity.backDress, null);
            // On the user's own profile the stored backDecoration in UserManager is updated
            // whenever the server value differs. getCurrentUser is only reached when isMine is
            // true, which needs a logged-in user.
            if (isMine && !userEntity.backDress.equals(UserManager.getInstance().getCurrentUser().backDecoration)) {
                UserManager.getInstance().setBackDecoration(userEntity.backDress);
            }
        }
    }

    private void listenterToolbarLayout() {
        // The title text shows only while the app bar is fully collapsed and is hidden in every
        // other state; each call checks the view for null first.
        mAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    if (mToolbarTitle != null) {
                        mToolbarTitle.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (mToolbarTitle != null) {
                        mToolbarTitle.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void initFollowStatus(MomentUserEntity momentUserEntity) {
        // isFollow codes: 1 shows the green not-followed state, 2 followed, 3 mutual follow; any
        // other value leaves the button as it was.
        switch (momentUserEntity.isFollow) {
            case 1:
                mIvFollowStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_personal_not_follow));
                mTvFollowStatus.setText(ResourceUtil.getString(R.string.not_follow));
                mTvFollowStatus.setTextColor(ResourceUtil.getColor(R.color.green));
                break;
            case 2:
                mIvFollowStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_personal_has_follow));
                mTvFollowStatus.setText(ResourceUtil.getString(R.string.have_followed));
                mTvFollowStatus.setTextColor(ResourceUtil.getColor(R.color.font_color_dimgray));
                break;
            case 3:
                mIvFollowStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_personal_each_follow));
                mTvFollowStatus.setText(ResourceUtil.getString(R.string.follow_each));
                mTvFollowStatus.setTextColor(ResourceUtil.getColor(R.color.font_color_dimgray));
                break;
            default:
                break;
        }
    }

    private void initTagLayout(MomentUserEntity momentUserEntity) {
        List<LabelEntity> labelEntities = momentUserEntity.tags;
        // Three cases: the first non-empty list builds a horizontal layout manager and the adapter
        // once; later non-empty lists reuse that adapter; an empty list shows the placeholder text
        // instead of the list.
        if (labelEntities.size() > 0 && labelAdapter == null) {
            mRvLabelView.setLayoutManager(new LinearLayoutManager(PersonHomeActivity.this, LinearLayoutManager.HORIZONTAL, false));
            labelAdapter = new PersonHomeLabelAdapter(PersonHomeActivity.this, labelEntities);
            mRvLabelView.setAdapter(labelAdapter);
            labelAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    onLabelClick(view, (LabelEntity) data, position);
                }

                private void onLabelClick(View view, LabelEntity data, int position) {
                    // Tapping a tag opens the label dialog only for the owner; on other profiles
                    // tag taps do nothing.
                    if (isMine) {
                        Navigator.showPersonLabelDialog(PersonHomeActivity.this);
                    }
                }
            });
            mTvLabel.setVisibility(View.GONE);
            mRvLabelView.setVisibility(View.VISIBLE);
        } else if (labelEntities.size() > 0 && labelAdapter != null) {
            labelAdapter.setItems(labelEntities);
            labelAdapter.notifyDataSetChanged();
            mTvLabel.setVisibility(View.GONE);
            mRvLabelView.setVisibility(View.VISIBLE);
        } else {
            mTvLabel.setVisibility(View.VISIBLE);
            mRvLabelView.setVisibility(View.GONE);
        }
    }

    private void initFragment() {
        // replace swaps out any fragment already in the container, and commitAllowingStateLoss
        // does not throw if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout_person_home_fragment, mListFragment)
                .commitAllowingStateLoss();
    }


    private void initClickEvent() {
        // Handlers are added only if isMine is true at this point; logging in later does not add
        // them to this instance.
        if (isMine) {
            // Every handler here uses a throttled click, sends an analytics label, then navigates.
            RxViewUtil.subscribeThrottledClick(mHeaderClick, new Action1() {
                @Override
                public void call(Object o) {
                    AnalyticsManager.getInstance().trackPersonCenterPage(PersonHomeActivity.this, "更换头像");
                    // The dress-up screen is opened with "1" from the avatar and "2" from the
                    // background.
                    Navigator.openDressUp(PersonHomeActivity.this, "1");
                }
            });
            RxViewUtil.subscribeThrottledClick(mIvBackGround, new Action1() {
                @Override
                public void call(Object o) {
                    AnalyticsManager.getInstance().trackPersonCenterPage(PersonHomeActivity.this, "更换封面");
                    Navigator.openDressUp(PersonHomeActivity.this, "2");
                }
            });
            RxViewUtil.subscribeThrottledClick(mTvUsername, new Action1() {
                @Override
                public void call(Object o) {
                    AnalyticsManager.getInstance().trackPersonCenterPage(PersonHomeActivity.this, "昵称");
                    Navigator.openModifyNick(PersonHomeActivity.this);
                }
            });
            RxViewUtil.subscribeThrottledClick(mTvLabel, new Action1() {
                @Override
                public void call(Object o) {
                    AnalyticsManager.getInstance().trackPersonCenterPage(PersonHomeActivity.this, "标签");
                    Navigator.showPersonLabelDialog(PersonHomeActivity.this);
                }
            });
            RxViewUtil.subscribeThrottledClick(mRlEditMood, new Action1() {
                @Override
                public void call(Object o) {
                    AnalyticsManager.getInstance().trackPersonCenterPage(PersonHomeActivity.this, "编辑心情");
                    Navigator.openPersonMood(PersonHomeActivity.this);
                }
            });
        }
        RxViewUtil.subscribeThrottledClick(mRlFansLayout, new Action1() {
            @Override
            public void call(Object o) {
                AnalyticsManager.getInstance().trackPersonCenterPage(PersonHomeActivity.this, "粉丝");
                // The same list screen opens with "0" for fans and "1" for follows, always for
                // mUserId.
                Navigator.openPersonFans(PersonHomeActivity.this, "0", mUserId);
            }
        });
        RxViewUtil.subscribeThrottledClick(mRlFollowsLayout, new Action1() {
            @Override
            public void call(Object o) {
                AnalyticsManager.getInstance().trackPersonCenterPage(PersonHomeActivity.this, "关注");
                Navigator.openPersonFans(PersonHomeActivity.this, "1", mUserId);
            }
        });
        RxViewUtil.subscribeThrottledClick(mRlContributesLayout, new Action1() {
            @Override
            public void call(Object o) {
                AnalyticsManager.getInstance().trackPersonCenterPage(PersonHomeActivity.this, "投稿");
                Navigator.openMyContribution(PersonHomeActivity.this, mUserId);
            }
        });
        RxViewUtil.subscribeThrottledClick(mLlFollow, new Action1() {
            @Override
            public void call(Object o) {
                AnalyticsManager.getInstance().trackPersonCenterPage(PersonHomeActivity.this, "关注按钮");
                if (UserManager.getInstance().isLoggedIn()) {
                    // Only the not-followed state (1) follows at once with "1". Followed, mutual,
                    // or no profile data yet all go to the confirm dialog, which sends "2".
                    if (mUserEntity != null && mUserEntity.isFollow == 1) {
                        presenter.followWithName(mUserId, "1");
                    } else {
                        showCanelFollowDialog();
                    }
                } else {
                    // Logged-out users are sent to login instead of changing follow state.
                    UserManager.getInstance().login(PersonHomeActivity.this);
                }

            }
        });
        RxViewUtil.subscribeThrottledClick(mLlChat, new Action1() {
            @Override
            public void call(Object o) {
                AnalyticsManager.getInstance().trackPersonCenterPage(PersonHomeActivity.this, "聊天按钮");
                // Chat opens for the profile's user id, whether or not profile data has loaded.
                IMManager.getInstance().openChat(PersonHomeActivity.this, mUserId);
            }
        });
        RxViewUtil.subscribeThrottledClick(mTvRefresh, new Action1() {
            @Override
            public void call(Object o) {
                // Retry button of the error view; it reloads only the fragment list.
                onRefresh();
            }
        });
    }

    private void showCanelFollowDialog() {
        TaDialogFactory.confirmDialog(this, ResourceUtil.getString(R.string.dialog_message_cancel_attention), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the unfollow request, which is sent only on
                // confirm.
                dialog.dismiss();
                presenter.followWithName(mUserId, "2");
            }
        }).show();
    }


    private void initStatusColor() {
        // On API 21 and up, content is laid out under a transparent status bar. Older versions
        // instead zero the toolbar's top margin, which needs the toolbar's parent to use
        // FrameLayout params.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(0x00000000);
        } else {
            FrameLayout.LayoutParams toolbarParams = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
            toolbarParams.topMargin = 0;
            mToolbar.setLayoutParams(toolbarParams);
        }
    }


    private void onRefresh() {
        // The null guard keeps bus events or retry clicks from failing if no fragment was created.
        if (mListFragment != null) {
            mListFragment.onRefresh();
        }
    }

    @Override
    public Activity getMyActivity() {
        return PersonHomeActivity.this;
    }

    @Override
    public void showFollowStatus(boolean isUnfollow, String isFollow) {
        // A negative result changes nothing.
        if (isUnfollow && mUserEntity != null) {
            // A positive result toggles the cached state: anything other than 1 (followed or
            // mutual) becomes 1 (not followed), and 1 takes the parsed server value. Nothing is
            // updated until a matching MomentHomeHolder event has set mUserEntity, and isFollow must be a
            // decimal integer or parseInt throws.
            if (mUserEntity.isFollow != 1) {
                mUserEntity.isFollow = 1;
            } else {
                mUserEntity.isFollow = Integer.parseInt(isFollow);
            }
            FollowChangedEvent followChangedEvent = new FollowChangedEvent();
            // The event's type is 1 when now not followed and 2 otherwise, tagged with mUserId.
            // This screen's own FollowChangedEvent listener does not reload for it, since
            // isUserChanged is left unset.
            followChangedEvent.type = mUserEntity.isFollow == 1 ? 1 : 2;
            followChangedEvent.uid = mUserId;
            RxBus.getInstance().post(followChangedEvent);
            // Redraws the button from the updated cached state.
            initFollowStatus(mUserEntity);
        }
    }


    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    private boolean isThisActivity() {
        // Reference check against the top of the activity stack; used so that only the profile
        // screen in front redraws decorations from a MomentHomeHolder event.
        return (ActivityStack.getInstance().getTopActivity() == PersonHomeActivity.this);
    }

    @Override
    protected void onRxEventSubscriber() {
        mSubscriptionHelper.add(
                RxBus.getInstance().subscribe2(PermissionFlagsHolder.class, new RxEventListener<PermissionFlagsHolder>() {

                    @Override
                    public void onEvent(PermissionFlagsHolder data) {
                        // Reloads the list, then redraws avatar and background from a temporary
                        // entity holding only the logged-in user's decorations and id. Nothing
                        // happens to the header when no user is logged in.
                        onRefresh();
                        UserEntity user = UserManager.getInstance().getCurrentUser();
                        if (user != null) {
                            MomentUserEntity userEntity = new MomentUserEntity();
                            userEntity.headDress = user.headDecoration;
                            userEntity.backDress = user.backDecoration;
                            userEntity.uid = user.userId;
                            initDressUp(userEntity);
                        }
                    }
                }));
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(MomentHomeHolder.class, new RxEventListener<MomentHomeHolder>() {

            @Override
            public void onEvent(MomentHomeHolder momentHomeHolder) {
                MomentUserEntity momentUserEntity = momentHomeHolder.moment;
                // Decorations are applied from any non-null event while this screen is on top,
                // even when its uid differs from mUserId; counters, mood, tags and follow state
                // need a matching uid.
                if (isThisActivity() && momentUserEntity != null) {
                    initDressUp(momentUserEntity);
                }
                // Example: if the first event carries another uid, the error view is shown; a
                // matching event afterwards shows the data and hides the error view again.
                if (momentUserEntity != null && momentUserEntity.uid.equals(mUserId)) {
                    initUserInfoData(momentUserEntity);
                    mFlFragment.setVisibility(View.VISIBLE);
                    mFlError.setVisibility(View.GONE);
                    isFirst = false;

                } else if (isFirst) {
                    mFlError.setVisibility(View.VISIBLE);
                    mFlFragment.setVisibility(View.GONE);
                    isFirst = false;
                }
            }
        }));
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(LabelListHolder.class, new RxEventListener<LabelListHolder>() {

            @Override
            public void onEvent(LabelListHolder labelsHolder) {
                // Ignored until mUserEntity has been set by a matching MomentHomeHolder event.
                // Re-running initUserInfoData redraws the counters and follow button along with
                // the tags.
                if (mUserEntity == null) {
                    return;
                }
                // The new tags replace the cached list before the full header redraw.
                mUserEntity.tags = labelsHolder.getLabels();
                initUserInfoData(mUserEntity);
            }
        }));
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(FollowChangedEvent.class, new RxEventListener<FollowChangedEvent>() {

            @Override
            public void onEvent(FollowChangedEvent followChangedEvent) {
                // Only events carrying isUserChanged (mood, dress-up) reload the list. The events
                // this screen posts itself set only type and userId.
                if (followChangedEvent.isUserChanged) {
                    onRefresh();
                }
            }
        }));
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(IdHolder.class, new RxEventListener<IdHolder>() {

            @Override
            public void onEvent(IdHolder idHolder) {
                // Ids 10 and 12 both reload the list. 10009 shows a cannot-chat toast and logs the
                // user out. Any other id is ignored.
                switch (idHolder.id) {
                    case 10:
                        onRefresh();
                        break;
                    case 12:
                        onRefresh();
                        break;
                    case 10009:
                        ToastUtils.show(PersonHomeActivity.this, ResourceUtil.getString(R.string.chat_blockade_cannot_chat));
                        UserManager.getInstance().logoutAndNotify();
                        break;
                    default:
                        break;
                }
            }
        }));
    }

}
