/*
 * Shows a small two-item menu popup with a transparent background that closes on outside touches.
 * Each item's click is throttled through RxViewUtil, calls the matching method on the optional
 * ItemClickListener, and then always dismisses. The listener may be set at any time; clicks made
 * before it is set only close the menu.
 */
package com.sj4399.terrariapeaid.app.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.util.RxViewUtil;

import rx.functions.Action1;

public class TaVideoDetailMenuWindow extends PopupWindow {
    private TextView videoMenuItemBackVideoHome;
    private TextView videoMenuItemBackHome;
    private final View mView;
    private ItemClickListener mItemClickListener;

    public TaVideoDetailMenuWindow(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the popup provides its own container.
        mView = inflater.inflate(R.layout.ta4399_popupwindow_videodtail_menu, null);

        videoMenuItemBackVideoHome = (TextView) mView.findViewById(R.id.video_menu_item_back_video_home);
        videoMenuItemBackHome = (TextView) mView.findViewById(R.id.video_menu_item_back_home);

        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A transparent background together with outside-touchable lets a tap outside the menu
        // dismiss it.
        this.setBackgroundDrawable(new ColorDrawable(0));

        // Measured up front so callers can read the menu's measured size to position it before
        // showing.
        getContentView().measure(0, 0);

        // The throttled subscription keeps rapid repeat taps from firing the callback several
        // times.
        RxViewUtil.subscribeThrottledClick(videoMenuItemBackVideoHome, new Action1() {
            @Override
            public void call(Object o) {
                // The null check lets the menu work without a listener; the dismiss below runs
                // either way.
                if (mItemClickListener != null) {
                    mItemClickListener.onBackVideoHome();
                }
                dismiss();
            }
        });
        RxViewUtil.subscribeThrottledClick(videoMenuItemBackHome, new Action1() {
            @Override
            public void call(Object o) {
                if (mItemClickListener != null) {
                    mItemClickListener.onBackHome();
                }
                dismiss();
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns the item clicks back into plain
     * dismissals.
     */
    public void setClickItemListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onBackVideoHome();

        void onBackHome();

        void onShare();

        void onCollection();
    }

}
