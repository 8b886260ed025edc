// Stand-in for Alibaba OpenIM's chatting screen (com.alibaba.mobileim, not served): a plain
// activity whose fragment shows one P2P conversation's messages (sender, time, text), marks them
// read, and sends what is typed. The CHATTING_FRAGMENT_UI advice gives its title and message
// backgrounds, the CHATTING_FRAGMENT_OPERATION advice the time label; a tap on a sender goes to the
// contact service's head-click listener.
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import static com.alibaba.mobileim.ui.ConversationListActivity.kitOf;
import static com.alibaba.mobileim.ui.ConversationListActivity.showName;
import static com.alibaba.mobileim.ui.ConversationListActivity.text;

public class ChattingActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment = new ChattingFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    public static class ChattingFragment extends Fragment implements Pointcut {
        private YWIMKit kit;
        private String contactId;
        private YWConversation conversation;
        private ArrayAdapter<YWMessage> adapter;
        private final Runnable refresh = this::refresh;

        @Override
        public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            kit = kitOf(getArguments());
            contactId = getArguments().getString(YWIMKit.EXTRA_CONTACT_ID);
            conversation = kit.getConversationService().getConversation(contactId);
            final IMChattingPageUI ui = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, this, IMChattingPageUI.class);
            final IMChattingPageOperateion operation = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, this, IMChattingPageOperateion.class);
            LinearLayout root = new LinearLayout(getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            View title = ui.getCustomTitleView(this, getContext(), inflater, conversation);
            root.addView(title != null ? title : text(inflater, showName(kit, contactId)));

            adapter = new ArrayAdapter<YWMessage>(getContext(), android.R.layout.simple_list_item_1) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    final YWMessage message = getItem(position);
                    boolean mine = message.getAuthorUserId().equals(kit.getUserId());
                    String time = operation.getCustomTimeString(ChattingFragment.this, conversation,
                            DateFormat.format("MM-dd HH:mm", message.getTime()).toString());
                    TextView head = text(inflater, showName(kit, message.getAuthorUserId()) + (TextUtils.isEmpty(time) ? "" : "  " + time));
                    head.setOnClickListener(v -> {
                        IYWContactHeadClickListener listener = kit.getContactService().getContactHeadClickListener();
                        if (listener != null) {
                            listener.onUserHeadClick(ChattingFragment.this, conversation, message.getAuthorUserId(), kit.getAppKey(), false);
                        }
                    });
                    TextView content = text(inflater, message.getContent());
                    int background = ui.getMsgBackgroundResId(conversation, message, mine);
                    if (background != 0) {
                        content.setBackgroundResource(background);
                    }
                    LinearLayout row = new LinearLayout(getContext());
                    row.setOrientation(LinearLayout.VERTICAL);
                    row.setGravity(mine ? Gravity.END : Gravity.START);
                    row.addView(head, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    return row;
                }
            };
            ListView list = new ListView(getContext());
            list.setAdapter(adapter);
            root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

            LinearLayout input = new LinearLayout(getContext());
            final EditText edit = new EditText(getContext());
            Button send = new Button(getContext());
            send.setText("发送");
            send.setOnClickListener(v -> {
                String content = edit.getText().toString().trim();
                if (content.isEmpty()) {
                    return;
                }
                if (kit.getConversationService().sendMessage(contactId, content)) {
                    edit.setText("");
                } else {
                    Toast.makeText(getContext(), "发送失败：未登录", Toast.LENGTH_SHORT).show();
                }
            });
            input.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            input.addView(send);
            root.addView(input);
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
            conversation.markRead();
            adapter.clear();
            adapter.addAll(conversation.getMessages());
        }
    }
}
