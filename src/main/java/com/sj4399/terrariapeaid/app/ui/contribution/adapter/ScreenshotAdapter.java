/*
 * Shows picked screenshot paths in a grid, with a trailing "add" tile for as long as fewer than
 * the allowed number are present. The list holds path strings plus the DEFAULT_ICON marker.
 * resetData rebuilds it, and getView turns the marker into the add drawable before handing either
 * kind of item to the shared image loader. The constructor seeds the list with only the marker, so
 * a fresh grid shows a single add tile.
 */
package com.sj4399.terrariapeaid.app.ui.contribution.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.imageloader.ImageOptions;
import com.sj4399.terrariapeaid.R;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotAdapter extends BaseAdapter {
    public static final String DEFAULT_ICON = "-1";
    private Context context;
    private LayoutInflater layoutInflater;
    private List<String> datas;
    /**
     * The constructor always overwrites this initial value.
     */
    private int screenshotNum = 5;

    public ScreenshotAdapter(Context context, int screenshotNum) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.screenshotNum = screenshotNum;

        initDefaultData();
    }

    private void initDefaultData() {
        datas = new ArrayList<>();
        datas.add(DEFAULT_ICON);
    }

    public void resetData(List<String> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        // With a limit of 5, three paths give four cells, the last one being the add tile, while
        // five paths give five cells and no add tile.
        if (datas.size() < screenshotNum) {
            this.datas.add(DEFAULT_ICON);
        }
        this.notifyDataSetChanged();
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
            convertView = layoutInflater.inflate(R.layout.ta4399_item_grid_screenshot_img, parent, false);
        }

        Object item = datas.get(position);
        // The marker becomes an Integer drawable id, so displayImage receives either a String path
        // or a resource id.
        if (item.equals(DEFAULT_ICON)) {
            item = R.drawable.bg_contribution_add_icon;
        }

        // The placeholder is the same add drawable, shown while a real screenshot loads.
        ImageOptions options = new ImageOptions.Builder()
                .setPlaceholderResId(R.drawable.bg_contribution_add_icon)
                .build();

        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.image_grid_item_screenshot);
        ImageLoaderFactory.getImageLoader().displayImage(context, imgIcon, item, options);


        return convertView;
    }

}
