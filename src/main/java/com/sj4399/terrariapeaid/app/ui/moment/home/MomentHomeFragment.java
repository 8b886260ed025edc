/*
 * Shows the moment home feed: a header with the current user's avatar, decoration, name, mood and
 * fan and follow counts (or a login prompt), a topic module, and the list of moments. The
 * presenter loads data on refresh and load-more and returns it through showNewListData and
 * showMoreData. Clicks on a row's buttons store the clicked entity and position in mItemEntity and
 * mPosition before calling the presenter, and the status callbacks read them back to update that
 * row. RxBus subscriptions keep the cached isLogin flag, the header and the rows in step with
 * login changes and moment events.
 */
package com.sj4399.terrariapeaid.app.ui.moment.home;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.imageloader.ImageOptions;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.util.NetworkUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.ui.view.CircleImageView;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.base.BaseMultiItemClickAdapter;
import com.sj4399.terrariapeaid.app.ui.moment.MomentContract;
import com.sj4399.terrariapeaid.app.ui.moment.home.adapter.MomentHomeAdapter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshGoTopListFragment;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiconTextView;
import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentHomeHeadEntity;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentItemEntity;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentUserEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.FollowChangedEvent;
import com.sj4399.terrariapeaid.event.IdHolder;
import com.sj4399.terrariapeaid.event.PermissionFlagsHolder;
import com.sj4399.terrariapeaid.util.ImageUrlUtils;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.List;

import rx.functions.Action1;

public class MomentHomeFragment extends MvpRefreshGoTopListFragment<MomentContract.DetailPresenter> implements MomentContract.HomeView {
    /**
     * Cached login flag. initViewAndData seeds it from UserManager, isLogin() resyncs it, and bus
     * events and showNewListData change it. initUserData and intentToPersonHome read this field
     * rather than asking UserManager again.
     */
    protected boolean isLogin;

