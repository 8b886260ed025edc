/*
 * Implements backspace for the emoji input box. It deletes the selection when there is one, and
 * otherwise the whole code point or whole EmojiSpan that ends at the cursor.
 */
package com.sj4399.terrariapeaid.app.widget.chat.emoji;

import android.text.Editable;
import android.widget.EditText;

import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiSpan;

/**
 * 表情输入规则
 */
public class DisplayRules {

    /**
     * 删除光标前的一个字符；光标前是表情时整个表情一起删掉，有选中时删掉选中部分
     */
    public static void backspace(EditText editText) {
        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0 || end < 0) {
            return;
        }
        if (start != end) {
            editable.delete(Math.min(start, end), Math.max(start, end));
            return;
        }
        if (start == 0) {
            return;
        }
        // Steps back one code point so a surrogate pair goes as a unit: in "ab😀" with the cursor
        // at 4, deleteFrom is 2, not 3.
        int deleteFrom = Character.offsetByCodePoints(editable, start, -1);
        EmojiSpan[] spans = editable.getSpans(start - 1, start, EmojiSpan.class);
        for (EmojiSpan span : spans) {
            // Only spans ending exactly at the cursor widen the deletion; a span over [3,9) with
            // the cursor at 9 makes it delete 3..9.
            if (editable.getSpanEnd(span) == start) {
                deleteFrom = Math.min(deleteFrom, editable.getSpanStart(span));
            }
        }
        editable.delete(deleteFrom, start);
    }
}
