/*
 * Pairs a list view that receives pages of IncomeAndExpenditureEntity with an abstract paged
 * presenter base. The fragment codes against this base.
 */
package com.sj4399.terrariapeaid.app.ui.incomeandexpenditure;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.IncomeAndExpenditureEntity;

import java.util.List;

/**
 * <p>Description:收入和支出界面mvp协议
 */
public interface IncomeAndExpContract {
    interface View extends TaListsView<List<IncomeAndExpenditureEntity>> {

    }

    /**
     * The fragment declares its presenter as this type, and IncomeAndExpPresenter extends it.
     */
    abstract class IncomeAndExpBasePresenter<V extends IncomeAndExpContract.View> extends PageListPresenter<V> {
    }
}
