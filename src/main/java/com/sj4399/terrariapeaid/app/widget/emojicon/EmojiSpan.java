/*
 * Base span that draws a drawable supplied by a subclass inside a line of text. Subclasses
 * implement getDrawable and set width, height and verticalOffset. draw fetches the drawable
 * through a weak-reference cache, shifts the canvas, and paints between save and restore so the
 * shift does not leak to later text.
 */
package com.sj4399.terrariapeaid.app.widget.emojicon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

public abstract class EmojiSpan extends DynamicDrawableSpan {

    private static final String TAG = EmojiSpan.class.getSimpleName();

    protected final Context context;
    protected final int emojiSize;
    protected final int maxHeight;
    protected Drawable drawable;
    protected int width;
    protected int height;
    protected int verticalOffset;
    protected WeakReference<Drawable> drawableRef;

    public EmojiSpan(Context context, int emojiSize, int alignment, int maxHeight) {
        super(alignment);
        this.context = context;
        this.emojiSize = emojiSize;
        this.width = emojiSize;
        this.height = emojiSize;
        this.maxHeight = maxHeight;
    }

    @Override
    public abstract Drawable getDrawable();

    /**
     * Rebuilds through getDrawable when there is no reference yet or the referent has been
     * collected.
     */
    protected Drawable getCachedDrawable() {
        if (drawableRef == null || drawableRef.get() == null) {
            drawableRef = new WeakReference<>(getDrawable());
        }
        return drawableRef.get();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getCachedDrawable();
        canvas.save();
        int transY;
        // The bounds' top already holds verticalOffset, so subtracting it centres the visible
        // image. With top 0, bottom 60 and bounds 10 to 50, transY is 30-20-10 = 0, and the
        // drawing covers 10 to 50.
        if (this.mVerticalAlignment == ALIGN_BASELINE) {
            // center the drawable vertically in the line
            transY = ((bottom - top) / 2) + top
                    - ((drawable.getBounds().bottom - drawable.getBounds().top) / 2)
                    - verticalOffset;
        } else {
            // This aligns the drawable's bottom to the line bottom: with bottom 60 and
            // bounds.bottom 50, transY is 10 and the drawing covers 20 to 60.
            transY = bottom - drawable.getBounds().bottom;
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

}
