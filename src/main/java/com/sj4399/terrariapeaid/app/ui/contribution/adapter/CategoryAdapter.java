/*
 * BaseAdapter over its own list of versions plus one selected index. resetData and setSelected
 * each call notifyDataSetChanged, and getView then marks only the cell whose position equals the
 * index; getCheckedItem reads the same index back.
 */
package com.sj4399.terrariapeaid.app.ui.contribution.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.GameCompatVersionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of compatible game versions to pick one from. The picked cell is shown selected; -1 means
 * none is picked.
 */
public class CategoryAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<GameCompatVersionEntity> datas = new ArrayList<>();
    private int selectedPosition = -1;

    public CategoryAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the versions and clears the selection.
     */
    public void resetData(List<GameCompatVersionEntity> datas) {
        this.datas.clear();
        // A null list throws NullPointerException after the old data is already cleared.
        this.datas.addAll(datas);
        // The old index would now point at a different version, so it is dropped.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        // No bounds check; an out-of-range position highlights no cell and makes getCheckedItem
        // return null.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Null while nothing is picked.
     */
    public GameCompatVersionEntity getCheckedItem() {
        if (selectedPosition < 0 || selectedPosition >= datas.size()) {
            return null;
        }
        return datas.get(selectedPosition);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no view to reuse.
            convertView = layoutInflater.inflate(R.layout.ta4399_item_grid_contribution_category, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.text_grid_item_category);
        name.setText(datas.get(position).gameVersion);
        // Set on every call, since a reused view still carries the selected state of the row it
        // showed before.
        convertView.setSelected(position == selectedPosition);
        name.setSelected(position == selectedPosition);
        return convertView;
    }
}
