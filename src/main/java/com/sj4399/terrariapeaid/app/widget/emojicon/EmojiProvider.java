package com.sj4399.terrariapeaid.app.widget.emojicon;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.Spannable;
import android.widget.ImageView;

import java.util.List;

/**
 * Base for emoji matchers. isEmojiAt records the match length in emojiLength, and applySpan and
 * createSpan use the state left by the last call, so they must follow a successful isEmojiAt at
 * the same start.
 */
public abstract class EmojiProvider {
    private static final String TAG = EmojiProvider.class.getSimpleName();

    /**
     * Length in chars of the last match. The span and the caller's scan step both use it.
     */
    protected int emojiLength = 0;

    /**
     * apply Emoji span
     *
     * @param context context
     * @param text text
     * @param emojiSize emoji size
     * @param emojiAlignment emoji alignment, see {@link android.text.style.DynamicDrawableSpan}
     * @param maxHeight height in which the emoji is centered
     * @param start start
     */
    public void applySpan(Context context, Spannable text, int emojiSize, int emojiAlignment, int maxHeight, int start) {
        // The span covers [start, start + emojiLength), so a zero length gives an empty span.
        text.setSpan(createSpan(context, emojiSize, emojiAlignment, maxHeight), start, start + emojiLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Clears the length before a new scan, so no stale value from an earlier text is read.
     */
    public void resetLength() {
        emojiLength = 0;
    }

    public int getEmojiLength() {
        return emojiLength;
    }

    /**
     * get the class of emoji span
     *
     * @return class, see {@link EmojiSpan}
     */
    public abstract Class<? extends EmojiSpan> getSpanClass();

    /**
     * whether the text at start matches an emoji. If match, record the length of emoji
     *
     * @param text text to match
     * @param start start
     * @param end end
     * @return matches emoji or not
     */
    public abstract boolean isEmojiAt(Spannable text, int start, int end);

    /**
     * Loads the image at url into imageView; defaultImage is passed in but the implementation here
     * does not use it.
     */
    public abstract void displayImage2(Context context, String url, ImageView imageView, @DrawableRes int defaultImage);

    /**
     * 获取Emoji表情列表
     */
    public abstract List<com.sj4399.terrariapeaid.app.widget.chat.bean.EmojiBean> getEmojis();
    /**
     * create the EmojiSpan for the matched emoji
     *
     * @param context context
     * @param emojiSize emoji size
     * @param emojiAlignment emoji alignment, see {@link android.text.style.DynamicDrawableSpan}
     * @param maxHeight height in which the emoji is centered
     * @return EmojiSpan
     */
    public abstract EmojiSpan createSpan(Context context, int emojiSize, int emojiAlignment, int maxHeight);
}
