/*
 * Backs a list of search-history keywords, with each row holding a keyword text and a goto icon.
 * getView inflates a row or reuses a recycled one through a ViewHolder tag, fills in the text and
 * rebinds both click handlers to the current position. Text taps go to onTextViewClick and icon
 * taps go to onRightImgClick on the listener set with setViewListener; with no listener set, taps
 * do nothing. A null list counts as zero rows.
 */
package com.sj4399.terrariapeaid.app.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sj4399.terrariapeaid.R;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private List<String> mRecords;
    private LayoutInflater mInflater;
    private childViewClick mClickListener;

    public HistoryAdapter(Context context, List<String> data) {
        // The caller's list is kept by reference, so later changes to it show once the adapter is
        // notified.
        this.mRecords = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mRecords != null ? mRecords.size() : 0;
    }

    @Override
    public String getItem(int position) {
        // position must lie within the list, since List.get throws for an index out of range.
        return mRecords != null ? mRecords.get(position) : null;
    }

    public void setViewListener(childViewClick listener) {
        this.mClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String text = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.ta4399_item_search_history, null);
            holder.keywordText = (TextView) convertView.findViewById(R.id.tv_search_history_keyword);
            holder.gotoIcon = (ImageView) convertView.findViewById(R.id.image_search_history_goto);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry leaves whatever text the reused row already shows.
        if (text != null) {
            holder.keywordText.setText(text);
        }

        // The handlers are replaced on every bind so that a recycled row reports its current
        // position, not the one it was first created for.
        holder.keywordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onTextViewClick(position);
                }
            }
        });

        holder.gotoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onRightImgClick(position);
                }
            }
        });
        return convertView;
    }

    public interface childViewClick {
        void onRightImgClick(int position);

        void onTextViewClick(int position);
    }

    class ViewHolder {
        TextView keywordText;
        ImageView gotoIcon;
    }

}
