/*
 * Displays a HomeModuleTitleEntity as a single line of text in the home list, inflating its own
 * title layout. Unlike the other module delegates, it sets no click listener and keeps no
 * activity, only the inflater taken from it.
 */
package com.sj4399.terrariapeaid.app.ui.homeindex.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a4399.axe.framework.widget.recycler.delegates.RecyclerItemDelegate;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.HomeModuleTitleEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public class HomeModuleTitleItemDelegate extends RecyclerItemDelegate<HomeModuleTitleEntity, DisplayItem, HomeModuleTitleItemDelegate.ModuleTitleViewHolder> {

    private LayoutInflater inflater;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Gives the base class the typed holder that onBindViewHolder expects.
        return createViewHolder(parent);
    }

    public HomeModuleTitleItemDelegate(Activity activity) {
        super();
        inflater = activity.getLayoutInflater();
    }


    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        // Matches only HomeModuleTitleEntity items; other DisplayItem classes go to the other
        // delegates registered in HomeAdapter.
        return item instanceof HomeModuleTitleEntity;
    }

    @NonNull
    public ModuleTitleViewHolder createViewHolder(@NonNull ViewGroup parent) {
        return new ModuleTitleViewHolder(inflater.inflate(R.layout.ta4399_item_home_index_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeModuleTitleEntity entity, @NonNull ModuleTitleViewHolder holder) {
        // The title is set on every bind, so a recycled holder never keeps an earlier section's
        // text.
        holder.titleText.setText(entity.title);
    }

    static class ModuleTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public ModuleTitleViewHolder(View itemView) {
            super(itemView);
            // Looked up once when the holder is created, then reused across binds.
            titleText = (TextView) itemView.findViewById(R.id.text_home_index_module_title);
        }
    }
}
