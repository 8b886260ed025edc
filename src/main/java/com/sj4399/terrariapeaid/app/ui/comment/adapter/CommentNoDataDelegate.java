/*
 * Renders the placeholder row used when the comment list has nothing to show. isForViewType claims
 * any CommentNoDataEntity, createViewHolder inflates ta4399_item_comment_no_data, and
 * onBindViewHolder copies the entity's noCommentText into the holder's TextView. The inflater is
 * built once from the constructor's context and reused for every row.
 */
package com.sj4399.terrariapeaid.app.ui.comment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.widget.recycler.delegates.ListItemAdapterDelegate;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.comment.CommentNoDataEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public class CommentNoDataDelegate
        extends ListItemAdapterDelegate<CommentNoDataEntity, DisplayItem, CommentNoDataDelegate.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;

    /**
     * Forwards to createViewHolder, which returns the concrete holder type.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createViewHolder(parent);
    }

    public CommentNoDataDelegate(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem displayItem, List<DisplayItem> items, int position) {
        // Only the item's runtime type decides; the list and position are not consulted.
        return displayItem instanceof CommentNoDataEntity;
    }

    @NonNull
    public CommentNoDataDelegate.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // Inflating against parent with attachToRoot false applies the parent's layout params but
        // leaves attaching the view to the RecyclerView.
        return new ViewHolder(inflater.inflate(R.layout.ta4399_item_comment_no_data, parent, false));
    }

    @Override
    protected void onBindViewHolder(
            @NonNull CommentNoDataEntity item, @NonNull CommentNoDataDelegate.ViewHolder holder
    ) {
        // Each bind overwrites the text, so a recycled holder never keeps a previous entity's
        // message.
        holder.mTextView.setText(item.noCommentText);
    }

    /**
     * mTextView is package-visible because the generated binding class assigns it directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_comment_item_no_data)
        TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
