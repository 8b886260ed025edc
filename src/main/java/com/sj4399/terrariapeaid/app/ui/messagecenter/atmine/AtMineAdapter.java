/*
 * Turns each mention entity into one list row. The row shows the portrait loaded from the uid, a
 * display name, the formatted time, a fixed "mentioned you" tip, and up to 150 characters of the
 * post, or a deleted notice when the post's articleOff is 3 or more. onCreateViewHolder builds a
 * CommentMineHolder, whose views ButterKnife binds. bindItemData then fills those views each time
 * a row is shown and hooks a throttled click on the portrait.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.atmine;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.imageloader.ImageLoaderManager;
import com.a4399.axe.framework.ui.view.CircleImageView;
import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiconTextView;
import com.sj4399.terrariapeaid.data.model.ArticleBaseEntity;
import com.sj4399.terrariapeaid.util.ImageUrlUtils;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TimeUtils;

import rx.functions.Action1;

public class AtMineAdapter extends BaseRecyclerAdapter<ArticleBaseEntity,AtMineAdapter.CommentMineHolder> {
    public AtMineAdapter(Context mContext) {
        // No initial list is given; the fragment supplies rows later through setItems and
        // addItems.
        super(mContext, null);
    }

    @Override
    protected void bindItemData(CommentMineHolder holder, final ArticleBaseEntity item, int position) {

        // uid must not be null. An empty uid skips the image load and leaves the portrait view as
        // it is.
        if (!item.uid.isEmpty()) {
            ImageLoaderManager.getInstance().displayImage(mContext, holder.imagePraisemineUserPortrait,
                    ImageUrlUtils.getMiddleImageUrl(item.uid), null);
        }
        // A null or empty nick falls back to userName, the same choice the portrait click makes
        // below.
        if (item.nick == null || item.nick.isEmpty()) {
            holder.textPraisemineUsername.setText(item.userName);
        } else {
            holder.textPraisemineUsername.setText(item.nick);
        }
        // time is a decimal string in seconds, and multiplying by 1000 gives milliseconds before
        // formatting, e.g. "1500000000" becomes 1500000000000. A non-numeric time throws
        // NumberFormatException.
        holder.textPraisemineTime.setText(TimeUtils.formatTime(Long.parseLong(item.time)*1000, "yyyy-MM-dd HH:mm:ss"));

        holder.textPraisemineTips.setText("提到了你");

        String dynamicContent;

        // articleOff must parse as an int. Values below 3 show the post text, and 3 or more show
        // the deleted notice. AtMineFragment uses the same cut-off for row clicks.
        if (Integer.parseInt(item.articleOff) < 3) {
            dynamicContent = item.articleContent;
            // The text is cut to its first 150 characters, so a 200-character post shows
            // characters 0 to 149. articleContent must not be null.
            if (dynamicContent.length() > 150) {
                dynamicContent = dynamicContent.substring(0, 150);
            }
            holder.textPraisemineDynamic.setText(dynamicContent);
        } else {
            holder.textPraisemineDynamic.setText(ResourceUtil.getString2(R.string.comment_dynamic_delete_tips));
        }
        // The portrait opens the user's home, named by nick, or by userName when nick is empty.
        RxViewUtil.subscribeThrottledClick(holder.imagePraisemineUserPortrait, new Action1() {
            @Override
            public void call(Object o) {
                String name = TextUtils.isEmpty(item.nick) ? item.userName : item.nick;
                Navigator.openPersonHome((Activity) mContext, item.uid, name);
            }
        });
    }


    @Override
    public CommentMineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, and viewType is ignored.
        return new CommentMineHolder(inflater.inflate(R.layout.ta4399_item_praise_list, parent, false));
    }
    /**
     * Package-private holder whose fields the generated ViewBinding class fills and clears.
     */
    static class CommentMineHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_praisemine_user_portrait)
        CircleImageView imagePraisemineUserPortrait;
        @BindView(R.id.text_praisemine_username)
        TextView textPraisemineUsername;
        @BindView(R.id.text_praisemine_time)
        TextView textPraisemineTime;
        @BindView(R.id.text_praisemine_tips)
        TextView textPraisemineTips;
        @BindView(R.id.text_praisemine_dynamic)
        EmojiconTextView textPraisemineDynamic;
        public CommentMineHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
