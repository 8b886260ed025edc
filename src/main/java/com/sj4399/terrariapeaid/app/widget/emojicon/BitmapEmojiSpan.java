/*
 * Draws one emoji as an inline image in text. The drawable is built only on the first getDrawable
 * call and then kept. It comes from the bitmap the loader downloaded for the bean's code point, or
 * else from the bean's drawable resource, or else from a fixed default image. updateBounds then
 * sizes it from the superclass's emojiSize and maxHeight.
 */
package com.sj4399.terrariapeaid.app.widget.emojicon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;

public class BitmapEmojiSpan extends EmojiSpan {

    private static final String TAG = BitmapEmojiSpan.class.getSimpleName();

    private EmojiLoader.EmojiBean emojiBean;

    public BitmapEmojiSpan(Context context, EmojiLoader.EmojiBean emojiBean, int emojiSize, int alignment, int maxHeight) {
        super(context, emojiSize, alignment, maxHeight);
        this.emojiBean = emojiBean;
    }

    @Override
    public Drawable getDrawable() {
        if (drawable == null) {
            // The bitmap is looked up only once, so a span whose first getDrawable runs before the
            // download finishes keeps the resource or default image.
            Bitmap bitmap = EmojiLoader.getInstance().getBitmaps().get(emojiBean.getCodePoint());
            if (bitmap != null) {
                drawable = new BitmapDrawable(bitmap);
                updateBounds();
            } else if (emojiBean.getResId() != 0) {
                drawable = TerriaPeAidApp.getContext().getResources().getDrawable(emojiBean.getResId());
                updateBounds();
            } else {
                drawable = TerriaPeAidApp.getContext().getResources().getDrawable(R.drawable.icon_default_user_avator);
                updateBounds();
            }

        }

        return drawable;
    }

    /**
     * Height is fixed to emojiSize and width follows the aspect ratio, so the intrinsic height
     * must be nonzero. For emojiSize 40 and a 72x64 drawable, width is 40*72/64 = 45; with
     * maxHeight 60 the offset is 10, giving bounds 0,10 to 45,50.
     */
    protected void updateBounds() {
        this.height = emojiSize;
        this.width = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        verticalOffset = (maxHeight - height) / 2;
        drawable.setBounds(0, verticalOffset, width, height + verticalOffset);
    }

}
