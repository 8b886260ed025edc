/*
 * A TextView that routes every non-empty setText through EmojiManager.addEmojis, using its text
 * size and line height. It passes along the flag that asks for system-default emoji rendering.
 */
package com.sj4399.terrariapeaid.app.widget.emojicon;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;

/**
 * 能显示表情图片的TextView，设置文字时把其中的表情换成图片
 */
public class EmojiconTextView extends AppCompatTextView {

    /**
     * Passed as the last argument of addEmojis; the default is false.
     */
    private boolean mUseSystemDefault = false;

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 为true时用系统字体显示表情，不做替换
     */
    public void setUseSystemDefault(boolean useSystemDefault) {
        mUseSystemDefault = useSystemDefault;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text goes straight to the base class without a builder.
        if (!TextUtils.isEmpty(text)) {
            // The spans are applied to this builder, not to the CharSequence the caller handed in.
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            int size = (int) getTextSize();
            EmojiManager.getInstance().addEmojis(getContext(), builder, size, DynamicDrawableSpan.ALIGN_BASELINE,
                    getLineHeight(), mUseSystemDefault);
            text = builder;
        }
        super.setText(text, type);
    }
}
