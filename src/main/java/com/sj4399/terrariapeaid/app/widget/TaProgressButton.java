/*
 * Download button whose text shows the current state. While downloading or paused, it also draws a
 * rounded progress bar behind the text. The set...Text methods change state and text together,
 * while setState changes only the state and redraws.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Description：下载按钮，显示当前状态文字，下载中显示进度
 */
public class TaProgressButton extends AppCompatTextView {

    /**
     * Only STATE_DOWNLOADING and STATE_PAUSE draw the bar; the other states show text alone.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_WAITING = 3;
    public static final int STATE_FINISH = 4;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mState = STATE_NORMAL;
    private int mProgress;

    public TaProgressButton(Context context) {
        this(context, null);
    }

    public TaProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setState(int state) {
        mState = state;
        invalidate();
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    public void setProgressText(int progress) {
        mState = STATE_DOWNLOADING;
        // Clamped, so 130 shows 100% and -5 shows 0%.
        mProgress = Math.max(0, Math.min(100, progress));
        setText(mProgress + "%");
    }

    public void setPauseText(CharSequence text) {
        // Progress is left unchanged, so a paused button keeps its last bar.
        mState = STATE_PAUSE;
        setText(text);
    }

    public void setWaitingText(CharSequence text) {
        mState = STATE_WAITING;
        setText(text);
    }

    public void setFinishText(CharSequence text) {
        mState = STATE_FINISH;
        // The finish state draws no bar, so this value only shows if the state later returns to
        // downloading or paused.
        mProgress = 100;
        setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mState == STATE_DOWNLOADING || mState == STATE_PAUSE) {
            // Using half the height as the corner radius gives round ends.
            float radius = getHeight() / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.argb(60, 0, 0, 0));
            mRect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
            mPaint.setColor(getCurrentTextColor());
            // Set after setColor, so the bar always uses alpha 90 whatever alpha the text color
            // has.
            mPaint.setAlpha(90);
            // The bar width follows progress: a 200 px button at 45 gets a 90 px bar.
            mRect.set(0, 0, getWidth() * mProgress / 100f, getHeight());
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
        // Text is drawn last, over the bar.
        super.onDraw(canvas);
    }
}
