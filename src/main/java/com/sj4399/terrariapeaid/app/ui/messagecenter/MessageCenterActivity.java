/*
 * Shows seven message rows, each with an unread badge, and opens the matching screen when a row is
 * tapped. Badges are filled from GetMessageNumsManager: onResume shows its current values and asks
 * it to refresh, and every LevelHolder event on RxBus fills all badges again from the manager. Six
 * counts come from one NewsCountEntity and the chat count from a separate IM count.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter;

import android.view.View;
import android.widget.TextView;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseActivity;
import com.sj4399.terrariapeaid.core.getmessagenum.GetMessageNumsManager;
import com.sj4399.terrariapeaid.data.model.NewsCountEntity;
import com.sj4399.terrariapeaid.event.LevelHolder;
import com.sj4399.terrariapeaid.imsdk.IMManager;
import com.sj4399.terrariapeaid.util.Navigator;

/**
 * 消息中心：新粉丝、赞、评论、@我、系统通知、助手消息、私信各一行，显示未读数，点击打开对应列表
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Every id here gets this activity as click listener, and onClick switches on the same ids, so
     * a new row needs an entry in both.
     */
    private static final int[] ROW_IDS = {R.id.rl_message_center_fans, R.id.rl_message_center_praise,
            R.id.rl_message_center_comment, R.id.rl_message_center_at, R.id.rl_message_center_system,
            R.id.rl_message_center_assistant, R.id.rl_message_center_chat};

    private TextView mFansCount;
    private TextView mPraiseCount;
    private TextView mCommentCount;
    private TextView mAtCount;
    private TextView mSystemCount;
    private TextView mAssistantCount;
    private TextView mChatCount;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_message_center;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewAndData() {
        setTitle("消息中心");
        // An id missing from the layout makes findViewById return null and this line throw.
        for (int id : ROW_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        mFansCount = (TextView) findViewById(R.id.text_message_center_fans_count);
        mPraiseCount = (TextView) findViewById(R.id.text_message_center_praise_count);
        mCommentCount = (TextView) findViewById(R.id.text_message_center_comment_count);
        mAtCount = (TextView) findViewById(R.id.text_message_center_at_count);
        mSystemCount = (TextView) findViewById(R.id.text_message_center_system_count);
        mAssistantCount = (TextView) findViewById(R.id.text_message_center_assistant_count);
        mChatCount = (TextView) findViewById(R.id.text_message_center_chat_count);
    }

    @Override
    protected boolean isBindRxBus() {
        // Paired with onRxEventSubscriber below, which registers the LevelHolder listener.
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        // 未读数刷新成功后会发出总数，这里据此重新显示各行
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(LevelHolder.class, new RxEventListener<LevelHolder>() {
            @Override
            public void onEvent(LevelHolder event) {
                // The event's fields are not read; every badge is re-read from the manager.
                showCounts();
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从列表返回时先显示本地已清零的数，再向服务端取最新的
        showCounts();
        // Its result is not read here; new numbers reach the screen through the LevelHolder
        // subscription.
        GetMessageNumsManager.getInstance().refreshMessageNums();
    }

    private void showCounts() {
        NewsCountEntity nums = GetMessageNumsManager.getInstance().getMessageNums();
        showCount(mFansCount, nums.followerNum);
        showCount(mPraiseCount, nums.praiseNum);
        showCount(mCommentCount, nums.commentNum);
        showCount(mAtCount, nums.atNum);
        showCount(mSystemCount, nums.serverNewsNum);
        showCount(mAssistantCount, nums.userNewsNum);
        // Chat comes from the IM count, not from NewsCountEntity.
        showCount(mChatCount, GetMessageNumsManager.getInstance().getImMessageCount());
    }

    /**
     * 0 隐藏，1 到 99 显示数字，100 及以上显示 "99+"
     */
    private void showCount(TextView view, int count) {
        // Negative counts hide the badge too.
        if (count <= 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            // For example 7 shows "7", 99 shows "99" and 150 shows "99+".
            view.setText(count < 100 ? String.valueOf(count) : "99+");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_message_center_fans:
                Navigator.openNewFans(this);
                break;
            case R.id.rl_message_center_praise:
                Navigator.openPraise(this);
                break;
            case R.id.rl_message_center_comment:
                Navigator.openCommentMine(this);
                break;
            case R.id.rl_message_center_at:
                Navigator.openAtMine(this);
                break;
            case R.id.rl_message_center_system:
                // System notices and assistant messages open the same assistant screen, told apart
                // by the type string and title.
                Navigator.openAssistant(this, "1", "系统通知");
                break;
            case R.id.rl_message_center_assistant:
                Navigator.openAssistant(this, "2", "助手消息");
                break;
            case R.id.rl_message_center_chat:
                // Chat opens through the IM manager rather than Navigator.
                IMManager.getInstance().openConversation(this);
                break;
        }
    }
}
