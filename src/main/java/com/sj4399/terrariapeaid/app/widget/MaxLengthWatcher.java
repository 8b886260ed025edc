/*
 * Cuts an EditText down to maxLength characters as the user types, then puts the caret back where
 * it was, clamped to the shortened text. Only onTextChanged does any work; the other two callbacks
 * are empty.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 监控字数是否超出输入框最大长度，超出部分进行截取
 *
 */
public class MaxLengthWatcher implements TextWatcher {
    /**
     * 最大字数长度
     */
    private int maxLength = 0;
    /**
     * 需要监听字数的编辑框
     */
    private EditText editText = null;

    public MaxLengthWatcher(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        Editable editable = editText.getText();

        int len = editable.length();
        if (len > maxLength) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            String newStr = str.substring(0, maxLength);
            // setText fires onTextChanged again, but the text is now exactly maxLength long, so
            // the second call changes nothing and the recursion stops.
            editText.setText(newStr);
            editable = editText.getText();
            int newLen = editable.length();
            // Example with maxLength 10: pasting up to 13 characters with the caret at 13 cuts the
            // text to 10 and clamps the caret to 10.
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable, selEndIndex);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
