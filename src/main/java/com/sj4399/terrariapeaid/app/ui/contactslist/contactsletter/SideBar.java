/*
 * Letter index view that splits its height into one band per entry of LETTERS. Down and move
 * touches highlight the band under the finger and report its letter; up or cancel clears the
 * highlight.
 */
package com.sj4399.terrariapeaid.app.ui.contactslist.contactsletter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 联系人列表右侧的字母栏，按下或滑动时回调触到的字母
 */
public class SideBar extends View {

    /**
     * Drawing and touch both divide the height by this length, so adding an entry changes every
     * band.
     */
    private static final String[] LETTERS = {"*", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ISideBarSelectCallBack mCallBack;
    /**
     * -1 means no letter is highlighted.
     */
    private int mSelected = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, so the letters follow the user's font size setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnStrSelectCallBack(ISideBarSelectCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mSelected ? Color.BLACK : Color.GRAY);
            // ascent is negative, so this baseline centres the glyph vertically within band i.
            float y = itemHeight * i + (itemHeight - mPaint.ascent() - mPaint.descent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: height 560, y 110 gives 110 / 560 * 28 = 5.5, truncated to 5, the letter E; y
        // at or past the bottom gives 28 or more and fails the range check.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of band calls back, so sliding within one letter reports it once.
                if (index >= 0 && index < LETTERS.length && index != mSelected) {
                    mSelected = index;
                    invalidate();
                    if (mCallBack != null) {
                        mCallBack.onSelectStr(index, LETTERS[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSelected = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
