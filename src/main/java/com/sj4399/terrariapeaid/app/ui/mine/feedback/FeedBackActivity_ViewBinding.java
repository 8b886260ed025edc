/*
 * Binds the feedback screen's two prompt views, two text fields and submit button from the layout
 * to the activity's fields, and unbind clears them again. The binding keeps its own reference to
 * the activity and nulls it last in unbind.
 */
package com.sj4399.terrariapeaid.app.ui.mine.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.mine.TaItemWithPromptView;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FeedBackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup stops with an error naming the field if the id is missing or the view is not of
    // the requested type.
    target.mSuggestionView = Utils.findRequiredViewAsType(source, R.id.itemwithpromptview_suggestion, "field 'mSuggestionView'", TaItemWithPromptView.class);
    target.mContractView = Utils.findRequiredViewAsType(source, R.id.itemwithpromptview_contract, "field 'mContractView'", TaItemWithPromptView.class);
    target.problemEdit = Utils.findRequiredViewAsType(source, R.id.edit_feedback_desc, "field 'problemEdit'", EditText.class);
    target.contactEdit = Utils.findRequiredViewAsType(source, R.id.edit_feedback_contact, "field 'contactEdit'", EditText.class);
    target.mSubmitText = Utils.findRequiredViewAsType(source, R.id.text_feedback_submit, "field 'mSubmitText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSuggestionView = null;
    target.mContractView = null;
    target.problemEdit = null;
    target.contactEdit = null;
    target.mSubmitText = null;

    this.target = null;
  }
}
