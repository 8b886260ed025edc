/*
 * Shows a one-time onboarding overlay over the activity's decor view. The overlay is a 70%-opaque
 * black mask with holes cut over each target view, either circular or rectangular. Targets and
 * shapes are kept in two parallel lists, filled through setTarget or addHighlight before show.
 * show records the key in SharedPreferences, so shouldShow returns false from then on. Any tap
 * removes the overlay.
 */
package com.sj4399.terrariapeaid.app.widget.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：新手引导蒙层，高亮指定的控件，点击任意处关闭，每个引导只显示一次
 */
public class GuideView extends View {

    /**
     * SharedPreferences file holding one boolean per guide, stored under "guide_" plus the key.
     */
    private static final String PREFS_NAME = "ta_guide";
    /** 高亮形状：0 圆形，其余为矩形 */
    private static final int SHAPE_CIRCLE = 0;

    private final Activity mActivity;
    private final int mGuideKey;
    private final List<View> mTargets = new ArrayList<>();
    /**
     * Parallel to mTargets: entry i is the shape for target i.
     */
    private final List<Integer> mShapes = new ArrayList<>();
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GuideView(Activity activity, int guideKey) {
        super(activity);
        mActivity = activity;
        mGuideKey = guideKey;
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * 该引导是否还未显示过
     */
    public static boolean shouldShow(Context context, int guideKey) {
        return !context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean("guide_" + guideKey, false);
    }

    /**
     * Replaces any earlier targets with this one; chain addHighlight calls to add more.
     */
    public GuideView setTarget(View target, int shape) {
        mTargets.clear();
        mShapes.clear();
        return addHighlight(target, shape);
    }

    public GuideView addHighlight(View target, int shape) {
        mTargets.add(target);
        mShapes.add(shape);
        return this;
    }

    public void show() {
        // Nothing is attached and the key is not recorded for a finishing activity, so the guide
        // can still appear next time.
        if (mActivity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Marked as shown as soon as it is attached, not when it is dismissed.
        mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("guide_" + mGuideKey, true).apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed, so views under the overlay get nothing; the overlay goes away
        // on the finger-up.
        if (event.getAction() == MotionEvent.ACTION_UP && getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // A fresh offscreen bitmap on each draw; CLEAR only cuts real holes in a separate layer
        // like this.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mask = new Canvas(bitmap);
        // 0xB3 is 179 of 255 alpha, about 70% black.
        mask.drawColor(0xB3000000);
        int[] self = new int[2];
        getLocationInWindow(self);
        int[] location = new int[2];
        for (int i = 0; i < mTargets.size(); i++) {
            View target = mTargets.get(i);
            target.getLocationInWindow(location);
            // Both locations are window coordinates, so subtracting the overlay's own location
            // gives the target's rectangle in this view's space.
            RectF rect = new RectF(location[0] - self[0], location[1] - self[1],
                    location[0] - self[0] + target.getWidth(), location[1] - self[1] + target.getHeight());
            if (mShapes.get(i) == SHAPE_CIRCLE) {
                // The radius is half the longer side: a 100x40 target gets a circle of radius 50
                // around its centre.
                mask.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, mClearPaint);
            } else {
                mask.drawRect(rect, mClearPaint);
            }
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
        bitmap.recycle();
    }
}
