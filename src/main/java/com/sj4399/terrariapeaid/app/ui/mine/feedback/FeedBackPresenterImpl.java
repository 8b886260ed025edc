/*
 * Sends a feedback description and a contact string to the feedback service and reports the
 * outcome to the view. The activity stores both values through the setters before calling refresh,
 * which reads them when it runs. The contact setter passes its input through escapeSpecialChars,
 * while setContent stores its input as given.
 */
package com.sj4399.terrariapeaid.app.ui.mine.feedback;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

public class FeedBackPresenterImpl extends FeedBackContact.FeedBackContactPresenter {
    private static final String TAG = FeedBackPresenterImpl.class.getSimpleName();

    private String content;
    private String contact;

    @Override
    public void refresh() {
        // Only the request result reaches the view. Content and contact stay set after either
        // callback, so a later refresh sends them again.
        addSubscription(
                ServiceLocator.getFeedBackService()
                        .syncFeedBack(content, contact)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new ResultSubscriber<EmptyEntity>() {
                            @Override
                            public void onSuccess(EmptyEntity entity) {
                                view.feedBackSuccess();
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                view.feedBackFailure(code,msg);
                            }
                        })
        );
    }

    // Replaces each '/', '&', '+', '%', '#' and '=' with a backslash.
    private Editable escapeSpecialChars(Editable s) {
        int len = s.length();
        // Scanning from the last character to the first checks every position once. Each match is
        // swapped for one character, so the length stays the same; for example, "a+b=c" becomes
        // "a\b\c".
        for (int i = len; i > 0; i--) {
            if (s.subSequence(i - 1, i).toString().equals("/")
                    || s.subSequence(i - 1, i).toString().equals("&")
                    || s.subSequence(i - 1, i).toString().equals("+")
                    || s.subSequence(i - 1, i).toString().equals("%")
                    || s.subSequence(i - 1, i).toString().equals("#")
                    || s.subSequence(i - 1, i).toString().equals("=")) {
                s.replace(i - 1, i, "\\");
            }
        }
        return s;
    }


    public void setContent(String s) {
        content = s;
    }

    public void setContact(String s) {
        contact = escapeSpecialChars(new SpannableStringBuilder(s)).toString();
    }

}
