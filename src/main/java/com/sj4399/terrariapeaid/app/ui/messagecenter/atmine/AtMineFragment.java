/*
 * Shows the user's mentions as a refreshable, paged list. AtMinePresenter fetches pages and calls
 * showNewListData for page 1 and showMoreData for later pages, which replace or append the rows of
 * the lazily built AtMineAdapter. Setup, pull-to-refresh and lazy loading all call refresh, and
 * load-more calls loadNextPage.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.atmine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshGoTopListFragment;
import com.sj4399.terrariapeaid.core.getmessagenum.GetMessageNumsManager;
import com.sj4399.terrariapeaid.data.model.ArticleBaseEntity;
import com.sj4399.terrariapeaid.util.Navigator;

import java.util.List;

/**
 * 文件描述：个人中心提到我的
 */

public class AtMineFragment extends MvpRefreshGoTopListFragment implements AtMineContract.View {

    /**
     * Created on the first getContentAdapter call and reused after that. showNewListData and
     * showMoreData assume it already exists.
     */
    private AtMineAdapter mAdapter;

    public static AtMineFragment newInstance (){
        AtMineFragment fragment = new AtMineFragment();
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
    protected AtMineContract.Presenter createPresenter() {
        return new AtMinePresenter();
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        // Built once. Its item click opens the moment detail for the tapped row's articleId.
        if (mAdapter == null) {
            mAdapter = new AtMineAdapter(mContext);
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    // The portrait opens the user's home through AtMineAdapter.
                    // Rows whose articleOff is 3 or more open nothing. articleOff must parse as an
                    // int.
                    if (Integer.parseInt(((ArticleBaseEntity)item).articleOff) < 3) {
                        Navigator.openMomentDetail(mContext, ((ArticleBaseEntity)item).articleId);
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

    /**
     * isReverse is ignored, and the next page is requested either way.
     */
    @Override
    public void onLoadMore(boolean isReverse) {
        ((AtMineContract.Presenter) presenter).loadNextPage();
    }


    @Override
    public void onRefresh() {
        onLazyLoadData();
    }

    @Override
    public void showNewListData(List<ArticleBaseEntity> listArticleBaseEntity) {
        mAdapter.setItems(listArticleBaseEntity);
        // The presenter calls this only for a non-empty page 1, so the shared mention count is
        // reset then. An empty first page goes to showEmpty and leaves the count unchanged.
        GetMessageNumsManager.getInstance().getMessageNums().atNum = 0;
    }

    @Override
    protected int setmFloatingBtnVisiblePosition() {
        return 5;
    }

    @Override
    public void showMoreData(List<ArticleBaseEntity> listArticleBaseEntity) {
        mAdapter.addItems(listArticleBaseEntity);
    }

}
