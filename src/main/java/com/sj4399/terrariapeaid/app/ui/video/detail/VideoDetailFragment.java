/*
 * Shows the video detail page as one scrolling list. Index 0 holds the video's detail item, index
 * 1 holds its related videos, and comments start at index 2; the comments are paged by a
 * CommentPresenter keyed by the video's fid. The presenter drives the list through
 * showNewListData, showMoreData and hasCommentData. The fragment keeps its own mirror,
 * mDisplayItems, in the same order as the adapter, so a freshly posted comment or reply can be
 * spliced in at a known index without reloading. Scrolling posts the index of the first visible
 * section on RxBus, and FollowChangedEvent or updateDetailData rewrites the author's follow state
 * in the header.
 */
package com.sj4399.terrariapeaid.app.ui.video.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.a4399.axe.framework.app.ActivityStack;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.util.DensityUtils;
import com.a4399.axe.framework.tools.util.NetworkUtils;
import com.sj4399.terrariapeaid.app.ui.comment.CommentContract;
import com.sj4399.terrariapeaid.app.ui.comment.CommentPresenter;
import com.sj4399.terrariapeaid.app.ui.video.detail.adapter.VideoDetailCommentListAdapter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.event.CountHolder;
import com.sj4399.terrariapeaid.event.FollowChangedEvent;
import com.sj4399.terrariapeaid.data.model.VideoDetailEntity;
import com.sj4399.terrariapeaid.data.model.VideoRelateEntity;
import com.sj4399.terrariapeaid.data.model.comment.CommentListEntity;
import com.sj4399.terrariapeaid.data.model.comment.CommentNoDataEntity;
import com.sj4399.terrariapeaid.data.model.comment.CommentReplyEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoDetailFragment extends MvpRefreshListFragment<CommentContract.BasePresenter> implements CommentContract.View {

    /**
     * Read from the fragment arguments; createPresenter and every header rebuild dereference it.
     */
    private VideoDetailEntity mDetailEntity;

    private VideoDetailCommentListAdapter mAdapter;

    /**
     * Index of the section (0, 1 or 2) last posted on the bus. It starts at 0, so the top of the
     * list posts nothing until the user scrolls away and back.
     */
    private int mCurTab;

    /**
     * Mirror of the adapter's items, used so local inserts can be made at known indexes and then
     * handed to the adapter whole.
     */
    private List<DisplayItem> mDisplayItems = new ArrayList<>();

    /**
     * False once the presenter reports no comments; in that case index 2 holds the placeholder
     * item that insertCheckComment removes.
     */
    private boolean mHasComment = false;

    public static VideoDetailFragment newInstance(VideoDetailEntity data) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle bundle = new Bundle();
        // The entity must be Serializable and travels under the same key that getBundleExtras
        // reads.
        bundle.putSerializable("extra_video_detail_entity", data);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        mDetailEntity = (VideoDetailEntity) extras.getSerializable("extra_video_detail_entity");
    }


    @Override
    protected void setRecyclerViewPadding() {
        // Pull-to-refresh is turned off, and an 85dp gap is left under the last item. The scroll
        // listener is attached from here as well.
        mRefreshLayout.setEnabled(false);
        mRecyclerView.setPadding(0, 0, 0, DensityUtils.dp2px(mContext, 85.0F));
        initRecyclerviewListener();
    }

    private void initRecyclerviewListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Post the index of the first visible section whenever it changes
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only positions 0 to 2 post anything; once the first visible item is 3 or later,
                // mCurTab keeps its last value. Example: scrolling down from the top until item 1
                // leads changes mCurTab from 0 to 1 and posts CountHolder(1); further scrolling
                // within item 1 posts nothing more.
                if (layoutManager.findFirstVisibleItemPosition() == 2 && mCurTab != 2) {
                    mCurTab = 2;
                    RxBus.getInstance().post(new CountHolder(2));
                } else if (layoutManager.findFirstVisibleItemPosition() == 1 && mCurTab != 1) {
                    mCurTab = 1;
                    RxBus.getInstance().post(new CountHolder(1));
                } else if (layoutManager.findFirstVisibleItemPosition() == 0 && mCurTab != 0) {
                    mCurTab = 0;
                    RxBus.getInstance().post(new CountHolder(0));
                }
            }
        });
    }

    @Override
    protected CommentContract.BasePresenter createPresenter() {
        // mDetailEntity must already have been read from the arguments here, or this throws.
        return new CommentPresenter(mDetailEntity.fid);
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        mAdapter = new VideoDetailCommentListAdapter(mContext);

        return mAdapter;
    }

    @Override
    public void onRefresh() {
        // The detail and related headers are not fetched here; they come from the entity passed in
        // and are prepended to each first page.
        presenter.refresh();
    }

    @Override
    protected void onLazyLoadData() {
        onRefresh();
    }

    @Override
    public void onLoadMore(boolean isReload) {
        presenter.loadNextPage();
    }

    @Override
    public void showNewListData(List<DisplayItem> data) {
        mDisplayItems.clear();
        // The two headers are inserted into the presenter's list itself, which shifts the comments
        // to start at index 2; mDisplayItems is refilled in the same order.
        data.add(0, mDetailEntity.detailItem);
        data.add(1, new VideoRelateEntity(mDetailEntity.relatedList));
        mDisplayItems.addAll(data);
        mAdapter.setItems(data);
    }



    @Override
    public void showMoreData(List<DisplayItem> data) {
        // Appends to the mirror and to the adapter together, so later index lookups in
        // insertCheckReply still match what is shown.
        mDisplayItems.addAll(data);
        mAdapter.addItems(data);
    }

    public void setListPosition(int pos) {
        // Does nothing before the list view exists; otherwise item pos is scrolled to the very top
        // with no offset.
        if (mRecyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(pos, 0);
        }
    }

    @Override
    public void hasCommentData(boolean hasCommentData) {
        mHasComment = hasCommentData;
        // With no comments, the list becomes the two headers plus a placeholder at index 2. With
        // comments, only the flag is recorded and the list from showNewListData stays.
        if (!hasCommentData) {
            addHeadData();
            mAdapter.setItems(mDisplayItems);
        }
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        super.onRxEventSubscriber();
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(FollowChangedEvent.class, new RxEventListener<FollowChangedEvent>() {
            @Override
            public void onEvent(FollowChangedEvent event) {
                // A status of 0 is ignored, and so is an event raised while this fragment's own
                // activity is on top. Item 0 is the detail header, so only that row is redrawn.
                if (event.followStatus != 0 && ActivityStack.getInstance().getTopActivity() != mContext) {
                    mDetailEntity.detailItem.user.isfollow = event.followStatus;
                    mAdapter.notifyItemChanged(0);
                }
            }
        }));
    }

    private void addHeadData() {
        // Rebuilds the mirror as exactly three items: the detail header, the related block and the
        // no-comments placeholder.
        mDisplayItems.clear();
        mDisplayItems.add(0, mDetailEntity.detailItem);
        mDisplayItems.add(1, new VideoRelateEntity(mDetailEntity.relatedList));
        mDisplayItems.add(2, new CommentNoDataEntity("暂无评论内容~"));
    }


    public void insertCheckComment(Map<String, String> map) {
        {
            // The analytics event is recorded before the network check, so it is logged even when
            // offline and nothing is inserted.
            AnalyticsManager.getInstance().trackVideoDetailPage(mContext,"评论");
            if (NetworkUtils.isNetworkConnected(getContext())) {
                CommentListEntity.CommentItemEntity addCommentItem = new CommentListEntity.CommentItemEntity();
                // The comment is built locally from the map keys uid, username and comment; timeu
                // is given display text instead of a server time.
                addCommentItem.uid = map.get("uid");
                addCommentItem.username = map.get("username");
                addCommentItem.comment = map.get("comment");
                addCommentItem.timeu = "刚刚";
                if (!mHasComment) {

                    // Drop the "no comments" placeholder before inserting the new comment
                    try {
                        // If the list has fewer than three items, get(2) throws and the exception
                        // is caught, so the insert below still runs.
                        if (mDisplayItems.get(2) instanceof CommentNoDataEntity) {
                            mDisplayItems.remove(2);
                        }
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
                // Index 2 is the first slot after the headers, so the new comment appears above
                // all loaded comments, and the list is scrolled to put it at the top.
                mDisplayItems.add(2, addCommentItem);
                mAdapter.setItems(mDisplayItems);
                setListPosition(2);
            }
        }
    }

    public void insertCheckReply(Map<String, String> map, String commentId){
        {
            AnalyticsManager.getInstance().trackVideoDetailPage(mContext,"回复");
            if (NetworkUtils.isNetworkConnected(getContext())) {
                CommentListEntity.ReplyItemEntity replyItemEntity = new CommentListEntity.ReplyItemEntity();
                replyItemEntity.uid = map.get("uid");
                replyItemEntity.username = map.get("username");
                replyItemEntity.reply = map.get("reply");
                // -1 means no CommentItemEntity with this id was found; commentId must be non-null
                // because equals is called on it.
                int index = -1;
                for (DisplayItem item : mDisplayItems) {
                    if (item instanceof CommentListEntity.CommentItemEntity) {
                        CommentListEntity.CommentItemEntity commentItemEntity = (CommentListEntity.CommentItemEntity) item;
                        if (commentId.equals(commentItemEntity.id)) {
                            index = mDisplayItems.indexOf(commentItemEntity);
                            break;
                        }
                    }
                }
                // Replies are kept in the item directly after their comment
                if (index != -1 && index+1 < mDisplayItems.size()) {
                    // When a reply group already follows the comment, the new reply is added at
                    // its front, so the newest reply shows first.
                    DisplayItem nextDisplayItem = mDisplayItems.get(index + 1);
                    if (nextDisplayItem instanceof CommentReplyEntity) {
                        ((CommentReplyEntity) nextDisplayItem).getReplyItemEntityList().add(0, replyItemEntity);
                    } else {
                        CommentReplyEntity commentReplyEntity = new CommentReplyEntity();
                        List<CommentListEntity.ReplyItemEntity> tempreplyItemEntityList = new ArrayList<>();
                        tempreplyItemEntityList.add(replyItemEntity);
                        commentReplyEntity.setReplyItemEntityList(tempreplyItemEntityList);
                        mDisplayItems.add(index + 1, commentReplyEntity);
                    }
                } else if (index != -1 && index + 1 == mDisplayItems.size()) {
                    CommentReplyEntity commentReplyEntity = new CommentReplyEntity();
                    List<CommentListEntity.ReplyItemEntity> tempreplyItemEntityList = new ArrayList<>();
                    tempreplyItemEntityList.add(replyItemEntity);
                    commentReplyEntity.setReplyItemEntityList(tempreplyItemEntityList);
                    mDisplayItems.add(index + 1, commentReplyEntity);
                }
                // The adapter is reset even when the comment was not found and the mirror is
                // unchanged.
                mAdapter.setItems(mDisplayItems);
            }
        }

    }

    public void updateDetailData(String state) {
        if (mDetailEntity != null && mDetailEntity.detailItem != null && mDetailEntity.detailItem.user != null) {
            // A state of "1" maps to 1 and any other value maps to 2; state must be non-null. Row
            // 0 is redrawn to show the change.
            mDetailEntity.detailItem.user.isfollow = state.equals("1") ? 1 : 2;
            mAdapter.notifyItemChanged(0);
        }

    }
}
