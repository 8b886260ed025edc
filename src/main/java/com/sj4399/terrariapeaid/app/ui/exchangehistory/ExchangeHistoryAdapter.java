/*
 * Turns a list of exchange history entities into RecyclerView rows. onCreateViewHolder inflates
 * one row layout per Holder, and the Holder's constructor binds its five views through
 * ButterKnife. bindItemData then fills the icon, title, price, status and time from an entity,
 * writing every view on each call.
 */
package com.sj4399.terrariapeaid.app.ui.exchangehistory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.imageloader.ImageOptions;
import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.ExchangeHistoryEntity;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.sj4399.terrariapeaid.util.TimeUtils;

/**
 * Renders one exchange record per row. Empty title, price, icon or a zero time clear the holder's
 * previous content on a recycled row.
 */
public class ExchangeHistoryAdapter extends BaseRecyclerAdapter<ExchangeHistoryEntity, ExchangeHistoryAdapter.Holder> {

    /**
     * Rows come later, through the fragment's setItems and addItems calls.
     */
    public ExchangeHistoryAdapter(Context context) {
        super(context, null);
    }

    @Override
    protected void bindItemData(Holder holder, final ExchangeHistoryEntity entity, int position) {
        if (!TextHelper.isNullOrEmpty(entity.icon)) {
            // A transparent placeholder keeps the icon slot blank until the image arrives.
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setPlaceholderResId(R.color.transparent)
                    .build();
            // 加载图像
            ImageLoaderFactory.getImageLoader().displayImage(mContext, holder.exchangeHistoryIcon,
                    entity.icon, imageOptions);
        } else {
            holder.exchangeHistoryIcon.setImageDrawable(null);
        }

        if (!TextHelper.isNullOrEmpty(entity.title))
            holder.exchangeHistoryTitle.setText(entity.title);
        else
            holder.exchangeHistoryTitle.setText("");
        if (!TextHelper.isNullOrEmpty(entity.price))
            holder.exchangeHistorySpend.setText(entity.price);
        else
            holder.exchangeHistorySpend.setText("");
        //兑换状态（1:成功,2:失败）
        if (entity.status == 2) {
            holder.exchangeHistoryStatus.setText("失败");
        } else if (entity.status == 1) {
            holder.exchangeHistoryStatus.setText("成功");
        } else {
            // Any status other than 1 or 2, such as 0, also shows success.
            holder.exchangeHistoryStatus.setText("成功");
        }

        // Zero or negative times leave the time view blank.
        if (entity.time > 0) {
            // The L suffix makes the multiply by 1000 run in long arithmetic, so 1500000000
            // becomes 1500000000000 without int overflow. The result is printed as year-month-day
            // hours:minutes:seconds.
            holder.exchangeHistoryTime.setText(TimeUtils.formatTime(entity.time * 1000L, "yyyy-MM-dd HH:mm:ss"));
        } else {
            holder.exchangeHistoryTime.setText("");
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params and leaves
        // attaching it to the RecyclerView.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.ta4399_item_exchange_history_list, viewGroup, false));
    }

    /**
     * Its view fields must stay non-private and keep these ids, because the binding class assigns
     * them directly.
     */
    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.exchange_history_title)
        TextView exchangeHistoryTitle;
        @BindView(R.id.exchange_history_icon)
        ImageView exchangeHistoryIcon;
        @BindView(R.id.exchange_history_time)
        TextView exchangeHistoryTime;
        @BindView(R.id.exchange_history_spend)
        TextView exchangeHistorySpend;
        @BindView(R.id.exchange_history_status)
        TextView exchangeHistoryStatus;


        public Holder(View itemView) {
            super(itemView);
            // Binding once per holder here means bindItemData never has to look the views up
            // again.
            ButterKnife.bind(this, itemView);
        }
    }
}
