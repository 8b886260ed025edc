/*
 * Full-width popup showing a single delete icon whose clicks go to the listener the caller
 * supplies; it takes focus and can be closed by touching outside it.
 */
package com.sj4399.terrariapeaid.app.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sj4399.terrariapeaid.R;

/**
 * @TODO:Moment Detail删除弹窗
 */
public class TaMomentDelPopupWindow extends PopupWindow {

    private Context mContext;

    private View mView;
    private ImageView mIvDel;

    /**
     * This constructor sets no content view or click listener, so it only creates an empty popup.
     */
    public TaMomentDelPopupWindow(Context context) {
        super(context);
    }

    public TaMomentDelPopupWindow(Context context, View.OnClickListener listener) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mView = inflater.inflate(R.layout.ta4399_activity_moment_detail_del_popupwindow, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Colour 0 is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));

        mIvDel = (ImageView) mView.findViewById(R.id.text_moment_detail_del1);
        // The popup does not dismiss itself on delete; the caller's listener decides what happens.
        mIvDel.setOnClickListener(listener);
    }
}
