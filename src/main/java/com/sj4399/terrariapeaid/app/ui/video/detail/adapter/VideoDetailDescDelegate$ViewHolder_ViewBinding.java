/*
 * Fills the description row holder's view fields by looking up each id in the inflated item
 * layout, and nulls them again on unbind. ButterKnife.bind in the holder's constructor reaches
 * this class. Every lookup is required, so the layout must contain all eleven ids. Unbind clears
 * the fields and then the target, so a second unbind throws.
 */
package com.sj4399.terrariapeaid.app.ui.video.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a4399.axe.framework.ui.view.CircleImageView;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.ExpandableTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * T is the holder whose package-private fields are assigned directly, so this class must stay in
 * the holder's package.
 */
public class VideoDetailDescDelegate$ViewHolder_ViewBinding<T extends VideoDetailDescDelegate.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public VideoDetailDescDelegate$ViewHolder_ViewBinding(T target, View source) {
        // The target is kept so that unbind can null the same object's fields later.
        this.target = target;

        target.mVideoDetailTitle = Utils.findRequiredViewAsType(source, R.id.text_video_detail_title, "field 'mVideoDetailTitle'", TextView.class);
        target.mVideoDetailView = Utils.findRequiredViewAsType(source, R.id.text_video_detail_view, "field 'mVideoDetailView'", TextView.class);
        target.mVideoDetailAuthor = Utils.findRequiredViewAsType(source, R.id.text_video_detail_author, "field 'mVideoDetailAuthor'", TextView.class);
        target.mVideoDetailTime = Utils.findRequiredViewAsType(source, R.id.text_video_detail_time, "field 'mVideoDetailTime'", TextView.class);
        target.mVideoDetailDesc = Utils.findRequiredViewAsType(source, R.id.text_video_detail_desc, "field 'mVideoDetailDesc'", ExpandableTextView.class);
        // The label container is held as a plain View because the delegate only toggles its
        // visibility.
        target.mVideoLabelItem = Utils.findRequiredView(source, R.id.label_video_detail_item, "field 'mVideoLabelItem'");
        target.mVideoLabelLayout = Utils.findRequiredViewAsType(source, R.id.label_video_detail, "field 'mVideoLabelLayout'", TagFlowLayout.class);
        target.mAuthorCircle = Utils.findRequiredViewAsType(source, R.id.video_detail_author_circle, "field 'mAuthorCircle'", CircleImageView.class);
        target.mAuthorText = Utils.findRequiredViewAsType(source, R.id.video_detail_author_text, "field 'mAuthorText'", TextView.class);
        target.mFollowText = Utils.findRequiredViewAsType(source, R.id.video_detail_follow, "field 'mFollowText'", TextView.class);
        target.mAuthorView = Utils.findRequiredViewAsType(source, R.id.author_video_detail_view, "field 'mAuthorView'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; calling it twice fails instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVideoDetailTitle = null;
        target.mVideoDetailView = null;
        target.mVideoDetailAuthor = null;
        target.mVideoDetailTime = null;
        target.mVideoDetailDesc = null;
        target.mVideoLabelItem = null;
        target.mVideoLabelLayout = null;
        target.mAuthorCircle = null;
        target.mAuthorText = null;
        target.mFollowText = null;
        target.mAuthorView = null;

        // Dropping the target last makes this instance unusable and marks it as cleared for the
        // check above.
        this.target = null;
    }
}
