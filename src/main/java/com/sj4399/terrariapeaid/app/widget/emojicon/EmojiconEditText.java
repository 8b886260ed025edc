/*
 * An EditText that calls EmojiManager.addEmojis on its own text after each insertion. It can also
 * carry a head prefix, such as a reply marker, that getPostText strips before sending.
 */
package com.sj4399.terrariapeaid.app.widget.emojicon;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;

/**
 * 能显示表情图片的输入框。head 为输入框开头不属于正文的前缀（如“回复xx:”），getPostText 去掉它
 */
public class EmojiconEditText extends AppCompatEditText {

    private String mHead;

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHead(String head) {
        mHead = head;
    }

    /**
     * 要发送的正文：去掉开头的 head
     */
    public String getPostText() {
        String text = getText().toString();
        // With head "Reply A:", the text "Reply A:hi" gives "hi"; if the user has altered the
        // prefix, the full text is returned unchanged.
        if (mHead != null && text.startsWith(mHead)) {
            return text.substring(mHead.length());
        }
        return text;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only insertions trigger the pass over the text; pure deletions (lengthAfter 0) and a
        // missing text skip it.
        if (getText() != null && lengthAfter > 0) {
            EmojiManager.getInstance().addEmojis(getContext(), getText(), (int) getTextSize(),
                    DynamicDrawableSpan.ALIGN_BASELINE, getLineHeight(), false);
        }
    }
}
