/*
 * Gives the IM SDK chat page a custom message bubble and a custom toolbar. getCustomTitleView
 * inflates the toolbar and picks its title from the contact's show name, then the contact
 * service's profile, then the raw user id. It also wires a block/unblock button whose label
 * follows IMManager's blacklist state. Block and unblock results arrive later through a
 * BlackContactHandler that is registered on IMManager while the toolbar is attached. The instance
 * fields isOver and isNoDo persist across calls on this object: isOver blocks overlapping requests
 * and isNoDo keeps the unblock prompt to one showing.
 */
package com.sj4399.terrariapeaid.imsdk.customui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.a4399.axe.framework.tools.util.ToastUtils;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.imsdk.IMManager;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;

import rx.functions.Action1;

/**
 * 为聊天界面提供自定义布局的回调函数
 */
public class IMCustomChattingUI extends IMChattingPageUI {
    /**
     * Set to true when an add or remove request is sent, and cleared by every handler callback,
     * success or failure. While it is true, toolbar button clicks do nothing, so a second request
     * cannot start before the first one answers.
     */
    private boolean isOver = false;
    /**
     * Becomes true the first time the unblock-on-open prompt is shown and is never reset. Later
     * getCustomTitleView calls on this same instance therefore skip the prompt, even for another
     * blocked contact.
     */
    private boolean isNoDo = false;

