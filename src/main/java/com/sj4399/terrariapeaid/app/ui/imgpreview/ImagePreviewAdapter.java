/*
 * Pager adapter over a list of page views that were built elsewhere and are shared with the
 * caller. For each position it adds the view at that index to the container, and destroyItem
 * removes it again.
 */
package com.sj4399.terrariapeaid.app.ui.imgpreview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ImagePreviewAdapter extends PagerAdapter{
    
    //界面列表
    private List<View> listViews;


    public ImagePreviewAdapter(List<View> listViews) {
        this.listViews = listViews;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and re-create every page, so removals from
        // the shared list show up in the pager.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return listViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(listViews.get(position));
        return listViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so comparing references is enough.
        return view==object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
