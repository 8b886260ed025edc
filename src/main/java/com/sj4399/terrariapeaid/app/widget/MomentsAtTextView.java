/*
 * Shows a comma-separated list of mentioned users and makes each nickname a link that opens that
 * user's home page. setData removes entries without a nick or uid from the list it is given and
 * copies the rest into parallel uid and nick arrays. It then builds the string, colours all of it
 * and adds one clickable span per name.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentAtEntity;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.List;

/**
 * Description： @的文本
 */
public class MomentsAtTextView extends TextView {
    private Context mContext;

    public MomentsAtTextView(Context context) {
        this(context, null);
    }

    public MomentsAtTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentsAtTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    public void setData(List<MomentAtEntity> atUsers) {
        for (int i = 0; i < atUsers.size(); i++) {
            if (atUsers.get(i).nick == null || atUsers.get(i).uid == null) {
                // The entry is removed from the caller's own list. Decrementing i rechecks the
                // slot the next element shifted into: for [A, bad, B], B is checked at index 1.
                atUsers.remove(i);
                i--;
            }
        }
        final String[] atUids = new String[atUsers.size()];
        final String[] atNicks = new String[atUsers.size()];
        for (int i = 0; i < atUsers.size(); i++) {
            atUids[i] = atUsers.get(i).uid;
            atNicks[i] = atUsers.get(i).nick;
        }
        String nickString = "";

        // Starts at 0 and is then advanced past each name and its comma.
        int startIndex = nickString.length();

        // A comma follows every name except the last, so "Ann" and "Bo" become "Ann,Bo". An empty
        // list gives an empty string with no links.
        for (int i = 0; i < atNicks.length; i++) {
            nickString = nickString + atNicks[i];
            if (atNicks.length - i > 1) {
                nickString = nickString + ",";
            }
        }

        SpannableString ss = new SpannableString(nickString);
        ss.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.font_color_blue_at)), startIndex, nickString.length(), Spanned.SPAN_COMPOSING);

        for (int i = 0; i < atUids.length; i++) {
            //设置非最后一个昵称，截取范围加上逗号
            int endIndex =
                    atNicks.length - i > 1 ? startIndex + atNicks[i].length() + 1 : startIndex + atNicks[i].length();
            final String uid = atUids[i];
            final String nickName = atNicks[i];
            ss.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    // The click requires that the view was created with an Activity context;
                    // otherwise the cast throws.
                    Navigator.openPersonHome((Activity) mContext, uid,nickName);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Without a call to super, the default link colour is not applied, so the blue
                    // colour span stays visible.
                    ds.setUnderlineText(false);    //去除默认的下划线
                }
            }, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            startIndex = startIndex + atNicks[i].length() + 1;
        }
        setText(ss);
        // ClickableSpan only receives taps when a LinkMovementMethod is set.
        setMovementMethod(new LinkMovementMethod());

    }


}
