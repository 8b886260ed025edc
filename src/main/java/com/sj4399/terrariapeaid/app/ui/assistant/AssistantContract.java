/*
 * Pairs the view and the presenter for the assistant message list: the view receives whole pages
 * of AssistantMessageEntity lists, and the presenter is driven by page numbers.
 */
package com.sj4399.terrariapeaid.app.ui.assistant;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.PageListPresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.AssistantMessageEntity;

import java.util.List;

public interface AssistantContract {

    interface View extends TaListsView<List<AssistantMessageEntity>> {}

    abstract class AssistantBasePresenter<V extends View> extends PageListPresenter<V> {

    }

}