    public IMCustomChattingUI(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 自定义气泡背景图
     *
     * @param conversation 会话
     * @param message      消息
     * @param isMySend     是否是我发送的
     * @return 气泡图
     */
    @Override
    public int getMsgBackgroundResId(YWConversation conversation, YWMessage message, boolean isMySend) {
        // The right-side bubble is used for messages the current user sent, and the left-side
        // bubble for everyone else's.
        return isMySend ? R.drawable.bg_chat_right : R.drawable.bg_chat_left;
    }

    /**
     * 完全自定义聊天界面的标题
     *
     * @param fragment     对应该会话的Fragment
     * @param ctx          上下文
     * @param inflater     用于加载标题view的inflater
     * @param conversation 对应的会话
     * @return 自定义的标题view
     */
    @Override
    public View getCustomTitleView(final Fragment fragment, Context ctx, LayoutInflater inflater, YWConversation conversation) {
        String showTitle = "";
        // Inflated with no parent; the SDK attaches the returned view itself.
        final View toolbar = inflater.inflate(R.layout.ta4399_include_toolbar_chat_list, null, false);
        TextView textToolbarTitle = (TextView) toolbar.findViewById(R.id.text_toolbar_title);
        ImageButton imageToolbarBack = (ImageButton) toolbar.findViewById(R.id.text_back_btn);

        // Each callback clears isOver so the button works again. On success, the button label
        // flips to the opposite action and a toast confirms the change. On failure the label is
        // left as it was.
        final IMManager.BlackContactHandler blackContactHandler = new IMManager.BlackContactHandler() {
            @Override
            public void addToBlackSuccess() {
                isOver = false;
                TextView tv = (TextView) toolbar.findViewById(R.id.image_toolbar_delete);
                tv.setText(ResourceUtil.getString2(R.string.chat_remove_blackcontact));

                ToastUtils.show(TerriaPeAidApp.getContext(), ResourceUtil.getString2(R.string.chat_add_blackcontact_success));
            }

            @Override
            public void addToBlackFail() {
                isOver = false;
            }

            @Override
            public void removeToBlackSuccess() {
                isOver = false;
                TextView tv = (TextView) toolbar.findViewById(R.id.image_toolbar_delete);
                tv.setText(ResourceUtil.getString2(R.string.chat_add_blackcontact));
                ToastUtils.show(TerriaPeAidApp.getContext(), ResourceUtil.getString2(R.string.chat_remove_blackcontact_success));

            }

            @Override
            public void removeToBlackFail() {
                isOver = false;
            }
        };
        // Registered at once so that a result arriving before attachment still reaches this
        // toolbar. The attach listener registers it again on reattach and clears it on detach, so
        // IMManager does not keep calling into a toolbar that is off screen.
        IMManager.getInstance().setBlackContactHandler(blackContactHandler);
        toolbar.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                IMManager.getInstance().setBlackContactHandler(blackContactHandler);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                IMManager.getInstance().setBlackContactHandler(null);
            }
        });

        imageToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is cleared before the activity finishes, so a late result does not
                // touch this toolbar.
                IMManager.getInstance().setBlackContactHandler(null);
                fragment.getActivity().finish();
            }
        });


        // This cast needs a peer-to-peer conversation body; any other body type throws
        // ClassCastException here.
        YWP2PConversationBody body = (YWP2PConversationBody) conversation.getConversationBody();
        //在这里可以自定义聊天页面头部title
        if (!TextUtils.isEmpty(body.getContact().getShowName())) {
            showTitle = body.getContact().getShowName();
        } else {
            // The profile lookup runs only when the IM kit exists. A null profile or an empty
            // profile name leaves showTitle empty, which lets the user-id fallback below apply.
            if (IMManager.getInstance().getImKit() != null) {
                IYWContact tempContact = IMManager.getInstance().getImKit().getContactService().getContactProfileInfo(body.getContact().getUserId(), body.getContact()
                        .getAppKey());
                if (tempContact != null) {
                    if (!TextUtils.isEmpty(tempContact.getShowName())) {
                        showTitle = tempContact.getShowName();
                    }
                }
            }
        }
        // Example: the contact's show name is empty and no profile name is found, so the title
        // becomes the contact's user id.
        if (TextUtils.isEmpty(showTitle)) {
            showTitle = body.getContact().getUserId();
        }
        textToolbarTitle.setText(showTitle);
        // Kept as a final local so the dialog and click listeners below can capture it.
        final String userId = body.getContact().getUserId();

        // The initial label matches the current state: the unblock text if the contact is
        // blacklisted, otherwise the block text.
        if (IMManager.getInstance().isBlackContact(userId)) {
            TextView tv = (TextView) toolbar.findViewById(R.id.image_toolbar_delete);
            tv.setText(ResourceUtil.getString2(R.string.chat_remove_blackcontact));

        } else {
            TextView tv = (TextView) toolbar.findViewById(R.id.image_toolbar_delete);
            tv.setText(ResourceUtil.getString2(R.string.chat_add_blackcontact));
        }


        // When the chat opens with a blacklisted contact, a one-time dialog offers two choices.
        // The positive button marks a request pending and unblocks the contact. The other button
        // clears the handler and closes the chat.
        if (IMManager.getInstance().isBlackContact(userId) && !isNoDo) {
            isNoDo = true;
            TaDialogFactory
                    .buildDialog(fragment.getContext(),
                            ResourceUtil.getString2(R.string.dialog_btn_default_title),
                            ResourceUtil.getString2(R.string.dialog_remove_to_blacklist),
                            ResourceUtil.getString2(R.string.chat_remove_blackcontact),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    isOver = true;
                                    IMManager.getInstance().removeFromBlackList(userId);
                                    dialog.dismiss();

                                }
                            },
                            ResourceUtil.getString2(R.string.dialog_continue_close), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    IMManager.getInstance().setBlackContactHandler(null);
                                    fragment.getActivity().finish();
                                    dialog.dismiss();
                                }
                            }, false)
                    .show();
        }


        // Throttled click. If the contact is blocked and nothing is pending, it is unblocked at
        // once with no confirmation. If the contact is not blocked and nothing is pending, a
        // confirmation dialog is shown before blocking. While isOver is true, both branches are
        // skipped.
        RxViewUtil.subscribeThrottledClick(toolbar.findViewById(R.id.image_toolbar_delete), new Action1() {
            @Override
            public void call(Object o) {
                if (IMManager.getInstance().isBlackContact(userId) && !isOver) {
                    isOver = true;
                    IMManager.getInstance().removeFromBlackList(userId);
                } else if (!isOver) {
                    TaDialogFactory.buildDialog(fragment.getContext(), ResourceUtil.getString2(R.string.dialog_btn_default_title),
                            ResourceUtil.getString2(R.string.dialog_add_to_blacklist),
                            ResourceUtil.getString2(R.string.dialog_btn_sure),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // isOver is set only when the user confirms. Cancelling leaves
                                    // it false, so the button stays usable.
                                    isOver = true;
                                    IMManager.getInstance().addToBlackList(userId);
                                    dialog.dismiss();
                                }
                            },
                            ResourceUtil.getString2(R.string.dialog_btn_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, false).show();
                }
            }
        });
        return toolbar;
    }
}
