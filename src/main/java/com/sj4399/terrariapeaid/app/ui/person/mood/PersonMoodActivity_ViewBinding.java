/*
 * Links PersonMoodActivity's four view fields to views in its inflated layout by id, and clears
 * them again. The constructor looks up each id with findRequiredViewAsType, which fails when the
 * view is missing or has a different type. unbind() nulls the fields and the stored target, so the
 * binding can be cleared only once.
 */
package com.sj4399.terrariapeaid.app.ui.person.mood;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.chat.widget.KJChatKeyboard;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiconEditText;

public class PersonMoodActivity_ViewBinding<T extends PersonMoodActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonMoodActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.text_person_mood_submit,
        "field 'mTvSubmit'", TextView.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_person_mood,
        "field 'mEditContent'", EmojiconEditText.class);
    target.mTvRemainNumber = Utils.findRequiredViewAsType(source, R.id.text_person_mood_remain,
        "field 'mTvRemainNumber'", TextView.class);
    target.mKeyboard = Utils.findRequiredViewAsType(source, R.id.keyboard_person_mood,
        "field 'mKeyboard'", KJChatKeyboard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSubmit = null;
    target.mEditContent = null;
    target.mTvRemainNumber = null;
    target.mKeyboard = null;

    this.target = null;
  }
}
