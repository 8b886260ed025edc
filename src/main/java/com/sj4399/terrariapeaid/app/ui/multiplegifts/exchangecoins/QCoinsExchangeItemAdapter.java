/*
 * Supplies one square text cell per exchange option to the grid. Each cell shows the entry's
 * title. getView inflates and sizes a cell only when no recycled view is offered; otherwise it
 * reuses the holder stored in the view's tag and just replaces the text. The list passed in is
 * kept as given, so positions match the list the activity indexes on tap.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.exchangecoins;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.a4399.axe.framework.tools.util.DensityUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.multiplegifts.ExchangeQcoinsListItemEntity;

import java.util.List;

public class QCoinsExchangeItemAdapter extends BaseAdapter {

    private List<ExchangeQcoinsListItemEntity> mData;
    private Context mContext;

    public QCoinsExchangeItemAdapter(Context context, List<ExchangeQcoinsListItemEntity> list){
        this.mContext = context;
        this.mData = list;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so the ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ta4399_griditem_exchange_q_coins, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.exchange_q_coins_item_tv);
            // four square cells per row between 16dp side margins and 12dp gaps
            int width = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext,16.0F) * 2 - DensityUtils.dp2px(mContext,12.0F) * 3) / 4;
            // Width and height get the same value. For example, on a 1080px-wide screen at density
            // 3: 1080 − 2×48 − 3×36 = 876, and 876 / 4 = 219px per side.
            holder.titleView.setWidth(width);
            holder.titleView.setHeight(width);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the text is refreshed for recycled cells; their size was fixed when they were first
        // inflated.
        holder.titleView.setText(mData.get(position).title);
        return convertView;
    }

    private class ViewHolder {
        TextView titleView;
    }
}
