/*
 * Binds the single header text view of a topic list header holder by id and clears it again on
 * unbind. Unbinding may run only once per binding.
 */
package com.sj4399.terrariapeaid.app.ui.topic.list.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class TopicListHeaderDelegate$ListHeaderHolder_ViewBinding<T extends TopicListHeaderDelegate.ListHeaderHolder> implements Unbinder {
    protected T target;

    @UiThread
    public TopicListHeaderDelegate$ListHeaderHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.itemTopicHeaderText = Utils.findRequiredViewAsType(source, R.id.item_topic_header_text, "field 'itemTopicHeaderText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind sets target to null at its end, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemTopicHeaderText = null;

        this.target = null;
    }
}