    /**
     * Holds the header view, the topic view and the DisplayItem rows. The update methods below
     * search and change its data source in place and then notify it.
     */
    protected BaseMultiItemClickAdapter mAdapter;
    /**
     * Created together with the adapter in getContentAdapter. showTopicModule pushes topic titles
     * into it.
     */
    private MomentTopicHeadHolder mTopicModule;
    /**
     * Inflates the header with a null parent, then looks up its views and attaches its listeners.
     * getContentAdapter calls it each time it builds an adapter.
     */
    protected View getHeadView() {
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.ta4399_view_moment_home_head, null);
        initHeadView();
        return mHeadView;
    }

    private void initHeadView() {
        mRlHead = (RelativeLayout) mHeadView.findViewById(R.id.rl_moment_home_head);
        mIvPortait = (CircleImageView) mHeadView.findViewById(R.id.image_moment_home_portait);
        mIvDressUpIcon = (ImageView) mHeadView.findViewById(R.id.image_moment_home_dress_up);
        mTvUsername = (TextView) mHeadView.findViewById(R.id.text_moment_home_username);
        mTvMood = (EmojiconTextView) mHeadView.findViewById(R.id.text_moment_home_mood);
        mTvFans = (TextView) mHeadView.findViewById(R.id.text_moment_home_fans);
        mTvFollow = (TextView) mHeadView.findViewById(R.id.text_moment_home_follow);
        mFlFansLayout = (FrameLayout) mHeadView.findViewById(R.id.fl_moment_home_fans_follow);
        mRlLoginLayout = (RelativeLayout) mHeadView.findViewById(R.id.rl_moment_home_login);

        // The view lookups above must come first, because both of these calls dereference those
        // views.
        initUserData();
        initHeadClickEvent();
    }

    /**
     * Passed as the extra argument to Navigator.openMomentDetailComment when a row's comment
     * button is clicked.
     */
    public static final String OPEN_KEYBOARD = "-2";

    /**
     * Redraws the header from isLogin and mUserHeadEntity. It is called again after login events,
     * new list data and follow results. When isLogin is true, userInfo is dereferenced without a
     * null check, so UserManager must have a current user.
     */
    public void initUserData() {
        if (isLogin) {
            //存在登录信息
            UserEntity userInfo = UserManager.getInstance().getCurrentUser();
            mUserId = userInfo.userId;
            mUserName = userInfo.userName;
            ImageLoaderFactory.getImageLoader().displayImage(mContext, mIvPortait, ImageUrlUtils.getMiddleImageUrl(mUserId), null);
            // With a decoration URL the icon is shown and loaded behind a transparent placeholder.
            // Without one it is hidden.
            if (userInfo.headDecoration != null && !TextHelper.isNullOrEmpty(userInfo.headDecoration)) {
                mIvDressUpIcon.setVisibility(View.VISIBLE);
                ImageLoaderFactory.getImageLoader().displayImage(mContext, mIvDressUpIcon, userInfo
                                .headDecoration,
                        new ImageOptions.Builder().setPlaceholderResId(R.color.transparent).build());
            } else {
                mIvDressUpIcon.setVisibility(View.GONE);
            }

            // The nick from the server takes precedence over the stored userName. Until a refresh
            // delivers mUserHeadEntity, the stored name is shown and the mood and count views keep
            // their previous visibility.
            if (mUserHeadEntity != null) {
                mTvUsername.setText(mUserHeadEntity.nick);
            } else {
                mTvUsername.setText(mUserName);
            }

            if (mUserHeadEntity != null) {
                mTvMood.setVisibility(View.VISIBLE);
                mFlFansLayout.setVisibility(View.VISIBLE);

                String mood = mUserHeadEntity.mood;
                // A null or empty mood shows an add-mood prompt instead. Tapping it still calls
                // Navigator.openPersonMood.
                if (TextUtils.isEmpty(mood)) {
                    mTvMood.setText(ResourceUtil.getString2(R.string.moment_add_mood));
                } else {
                    mTvMood.setText(mood);
                }

                // The label is grey through an HTML font tag. &nbsp; keeps label and number on one
                // line.
                Spanned fans = Html.fromHtml("<font color='#a3a3a3'>粉丝&nbsp;</font>" + mUserHeadEntity.followerNum);
                Spanned follow = Html.fromHtml("<font color='#a3a3a3'>关注&nbsp;</font>" + mUserHeadEntity.followNum);
                mTvFans.setText(fans);
                mTvFollow.setText(follow);
            }
        } else {
            // Logged-out state: the avatar is reset, the name field shows the login prompt, and
            // mood and counts are hidden. mUserId and mUserName keep their last values.
            mIvDressUpIcon.setVisibility(View.GONE);
            mIvPortait.setImageResource(R.drawable.icon_default_user_avator);
            mTvUsername.setText(ResourceUtil.getString2(R.string.moment_home_login));
            mTvMood.setVisibility(View.GONE);
            mFlFansLayout.setVisibility(View.GONE);
        }
    }

    private CircleImageView mIvPortait;
    private ImageView mIvDressUpIcon;
    private TextView mTvUsername;
    private EmojiconTextView mTvMood;
    private TextView mTvFans;
    private TextView mTvFollow;
    private FrameLayout mFlFansLayout;
    private RelativeLayout mRlLoginLayout;
    private View mHeadView;
    private RelativeLayout mRlHead;
    /**
     * Copied from UserManager in initUserData and used by the header click handlers. Both stay
     * null until a logged-in render has run.
     */
    private String mUserId;
    private String mUserName;

    /**
     * Each header handler goes through RxViewUtil.subscribeThrottledClick, so rapid repeated taps
     * are throttled.
     */
    private void initHeadClickEvent() {
        RxViewUtil.subscribeThrottledClick(mRlLoginLayout, new Action1() {
            @Override
            public void call(Object o) {
                // Login starts only when UserManager reports no user. When logged in, a tap here
                // does nothing.
                if (!UserManager.getInstance().isLoggedIn()) {
                    UserManager.getInstance().login(mContext);
                }
            }
        });
        RxViewUtil.subscribeThrottledClick(mIvPortait, new Action1() {
            @Override
            public void call(Object o) {
                intentToPersonHome();
            }
        });
        RxViewUtil.subscribeThrottledClick(mTvUsername, new Action1() {
            @Override
            public void call(Object o) {
                intentToPersonHome();
            }
        });
        RxViewUtil.subscribeThrottledClick(mTvMood, new Action1() {
            @Override
            public void call(Object o) {
                Navigator.openPersonMood(mContext);
            }
        });
        RxViewUtil.subscribeThrottledClick(mTvFollow, new Action1() {
            @Override
            public void call(Object o) {
                // Both count labels open the same screen for mUserId. They differ only in the
                // string argument: "1" for the follow label here and "0" for the fans label below.
                Navigator.openPersonFans(mContext, "1", mUserId);
            }
        });
        RxViewUtil.subscribeThrottledClick(mTvFans, new Action1() {
            @Override
            public void call(Object o) {
                Navigator.openPersonFans(mContext, "0", mUserId);
            }
        });
    }

    /**
     * Header data taken from the first item of the latest refresh. showNewListData treats null as
     * logged out, and showFollowStatus edits its followNum in place.
     */
    private MomentUserEntity mUserHeadEntity;

    /**
     * Handles clicks on child views inside a moment row; other item types are ignored. The entity
     * and position are stored first because showPraiseStatus and showFollowStatus read them when
     * the presenter replies. A later click overwrites both.
     */
    private void initAdapterClickEvent() {
        mAdapter.setOnMultiItemClickListener(new BaseMultiItemClickAdapter.OnMultiItemClickListener() {
            @Override
            public void onMultiItemClick(View view, Object o, int position) {
                if (o instanceof MomentItemEntity) {
                    mItemEntity = (MomentItemEntity) o;
                    mPosition = position;

                    switch (view.getId()) {
                        case R.id.ll_moment_item_praise://点赞
                            // isLogin() starts the login flow when logged out, so like, comment,
                            // follow and unfollow each need a logged-in user. A moment already
                            // marked isPraise sends no request.
                            if (isLogin()) {
                                if (!mItemEntity.isPraise) {
                                    presenter.likeMoment(mItemEntity.id);
                                }
                            }
                            break;
                        case R.id.ll_moment_item_comment:
                            if (isLogin()) {
                                // A moment whose off is 4 only shows a toast and is not opened.
                                if (openMomentDetail(mItemEntity)) {
                                    Navigator.openMomentDetailComment(mContext, mItemEntity.id, OPEN_KEYBOARD);
                                }
                            }
                            break;
                        case R.id.btn_moment_item_not_follow://关注
                            if (isLogin()) {
                                // Follow passes "1" and unfollow passes "2" as the presenter's
                                // type argument. Unfollow asks for confirmation first.
                                presenter.followUser(mItemEntity.uid, "1");
                            }
                            break;
                        case R.id.btn_moment_item_has_follow://取消关注
                            if (isLogin()) {
                                TaDialogFactory.confirmDialog(mContext, ResourceUtil.getString2(R.string.dialog_message_cancel_attention), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        presenter.followUser(mItemEntity.uid, "2");
                                    }
                                }).show();
                            }
                            break;
                        case R.id.text_moment_item_delete://删除
                            // Delete has no login check here. On confirm, the entity is kept in
                            // mDeleteEntity so showDeleteStatus can remove it by id, even if
                            // mItemEntity changes before the reply.
                            TaDialogFactory.confirmDialog(mContext, ResourceUtil.getString2(R.string.whether_moment_delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    mDeleteEntity = mItemEntity;
                                    presenter.deleteMoment(mItemEntity.id);
                                }
                            }).show();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Uses the cached isLogin rather than UserManager. When it is false, this starts login instead
     * of opening the profile.
     */
    private void intentToPersonHome() {
        if (isLogin) {
            Navigator.openPersonHome(mContext, mUserId, mUserName);
        } else {
            UserManager.getInstance().login(mContext);
        }
    }

    /**
     * Queries UserManager and syncs the cached flag. As a side effect, it starts the login flow
     * when logged out, so each click handler that calls it prompts for login.
     */
    public boolean isLogin() {
        if (UserManager.getInstance().isLoggedIn()) {
            isLogin = true;
            return true;
        } else {
            UserManager.getInstance().login(mContext);
            isLogin = false;
            return false;
        }
    }

    @Override
    protected void initViewAndData() {
        // Set before super.initViewAndData so that any header rendering during setup sees the
        // current login state. The listener setup below dereferences mAdapter, so
        // getContentAdapter must have run by then.
        isLogin = UserManager.getInstance().isLoggedIn();//重置登录

        super.initViewAndData();
        onRefresh();
        initAdapterItemClick();
        initAdapterClickEvent();
    }

    /**
     * Left empty because loading starts from the onRefresh call in initViewAndData.
     */
    @Override
    protected void onLazyLoadData() {

    }

    /**
     * A tap on a row body opens the moment detail unless openMomentDetail rejects it. Other
     * DisplayItem types fail the instanceof check and are ignored.
     */
    public void initAdapterItemClick() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position) {
                openMomentFromItem(view, o, position);
            }

            public void openMomentFromItem(View view, Object o, int position) {
                if (o instanceof MomentItemEntity) {
                    MomentItemEntity itemEntity = (MomentItemEntity) o;
                    if (openMomentDetail(itemEntity)) {
                        Navigator.openMomentDetail(mContext, itemEntity.id);
                    }
                }
            }

        });
    }

    /**
     * Returns false and shows a not-exist toast when off is 4. Any other value, for example 0,
     * returns true.
     */
    protected boolean openMomentDetail(MomentItemEntity itemEntity) {
        if (itemEntity.off == 4) {
            ToastUtils.show(mContext, ResourceUtil.getString2(R.string.moment_not_exist));
            return false;
        } else {
            return true;
        }
    }


    @Override
    protected MomentContract.DetailPresenter createPresenter() {
        return new MomentHomePresenter();
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        // The topic module must exist before the adapter because its view is passed to the
        // constructor. getHeadView also runs initUserData, so isLogin must already be set.
        mTopicModule = new MomentTopicHeadHolder(mContext);
        mAdapter = new MomentHomeAdapter(mContext, getHeadView(), mTopicModule.getView());
        return mAdapter;
    }

    @Override
    public void onRefresh() {
        // Offline, loadCompleted still runs so the list stops waiting. If rows are already shown,
        // only a network toast appears; an empty list gets the error state instead.
        if (!NetworkUtils.isNetworkUnavailable(mContext)) {
            presenter.refresh();
        } else {
            loadCompleted();
            if (!mAdapter.getDataSource().isEmpty()) {
                ToastUtils.show(mContext, ResourceUtil.getString2(R.string.error_network));
            } else {
                showError("");
            }
        }
    }

    @Override
    public void onLoadMore(boolean isLoadMore) {
        // Offline, the next page is skipped without a toast; only loadCompleted runs.
        if (!NetworkUtils.isNetworkUnavailable(mContext)) {
            presenter.loadNextPage();
        } else {
            loadCompleted();
        }

    }

    @Override
    public void showTopicModule(List<TopicTitleEntity> themes) {
        mTopicModule.setTopics(themes);
    }

    /**
     * Expects a non-empty list, since data.get(0) throws IndexOutOfBoundsException on an empty
     * one. Example: if isLogin is true and the user block is null, a session-expired toast shows
     * and isLogin becomes false. If isLogin was already false, it stays false silently. The whole
     * list, header item included, then replaces the adapter rows.
     */
    @Override
    public void showNewListData(List<DisplayItem> data) {
        DisplayItem item = data.get(0);
        if (item instanceof MomentHomeHeadEntity) {
            mUserHeadEntity = ((MomentHomeHeadEntity) item).mUserHeadEntity;

            if (isLogin && mUserHeadEntity == null) {
                isLogin = false;
                ToastUtils.show(mContext, "账号过期，请重新登录");
            } else if (mUserHeadEntity == null) {
                isLogin = false;
            }
            initUserData();
        }
        mAdapter.setItems(data);
    }

    @Override
    public void showMoreData(List<DisplayItem> data) {
        // Appends the next page after the existing rows, leaving the header entity untouched.
        mAdapter.addItems(data);
    }

    /**
     * Adapter position of the last clicked moment row, or -1 before any click. A refresh or a
     * removal does not reset it.
     */
    private int mPosition;
    private final int INVAID_POSITION = -1;
    {
        mPosition = INVAID_POSITION;
    }

    private MomentItemEntity mItemEntity;
    private MomentItemEntity mDeleteEntity;

    @Override
    protected boolean isBindRxBus() {
        // Returning true opts this fragment into bus binding. Its subscriptions are registered in
        // onRxEventSubscriber and collected in mSubscriptionHelper.
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(IdHolder.class, new RxEventListener<IdHolder>() {
            @Override
            public void onEvent(IdHolder idHolder) {
                // Id 10 sets the flag, refreshes and then redraws. Id 11 only clears the flag,
                // with no redraw. Id 12 clears the flag, redraws the logged-out header and then
                // refreshes. Id 10009 clears the flag, shows a toast and logs out through
                // UserManager. Any other id is ignored.
                switch (idHolder.id) {
                    case 10: {
                        isLogin = true;
                        onRefresh();
                        initUserData();
                        break;
                    }
                    case 11: {
                        isLogin = false;
                        break;
                    }
                    case 12: {
                        isLogin = false;
                        initUserData();
                        onRefresh();
                        break;
                    }
                    case 10009: {
                        isLogin = false;
                        ToastUtils.show(mContext, ResourceUtil.getString2(R.string.chat_blockade_cannot_chat));
                        UserManager.getInstance().logoutAndNotify();
                        break;
                    }
                }
            }
        }));
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(FollowChangedEvent.class, new RxEventListener<FollowChangedEvent>() {
            @Override
            public void onEvent(FollowChangedEvent changedEvent) {
                // The checks run in a fixed order, so an event with a momentId and several flags
                // takes only the first match: comment, then delete, then praise. A followUid is
                // used only when none of those matched. After that, a user change redraws and
                // refreshes, and anything else just refreshes.
                if (!TextHelper.isNullOrEmpty(changedEvent.momentId) && changedEvent.isComment) {
                    updateCommentItems(changedEvent.momentId);
                } else if (!TextHelper.isNullOrEmpty(changedEvent.momentId) && changedEvent.isDelete) {
                    updateDeleteItems(changedEvent.momentId);
                } else if (!TextHelper.isNullOrEmpty(changedEvent.momentId) && changedEvent.isPraise) {
                    updatePraiseItems(changedEvent.momentId);
                } else if (!TextHelper.isNullOrEmpty(changedEvent.followUid)) {
                    updateFollowItems(changedEvent.followUid);
                } else if (changedEvent.isUserChanged) {
                    initUserData();
                    onRefresh();
                } else {
                    onRefresh();
                }
            }
        }));
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(PermissionFlagsHolder.class, new RxEventListener<PermissionFlagsHolder>() {
            @Override
            public void onEvent(PermissionFlagsHolder flags) {
                // Any permission-flag event triggers a refresh; the flag values are not read.
                onRefresh();
            }
        }));
    }

    /**
     * Toggles the first moment with a matching id and moves its count one step in the same
     * direction. Example: isPraise false with praiseNum "5" becomes true with "6". A non-numeric
     * count makes Integer.parseInt throw NumberFormatException.
     */
    private void updatePraiseItems(String id) {
        List datas = mAdapter.getDataSource();
        for (Object object : datas) {
            if (object instanceof MomentItemEntity) {
                MomentItemEntity temp = (MomentItemEntity) object;
                if (id.equals(temp.id)) {
                    int position = datas.indexOf(temp);
                    temp.isPraise = temp.isPraise ? false : true;
                    temp.praiseNum = (temp.isPraise ? "" + (Integer.parseInt(temp.praiseNum) + 1) :
                            "" + (Integer.parseInt(temp.praiseNum) - 1));
                    // The position notified is the row's index in the data source, found by
                    // indexOf.
                    mAdapter.notifyItemChanged(position);
                    break;
                }
            }
        }

    }

    /**
     * Only increments, and stops at the first match. Example: commentNum "3" becomes "4".
     */
    private void updateCommentItems(String id) {
        List datas = mAdapter.getDataSource();
        for (Object object : datas) {
            if (object instanceof MomentItemEntity) {
                MomentItemEntity temp = (MomentItemEntity) object;
                if (id.equals(temp.id)) {
                    int position = datas.indexOf(temp);
                    temp.commentNum = "" + (Integer.parseInt(temp.commentNum) + 1);
                    mAdapter.notifyItemChanged(position);
                    break;
                }
            }
        }

    }

    /**
     * Finds the index first and removes the row after the loop, because removing inside the
     * for-each would throw ConcurrentModificationException. When no id matches, the list is
     * untouched.
     */
    private void updateDeleteItems(String id) {
        boolean isDelete = false;
        int position = -1;
        List datas = mAdapter.getDataSource();
        for (Object object : datas) {
            if (object instanceof MomentItemEntity) {
                MomentItemEntity temp = (MomentItemEntity) object;
                if (id.equals(temp.id)) {
                    isDelete = true;
                    position = datas.indexOf(temp);
                    break;
                }
            }
        }
        if (isDelete) {
            datas.remove(position);
            mAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * Does not stop at the first match, so every row by that uid flips and rows by one author stay
     * consistent. An isFollow of 1 becomes 100; any other value becomes 1.
     */
    private void updateFollowItems(String id) {
        List datas = mAdapter.getDataSource();
        for (Object object : datas) {
            if (object instanceof MomentItemEntity) {
                MomentItemEntity temp = (MomentItemEntity) object;
                if (id.equals(temp.uid)) {
                    int position = datas.indexOf(temp);
                    temp.isFollow = temp.isFollow == 1 ? 100 : 1;
                    mAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Updates the row at the stored mPosition rather than matching by id. Example: praiseNum "7"
     * becomes "8" and isPraise becomes true. When status is false, nothing changes.
     */
    @Override
    public void showPraiseStatus(boolean status, String msg) {
        if (status) {
            List datas = mAdapter.getDataSource();
            if (mPosition > INVAID_POSITION && mItemEntity != null) {
                Object object = datas.get(mPosition);
                if (object instanceof MomentItemEntity) {
                    MomentItemEntity entity = (MomentItemEntity) object;

                    entity.isPraise = true;
                    entity.praiseNum = String.valueOf(Integer.parseInt(entity.praiseNum) + 1);
                    mAdapter.notifyItemChanged(mPosition);
                }
            }
        }
    }

    /**
     * Comment, reply and comment-deletion results cause no list change here. Comment counts change
     * through FollowChangedEvent and updateCommentItems.
     */
    @Override
    public void showCommentStatus(boolean isSuccess, String id) {

    }

    @Override
    public void showReplyStatus(boolean isSuccess, String id) {

    }

    @Override
    public void showFollowStatus(boolean isSuccess, String id, String followType) {
        // Works from mItemEntity rather than the id argument, and dereferences mUserHeadEntity, so
        // a header entity must have been loaded.
        if (isSuccess && mPosition > INVAID_POSITION && mItemEntity != null) {
            String uid = mItemEntity.uid;
            // isFollow is read before updateFollowItems flips it. A value of 1 raises the header
            // follow count, and any other value lowers it. Example: followNum "10" with isFollow 1
            // gives "11", then that author's rows switch to 100.
            if (mItemEntity.isFollow != 1) {
                mUserHeadEntity.followNum = "" + (Integer.parseInt(mUserHeadEntity.followNum) - 1);
            } else {
                mUserHeadEntity.followNum = "" + (Integer.parseInt(mUserHeadEntity.followNum) + 1);
            }
            initUserData();
            updateFollowItems(uid);
        }
    }

    @Override
    public void showDeleteStatus(boolean status, String msg) {
        if (status) {
            // Removes the row of the item confirmed for deletion by its id, so later clicks or a
            // refresh since that confirmation do not matter.
            if (mDeleteEntity != null) {
                updateDeleteItems(mDeleteEntity.id);
                // Cleared after removal, so a repeated success callback removes nothing.
                mDeleteEntity = null;
            }
        }
    }

    @Override
    public void showDeleteCommentStatus(boolean isSuccess, String id) {

    }


}
