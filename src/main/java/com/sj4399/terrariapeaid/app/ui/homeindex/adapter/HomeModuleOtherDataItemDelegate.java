/*
 * Shows each HomeOtherDataEntity in the home list with the same icon-and-title layout as the
 * handbook cells. A tap logs the title to analytics and opens the screen for the entity's typeId
 * through Navigator.openHomeOther. The activity and its inflater are cached at construction, rows
 * are inflated in createViewHolder and filled in onBindViewHolder.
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
import com.sj4399.terrariapeaid.data.model.HomeOtherDataEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;

import java.util.List;

public class HomeModuleOtherDataItemDelegate extends RecyclerItemDelegate<HomeOtherDataEntity, DisplayItem, HomeModuleOtherDataItemDelegate.ModuleTujianViewHolder> {

    /**
     * Cached once from the activity so every createViewHolder call reuses it.
     */
    private LayoutInflater inflater;
    private Activity activity;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Returns the typed ModuleTujianViewHolder so the base class can pass it back to
        // onBindViewHolder.
        return createViewHolder(parent);
    }

    public HomeModuleOtherDataItemDelegate(Activity activity) {
        super();
        this.activity = activity;
        inflater = activity.getLayoutInflater();

    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        return item instanceof HomeOtherDataEntity;
    }

    @NonNull
    public ModuleTujianViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // Uses the same item layout as HomeModuleDataItemDelegate, which is why both holder
        // classes look up the same view ids.
        return new ModuleTujianViewHolder(inflater.inflate(R.layout.ta4399_item_home_index_tujian, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final HomeOtherDataEntity entity, @NonNull ModuleTujianViewHolder holder) {
        // Entities without a title become INVISIBLE placeholders that still fill their slot; the
        // else branch restores visibility on a recycled holder.
        if (entity.title == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            ImageLoaderFactory.getImageLoader().displayImage(activity, holder.iconImage, entity.icon, null);
            holder.textView.setText(entity.title);
        }
        // entity is final so the anonymous listener can capture it; each rebind replaces the
        // listener, which keeps clicks tied to the current entity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance().trackHomeIndexOthers(activity, entity.title);
                Navigator.openHomeOther(activity, entity.typeId);
            }
        });
    }

    /**
     * Holds the title and icon views found once per inflated row.
     */
    static class ModuleTujianViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView iconImage;

        public ModuleTujianViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text_home_index_tujian_title);
            iconImage = (ImageView) itemView.findViewById(R.id.image_home_index_tujian_icon);
        }
    }
}
