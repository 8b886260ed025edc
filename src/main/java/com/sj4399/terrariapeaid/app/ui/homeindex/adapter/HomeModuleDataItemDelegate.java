/*
 * Shows each HandBookEntity in the home list as an icon with a title. A tap logs the title to
 * analytics and opens the handbook screen for the entity's typeId and tabId. The constructor
 * caches the activity and its LayoutInflater. createViewHolder inflates the row, and
 * onBindViewHolder fills it or hides it.
 */
package com.sj4399.terrariapeaid.app.ui.homeindex.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.widget.recycler.delegates.RecyclerItemDelegate;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.HandBookEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;

import java.util.List;

/**
 * 主页中,模块layout为图鉴
 */
public class HomeModuleDataItemDelegate
        extends RecyclerItemDelegate<HandBookEntity, DisplayItem, HomeModuleDataItemDelegate.ModuleTujianViewHolder> {
    /**
     * Kept for image loading, analytics and navigation when a cell is tapped.
     */
    Activity activity;
    private LayoutInflater inflater;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Forwards to createViewHolder, which returns the typed holder that onBindViewHolder later
        // receives.
        return createViewHolder(parent);
    }

    public HomeModuleDataItemDelegate(Activity activity) {
        super();
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        return item instanceof HandBookEntity;
    }

    @NonNull
    public ModuleTujianViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving it to RecyclerView to attach the row.
        return new ModuleTujianViewHolder(inflater.inflate(R.layout.ta4399_item_home_index_tujian, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final HandBookEntity entity, @NonNull ModuleTujianViewHolder holder) {
        // A null title hides the cell; INVISIBLE keeps its space, so neighbouring cells do not
        // shift.
        if (entity.title == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            // Holders are recycled, so a holder hidden for an earlier entity must be made visible
            // again here.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.textView.setText(entity.title);
            ImageLoaderFactory.getImageLoader().displayImage(activity, holder.iconImage, entity.icon, null);
        }
        // A new listener is set on every bind, so a click uses the entity shown now, not one from
        // an earlier bind of this recycled holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance().trackHomeIndexHandbooks(activity, entity.title);
                Navigator.openHandBook(activity, entity.typeId, entity.tabId);
            }
        });
    }

    static class ModuleTujianViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView iconImage;

        public ModuleTujianViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text_home_index_tujian_title);
            // Both views are looked up once per inflated row, so binding does no view searches.
            iconImage = (ImageView) itemView.findViewById(R.id.image_home_index_tujian_icon);
        }
    }
}
