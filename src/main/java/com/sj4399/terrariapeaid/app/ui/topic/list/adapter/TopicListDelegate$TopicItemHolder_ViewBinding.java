/*
 * Binds and clears the three views of a topic row holder. The constructor looks up each view by id
 * inside the row view and stores it in the holder's fields, and unbind sets those fields back to
 * null.
 */
package com.sj4399.terrariapeaid.app.ui.topic.list.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class TopicListDelegate$TopicItemHolder_ViewBinding<T extends TopicListDelegate.TopicItemHolder> implements Unbinder {
    protected T target;

    @UiThread
    public TopicListDelegate$TopicItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is missing from the row layout or
        // the view has another type; the quoted field name appears in that error.
        target.imageTopicListItemIcon = Utils.findRequiredViewAsType(source, R.id.image_topic_list_item_icon, "field 'imageTopicListItemIcon'", ImageView.class);
        target.textTopicListItemDesc = Utils.findRequiredViewAsType(source, R.id.text_topic_list_item_desc, "field 'textTopicListItemDesc'", TextView.class);
        target.textNewsListItemPv = Utils.findRequiredViewAsType(source, R.id.text_news_list_item_pv, "field 'textNewsListItemPv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind leaves target null, so a second call fails here; each binding can be
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageTopicListItemIcon = null;
        target.textTopicListItemDesc = null;
        target.textNewsListItemPv = null;

        this.target = null;
    }
}
