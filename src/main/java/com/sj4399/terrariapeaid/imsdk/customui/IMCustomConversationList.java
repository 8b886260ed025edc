/*
 * Customizes the SDK's conversation list. It builds the list's toolbar from the same layout the
 * chat page uses and binds its views into fields with ButterKnife. The back button finishes the
 * hosting activity. The right-hand text view shows a contacts icon; clicking it logs an analytics
 * event and then opens the contacts list. The class also supplies a centered text view to show
 * when there are no conversations.
 */
package com.sj4399.terrariapeaid.imsdk.customui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;

import rx.functions.Action1;

/**
 * 会话列表的自定义布局回调函数
 */
public class IMCustomConversationList extends IMConversationListUI {
    public IMCustomConversationList(Pointcut pointcut) {
        super(pointcut);
    }


    /**
     * These fields are filled by ButterKnife.bind in getCustomConversationListTitle and stay null
     * until that call.
     */
    @BindView(R.id.text_toolbar_title)
    TextView textToolbarTitle;
    @BindView(R.id.image_toolbar_delete)
    TextView imageToolbarDelete;
    @BindView(R.id.text_back_btn)
    ImageButton textBackBtn;

    /**
     * 定制会话列表Fragment的标题View
     *
     * @param fragment 会话列表的Fragment
     * @param ctx      上下文
     * @param inflater 视图容器
     * @return 返回自定义的标题View
     */
    @Override
    public View getCustomConversationListTitle(final Fragment fragment, Context ctx, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.ta4399_include_toolbar_chat_list, null, false);
        // This must run before any bound field is used. Each call rebinds the fields to the newly
        // inflated view.
        ButterKnife.bind(this, view);
        textBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.getActivity().finish();

            }
        });
        textToolbarTitle.setText(ResourceUtil.getString2(R.string.messagecenter_privateletter));
        Drawable drawable = ctx.getResources().getDrawable(R.drawable.icon_friendletter_contacts);
        // The contacts icon is drawn to the left of the view's text at the drawable's intrinsic
        // size.
        imageToolbarDelete.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // Throttled clicks. The analytics event is recorded before navigation, both using the list
        // fragment's activity.
        RxViewUtil.subscribeThrottledClick(imageToolbarDelete, new Action1() {
            @Override
            public void call(Object o) {
                AnalyticsManager.getInstance().trackMessageCenter(fragment.getActivity(), ResourceUtil.getString2(R.string.contact_title));

                Navigator.openContactsList(fragment.getActivity(), ResourceUtil.getString2(R.string.contact_list), "", null);
            }
        });
        return view;
    }

    /**
     * 自定义IMConversationListUI中Conversation列表为空时显示的View
     */
    @Override
    public View getCustomEmptyViewInConversationUI(Context context) {
        TextView textView = new TextView(context);
        textView.setText("还没有会话哦，快去找人聊聊吧!");
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The 60-pixel top padding pushes the hint down from the top edge. The size passed to
        // setTextSize(15) is in scaled pixels.
        textView.setPadding(0, 60, 0, 0);
        textView.setTextSize(15);
        return textView;
    }
}
