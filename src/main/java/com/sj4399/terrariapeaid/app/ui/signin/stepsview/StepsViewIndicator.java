/*
 * Divides its width into one cell per step, keeps each cell's centre x, and draws a bar between
 * the first and last centres with a circle and optional label per step. The centres are rebuilt by
 * setStepSize and onSizeChanged.
 */
package com.sj4399.terrariapeaid.app.ui.signin.stepsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the steps as circles on a bar: completed steps in the progress color inside a halo, the
 * rest in the bar color. Each circle shows its step label. Tells the listener once the circle
 * positions are known.
 */
public class StepsViewIndicator extends View {

    public interface OnDrawListener {
        void onReady();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Empty until the view has a width; the getter returns this same list, refilled in place.
     */
    private final List<Float> mThumbContainerXPosition = new ArrayList<>();
    private OnDrawListener mDrawListener;
    /**
     * Zero or negative leaves the positions empty, so nothing is drawn.
     */
    private int mStepSize = 1;
    private String[] mStepLables;
    /**
     * Steps with an index below this are completed; for example 2 marks steps 0 and 1, and 0 marks
     * none.
     */
    private int mCompletedPosition;
    private int mProgressColor = 0xFFFFFF00;
    private int mBarColor = 0xFF000000;
    private int mHaloColor = 0xFFFFFFFF;
    private int mStepLableColor = 0xFF000000;
    private boolean mReady;

    public StepsViewIndicator(Context context) {
        this(context, null);
    }

    public StepsViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDrawListener(OnDrawListener drawListener) {
        mDrawListener = drawListener;
    }

    public void setStepSize(int size) {
        mStepSize = size;
        // Before layout the width is 0 and the list stays empty; onSizeChanged fills it later.
        computePositions();
        invalidate();
    }

    public void setStepLables(String[] lables) {
        mStepLables = lables;
        invalidate();
    }

    public void setProgressColor(int color) {
        // Like the other colour and completion setters it only stores the value, seen on the next
        // draw.
        mProgressColor = color;
    }

    public void setHaloColor(int color) {
        mHaloColor = color;
    }

    public void setStepLableColor(int color) {
        mStepLableColor = color;
    }

    public void setBarColor(int color) {
        mBarColor = color;
    }

    public void setCompletedPosition(int position) {
        mCompletedPosition = position;
    }

    public List<Float> getThumbContainerXPosition() {
        return mThumbContainerXPosition;
    }

    private float radius() {
        // Capped at half the height and a third of a cell. Example: width 300, height 40, 3 steps
        // gives min(20, 33.3) = 20.
        return Math.min(getHeight() / 2f, getWidth() / (mStepSize * 3f));
    }

    private void computePositions() {
        mThumbContainerXPosition.clear();
        if (getWidth() == 0) {
            return;
        }
        // Example: width 300 and 3 steps give cells of 100 and centres 50, 150 and 250.
        float cell = (float) getWidth() / mStepSize;
        for (int i = 0; i < mStepSize; i++) {
            mThumbContainerXPosition.add(cell * i + cell / 2);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computePositions();
        // Fires once, on the first size change with a listener and positions; with no listener yet
        // it waits for a later one.
        if (!mReady && mDrawListener != null && !mThumbContainerXPosition.isEmpty()) {
            mReady = true;
            // post defers onReady to a later UI-thread turn, so it does not run inside layout.
            post(new Runnable() {
                @Override
                public void run() {
                    mDrawListener.onReady();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mThumbContainerXPosition.isEmpty()) {
            return;
        }
        float cy = getHeight() / 2f;
        float r = radius();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBarColor);
        canvas.drawRect(mThumbContainerXPosition.get(0), cy - r / 6, mThumbContainerXPosition.get(mStepSize - 1), cy + r / 6, mPaint);
        mPaint.setTextSize(r * 0.8f);
        for (int i = 0; i < mStepSize; i++) {
            float cx = mThumbContainerXPosition.get(i);
            // Completed steps get a halo of radius r under a 0.8 r progress circle; others only a
            // 0.8 r circle in the bar colour.
            if (i < mCompletedPosition) {
                mPaint.setColor(mHaloColor);
                canvas.drawCircle(cx, cy, r, mPaint);
                mPaint.setColor(mProgressColor);
                canvas.drawCircle(cx, cy, r * 0.8f, mPaint);
            } else {
                mPaint.setColor(mBarColor);
                canvas.drawCircle(cx, cy, r * 0.8f, mPaint);
            }
            if (mStepLables != null && i < mStepLables.length && mStepLables[i] != null) {
                mPaint.setColor(mStepLableColor);
                canvas.drawText(mStepLables[i], cx, cy - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
            }
        }
    }
}
