/*
 * Drives the app through search, message-centre, notice, fan, assistant, private-chat and
 * contact-picker flows, checking what each screen shows and which activity it starts next.
 * AppDriver starts activities, clicks views, idles the looper and reads toasts, dialogs and server
 * tables. The helpers find views by exact text or by type and climb to the enclosing RecyclerView
 * row. Other users act through as(), which signs in over HTTP and calls the server with the
 * returned cookie, and through their own IM kits, so notices and messages arrive as if from real
 * peers. Real sleeps and looper advances space out taps and let delayed searches run.
 */
package com.sj4399.terrariapeaid.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.ui.ChattingActivity;
import com.alibaba.mobileim.ui.ConversationListActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sj4399.terrariapeaid.AppDriver;
import com.sj4399.terrariapeaid.AppTestRunner;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.assistant.AssistantActivity;
import com.sj4399.terrariapeaid.app.ui.assistant.assistantdetail.AssistantDetailActivity;
import com.sj4399.terrariapeaid.app.ui.contactslist.ContactsListActivity;
import com.sj4399.terrariapeaid.app.ui.home.HomeActivity;
import com.sj4399.terrariapeaid.app.ui.messagecenter.MessageCenterActivity;
import com.sj4399.terrariapeaid.app.ui.messagecenter.atmine.AtMineActivity;
import com.sj4399.terrariapeaid.app.ui.messagecenter.commentmine.CommentMineActivity;
import com.sj4399.terrariapeaid.app.ui.messagecenter.newfans.NewFansActivity;
import com.sj4399.terrariapeaid.app.ui.messagecenter.praise.PraiseActivity;
import com.sj4399.terrariapeaid.app.ui.moment.publish.MomentPublishActivity;
import com.sj4399.terrariapeaid.app.ui.person.home.PersonHomeActivity;
import com.sj4399.terrariapeaid.app.ui.search.SearchHistoryManager;
import com.sj4399.terrariapeaid.app.ui.search.searchintegration.SearchMainActivity;
import com.sj4399.terrariapeaid.app.ui.search.searchtopic.SearchTopicActivity;
import com.sj4399.terrariapeaid.app.ui.topic.list.TopicListActivity;
import com.sj4399.terrariapeaid.core.preferences.ConfigPreferences;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.imsdk.IMManager;
import com.sj4399.terrariapeaid.util.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Collections;
import java.util.Scanner;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The class has no fields, and each test starts its own activities. Ten of the twelve tests first
 * reset singleton state through loggedIn() or searchWithoutHistory().
 */
@RunWith(AppTestRunner.class)
public class MessageJobsTest {

    // ---------------------------------------------------------------- H. search

