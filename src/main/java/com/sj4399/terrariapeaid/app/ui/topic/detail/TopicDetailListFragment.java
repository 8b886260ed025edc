/*
 * Shows the moment list on a topic detail screen, reusing the person home list fragment's list
 * handling. newInstance stores the id and type in the arguments. getBundleExtras reads the type
 * after the base reads its extras, and createPresenter hands both fields to TopicDetailPresenter,
 * so it relies on the extras being read first. The first refresh is started from the lazy-load
 * hook. Follow-status callbacks walk the adapter's data and flip the follow flag on every entry by
 * the given user.
 */
package com.sj4399.terrariapeaid.app.ui.topic.detail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.sj4399.terrariapeaid.app.ui.base.BaseMultiItemClickAdapter;
import com.sj4399.terrariapeaid.app.ui.person.PersonContract;
import com.sj4399.terrariapeaid.app.ui.person.home.PersonHomeListFragment;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentItemEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

/**
 * 功能：话题详情界面动态部分fragment
 *
 */
public class TopicDetailListFragment extends PersonHomeListFragment<TopicDetailContract.TopicDetailBasePresenter> implements
        TopicDetailContract.TopicListView {
    private String mType;

    public static TopicDetailListFragment newInstance(String params, String type) {
        TopicDetailListFragment fragment = new TopicDetailListFragment();
        Bundle args = new Bundle();
        args.putString("extra_userid", params);
        args.putString("extra_type", type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected PersonContract.HomePresenter createPresenter() {
        return new TopicDetailPresenter(mUserId, mType);
    }

    @Override
    protected void getBundleExtras(Bundle args) {
        super.getBundleExtras(args);
        mType = args.getString("extra_type", "1");
    }//取得传进来的内容

    @Override
    protected void loadOtherData() {

    }
    @Override
    public void onRefresh() {
        presenter.refresh();
    }
    @Override
    protected void onLazyLoadData() {
        onRefresh();
    }

    public BaseMultiItemClickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        // A new adapter is built on each call and replaces mAdapter, which getAdapter and
        // showFollowStatus then read.
        mAdapter = new TopicDetailListAdapter(mContext);
        return mAdapter;
    }

    @Override
    public void showFollowStatus(boolean followStatus, String followUsers, String userId) {
        // Entries change when followStatus is true or followUsers contains either status string; a
        // null followUsers with followStatus false leaves the list untouched.
        if (followStatus || (followUsers != null && (followUsers.contains("已关注") || followUsers.contains("未关注")))) {
            List<DisplayItem> documentItemEntities = mAdapter.getDataSource();
            for (DisplayItem obj : documentItemEntities) {//更新该用户条目的关注状态
                if (obj instanceof MomentItemEntity) {
                    MomentItemEntity entity = ((MomentItemEntity) obj);
                    // userId must be non-null because equals is called on it, and every entry by
                    // that user is updated, not only the first.
                    if (userId.equals(entity.uid)) {
                        // indexOf returns the first equal element, and that index is used as the
                        // position to redraw.
                        int index = documentItemEntities.indexOf(entity);
                        // The flag toggles between 1 and 100: e.g. 0 becomes 1, then 1 becomes
                        // 100, and 100 becomes 1 again.
                        if (entity.isFollow != 1) {
                            entity.isFollow = 1;
                        } else {
                            entity.isFollow = 100;
                        }
                        mAdapter.notifyItemChanged(index);
                    }
                }
            }
        }
    }
}
