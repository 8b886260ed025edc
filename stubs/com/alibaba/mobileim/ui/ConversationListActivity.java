// Stand-in for Alibaba OpenIM's conversation list screen (com.alibaba.mobileim, not served): a
// plain activity whose fragment lists the kit's conversations (name, unread count, last message),
// latest first; a tap opens the chat. The CONVERSATION_FRAGMENT_UI advice gives its title and its
// empty view.
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;

import java.util.List;

public class ConversationListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment = new ConversationListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    static YWIMKit kitOf(Bundle arguments) {
        return YWAPI.getIMKitInstance(arguments.getString(YWIMKit.EXTRA_USER_ID), arguments.getString(YWIMKit.EXTRA_APP_KEY));
    }

    /** The name the app's profile callback gives, else the user id. */
    static String showName(YWIMKit kit, String userId) {
        IYWContact contact = kit.getContactService().getContactProfileInfo(userId, kit.getAppKey());
        return contact != null && !TextUtils.isEmpty(contact.getShowName()) ? contact.getShowName() : userId;
    }

    static TextView text(LayoutInflater inflater, CharSequence text) {
        TextView view = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, null, false);
        view.setText(text);
        return view;
    }

    public static class ConversationListFragment extends Fragment implements Pointcut {
        private YWIMKit kit;
        private ArrayAdapter<YWConversation> adapter;
        private final Runnable refresh = this::refresh;

        @Override
        public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            kit = kitOf(getArguments());
            IMConversationListUI ui = AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, this, IMConversationListUI.class);
            LinearLayout root = new LinearLayout(getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            View title = ui.getCustomConversationListTitle(this, getContext(), inflater);
            root.addView(title != null ? title : text(inflater, "消息"));

            adapter = new ArrayAdapter<YWConversation>(getContext(), android.R.layout.simple_list_item_1) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    YWConversation conversation = getItem(position);
                    String contactId = ((YWP2PConversationBody) conversation.getConversationBody()).getContact().getUserId();
                    List<YWMessage> messages = conversation.getMessages();
                    String unread = conversation.getUnreadCount() > 0 ? " (" + conversation.getUnreadCount() + ")" : "";
                    return text(inflater, showName(kit, contactId) + unread + "\n" + messages.get(messages.size() - 1).getContent());
                }
            };
            ListView list = new ListView(getContext());
            list.setAdapter(adapter);
            list.setOnItemClickListener((parent, view, position, id) -> {
                YWP2PConversationBody body = (YWP2PConversationBody) adapter.getItem(position).getConversationBody();
                startActivity(kit.getChattingActivityIntent(body.getContact().getUserId(), kit.getAppKey()));
            });
            View empty = ui.getCustomEmptyViewInConversationUI(getContext());
            if (empty == null) {
                empty = text(inflater, "没有会话");
            }
            FrameLayout content = new FrameLayout(getContext());
            content.addView(list);
            content.addView(empty);
            list.setEmptyView(empty);
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            return root;
        }

        @Override
        public void onResume() {
            super.onResume();
            kit.getIMCore().addChangeListener(refresh);
            refresh();
        }

        @Override
        public void onPause() {
            super.onPause();
            kit.getIMCore().removeChangeListener(refresh);
        }

        private void refresh() {
            adapter.clear();
            adapter.addAll(kit.getConversationService().getConversationList());
        }
    }
}
