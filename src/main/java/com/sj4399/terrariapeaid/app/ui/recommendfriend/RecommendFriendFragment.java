/*
 * Reuses the new-fans list screen for recommended friends: only the layout, the presenter and the
 * two data callbacks differ from NewFansFragment. A first page with no items shows the
 * recommend-friend empty message. Otherwise the first page replaces the adapter's items, and later
 * pages are appended through showMoreData.
 */
package com.sj4399.terrariapeaid.app.ui.recommendfriend;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.messagecenter.newfans.NewFansContract;
import com.sj4399.terrariapeaid.app.ui.messagecenter.newfans.NewFansFragment;
import com.sj4399.terrariapeaid.data.model.NewFansItemEntity;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.List;

/**
 * 推荐好友
 */

public class RecommendFriendFragment extends NewFansFragment {

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_fragment_recommend_friend;
    }

    @Override
    protected NewFansContract.NewFansBasePresenter createPresenter() {
        return new RecommendFriendPresenter();
    }

    @Override
    public void showNewListData(List<NewFansItemEntity> data) {
        // Reached only for page 1, so an empty list here means there are no recommendations at
        // all, not the end of paging.
        if (data.isEmpty()) {
            showEmpty(ResourceUtil.getString2(R.string.recommend_friend_empty), "");
        } else {
            adapter.setItems(data);
        }
    }

    @Override
    public void showMoreData(List<NewFansItemEntity> data) {
        adapter.addItems(data);
    }
}
