package com.sj4399.terrariapeaid.app.widget.emojicon;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.Spannable;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class EmojiManager {
    private static final String TAG = EmojiManager.class.getSimpleName();
    private static EmojiManager instance;
    /**
     * Created lazily on first call; the provider starts out null until setProvider is called.
     */
    public static EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }
    private EmojiProvider provider;

    public void setProvider(EmojiProvider provider) {
        this.provider = provider;
    }

    /**
     * With no provider yet, provider.getEmojis() throws NullPointerException, and an empty list is
     * returned instead.
     */
    public List<com.sj4399.terrariapeaid.app.widget.chat.bean.EmojiBean> getEmojis() {
        List<com.sj4399.terrariapeaid.app.widget.chat.bean.EmojiBean> list;
        try {
            list = provider.getEmojis();
        } catch (NullPointerException e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }
    public void displayImage(Context context, String url, ImageView imageView, @DrawableRes int defaultImage) {
        provider.displayImage2(context, url, imageView, defaultImage);
    }

    /**
     * add Emoji
     *
     * @param context context
     * @param text text to add
     * @param emojiSize emoji size
     * @param emojiAlignment emoji alignment, see {@link android.text.style.DynamicDrawableSpan}
     * @param maxHeight height in which the emoji is centered
     * @param needLarge 为true时不做任何替换
     */
    public void addEmojis(Context context, Spannable text, int emojiSize, int emojiAlignment, int maxHeight, boolean needLarge) {
        // Start 0 with length -1 means the whole text.
        replaceEmojis(context, text, emojiSize, emojiAlignment, maxHeight, 0, -1, needLarge);
    }

    /**
     * replace emoji
     *
     * @param context context
     * @param text text to replace
     * @param emojiSize emoji size
     * @param emojiAlignment emoji alignment, see {@link android.text.style.DynamicDrawableSpan}
     * @param maxHeight height in which the emoji is centered
     * @param start start
     * @param length length of the range to replace, -1 if replace to the end
     * @param needLarge 为true时不做任何替换
     */
    public void replaceEmojis(Context context, Spannable text, int emojiSize, int emojiAlignment, int maxHeight, int start, int length, boolean needLarge) {
        // With needLarge, or before a provider is set, the text is left unchanged.
        if (!needLarge && provider != null) {
            int textLength = text.length();
            int end = textLength;
            // A negative length, or one past the text, runs to the end. Example: length 10, start
            // 4, length 3 gives end 7; length 8 or -1 gives end 10.
            if (length >= 0 && length < textLength - start) {
                end = start + length;
            }

            // Old spans are removed first so that scanning again does not stack spans on the same
            // characters.
            EmojiSpan[] spans = text.getSpans(start, end, provider.getSpanClass());
            for (int i = 0; i < spans.length; i++) {
                text.removeSpan(spans[i]);
            }

            provider.resetLength();
            // The step is the length recorded by the last isEmojiAt. A provider must record a
            // positive length even when nothing matches, or this loop never advances.
            for (int next = start; next < end; next += provider.getEmojiLength()) {
                if (provider.isEmojiAt(text, next, end)) {
                    provider.applySpan(context, text, emojiSize, emojiAlignment, maxHeight, next);
                }
            }
        }
    }
}
