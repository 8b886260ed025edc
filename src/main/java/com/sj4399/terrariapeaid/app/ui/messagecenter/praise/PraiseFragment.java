/*
 * Shows the praise list with pull-to-refresh and paging: first setup, lazy load and pull all go
 * through presenter.refresh(), and reaching the end asks the presenter for its next page. The
 * presenter answers through showNewListData for a first page, which replaces the adapter's items
 * and zeroes the shared praise count, or showMoreData for later pages, which appends. Tapping a
 * row opens the moment detail unless the article is marked off.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.praise;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshGoTopListFragment;
import com.sj4399.terrariapeaid.core.getmessagenum.GetMessageNumsManager;
import com.sj4399.terrariapeaid.data.model.ArticleBaseEntity;
import com.sj4399.terrariapeaid.util.Navigator;

import java.util.List;

public class PraiseFragment extends MvpRefreshGoTopListFragment implements PraiseContract.View {

    private PraiseItemAdapter mAdapter;

    public static PraiseFragment newInstance() {
        return new PraiseFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        presenter.refresh();
    }

    @Override
    protected PraiseContract.BasePraisePresenter createPresenter() {
        return new PraisePresenter();
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        // Built once and reused, so the click listener is attached a single time; showNewListData
        // and showMoreData use mAdapter directly and depend on this having run first.
        if (mAdapter == null) {
            mAdapter = new PraiseItemAdapter(mContext);
            mAdapter.setOnItemClickListener(new OnItemClickListener<ArticleBaseEntity>() {
                @Override
                public void onItemClick(final View view, final ArticleBaseEntity item, int position) {
                    // The portrait opens the user's home through PraiseItemAdapter.
                    // articleOff must be a decimal integer string, or parseInt throws. Only values
                    // below 3 open the detail page; the adapter shows the delete tip for the rest.
                    if(Integer.parseInt(item.articleOff)<3){
                        Navigator.openMomentDetail(mContext, item.articleId);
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
    public void onLoadMore(boolean isSilent) {
        ((PraiseContract.BasePraisePresenter) presenter).loadNextPage();
    }

    @Override
    public void onRefresh() {
        //刷新赞
        onLazyLoadData();
    }

    @Override
    public void showNewListData(List<ArticleBaseEntity> items) {
        // The praise counter lives in the GetMessageNumsManager singleton, so zeroing it here is
        // seen by the message center as soon as a first page is shown.
        mAdapter.setItems(items);
        //清空消息中心赞记录
        GetMessageNumsManager.getInstance().getMessageNums().praiseNum = 0;
    }

    @Override
    public void showMoreData(List<ArticleBaseEntity> items) {
        mAdapter.addItems(items);
    }
}
