/*
 * Centers a text view's content together with its compound drawables by replacing its padding on
 * each layout pass. With no drawables it lays out normally. Otherwise it adds the text size to the
 * drawable sizes and gaps, then sets equal padding on opposite sides so the whole block sits in
 * the middle.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * Description：支持Drawable居中显示的TextView
 */
public class DrawableCenterTextView extends AppCompatTextView {
    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // getCompoundDrawables returns the drawables in the order left, top, right, bottom, which
        // gives the indexes 0 to 3.
        Drawable[] drawables = getCompoundDrawables();

        Drawable drawableLeft = drawables[0];
        Drawable drawableTop = drawables[1];
        Drawable drawableRight = drawables[2];
        Drawable drawableBottom = drawables[3];

        // 如果图片都为空 按默认的处理方式
        if (drawableLeft == null && drawableTop == null && drawableRight == null && drawableBottom == null) {
            super.onLayout(changed, left, top, right, bottom);
        }
        // 得到文本的总长度
        else {
            String textString = getText().toString();
            TextPaint textPaint = getPaint();
            // 文本的长度
            float textWidth = textPaint.measureText(textString, 0, textString.length());
            // The height is the line height times the line count, so a two-line text with a 20px
            // line height counts as 40px.
            double textHeight = getLineHeight() * getLineCount();

            // drawable的长度
            int drawableWidth = 0;
            int drawablePadding = 0;
            // 获得图片到TextView的总宽度，包括Padding，文本、图片的长度
            if (drawableLeft != null) {
                // The text width plus side drawables plus one gap per drawable gives the block
                // width; a 100px text with a 24px left icon and an 8px gap gives 132.
                drawableWidth = drawableLeft.getIntrinsicWidth() + 0;
                drawablePadding = getCompoundDrawablePadding() + 0;
            }
            if (drawableRight != null) {
                drawableWidth += drawableRight.getIntrinsicWidth();
                drawablePadding += getCompoundDrawablePadding();
            }
            float textViewDrawbleWidth = textWidth + drawableWidth + drawablePadding;

            // 获得到TextView宽度，并且左右相等
            int textViewWidth = getWidth();
            // The cast truncates the difference before the integer division: with a width of 300,
            // (300 - 132) / 2 = 84, and 167.5 becomes 167, then 83.
            int leftMargin = (int) (textViewWidth - textViewDrawbleWidth) / 2;

            int drawableHeight = 0;
            int drawablePaddingV = 0;
            if (drawableTop != null) {
                drawableHeight = drawableTop.getIntrinsicHeight() + 0;
                drawablePaddingV = getCompoundDrawablePadding() + 0;
            }
            if (drawableBottom != null) {
                drawableHeight += drawableBottom.getIntrinsicHeight();
                drawablePaddingV += getCompoundDrawablePadding();
            }
            // A 40px top drawable with an 8px gap and two 20px lines gives a block height of 88.
            float textViewDrawbleHeight = (float) (drawableHeight +
                    textHeight +
                    drawablePaddingV);
            int textViewHeight = getHeight();
            // In a view 200px high, (200 - 88) / 2 = 56. If the content is larger than the view,
            // the value is negative and goes to setPadding as is.
            int topMargin = (int) (textViewHeight - textViewDrawbleHeight) / 2;
            setPadding(leftMargin, topMargin, leftMargin, topMargin);
        }
    }

}
