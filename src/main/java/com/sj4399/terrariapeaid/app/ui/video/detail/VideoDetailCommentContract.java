/*
 * Holds only a list-view contract whose data is a list of DisplayItem; no presenter type is
 * declared here.
 */
package com.sj4399.terrariapeaid.app.ui.video.detail;

import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaListsView;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public class VideoDetailCommentContract {

    interface View extends TaListsView<List<DisplayItem>> {
    }
}
