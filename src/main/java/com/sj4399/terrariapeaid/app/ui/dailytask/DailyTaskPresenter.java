/*
 * refresh starts a task fetch and registers a callback with DailyTaskManager. On success the
 * callback ends the loading state and pushes the manager's list to the view. On failure it ends
 * loading and shows the error state only when no tasks are held. Either outcome unregisters the
 * callback, and the view is checked for null first.
 */
package com.sj4399.terrariapeaid.app.ui.dailytask;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.dailytask.manager.DailyTaskManager;
import com.sj4399.terrariapeaid.util.ResourceUtil;

public class DailyTaskPresenter extends DailyTaskContract.DailyTaskBasePresenter<DailyTaskFragment> {
    @Override
    public void refresh() {
        DailyTaskManager.getInstance().fetchDailyTasks();
        DailyTaskManager.getInstance().setTaskResult(new DailyTaskManager.DailyTaskResult() {
            @Override
            public void sucess() {
                if (view != null) {
                    view.loadCompleted();
                    view.updateDialyItem(DailyTaskManager.getInstance().getTaskList());
                }
                DailyTaskManager.getInstance().setTaskResult(null);
            }

            @Override
            public void fail() {
                if (view != null) {
                    view.loadCompleted();
                    // A non-empty list from an earlier load stays on screen after a failed
                    // refresh.
                    if (DailyTaskManager.getInstance().getTaskList().isEmpty()) {
                        view.showEmpty(ResourceUtil.getString2(R.string.tips_load_error), "重试");
                    }
                }
                DailyTaskManager.getInstance().setTaskResult(null);
            }
        });
    }
}
