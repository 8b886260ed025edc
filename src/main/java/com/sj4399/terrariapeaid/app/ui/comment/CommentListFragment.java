/*
 * Fragment that shows a resource's comments as a flat list of DisplayItem rows, where a comment
 * may be followed by one reply-group row. Its presenter is built from the fid argument and
 * delivers pages through showNewListData and showMoreData. The fragment keeps its own
 * mDisplayItems list. hasCommentData adds a no-data row to that list, and the insert methods place
 * a freshly posted comment or reply in it locally. After each such change the adapter is reset
 * from the list.
 */
package com.sj4399.terrariapeaid.app.ui.comment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a4399.axe.framework.tools.util.DensityUtils;
import com.a4399.axe.framework.tools.util.NetworkUtils;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.comment.adapter.CommentListAdapter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.data.model.comment.CommentListEntity;
import com.sj4399.terrariapeaid.data.model.comment.CommentNoDataEntity;
import com.sj4399.terrariapeaid.data.model.comment.CommentReplyEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.library.videoplayer.util.VideoPlayerLauncher;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentListFragment extends MvpRefreshListFragment<CommentContract.BasePresenter>
        implements CommentContract.View {
    private String mFid;
    private List<DisplayItem> mDisplayItems = new ArrayList<>();
    private CommentListAdapter mListAdapter;
    private boolean mHasComment = false;

    /**
     * The fid goes in under the same key that getBundleExtras reads, so the two strings must stay
     * identical.
     */
    public static CommentListFragment newInstance(String fid) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle args = new Bundle();
        args.putString("extra_resource_detail_entity", fid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // Any item tap launches the video player; the tapped item and its position are not used.
        mListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                VideoPlayerLauncher.launch(mContext);
            }
        });
    }

    @Override
    protected void setRecyclerViewPadding() {
        // Pull-to-refresh is switched off, and the last rows are kept clear of an 85dp strip at
        // the bottom.
        mRefreshLayout.setEnabled(false);
        mRecyclerView.setPadding(0, 0, 0, DensityUtils.dpToPx(mContext, 85.0F));
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mFid = bundle.getString("extra_resource_detail_entity");
    }

    @Override
    protected CommentContract.BasePresenter createPresenter() {
        // Without a fid, an error message is shown and null is returned instead of a presenter.
        CommentContract.BasePresenter presenter = null;
        if (mFid != null) {
            presenter = new CommentPresenter(mFid);
        } else {
            showError(ResourceUtil.getString(R.string.comment_empty));
        }
        return presenter;
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        mListAdapter = new CommentListAdapter(mContext);
        return mListAdapter;
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    protected void onLazyLoadData() {
        this.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isReload) {
        presenter.loadNextPage();
    }

    @Override
    public void showNewListData(List<DisplayItem> content) {
        // The local list becomes the presenter's list object itself, so later local inserts change
        // that same list.
        mDisplayItems = content;
        mListAdapter.setItems(content);
    }

    @Override
    public void showMoreData(List<DisplayItem> content) {
        // Later pages go to both mDisplayItems and the adapter, so local inserts keep them.
        mDisplayItems.addAll(content);
        mListAdapter.addItems(content);
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {

    }

    @Override
    public void hasCommentData(boolean hasData) {
        mHasComment = hasData;
        if (!mHasComment) {
            // The presenter passes false when the reported count is zero. A placeholder row then
            // goes in at index 0, and the adapter is reset to the local list.
            mDisplayItems.add(0, new CommentNoDataEntity("暂无评论内容~"));
            mListAdapter.setItems(mDisplayItems);
        }
    }

    public void insertCheckComment(Map<String, String> params) {
        // Nothing is inserted while offline. Otherwise the new comment appears locally with a
        // fixed time label, with no server round trip.
        boolean isNetworkAvailable = NetworkUtils.isConnected(getContext());
        if (isNetworkAvailable) {
            CommentListEntity.CommentItemEntity commentRequest = new CommentListEntity.CommentItemEntity();
            commentRequest.uid = (params.get("uid"));
            commentRequest.username = (params.get("username"));
            commentRequest.comment = (params.get("comment"));
            commentRequest.timeu = ("刚刚");
            // If the list had no comments, the placeholder at index 0 is removed first. On an
            // empty list, get(0) throws, the exception is only printed, and the insert still goes
            // ahead.
            if (!mHasComment) {
                try {
                    DisplayItem displayItem = mDisplayItems.get(0);
                    if (displayItem instanceof CommentNoDataEntity) {
                        mDisplayItems.remove(0);
                    }
                } catch (IndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                }
            }
            // The newest comment goes on top, and notifyDataSetChanged after setItems redraws
            // every row.
            mDisplayItems.add(0, commentRequest);
            mListAdapter.setItems(mDisplayItems);
            mListAdapter.notifyDataSetChanged();
        }
    }

    public void insertCheckReply(Map<String, String> params, String targetId) {
        boolean isNetworkAvailable = NetworkUtils.isConnected(getContext());
        if (isNetworkAvailable) {
            CommentListEntity.ReplyItemEntity replyRequest = new CommentListEntity.ReplyItemEntity();
            replyRequest.uid = (params.get("uid"));
            replyRequest.username = (params.get("username"));
            replyRequest.reply = (params.get("reply"));

            CommentListEntity.CommentItemEntity commentItemEntity;
            // parentPosition stays -1 when no comment row has an id equal to targetId. In that
            // case the list is unchanged and only the adapter reset below runs.
            int parentPosition = -1;
            for (DisplayItem item : mDisplayItems) {
                if (item instanceof CommentListEntity.CommentItemEntity) {
                    commentItemEntity = (CommentListEntity.CommentItemEntity) item;
                    if (targetId.equals(commentItemEntity.id)) {
                        parentPosition = mDisplayItems.indexOf(commentItemEntity);
                        break;
                    }
                }
            }
            // The row after the parent is either its reply group or the next comment. Example: the
            // parent is at 3 in a list of 6. If row 4 is a CommentReplyEntity, the reply is put
            // first in that group; if not, a new group holding only this reply is inserted at 4.
            if (parentPosition != -1 && (parentPosition + 1) < mDisplayItems.size()) {
                DisplayItem displayItem = mDisplayItems.get(parentPosition + 1);
                if (displayItem instanceof CommentReplyEntity) {
                    CommentReplyEntity reply = (CommentReplyEntity) displayItem;
                    reply.getReplyItemEntityList().add(0, replyRequest);
                } else {
                    CommentReplyEntity commentReplyEntity = new CommentReplyEntity();
                    List<CommentListEntity.ReplyItemEntity> replyItemEntityList = new ArrayList<>();
                    replyItemEntityList.add(replyRequest);
                    commentReplyEntity.setReplyItemEntityList(replyItemEntityList);
                    mDisplayItems.add(parentPosition + 1, commentReplyEntity);
                }
            } else if (parentPosition != -1 && (parentPosition + 1) == mDisplayItems.size()) {
                CommentReplyEntity commentReplyEntity = new CommentReplyEntity();
                List<CommentListEntity.ReplyItemEntity> replyItemEntityList = new ArrayList<>();
                replyItemEntityList.add(replyRequest);
                commentReplyEntity.setReplyItemEntityList(replyItemEntityList);
                mDisplayItems.add(parentPosition + 1, commentReplyEntity);
            }
            mListAdapter.setItems(mDisplayItems);
            mListAdapter.notifyDataSetChanged();
        }
    }
}