    @Test
    public void integratedSearch() {
        // No login is done here, because search is reachable from home without a user.
        HomeActivity home = AppDriver.start(HomeActivity.class);
        AppDriver.click(home, R.id.rlayout_toolbar_search);
        Activity search = AppDriver.next(home);
        assertTrue(search instanceof SearchMainActivity);
        // hot words from the server; a tap searches the strategy tab
        ViewGroup tags = (ViewGroup) search.findViewById(R.id.recommend_search_tagview);
        // AppDriver.texts returns one String for the whole subtree, so contains is a substring
        // match, not a lookup in a list.
        assertTrue(AppDriver.texts(tags).contains("肉山打法详解"));
        // The click goes to the tag text view's parent rather than to the text view itself.
        AppDriver.click((View) view(tags, "肉山打法详解").getParent());
        // later() covers the delay between the tap and the search actually running.
        later();
        assertEquals("肉山打法详解", ((EditText) search.findViewById(R.id.edit_search_friend_content)).getText().toString());
        assertTrue(AppDriver.texts(search.getWindow().getDecorView()).contains("肉山打法详解"));
        // the video tab searches the same word among videos
        type(search, "肉山");
        AppDriver.click(search, R.id.image_toolbar_search);
        later();
        // The first shown ViewPager in the decor tree holds the result tabs. setCurrentItem(1)
        // selects the second page, and later() lets its results load.
        ViewPager pager = first(search.getWindow().getDecorView(), ViewPager.class);
        pager.setCurrentItem(1);
        later();
        String shown = AppDriver.texts(search.getWindow().getDecorView());
        // Passing shown as the message prints the whole screen text when the assertion fails.
        assertTrue(shown, shown.contains("肉山一分钟"));
        // a result opens its detail
        AppDriver.click(row(view(search.getWindow().getDecorView(), "肉山一分钟")));
        // Only the simple class name is compared. For example, ".ui.video.VideoDetailActivity"
        // becomes "VideoDetailActivity" once everything up to the last dot is stripped.
        assertEquals("VideoDetailActivity", shadowOf(search).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void integratedSearchHistoryAndEmptyQuery() throws Exception {
        Activity search = searchWithoutHistory();
        SearchHistoryManager history = SearchHistoryManager.getInstance(search);
        // an empty query only asks for a word
        AppDriver.click(search, R.id.image_toolbar_search);
        // The empty query produces only a toast, with no results screen and no history entry.
        assertEquals("请输入搜索内容", AppDriver.toast());
        type(search, "像素");
        // Waits 900 ms of wall-clock time between the two taps on the search button, the same
        // spacing privateChat uses to get past an 800 ms repeat guard.
        Thread.sleep(900);
        AppDriver.click(search, R.id.image_toolbar_search);
        later();
        // A search with no hits still reaches the results screen and shows its empty notice.
        assertTrue(AppDriver.texts(search.getWindow().getDecorView()).contains("没有找到相关内容"));
        // the word is kept and offered when the field is tapped again
        assertEquals("像素", history.getHistory("search_history").get(0));
        EditText edit = (EditText) search.findViewById(R.id.edit_search_friend_content);
        // The arguments are downTime 0, eventTime 0, ACTION_UP, x 1, y 1 and metaState 0. This
        // lone ACTION_UP goes straight to the field, and that touch, not a click, opens the
        // history menu.
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        later();
        ListView menu = (ListView) search.findViewById(R.id.history_search_menu);
        assertTrue(menu.isShown());
        assertTrue(AppDriver.texts(menu).contains("像素"));
        // the footer clears it after a confirmation
        AppDriver.click(menu.getChildAt(menu.getChildCount() - 1));
        // AppDriver.dialog() returns the confirmation dialog, and its positive button performs the
        // clear.
        AppDriver.click(AppDriver.dialog().findViewById(R.id.btn_dialog_positive));
        assertTrue(history.isHistoryEmpty("search_history"));
        // The menu hides once the history is empty.
        assertFalse(menu.isShown());
    }

    @Test
    public void searchHistoryRemovesOnlyTheTappedWord() throws Exception {
        Activity search = searchWithoutHistory();
        SearchHistoryManager history = SearchHistoryManager.getInstance(search);
        // Two words, one containing the other, are each searched in turn, so both land in the
        // history. The sleep keeps consecutive taps apart.
        for (String word : new String[]{"铜剑", "剑"}) {
            type(search, word);
            Thread.sleep(900);
            AppDriver.click(search, R.id.image_toolbar_search);
            later();
        }
        EditText edit = (EditText) search.findViewById(R.id.edit_search_friend_content);
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        later();
        ListView menu = (ListView) search.findViewById(R.id.history_search_menu);
        // removing "剑" keeps "铜剑" whole
        AppDriver.click(((View) view(menu, "剑").getParent()).findViewById(R.id.image_search_history_goto));
        // Exact list equality proves that removing the short word left the longer word intact and
        // that nothing else remains.
        assertEquals(Collections.singletonList("铜剑"), history.getHistory("search_history"));
    }

    @Test
    public void searchTopics() {
        // the topic picker of the moment editor opens the topic search
        TopicListActivity topics = AppDriver.start(TopicListActivity.class,
                new Intent().putExtra("extra_title", ""));
        AppDriver.click(topics, R.id.topic_toolbar_search_tips);
        Activity search = AppDriver.next(topics);
        assertTrue(search instanceof SearchTopicActivity);
        assertFalse(AppDriver.texts(search.getWindow().getDecorView()).contains("#BOSS战报#")); // nothing before a word
        type(search, "BOSS");
        // Unlike the integrated search, no later() follows the tap, so the results are asserted
        // immediately.
        AppDriver.click(search, R.id.image_toolbar_search);
        View root = search.getWindow().getDecorView();
        assertTrue(AppDriver.texts(root).contains("#BOSS战报#"));
        // The absence of an unrelated topic shows that the list is filtered by the typed word.
        assertFalse(AppDriver.texts(root).contains("#晒晒我的家#"));
        // picking the topic hands it to the editor and closes both screens
        AppDriver.click(row(view(root, "#BOSS战报#")));
        // Both the search screen and the topic list finish after a single pick.
        assertTrue(search.isFinishing());
        assertTrue(topics.isFinishing());
    }

    // ---------------------------------------------------------------- I. messages

    @Test
    public void messageCentreAndBellBadge() throws Exception {
        HomeActivity home = loggedIn();
        TextView badge = (TextView) home.findViewById(R.id.text_toolbar_moment_message_count);
        // A hidden badge counts as zero; otherwise its number is parsed. If the badge shows "2",
        // before is 2 and the expected text is "3".
        int before = badge.isShown() ? Integer.parseInt(badge.getText().toString()) : 0;
        // The user signed in with code-1003 posts a moment that mentions me. uptimeMillis makes
        // the content unique from run to run.
        as("code-1003", "service/dynamic/set_dynamic", "content", "@ 你看 " + SystemClock.uptimeMillis(), "atUids", me());
        // the badge is refreshed when a tab is chosen
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        // Switching to another tab and back is what triggers the badge refresh.
        tabs.setCurrentTab(1);
        tabs.setCurrentTab(0);
        // idle lets the refresh finish before the badge is read.
        AppDriver.idle();
        assertEquals(String.valueOf(before + 1), badge.getText().toString());

        AppDriver.click(home, R.id.rl_moment_home_message);
        Activity center = AppDriver.next(home);
        assertTrue(center instanceof MessageCenterActivity);
        TextView at = (TextView) center.findViewById(R.id.text_message_center_at_count);
        assertTrue(at.isShown());
        // The check uses at least 1, because mentions from earlier steps may still be counted.
        assertTrue(Integer.parseInt(at.getText().toString()) >= 1);
        // reading the list clears its count
        AppDriver.click(center, R.id.rl_message_center_at);
        // Opening the mention list marks its notices as read.
        assertTrue(AppDriver.next(center) instanceof AtMineActivity);
        // The centre is opened again from home, so the new instance reloads the counts.
        AppDriver.click(home, R.id.rl_moment_home_message);
        center = AppDriver.next(home);
        assertFalse(center.findViewById(R.id.text_message_center_at_count).isShown());
    }

    @Test
    public void praiseCommentAndAtNotifications() throws Exception {
        HomeActivity home = loggedIn();
        String mine = "我的新房子 " + SystemClock.uptimeMillis();
        // My own account, signed in with code token-10001, posts a moment. Its server id is then
        // found by its unique content.
        as("token-10001", "service/dynamic/set_dynamic", "content", mine);
        String moment = row("moments", "content", mine).get("id").getAsString();
        // Three other users praise the moment, comment on it and mention me, one notice of each
        // kind.
        as("code-1001", "service/dynamic/set_praise", "articleId", moment);
        as("code-1002", "service/dynamic/set_comment", "articleId", moment, "content", "评论 " + mine);
        as("code-1003", "service/dynamic/set_dynamic", "content", "提到 " + mine, "atUids", me());

        AppDriver.click(home, R.id.rl_moment_home_message);
        Activity center = AppDriver.next(home);
        // All three counters must be visible before any list is opened.
        for (int id : new int[]{R.id.text_message_center_praise_count, R.id.text_message_center_comment_count,
                R.id.text_message_center_at_count}) {
            assertTrue(center.findViewById(id).isShown());
        }
        AppDriver.click(center, R.id.rl_message_center_praise);
        Activity praise = AppDriver.next(center);
        assertTrue(praise instanceof PraiseActivity);
        String shown = AppDriver.texts(praise.getWindow().getDecorView());
        assertTrue(shown, shown.contains("挖矿的向导") && shown.contains(mine));
        // The helper consumes the portrait's intent before the row is tapped, so next() below sees
        // only the row's intent.
        portraitOpensHome(praise, "挖矿的向导", R.id.image_praisemine_user_portrait, "1001");
        // a notice opens the moment
        AppDriver.click(row(view(praise.getWindow().getDecorView(), mine)));
        assertEquals("MomentDetailActivity", next(praise));

        // The centre is still alive under the test runner, so it can be clicked again without
        // reopening it.
        AppDriver.click(center, R.id.rl_message_center_comment);
        Activity comment = AppDriver.next(center);
        assertTrue(comment instanceof CommentMineActivity);
        shown = AppDriver.texts(comment.getWindow().getDecorView());
        assertTrue(shown, shown.contains("建筑师小泰") && shown.contains("评论 " + mine));
        portraitOpensHome(comment, "建筑师小泰", R.id.image_commentmine_user_portrait, "1002");

        AppDriver.click(center, R.id.rl_message_center_at);
        Activity at = AppDriver.next(center);
        assertTrue(at instanceof AtMineActivity);
        shown = AppDriver.texts(at.getWindow().getDecorView());
        assertTrue(shown, shown.contains("肉山猎人") && shown.contains("提到 " + mine));
        // In the mention list the portrait is also looked up by image_praisemine_user_portrait.
        portraitOpensHome(at, "肉山猎人", R.id.image_praisemine_user_portrait, "1003");
    }

    /** A notice's portrait, tapped first, opens its user's home. */
    private static void portraitOpensHome(Activity list, String name, int portrait, String uid) {
        // The name locates the row, and the portrait is looked up inside that row only.
        AppDriver.click(row(view(list.getWindow().getDecorView(), name)).findViewById(portrait));
        // The check covers both the target class and the extra_userid extra carrying the notice
        // author's id.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(uid, intent.getStringExtra("extra_userid"));
    }

    @Test
    public void newFansAndFollowBack() throws Exception {
        HomeActivity home = loggedIn();
        // My account calls set_follow for 1002 with type 2. Then 1002 calls set_follow on me
        // twice, with type 2 and then type 1, and after these calls the fans count is shown.
        as("token-10001", "service/dynamic/set_follow", "followUid", "1002", "type", "2");
        as("code-1002", "service/dynamic/set_follow", "followUid", me(), "type", "2");
        as("code-1002", "service/dynamic/set_follow", "followUid", me(), "type", "1");

        AppDriver.click(home, R.id.rl_moment_home_message);
        Activity center = AppDriver.next(home);
        assertTrue(center.findViewById(R.id.text_message_center_fans_count).isShown());
        AppDriver.click(center, R.id.rl_message_center_fans);
        Activity fans = AppDriver.next(center);
        assertTrue(fans instanceof NewFansActivity);
        View row = row(view(fans.getWindow().getDecorView(), "建筑师小泰"));
        // newfans_isnew must be visible on the row of a fan not yet seen.
        assertTrue(row.findViewById(R.id.newfans_isnew).isShown());
        // following back
        AppDriver.click(row.findViewById(R.id.newfans_add_attention));
        assertEquals("关注成功", AppDriver.toast());
        // parseString of a quoted value builds a JSON string primitive, so contains matches the
        // string "1002" in the server's follows array, not the number 1002.
        assertTrue(AppDriver.serverUser(me()).getAsJsonArray("follows").contains(JsonParser.parseString("\"1002\"")));

        // my own page lists them among my fans and my follows
        Navigator.openPersonHome(home, me(), "tester");
        Activity mine = AppDriver.next(home);
        // Each entry opens its own list activity, and the new fan must appear in both.
        for (int list : new int[]{R.id.rl_person_home_fans, R.id.rl_person_home_follows}) {
            AppDriver.click(mine, list);
            assertNotNull(view(AppDriver.next(mine).getWindow().getDecorView(), "建筑师小泰"));
        }
    }

    @Test
    public void assistantNoticesAndDetail() {
        HomeActivity home = loggedIn();
        AppDriver.click(home, R.id.rl_moment_home_message);
        Activity center = AppDriver.next(home);
        AppDriver.click(center, R.id.rl_message_center_system);
        Activity notices = AppDriver.next(center);
        assertTrue(notices instanceof AssistantActivity);
        View root = notices.getWindow().getDecorView();
        // The welcome notice needs no setup here; it comes from the server for any logged-in user.
        assertTrue(AppDriver.texts(root).contains("欢迎使用泰拉瑞亚助手"));
        AppDriver.click(row(view(root, "欢迎使用泰拉瑞亚助手")));
        Activity detail = AppDriver.next(notices);
        assertTrue(detail instanceof AssistantDetailActivity);
        assertEquals("欢迎使用泰拉瑞亚助手", ((TextView) detail.findViewById(R.id.assistant_detail_title)).getText().toString());
        assertEquals("这里会收到助手的通知", ((TextView) detail.findViewById(R.id.assistant_detail_des)).getText().toString());
    }

    @Test
    public void privateChat() throws Exception {
        HomeActivity home = loggedIn();
        String me = me();
        Navigator.openPersonHome(home, "1001", "挖矿的向导");
        Activity person = AppDriver.next(home);
        // The chat entry is the ll_moment_item_comment view inside the person page's bottom bar.
        AppDriver.click(person.findViewById(R.id.fl_person_home_bottom).findViewById(R.id.ll_moment_item_comment));
        Activity chat = AppDriver.next(person);
        // The null guard makes a missing activity fail as an assertion rather than a
        // NullPointerException.
        assertEquals(ChattingActivity.class, chat == null ? null : chat.getClass());
        String hello = "你好 " + SystemClock.uptimeMillis();
        send(chat, hello);
        // otherUser logs in 1001's own IM kit. The last message in its conversation with me must
        // be the one just sent.
        YWIMKit other = otherUser("1001");
        assertEquals(hello, last(other, me).getContent());
        // the other user's answer shows in the open chat
        other.getConversationService().sendMessage(me, "你好呀");
        AppDriver.idle();
        assertTrue(AppDriver.texts(chat.getWindow().getDecorView()).contains("你好呀"));

        // blocking asks first; a blocked user's messages no longer arrive
        TextView block = (TextView) chat.findViewById(R.id.image_toolbar_delete);
        assertEquals("加入黑名单", block.getText().toString());
        AppDriver.click(block);
        AppDriver.click(AppDriver.dialog().findViewById(R.id.btn_dialog_positive));
        assertEquals("已加入黑名单", AppDriver.toast());
        assertEquals("移出黑名单", block.getText().toString());
        // A message sent while blocked must not reach the chat screen.
        other.getConversationService().sendMessage(me, "看不到这条");
        AppDriver.idle();
        assertFalse(AppDriver.texts(chat.getWindow().getDecorView()).contains("看不到这条"));
        Thread.sleep(900); // the button ignores a second tap within 800 ms
        AppDriver.click(block);
        assertEquals("已移出黑名单", AppDriver.toast());
        assertEquals("加入黑名单", block.getText().toString());

        // the conversation is listed in the message centre
        AppDriver.click(home, R.id.rl_moment_home_message);
        Activity center = AppDriver.next(home);
        AppDriver.click(center, R.id.rl_message_center_chat);
        Activity list = AppDriver.next(center);
        assertTrue(list instanceof ConversationListActivity);
        String shown = AppDriver.texts(list.getWindow().getDecorView());
        // The conversation row shows the server nickname and the last message, here the reply
        // rather than my own greeting.
        assertTrue(shown, shown.contains("挖矿的向导") && shown.contains("你好呀")); // the IM knows the server's nicknames
    }

    @Test
    public void chatNotOnRegistrationDay() {
        HomeActivity home = loggedIn();
        // as if the account had been opened today
        UserEntity user = UserManager.getInstance().getCurrentUser();
        // add_time is kept in seconds, so the current milliseconds are divided by 1000; for
        // example, 5_000 ms becomes 5. saveUser then stores the changed user.
        user.add_time = System.currentTimeMillis() / 1000;
        UserManager.getInstance().saveUser(user);
        Navigator.openPersonHome(home, "1001", "挖矿的向导");
        Activity person = AppDriver.next(home);
        AppDriver.click(person.findViewById(R.id.fl_person_home_bottom).findViewById(R.id.ll_moment_item_comment));
        assertEquals("注册第一天不能私信", AppDriver.toast());
        // A null next intent shows that the refusal started no chat.
        assertEquals(null, shadowOf(person).getNextStartedActivity());
    }

    @Test
    public void contactsOpenChat() throws Exception {
        HomeActivity home = loggedIn();
        String me = me();
        // Following 1003 places them in my contact list.
        as("token-10001", "service/dynamic/set_follow", "followUid", "1003", "type", "1");
        // The conversation list is opened through the IM kit's own intent rather than through the
        // message centre.
        home.startActivity(IMManager.getInstance().getImKit().getConversationActivityIntent());
        Activity list = AppDriver.next(home);
        // The toolbar button under this id opens the contact list from the conversation list.
        AppDriver.click(list, R.id.image_toolbar_delete);
        Activity contacts = AppDriver.next(list);
        assertTrue(contacts instanceof ContactsListActivity);
        AppDriver.click(row(view(contacts.getWindow().getDecorView(), "肉山猎人")));
        // The contacts screen finishes itself and starts the chat with the picked user.
        assertTrue(contacts.isFinishing());
        Activity chat = AppDriver.next(contacts);
        assertTrue(chat instanceof ChattingActivity);
        send(chat, "在吗");
        assertEquals("在吗", last(otherUser("1003"), me).getContent());
    }

    @Test
    public void contactsPickAtForMoment() throws Exception {
        HomeActivity home = loggedIn();
        // The follow puts 1003 in the list that the @ picker shows.
        as("token-10001", "service/dynamic/set_follow", "followUid", "1003", "type", "1");
        Navigator.openMomentPublish(home);
        Activity publish = AppDriver.next(home);
        assertTrue(publish instanceof MomentPublishActivity);
        AppDriver.click(publish, R.id.toolbox_btn_at);
        Activity contacts = AppDriver.next(publish);
        assertTrue(contacts instanceof ContactsListActivity);
        AppDriver.click(row(view(contacts.getWindow().getDecorView(), "肉山猎人")));
        TextView confirm = (TextView) contacts.findViewById(R.id.text_toolbar_delete);
        // The confirm label counts the picked contacts, so one pick reads "确定(1)".
        assertEquals("确定(1)", confirm.getText().toString());
        AppDriver.click(confirm);
        assertTrue(contacts.isFinishing());
        // After confirming, the editor shows its at label and lists the picked user's nickname.
        assertTrue(publish.findViewById(R.id.tv_moment_publish_at).isShown());
        assertTrue(AppDriver.texts(publish.findViewById(R.id.rv_moment_publish_at)).contains("肉山猎人"));
    }

    // ---------------------------------------------------------------- helpers

    /** Home, logged in through the bell's login gate. */
    private static HomeActivity loggedIn() {
        // With no user saved, the bell tap goes through the login gate, which completes within the
        // click here.
        UserManager.getInstance().clearUser();
        HomeActivity home = AppDriver.start(HomeActivity.class);
        AppDriver.click(home, R.id.rl_moment_home_message);
        assertTrue(UserManager.getInstance().isLoggedIn());
        // Drains every queued started intent, so later getNextStartedActivity calls see only what
        // the test itself triggers.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drop what start-up asked for
        }
        return home;
    }

    /** The integrated search screen, opened from home, with an empty search history. */
    private static Activity searchWithoutHistory() throws Exception {
        // the history and the preferences keep the Application they were made with: point them at
        // this test's, as a new process would
        fresh(SearchHistoryManager.class, "instance", null);
        // fresh() resets the history's static instance to null, so it is rebuilt, and sets the
        // preferences' static appContext to this test's Application.
        fresh(ConfigPreferences.class, "appContext", RuntimeEnvironment.getApplication());
        HomeActivity home = AppDriver.start(HomeActivity.class);
        AppDriver.click(home, R.id.rlayout_toolbar_search);
        Activity search = AppDriver.next(home);
        // The history is cleared only after the screen exists, using the rebuilt manager.
        SearchHistoryManager.getInstance(search).clearHistory("search_history");
        return search;
    }

    /**
     * Writes a static field through reflection, ignoring its access modifier. A renamed field
     * throws NoSuchFieldException.
     */
    private static void fresh(Class<?> type, String field, Object value) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Lets 0.4 s pass on the main looper: a search runs 300 ms after the tap. */
    private static void later() {
        // idleFor advances the main looper's clock by 400 ms and runs what falls due, and
        // AppDriver.idle then runs anything those tasks posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        AppDriver.idle();
    }

    private static String me() {
        // Throws if no user is logged in, because getCurrentUser is dereferenced directly.
        return UserManager.getInstance().getCurrentUser().userId;
    }


    /** Another user's IM, logged in. */
    private static YWIMKit otherUser(String uid) {
        // The kit for the given uid uses the same app key as the app's own kit, so both sides
        // share one IM space.
        YWIMKit kit = (YWIMKit) com.alibaba.mobileim.YWAPI.getIMKitInstance(uid, IMManager.getInstance().getImKit().getAppKey());
        // The password is "-" and the callbacks are empty, so a failed login is not reported; only
        // later assertions would show it.
        kit.getLoginService().login(YWLoginParam.createLoginParam(uid, "-"), new IWxCallback() {
            public void onSuccess(Object... result) {
            }

            public void onProgress(int progress) {
            }

            public void onError(int code, String info) {
            }
        });
        // idle lets the login complete before the kit is returned.
        AppDriver.idle();
        return kit;
    }

    private static YWMessage last(YWIMKit kit, String contact) {
        // Throws IndexOutOfBoundsException when the conversation holds no messages, since size() -
        // 1 is -1.
        java.util.List<YWMessage> messages = kit.getConversationService().getConversation(contact).getMessages();
        return messages.get(messages.size() - 1);
    }

    private static void send(Activity chat, String text) {
        View root = chat.getWindow().getDecorView();
        // The first shown EditText and Button in the chat screen are taken to be the input field
        // and the send button.
        first(root, EditText.class).setText(text);
        AppDriver.click(first(root, Button.class));
    }

    private static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.edit_search_friend_content)).setText(text);
        // idle lets text watchers and any posted work react to the new text.
        AppDriver.idle();
    }

    private static String next(Activity from) {
        // The next queued intent must exist, and it is consumed. For example,
        // "a.b.MomentDetailActivity" is returned as "MomentDetailActivity".
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** The view showing exactly this text. */
    private static View view(View root, String text) {
        // Searches depth first in child order and returns the first shown TextView whose text
        // equals the given text exactly, or null if none does.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = view(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row holding the view. */
    private static View row(View view) {
        assertNotNull(view);
        // The view must lie inside a RecyclerView. Climbing past the decor view fails, because its
        // parent is not a View.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static <T extends View> T first(View root, Class<T> type) {
        // Searches depth first for the first shown view of the given type, or returns null.
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JsonObject row(String table, String field, String value) throws Exception {
        // Scans the server table in order and returns the first record whose field equals the
        // value. Having no match is an assertion failure.
        for (JsonElement e : AppDriver.serverTable(table)) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(value + " not in " + table);
    }

    /** Another user (by sign-in code) calls the server, as their own app would. */
    private static JsonObject as(String code, String path, String... params) throws Exception {
        // The syncdata call with a sign-in code returns data holding ad_token, ad_expired and
        // user_id. These three fields become the auth, authExpire and userId cookies.
        JsonObject login = get("service/user/syncdata?code=" + code, null).getAsJsonObject("data");
        String cookie = "auth=" + login.get("ad_token").getAsString() + ";authExpire=" + login.get("ad_expired").getAsString()
                + ";userId=" + login.get("user_id").getAsString();
        StringBuilder query = new StringBuilder();
        // The params are key-value pairs, and an odd count throws. For example,
        // ("articleId","42","content","a b") becomes articleId=42&content=a+b, because URLEncoder
        // turns a space into "+".
        for (int i = 0; i < params.length; i += 2) {
            query.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        JsonObject answer = get(path + "?" + query, cookie);
        // Only a response code of 100 passes, and the whole answer is printed if it is not.
        assertEquals(answer.toString(), 100, answer.get("code").getAsInt());
        return answer;
    }

    private static JsonObject get(String pathAndQuery, String cookie) throws Exception {
        // The base URL comes from the system property named by StandInServer.PROPERTY, with
        // "/api/" and the path appended.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(StandInServer.PROPERTY) + "/api/" + pathAndQuery).openConnection();
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        // The "\\A" delimiter makes the whole body a single token, and the resources close after
        // parsing. An empty body throws NoSuchElementException.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }
}
