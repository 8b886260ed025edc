/*
 * Refreshable list screen for daily tasks, backed by DailyTaskManager's task list. Tapping a row
 * does one of three things: share tasks "7" and "8" open a share dialog, claimed tasks show a
 * toast, and status-0 tasks open a detail dialog whose confirm button posts a navigation message
 * on RxBus. Pull-to-refresh goes to the presenter, which returns the new list through
 * updateDialyItem. Share completion is handled by platformActionListener, which relies on
 * mItemEntity and mPosition being stored when the row is tapped.
 */
package com.sj4399.terrariapeaid.app.ui.dailytask;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.dailytask.manager.DailyTaskManager;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.event.AssistantMessageHolder;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.data.model.AssistantMessageEntity;
import com.sj4399.terrariapeaid.data.model.CarouselEntity;
import com.sj4399.terrariapeaid.data.model.DailyTaskItemEntity;
import com.a4399.axe.framework.bus.RxBus;

import java.util.HashMap;
import java.util.List;

public class DailyTaskFragment extends MvpRefreshListFragment<DailyTaskContract.DailyTaskBasePresenter>
        implements DailyTaskContract.DailyTaskView {
    private DailyTaskAdapter mAdapter;
    private Dialog mDialog;
    private DailyTaskPresenter mPresenter;
    /**
     * These hold the share row that was tapped most recently. The share listener reads them, so
     * they are set before the dialog shows.
     */
    private DailyTaskItemEntity mItemEntity;
    private int mPosition;
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // The row is redrawn only if the entry's status reads 1 once completeTask has
            // returned.
            DailyTaskManager.getInstance().completeTask(mItemEntity.mTaskId);
            ToastUtils.show(mContext, "分享成功");
            if (mItemEntity.mStatus == 1) {
                mAdapter.notifyItemChanged(mPosition);
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    @Override
    protected DailyTaskContract.DailyTaskBasePresenter createPresenter() {
        // The presenter is cached because onRefresh calls mPresenter directly, and mPresenter is
        // assigned only here.
        if (mPresenter == null) {
            mPresenter = new DailyTaskPresenter();
        }
        return mPresenter;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        // mAdapter is assigned only in getContentAdapter, so that method must already have run
        // before this line.
        mRecyclerView.setBackgroundColor(ResourceUtil.getColor2(R.color.line_grey));
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, final int position) {
                final DailyTaskItemEntity entity = (DailyTaskItemEntity) data;
                // tasks "7" and "8" are share tasks
                if (entity.mTaskId.equals("7")
                        || entity.mTaskId.equals("8")) {
                    AnalyticsManager.getInstance().trackDailyRelated(mContext, entity.mTitle + "_弹出分享窗");
                    mItemEntity = entity;
                    mPosition = position;
                    TaDialogFactory.shareAppDialog(mContext, entity, platformActionListener).show();
                } else if (entity.mStatus == 2) {
                    ToastUtils.show(mContext, "该账号(设备)已领取过奖励");
                } else if (entity.mStatus == 0) {
                    AnalyticsManager.getInstance().trackDailyRelated(mContext, entity.mTitle + "_查看任务详情");
                    mDialog = TaDialogFactory.dailyTaskDialog(mContext, entity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // mDialog is assigned from the factory's return value before show(),
                            // so by the time a click arrives it refers to this dialog.
                            mDialog.cancel();
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                AnalyticsManager.getInstance().trackDailyRelated(mContext, entity.mTitle + "_跳转");
                                doTaskJumpPage(entity);
                            }
                        }
                    });
                    mDialog.show();
                }
            }
        });
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // An empty task list at startup shows the load-error state with a retry label.
        if (DailyTaskManager.getInstance().getTaskList().isEmpty()) {
            showEmpty(ResourceUtil.getString2(R.string.tips_load_error), "重试");
        }
    }

    private void doTaskJumpPage(DailyTaskItemEntity entity) {
        CarouselEntity carouselEntity = new CarouselEntity();
        // Task "1" gives catOne 3, and tasks "2", "4" and "5" give catOne 5. Any other id leaves
        // catOne at its default.
        carouselEntity.linktype = 1;
        if (entity.mTaskId.equals("1")) {
            carouselEntity.catOne = 3;
        } else if (entity.mTaskId.equals("2")
                || entity.mTaskId.equals("4")
                || entity.mTaskId.equals("5")) {
            carouselEntity.catOne = 5;
        }

        AssistantMessageEntity entity1 = new AssistantMessageEntity();
        entity1.carousel = carouselEntity;
        AssistantMessageHolder holder = new AssistantMessageHolder(entity1, true);
        // The request is posted as an AssistantMessageHolder for bus subscribers to act on.
        RxBus.getInstance().post(holder);
    }

    @Override
    protected RecyclerView.Adapter getContentAdapter() {
        if (mAdapter == null) {
            mAdapter = new DailyTaskAdapter(mContext, DailyTaskManager.getInstance().getTaskList());
        }
        return mAdapter;
    }

    @Override
    public void onRefresh() {
        mPresenter.refresh();
    }

    @Override
    protected void onLazyLoadData() {

    }

    @Override
    public void onLoadMore(boolean delayLoad) {
    }

    @Override
    public void updateDialyItem(List<DailyTaskItemEntity> listDatas) {
        // Replaces the adapter's items with the list the presenter just read back from the
        // manager.
        mAdapter.setItems(listDatas);
    }
}
