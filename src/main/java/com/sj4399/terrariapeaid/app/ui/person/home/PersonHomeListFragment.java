/*
 * Shows a paged list of a user's moments on the person home screen and keeps the rows in step with
 * actions taken on them. The user id comes from the fragment arguments. createPresenter passes "0"
 * to the presenter when that id matches the logged-in user and the id itself otherwise. The
 * presenter feeds rows back through showNewListData and showMoreData. Clicks on a row's comment,
 * praise, follow or delete controls record the item and position, check login, and call the
 * presenter. Results and outside changes arrive as FollowChangedEvent on RxBus and are applied to
 * the matching rows in place.
 */
package com.sj4399.terrariapeaid.app.ui.person.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.base.BaseMultiItemClickAdapter;
import com.sj4399.terrariapeaid.app.ui.person.PersonContract;
import com.sj4399.terrariapeaid.app.ui.person.home.adapter.PersonHomeListAdapter;
import com.sj4399.terrariapeaid.app.ui.topic.detail.TopicDetailActivity;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.FollowChangedEvent;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentItemEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public class PersonHomeListFragment<T extends PersonContract.HomePresenter> extends MvpRefreshListFragment<PersonContract.HomePresenter> implements PersonContract.HomeListView {

    /**
     * Assigned in getContentAdapter. Every list change in this fragment goes through this adapter
     * and its data source.
     */
    protected BaseMultiItemClickAdapter mAdapter;
    /**
     * Read from the "extra_userid" argument. It is compared with the logged-in user's id when
     * choosing padding, empty-list handling and the presenter's id.
     */
    protected String mUserId;
    /**
     * showPraiseStatus posts an event only when mPosition is greater than this value.
     */
    private static final int INVAID_POSITION = -1;

    /**
     * The MomentItemEntity whose control was clicked most recently; it is set before the switch.
     * Dialog callbacks and presenter results read it when they run, not when they were created.
     */
    private MomentItemEntity mItemEntity;
    private int mPosition;
    /**
     * Copied from mItemEntity only when a delete is confirmed. It is cleared once showDeleteStatus
     * reports success, so showDeleteStatus removes the confirmed row.
     */
    private MomentItemEntity mDeleteEntity;

    /**
     * Stores userId under "extra_userid", the same key getBundleExtras reads back.
     */
    public static PersonHomeListFragment newInstance(String userId) {
        PersonHomeListFragment fragment = new PersonHomeListFragment<>();
        Bundle bundle = new Bundle();
        bundle.putString("extra_userid", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The "" default also applies when the key maps to null, so mUserId is never null after
        // this runs.
        mUserId = extras.getString("extra_userid", "");
    }

    /**
     * Hook for extra loading; this version only triggers the first refresh.
     */
    protected void loadOtherData() {
        onRefresh();
    }

    @Override
    protected void initViewAndData() {
        // The base setup runs first, then the data request, then the listeners on mAdapter.
        super.initViewAndData();
        loadOtherData();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object itemData, int position) {
                // Only MomentItemEntity rows open the moment detail; other DisplayItem types are
                // ignored.
                DisplayItem item = (DisplayItem) itemData;
                if (item instanceof MomentItemEntity) {
                    AnalyticsManager.getInstance().trackPersonCenterPage(mContext, "动态详情");
                    Navigator.openMomentDetail(mContext, ((MomentItemEntity) item).id);
                }
            }
        });

        mAdapter.setOnMultiItemClickListener(new BaseMultiItemClickAdapter.OnMultiItemClickListener() {
            @Override
            public void onMultiItemClick(View view, Object itemData, int position) {
                DisplayItem item = (DisplayItem) itemData;
                if (item instanceof MomentItemEntity) {
                    mItemEntity = (MomentItemEntity) item;
                    mPosition = position;
                    switch (view.getId()) {
                        // Each case checks login first. When isLogin returns false, the login flow
                        // has started and the click itself is dropped.
                        case R.id.ll_moment_item_comment://评论
                            AnalyticsManager.getInstance().trackPersonCenterPage(mContext, "评论按钮");
                            if (isLogin()) {
                                Navigator.openMomentDetailComment(mContext, mItemEntity.id, "-2");
                            }
                            break;
                        case R.id.ll_moment_item_praise://点赞
                            AnalyticsManager.getInstance().trackPersonCenterPage(mContext, "点赞");
                            // Praise is sent only when the item is not already praised, so this
                            // control never removes a praise.
                            if (isLogin() && !mItemEntity.isPraise) {
                                presenter.likeMoment(mItemEntity.id);
                            }
                            break;
                        case R.id.btn_moment_item_not_follow:
                            AnalyticsManager.getInstance().trackPersonCenterPage(mContext, "item关注按钮");
                            if (isLogin()) {
                                presenter.followUser(mItemEntity.uid, "1");
                            }
                            break;
                        case R.id.btn_moment_item_has_follow:
                            AnalyticsManager.getInstance().trackPersonCenterPage(mContext, "item关注按钮");
                            if (isLogin()) {
                                // Unfollowing asks for confirmation. The callback reads
                                // mItemEntity when OK is pressed, so it uses the uid of whatever
                                // row was clicked last.
                                TaDialogFactory.confirmDialog(mContext, ResourceUtil.getString(R.string.dialog_message_cancel_attention), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        presenter.followUser(mItemEntity.uid, "2");
                                    }
                                }).show();
                            }
                            break;
                        // Delete has no login check. mDeleteEntity is set only after confirmation,
                        // so a cancelled dialog leaves no pending deletion.
                        case R.id.text_moment_item_delete:
                            AnalyticsManager.getInstance().trackPersonCenterPage(mContext, "删除按钮");
                            TaDialogFactory.confirmDialog(mContext, ResourceUtil.getString(R.string.whether_moment_delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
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
     * Returns true when a user is logged in. Otherwise it starts UserManager's login flow and
     * returns false, so the user must repeat the action after logging in.
     */
    private boolean isLogin() {
        boolean isLogin = true;
        if (UserManager.getInstance().isLoggedIn()) {
            isLogin = true;
        } else {
            isLogin = false;
            UserManager.getInstance().login(mContext);
        }
        return isLogin;
    }

    /**
     * Returns "" when no user is logged in, so any non-empty mUserId then counts as another user's
     * list.
     */
    private String getMineUserId() {
        String userId = "";
        UserEntity user = UserManager.getInstance().getCurrentUser();
        if (user != null) {
            userId = user.userId;
        }
        return userId;
    }

    @Override
    protected void setRecyclerViewPadding() {
        if (mRecyclerView != null) {
            if (!(mContext instanceof TopicDetailActivity)) {
                if (mContext instanceof PersonHomeActivity) {
                    // Bottom padding of 45 is set only in PersonHomeActivity when the list belongs
                    // to another user. It is never set in TopicDetailActivity.
                    if (!mUserId.equals(getMineUserId())) {
                        // dip2px converts 45 dp to pixels. setPadding also sets left, top and
                        // right to 0, replacing any padding those sides had.
                        mRecyclerView.setPadding(0, 0, 0, org.kymjs.kjframe.utils.DensityUtils.dip2px(mContext, 45.0f));
                    }
                }
            }
        }
    }

    @Override
    protected PersonContract.HomePresenter createPresenter() {
        //获取用户信息
        if (UserManager.getInstance().isLoggedIn()) {
            // When the requested id is the current user's own id, the presenter receives "0"
            // instead of the id.
            if (mUserId.equals(UserManager.getInstance().getCurrentUser().userId)) {
                return new PersonHomePresenter("0");
            } else {
                return new PersonHomePresenter(mUserId);
            }
        } else {
            return new PersonHomePresenter(mUserId);
        }
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        mAdapter = new PersonHomeListAdapter(mContext);
        return mAdapter;
    }

    /**
     * Shared entry point for refreshes; loadOtherData and onLazyLoadData both come here.
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    protected void onLazyLoadData() {
        onRefresh();
    }

    @Override
    public void onLoadMore(boolean isReload) {
        // isReload is not used; every call asks the presenter for its next page.
        presenter.loadNextPage();
    }

    @Override
    public void showNewListData(List<DisplayItem> items) {
        // Replaces all rows. On an empty result in another user's home, the bottom padding becomes
        // 50 dp, overriding the 45 dp from setRecyclerViewPadding.
        mAdapter.setItems(items);
        if (items.isEmpty()) {
            if (!(mContext instanceof TopicDetailActivity)) {
                if (mContext instanceof PersonHomeActivity) {
                    if (!mUserId.equals(getMineUserId())) {
                        mRecyclerView.setPadding(0, 0, 0, org.kymjs.kjframe.utils.DensityUtils.dip2px(mContext, 50.0f));
                    }
                }
            }
        }
    }

    @Override
    public void showMoreData(List<DisplayItem> items) {
        mAdapter.addItems(items);
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        // The subscription is added to mSubscriptionHelper, so it lives as long as that helper's
        // other subscriptions. The checks run in order: comment, delete, praise, then follow. An
        // event with a momentId and several flags takes only the first matching branch. Follow
        // updates are skipped inside PersonHomeActivity.
        mSubscriptionHelper.add(RxBus.getInstance().subscribe(FollowChangedEvent.class, new RxEventListener<FollowChangedEvent>() {
            @Override
            public void onEvent(FollowChangedEvent event) {
                if (!TextHelper.isNullOrEmpty(event.momentId) && event.isComment) {
                    updateCommentItems(event.momentId);
                } else if (!TextHelper.isNullOrEmpty(event.momentId) && event.isDelete) {
                    updateDeleteItems(event.momentId);
                } else if (!TextHelper.isNullOrEmpty(event.momentId) && event.isPraise) {
                    updatePraiseItems(event.momentId); //此处为点赞
                } else if (!TextHelper.isNullOrEmpty(event.followUid) && !(mContext instanceof PersonHomeActivity)) {
                    updateFollowItems(event.followUid);
                }
            }
        }));
    }

    /**
     * Flips isPraise on the first row with this id and moves the count to match. For example,
     * praiseNum "7" with isPraise false becomes isPraise true and "8". Integer.parseInt throws
     * NumberFormatException when praiseNum is not integer text.
     */
    private void updatePraiseItems(String itemId) {
        List<DisplayItem> items = mAdapter.getDataSource();
        for (DisplayItem item : items) {
            if (item instanceof MomentItemEntity) {
                MomentItemEntity entity = (MomentItemEntity) item;
                if (itemId.equals(entity.id)) {
                    // indexOf finds the row's index in the adapter's list so that only that row is
                    // redrawn.
                    int position = items.indexOf(entity);
                    entity.isPraise = !entity.isPraise;
                    int praise = 0;
                    if (entity.isPraise) {
                        praise = Integer.parseInt(entity.praiseNum) + 1;
                        entity.praiseNum = praise + "";
                    } else {
                        praise = Integer.parseInt(entity.praiseNum) - 1;
                        entity.praiseNum = praise + "";
                    }
                    mAdapter.notifyItemChanged(position);
                    break;
                }
            }
        }
    }

    /**
     * Adds one to the first matching row's commentNum, for example "3" becomes "4". This path
     * never decrements.
     */
    private void updateCommentItems(String itemId) {
        List<DisplayItem> items = mAdapter.getDataSource();
        for (DisplayItem item : items) {
            if (item instanceof MomentItemEntity) {
                MomentItemEntity entity = (MomentItemEntity) item;
                if (itemId.equals(entity.id)) {
                    int position = items.indexOf(entity);
                    int comment = Integer.parseInt(entity.commentNum) + 1;
                    entity.commentNum = comment + "";
                    mAdapter.notifyItemChanged(position);
                    break;
                }
            }
        }
    }

    private void updateDeleteItems(String itemId) {
        //删除本地的
        List<DisplayItem> items = mAdapter.getDataSource();
        for (DisplayItem item : items) {
            if (item instanceof MomentItemEntity) {
                MomentItemEntity entity = (MomentItemEntity) item;
                if (itemId.equals(entity.id)) {
                    int position = items.indexOf(entity);
                    // The row is removed from the adapter's own list, and notifyItemRemoved is
                    // called at the same index, so the RecyclerView updates only that row.
                    items.remove(position);
                    mAdapter.notifyItemRemoved(position);
                    // The break is required: continuing a for-each loop after removing from its
                    // list would throw ConcurrentModificationException.
                    break;
                }
            }
        }
    }

    /**
     * Has no break, so every row whose uid matches is updated. isFollow becomes 1 unless it
     * already is 1, in which case it becomes 100.
     */
    private void updateFollowItems(String uid) {
        //将关注的赋值
        List<DisplayItem> items = mAdapter.getDataSource();
        for (DisplayItem item : items) {
            if (item instanceof MomentItemEntity) {
                MomentItemEntity entity = (MomentItemEntity) item;
                if (uid.equals(entity.uid)) {
                    int position = items.indexOf(entity);
                    if (entity.isFollow != 1) {
                        entity.isFollow = 1;
                    } else {
                        entity.isFollow = 100;
                    }
                    mAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    @Override
    public void showPraiseStatus(boolean status, String errorMessage) {
        // Only success does anything; errorMessage is ignored. The posted event reaches this
        // fragment's own subscription, which toggles the row through updatePraiseItems.
        if (status) {
            if (mPosition > INVAID_POSITION && mItemEntity != null) {
                FollowChangedEvent event = new FollowChangedEvent();
                event.momentId = mItemEntity.id;
                event.isPraise = true;
                RxBus.getInstance().post(event);
            }
        }
    }

    @Override
    public void showCommentStatus(boolean status, String errorMessage) {

    }

    @Override
    public void showReplyStatus(boolean status, String errorMessage) {

    }

    @Override
    public void showFollowStatus(boolean status, String errorMessage, String type) {

    }

    /**
     * Removes the row whose id matches the item confirmed for deletion, looked up in the current
     * list, so later clicks or a refresh since that confirmation do not matter.
     */
    @Override
    public void showDeleteStatus(boolean status, String errorMessage) {
        // On failure mDeleteEntity stays set, and the next confirmed delete overwrites it.
        if (status) {
            if (mDeleteEntity != null) {
                updateDeleteItems(mDeleteEntity.id);
                mDeleteEntity = null;
            }
        }
    }

    @Override
    public void showDeleteCommentStatus(boolean status, String errorMessage) {

    }
}
