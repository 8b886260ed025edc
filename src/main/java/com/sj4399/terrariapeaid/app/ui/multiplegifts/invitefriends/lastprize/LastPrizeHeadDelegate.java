/*
 * Draws the header row of the last-prize list from a LastPrizeHeadEntity in one of three states:
 * not logged in, logged in without a win, or winner, with the prize shown under the title. In the
 * not-logged-in state, part of the title becomes a link that records an analytics event and starts
 * login. Recycled holders keep the styling of their earlier state. Each bind therefore first
 * restores the title's original colours and hides the content line before choosing a state.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.lastprize;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.widget.recycler.delegates.ListItemAdapterDelegate;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.listenter.ClickableLinkMovement;
import com.sj4399.terrariapeaid.data.model.multiplegifts.LastPrizeHeadEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.List;

public class LastPrizeHeadDelegate extends ListItemAdapterDelegate<LastPrizeHeadEntity, DisplayItem, LastPrizeHeadDelegate.ListHolder> {

    private Activity activity;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createHolder(parent);
    }

    public LastPrizeHeadDelegate(Context context) {
        // The context must be an Activity, or the cast throws. It supplies the inflater, resources
        // and login target used below.
        activity = (Activity) context;
    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        return item instanceof LastPrizeHeadEntity;
    }

    @NonNull
    public ListHolder createHolder(@NonNull ViewGroup parent) {
        View itemView = activity.getLayoutInflater().inflate(R.layout.ta4399_item_last_prize_head, parent, false);
        return new ListHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull LastPrizeHeadEntity headEntity, @NonNull ListHolder holder) {
        // Restores the colours captured when the holder was built, undoing the gray that the
        // no-win state may have left on a reused holder.
        holder.mTitleTv.setTextColor(holder.mTitleColors);
        holder.mContentTv.setVisibility(View.GONE);
        // isLogin 0 shows the login prompt; any other value goes on to the win check.
        if (headEntity.isLogin == 0) {
            ClickableSpan[] clickableSpans = new ClickableSpan[]{
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            AnalyticsManager.getInstance().trackLastPrize(activity, "去登录");
                            UserManager.getInstance().login(activity);
                        }
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(activity.getResources().getColor(R.color.font_color_blue_at));
                        }
                    }
            };
            // ClickableLinkMovement hands taps to the span. Disabling focus, click and long-click
            // on the TextView keeps the view itself from taking those gestures.
            holder.mTitleTv.setMovementMethod(ClickableLinkMovement.getInstance());
            holder.mTitleTv.setFocusable(false);
            holder.mTitleTv.setClickable(false);
            holder.mTitleTv.setLongClickable(false);
            // Only the 去登录 substring becomes the span, coloured by updateDrawState with the blue
            // link colour.
            holder.mTitleTv.setText(TextHelper.setClickSpans("还未登录无法查看自己的中奖记录, 去登录?", new String[]{"去登录"}, clickableSpans));
        } else {
            // isWin 0 shows the gray no-win line. Any other value keeps the restored colour and
            // reveals the prize text below the title.
            if (headEntity.isWin == 0) {
                holder.mTitleTv.setTextColor(ResourceUtil.getColor2(R.color.font_color_gray));
                holder.mTitleTv.setText("很遗憾, 您本期未中奖!");
            } else {
                holder.mTitleTv.setText("恭喜你在本期获得了");
                holder.mContentTv.setVisibility(View.VISIBLE);
                holder.mContentTv.setText(headEntity.prize);
            }
        }
    }

    class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.last_prize_tips_tv)
        TextView mTitleTv;
        @BindView(R.id.last_prize_content_tv)
        TextView mContentTv;
        final ColorStateList mTitleColors;
        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Captured right after binding and before any bind changes the colour, so every later
            // bind can reset the title to it.
            mTitleColors = mTitleTv.getTextColors();
        }
    }
}
