/*
 * Each of the three TextWatcher callbacks has an empty body, so a subclass overrides only the one
 * it needs and the others do nothing.
 */
package com.sj4399.terrariapeaid.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 只需关心部分回调时使用的TextWatcher空实现
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
