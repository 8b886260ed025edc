/*
 * Adapter for a GridView of chosen image paths, where each getView call builds a new square cell.
 * An empty-string path becomes an add button that calls onAddNew. Any other path is loaded into
 * the cell, with a × overlay in the top-end corner that calls onDel with the cell's position.
 */
package com.sj4399.terrariapeaid.app.widget.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.sj4399.terrariapeaid.R;

import java.util.List;

/**
 * 聊天菜单里已选图片的横排列表；路径为 "" 的一格是“添加”按钮，图片右上角的 × 删除该图
 */
public class ImageAdapter extends BaseAdapter {

    public interface OnClickImageListener {
        void onAddNew();

        void onDel(int index);
    }

    private final GridView mGridView;
    /**
     * Held by reference, so after changing it the caller must call notifyDataSetChanged for the
     * grid to update.
     */
    private final List<String> mList;
    private Context mContext;
    private OnClickImageListener mListener;
    /**
     * Cell side in pixels; it stays WRAP_CONTENT until setImageSize is called.
     */
    private int mImageSize = ViewGroup.LayoutParams.WRAP_CONTENT;

    public ImageAdapter(GridView gridView, List<String> list) {
        this.mGridView = gridView;
        this.mList = list;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setClickImageListener(OnClickImageListener listener) {
        this.mListener = listener;
    }

    public void setImageSize(int size) {
        this.mImageSize = size;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Falls back to the grid's context when setContext was not called.
        Context context = mContext != null ? mContext : mGridView.getContext();
        // convertView is ignored, so no cell keeps a previous item's image or listener.
        FrameLayout cell = new FrameLayout(context);
        // GridView is an AbsListView, so cells need its LayoutParams; width and height are equal.
        cell.setLayoutParams(new AbsListView.LayoutParams(mImageSize, mImageSize));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String path = mList.get(position);
        // Written this way round so a null path takes the image branch rather than throwing here.
        if ("".equals(path)) {
            image.setImageResource(R.drawable.icon_moment_add_image);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAddNew();
                    }
                }
            });
        } else {
            ImageLoaderFactory.getImageLoader().displayImage(context, image, path, null);
            TextView del = new TextView(context);
            del.setText("×");
            del.setTextColor(Color.WHITE);
            del.setBackgroundColor(0x99000000);
            del.setGravity(Gravity.CENTER);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // This is the position captured when the cell was built, so after a
                        // deletion the grid must be refreshed for later cells to report their new
                        // indexes.
                        mListener.onDel(position);
                    }
                }
            });
            // A 90 px cell gets a 30 px button; with no positive size the button wraps its text.
            int delSize = mImageSize > 0 ? mImageSize / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
            cell.addView(del, new FrameLayout.LayoutParams(delSize, delSize, Gravity.TOP | Gravity.END));
        }
        return cell;
    }
}
