/*
 * Butter Knife binding for NewFansItemHolder. The constructor looks up the icon, description and
 * heat views in the item layout and stores them in the holder, failing if any id is missing or has
 * the wrong type. unbind nulls those fields and drops the holder reference, so it can run only
 * once; a second call throws IllegalStateException.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchtopic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class SearchTopicItemAdapter$NewFansItemHolder_ViewBinding<T extends SearchTopicItemAdapter.NewFansItemHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SearchTopicItemAdapter$NewFansItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.imageTopicListItemIcon = Utils.findRequiredViewAsType(source, R.id.image_topic_list_item_icon, "field 'imageTopicListItemIcon'", ImageView.class);
        target.textTopicListItemDesc = Utils.findRequiredViewAsType(source, R.id.text_topic_list_item_desc, "field 'textTopicListItemDesc'", TextView.class);
        target.textNewsListItemPv = Utils.findRequiredViewAsType(source, R.id.text_news_list_item_pv, "field 'textNewsListItemPv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageTopicListItemIcon = null;
        target.textTopicListItemDesc = null;
        target.textNewsListItemPv = null;

        this.target = null;
    }
}
