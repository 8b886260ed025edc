/*
 * Binds each ArticleBaseEntity praise record into a row showing avatar, display name, formatted
 * time and a content snippet, using the views PraiseHolder gets through ButterKnife. bindItemData
 * decides per item what to show and wires a throttled portrait click to the user's home page;
 * onCreateViewHolder inflates the row layout.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.praise;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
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

public class PraiseItemAdapter extends BaseRecyclerAdapter<ArticleBaseEntity, PraiseItemAdapter.PraiseHolder> {

    public PraiseItemAdapter(Context context) {
        super(context, null);
    }

    @Override
    protected void bindItemData(PraiseHolder holder, final ArticleBaseEntity item, int position) {
        // The avatar is requested only for a non-empty uid; otherwise a reused holder keeps the
        // image it had.
        if (!item.uid.isEmpty()) {
            String middleUrl = ImageUrlUtils.getMiddleImageUrl(item.uid);
            ImageLoaderFactory.getImageLoader().displayImage(mContext, holder.imagePraisemineUserPortrait, middleUrl, null);
        }
        // A null or empty nick falls back to userName.
        holder.textPraisemineUsername.setText(item.nick == null || item.nick.isEmpty() ? item.userName : item.nick);
        // time holds seconds as a decimal string and is scaled to milliseconds, so "1000" becomes
        // 1000000; a non-numeric value makes parseLong throw.
        holder.textPraisemineTime.setText(TimeUtils.formatTime(Long.parseLong(item.time) * (long) 1000, "yyyy-MM-dd HH:mm:ss"));
        if(Integer.parseInt(item.articleOff)<3){
            // Content longer than 150 characters is cut to its first 150, so a 200-character text
            // shows characters 0 to 149; shorter text is shown whole.
            String tipText  = item.articleContent.length()>150?item.articleContent.substring(0,150):item.articleContent;
            holder.textPraisemineDynamic.setText(tipText);
        }else{
            holder.textPraisemineDynamic.setText(ResourceUtil.getString2(R.string.comment_dynamic_delete_tips));
        }
        // Clicks are throttled by RxViewUtil, and the cast below requires the adapter's context to
        // be an Activity.
        RxViewUtil.subscribeThrottledClick(holder.imagePraisemineUserPortrait, new Action1() {
            @Override
            public void call(Object o) {
                String getName = TextUtils.isEmpty(item.nick) ? item.userName : item.nick;
                Navigator.openPersonHome((Activity) mContext, item.uid, getName);
            }
        });

    }

    @Override
    public PraiseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself while the parent still
        // supplies its layout params.
        return new PraiseHolder(inflater.inflate(R.layout.ta4399_item_praise_list, parent, false));
    }

    static class PraiseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_praisemine_user_portrait)
        CircleImageView imagePraisemineUserPortrait;
        @BindView(R.id.text_praisemine_username)
        TextView textPraisemineUsername;
        @BindView(R.id.text_praisemine_time)
        TextView textPraisemineTime;
        @BindView(R.id.text_praisemine_dynamic)
        EmojiconTextView textPraisemineDynamic;

        public PraiseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
