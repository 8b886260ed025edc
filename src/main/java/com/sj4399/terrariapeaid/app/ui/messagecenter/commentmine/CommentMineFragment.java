/*
 * Shows the comments on the user as a refreshable, paged list. createPresenter supplies a
 * CommentMinePresenter. Setup, pull-to-refresh and lazy loading all call refresh, and load-more
 * calls loadNextPage. showNewListData replaces the rows of the lazily built CommentMineAdapter and
 * resets the unread comment count, while showMoreData appends rows. A row click opens the moment
 * it belongs to, unless the article is marked off.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.commentmine;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshGoTopListFragment;
import com.sj4399.terrariapeaid.core.getmessagenum.GetMessageNumsManager;
import com.sj4399.terrariapeaid.data.model.ArticleCommentEntity;
import com.sj4399.terrariapeaid.util.Navigator;

import java.util.List;

/**
 * 文件描述：个人中心：评论我的
 */

public class CommentMineFragment extends MvpRefreshGoTopListFragment implements CommentMineContract.View{

    /**
     * Created on the first getContentAdapter call and reused after that. showNewListData and
     * showMoreData assume it already exists.
     */
    private CommentMineAdapter mAdapter;

    public static CommentMineFragment newInstance (){
        CommentMineFragment fragment = new CommentMineFragment();

        return fragment;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // Page 1 is requested as soon as the views are set up. onLazyLoadData issues the same
        // refresh.
        presenter.refresh();
    }

    @Override
    protected CommentMineContract.Presenter createPresenter() {
        return new CommentMinePresenter();
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        if (mAdapter == null) {
            mAdapter = new CommentMineAdapter(mContext);
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    // The portrait opens the user's home through CommentMineAdapter.
                    Log.i("7987987",((ArticleCommentEntity)item).articleOff);
                    Log.i("7987987111",((ArticleCommentEntity)item).commentOff);
                    // Rows whose articleOff is 3 or more open nothing, and articleOff must parse
                    // as an int. commentOff is logged but plays no part in the choice.
                    if (Integer.parseInt(((ArticleCommentEntity)item).articleOff) < 3) {
                        // Unlike the mention list, this passes the row's topId along with
                        // articleId.
                        Navigator.openMomentDetailComment(mContext, ((ArticleCommentEntity)item).articleId,((ArticleCommentEntity)item).topId);
                    }
                }
            });
        }
        return mAdapter;
    }

    @Override
    protected void onLazyLoadData() {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(boolean isReverse) {
        ((CommentMineContract.Presenter) presenter).loadNextPage();
    }


    @Override
    public void onRefresh() {
        onLazyLoadData();

    }

    @Override
    public void showNewListData(List<ArticleCommentEntity> listArticleCommentEntity) {
        mAdapter.setItems(listArticleCommentEntity);
        // Showing a fresh list sets the shared comment count to 0. Appended pages leave the count
        // as it is.
        GetMessageNumsManager.getInstance().getMessageNums().commentNum = 0;
    }

    @Override
    protected int setmFloatingBtnVisiblePosition() {
        return 5;
    }

    @Override
    public void showMoreData(List<ArticleCommentEntity> listArticleCommentEntity) {
        mAdapter.addItems(listArticleCommentEntity);
    }
}
