/*
 * Pairs the daily task screen, a load-status view that can also receive a new task list, with the
 * abstract presenter base that DailyTaskPresenter extends.
 */
package com.sj4399.terrariapeaid.app.ui.dailytask;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.BasePresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaLoadStatusView;
import com.sj4399.terrariapeaid.data.model.DailyTaskItemEntity;

import java.util.List;

public interface DailyTaskContract {

    interface DailyTaskView extends TaLoadStatusView {
        void updateDialyItem(List<DailyTaskItemEntity> listDatas);
    }

    abstract class DailyTaskBasePresenter<P> extends BasePresenter<P> {

    }
}
