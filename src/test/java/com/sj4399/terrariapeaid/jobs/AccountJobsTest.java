package com.sj4399.terrariapeaid.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sj4399.terrariapeaid.AppDriver;
import com.sj4399.terrariapeaid.AppTestRunner;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.dressup.DressUpActivity;
import com.sj4399.terrariapeaid.app.ui.home.HomeActivity;
import com.sj4399.terrariapeaid.app.ui.mine.SettingActivity;
import com.sj4399.terrariapeaid.app.ui.mine.collect.MyCollectActivity;
import com.sj4399.terrariapeaid.app.ui.person.fans.PersonFansActivity;
import com.sj4399.terrariapeaid.app.ui.person.home.PersonHomeActivity;
import com.sj4399.terrariapeaid.app.ui.person.modify.ModifyNickActivity;
import com.sj4399.terrariapeaid.app.ui.person.modify.PersonModifyActivity;
import com.sj4399.terrariapeaid.app.ui.person.mood.PersonMoodActivity;
import com.sj4399.terrariapeaid.app.ui.recommendfriend.RecommendFriendActivity;
import com.sj4399.terrariapeaid.app.ui.search.searchfriend.SearchFriendActivity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.zhy.view.flowlayout.TagView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account, person and social jobs, run through the screens against the
 * server stand-in. The login stand-in answers with account 10001 ("tester").
 */
@RunWith(AppTestRunner.class)
public class AccountJobsTest {
    /**
     * The uid that the login answers with, used to read this account's own server record.
     */
    private static final String ME = "10001";

    /**
     * Each test starts from logged out, whatever login state an earlier test left behind.
     */
    @Before
    public void loggedOut() {
        UserManager.getInstance().logoutAndNotify();
    }

    @Test
    public void logInAndOut() {
        HomeActivity home = openMeTab();
        // Tapping the nick while logged out logs in, so the current user becomes 10001 and the
        // forum cookie gains Pauth=.
        AppDriver.click(home, R.id.text_mine_user_nick);
        assertEquals(ME, UserManager.getInstance().getCurrentUser().userId);
        assertEquals("tester", text(home, R.id.text_mine_user_nick));
        assertTrue(forumCookie().contains("Pauth="));

        AppDriver.click(home, R.id.image_toolbar_setting);
        Activity settings = AppDriver.next(home);
        assertTrue(settings instanceof SettingActivity);
        AppDriver.click(settings, R.id.text_set_login);
        AppDriver.click(AppDriver.dialog().findViewById(R.id.btn_dialog_positive));
        assertFalse(UserManager.getInstance().isLoggedIn());
        // After the settings logout is confirmed in the dialog, the Pauth= cookie is gone and the
        // Me tab shows the logged-out prompt again.
        assertFalse(forumCookie().contains("Pauth="));
        assertEquals("点击登录", text(home, R.id.text_mine_user_nick));
    }

    @Test
    public void lapsedLoginLogsOut() {
        HomeActivity home = loggedIn();
        // The follows array is saved first, so the test can show the rejected follow changed
        // nothing on the server.
        String follows = AppDriver.serverUser(ME).getAsJsonArray("follows").toString();
        // A token value the server does not accept, so the next authenticated request fails and
        // logs the user out.
        UserManager.getInstance().getCurrentUser().appToken = "lapsed";
        Navigator.openRecommendFriend(home);
        Activity recommend = AppDriver.next(home);
        AppDriver.click(recommend.findViewById(R.id.newfans_add_attention));
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals("点击登录", text(home, R.id.text_mine_user_nick));
        assertEquals(follows, AppDriver.serverUser(ME).getAsJsonArray("follows").toString());
    }

    @Test
    public void loginOutlastsRestart() throws Exception {
        loggedIn();
        // Clears the private currentUser field by reflection, so UserManager has to read the login
        // again before the Me tab can show "tester".
        java.lang.reflect.Field user = UserManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(UserManager.getInstance(), null); // a new process reads the login from disk
        assertEquals("tester", text(openMeTab(), R.id.text_mine_user_nick));
    }

    @Test
    public void meTab() {
        HomeActivity home = openMeTab();
        // Logged out, the currency line shows 0.
        assertEquals("助币: 0", text(home, R.id.mine_zhubi_nums));
        AppDriver.click(home, R.id.itemwithiconciew_mine_collect); // 登录门槛: 先登录
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("tester", text(home, R.id.text_mine_user_nick));
        // Once logged in, the currency shown is built from the server record's currency field.
        assertEquals("助币: " + AppDriver.serverUser(ME).get("currency").getAsInt(), text(home, R.id.mine_zhubi_nums));

        // A second tap, now logged in, opens MyCollectActivity instead of logging in.
        AppDriver.click(home, R.id.itemwithiconciew_mine_collect);
        assertEquals(MyCollectActivity.class, AppDriver.next(home).getClass());
        AppDriver.click(home, R.id.itemwithiconciew_mine_searchfriend);
        assertEquals(RecommendFriendActivity.class, AppDriver.next(home).getClass());
        AppDriver.click(home, R.id.image_mine_user_icon);
        assertEquals(PersonHomeActivity.class, AppDriver.next(home).getClass());
        AppDriver.click(home, R.id.text_mine_user_nick);
        assertEquals(PersonModifyActivity.class, AppDriver.next(home).getClass());
    }

    @Test
    public void personHomePage() {
        HomeActivity home = loggedIn();
        Activity person = personHome(home, "1001", "miner01");
        String shown = AppDriver.texts(person.getWindow().getDecorView());
        assertEquals("挖矿的向导", text(person, R.id.text_person_home_username));
        // The expected fan count is counted from the users table by fansOf, and the follow count
        // is the length of 1001's follows array.
        assertEquals(String.valueOf(fansOf("1001")), text(person, R.id.text_person_home_fans));
        assertEquals(String.valueOf(AppDriver.serverUser("1001").getAsJsonArray("follows").size()),
                text(person, R.id.text_person_home_follow));
        assertEquals("今天也在挖矿", text(person, R.id.text_person_home_mood));
        assertTrue(shown, shown.contains("建筑党") && shown.contains("收藏家"));
        assertTrue(shown, shown.contains(firstMomentOf("1001")));
        // On another user's page, the bottom bar's comment slot is labelled 私信, and tapping it
        // starts an activity.
        assertEquals("私信", ((TextView) bar(person).findViewById(R.id.text_moment_item_comment)).getText().toString());
        AppDriver.click(bar(person).findViewById(R.id.ll_moment_item_comment));
        assertNotNull(shadowOf(person).getNextStartedActivity());
    }

    @Test
    public void followAndUnfollow() {
        HomeActivity home = loggedIn();
        Activity person = personHome(home, "1003", "boss03");
        assertEquals("关注", ((TextView) bar(person).findViewById(R.id.text_moment_item_praise)).getText().toString());
        // Following 1003 adds "1003" to ME's follows on the server and turns the bar label into
        // 已关注.
        AppDriver.click(bar(person).findViewById(R.id.ll_moment_item_praise));
        assertTrue(follows(ME, "1003"));
        assertEquals("已关注", ((TextView) bar(person).findViewById(R.id.text_moment_item_praise)).getText().toString());

        // clickAgain waits out the tap throttle. Unfollowing asks for confirmation first, so the
        // dialog's positive button completes it.
        AppDriver.clickAgain(bar(person).findViewById(R.id.ll_moment_item_praise));
        AppDriver.click(AppDriver.dialog().findViewById(R.id.btn_dialog_positive));
        assertFalse(follows(ME, "1003"));
        assertEquals("关注", ((TextView) bar(person).findViewById(R.id.text_moment_item_praise)).getText().toString());
    }

    @Test
    public void fansAndFollowsLists() {
        HomeActivity home = loggedIn();
        Activity person = personHome(home, "1001", "miner01");
        AppDriver.click(person, R.id.rl_person_home_fans);
        Activity fans = AppDriver.next(person);
        assertTrue(fans instanceof PersonFansActivity);
        // The fans list shows one row per user whose follows contain 1001. The list of names is
        // the failure message.
        assertEquals(names(fans).toString(), fansOf("1001"), names(fans).size());
        assertTrue(names(fans).contains("建筑师小泰"));

        AppDriver.click(person, R.id.rl_person_home_follows);
        Activity follows = AppDriver.next(person);
        // 1001 follows exactly one user, shown by name. Following that user from the list adds
        // "1002" to ME's follows.
        assertEquals(names(follows).toString(), 1, names(follows).size());
        assertTrue(names(follows).contains("建筑师小泰"));
        AppDriver.click(follows.findViewById(R.id.newfans_add_attention));
        assertTrue(follows(ME, "1002"));
        AppDriver.clickAgain(follows.findViewById(R.id.newfans_add_attention));
        AppDriver.click(AppDriver.dialog().findViewById(R.id.btn_dialog_positive));
        assertFalse(follows(ME, "1002"));
    }

    @Test
    public void changeNickname() {
        HomeActivity home = loggedIn();
        AppDriver.click(home, R.id.text_mine_user_nick);
        Activity modify = AppDriver.next(home);
        AppDriver.click(modify, R.id.ll_modify_nick);
        Activity nick = AppDriver.next(modify);
        assertTrue(nick instanceof ModifyNickActivity);

        // An empty nick and an 11-character Chinese nick are each rejected with a toast, so the
        // server nick stays "tester".
        saveNick(nick, "");
        assertEquals("不能少于2个英文字符或者1个中文字符", toast());
        saveNick(nick, "一二三四五六七八九十一");
        assertEquals("不能超过20个英文字符或者10个中文字符", toast());
        assertEquals("tester", AppDriver.serverUser(ME).get("nick").getAsString());

        // A valid nick updates the server, UserManager's user and the Me tab, and closes the
        // screen.
        saveNick(nick, "泰拉测试员");
        assertEquals("泰拉测试员", AppDriver.serverUser(ME).get("nick").getAsString());
        assertEquals("泰拉测试员", UserManager.getInstance().getCurrentUser().userName);
        assertTrue(nick.isFinishing());
        assertEquals("泰拉测试员", text(home, R.id.text_mine_user_nick));

        // The nick is set back to "tester", so later tests that expect that name still see it.
        Navigator.openModifyNick(home);
        saveNick(AppDriver.next(home), "tester");
        assertEquals("tester", AppDriver.serverUser(ME).get("nick").getAsString());
    }

    @Test
    public void changeAvatar() throws IOException {
        HomeActivity home = loggedIn();
        AppDriver.click(home, R.id.text_mine_user_nick);
        Activity modify = AppDriver.next(home);
        AppDriver.click(modify, R.id.ll_modify_head);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Read permission is granted before the album button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.click(picker.getContentView().findViewById(R.id.btn_album));

        // The activity started from the album choice asks Android for content with
        // ACTION_GET_CONTENT for a result.
        Activity gallery = AppDriver.next(modify);
        Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real 300x200 PNG is written to the cache directory and returned as the picked file
        // Uri, as a gallery app would return it.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppDriver.idle();
        assertEquals("头像修改成功", toast());
        // The server stores the uploaded avatar under a path ending in upload/avatar- plus the
        // uid.
        assertTrue(AppDriver.serverUser(ME).get("avatar").getAsString().endsWith("/upload/avatar-" + ME));
    }

    @Test
    public void postMood() {
        HomeActivity home = loggedIn();
        Activity person = personHome(home, ME, "tester");
        AppDriver.click(person, R.id.rl_person_home_mood_edit);
        Activity mood = AppDriver.next(person);
        assertTrue(mood instanceof PersonMoodActivity);
        EditText edit = (EditText) mood.findViewById(R.id.edit_person_mood);

        // An empty text and a one-character text are each refused with a toast before anything is
        // sent.
        AppDriver.click(mood, R.id.text_person_mood_submit);
        assertEquals("内容不能为空", toast());
        edit.setText("挖");
        AppDriver.click(mood, R.id.text_person_mood_submit);
        assertEquals("内容少于3个字", toast());

        // The nanoTime suffix makes the text unique, so the server's mood can only have come from
        // this post.
        String text = "今天打败了肉山 " + System.nanoTime();
        edit.setText(text);
        // clickAgain waits out the throttle left by the previous tap on the same button.
        AppDriver.clickAgain(mood.findViewById(R.id.text_person_mood_submit));
        assertEquals("心情发布成功", toast());
        assertEquals(text, AppDriver.serverUser(ME).get("mood").getAsString());
        assertTrue(mood.isFinishing());
        assertEquals(text, text(person, R.id.text_person_home_mood));
    }

    @Test
    public void choosePersonalLabels() {
        HomeActivity home = loggedIn();
        Activity person = personHome(home, ME, "tester");
        Navigator.showPersonLabelDialog(person);
        AppDriver.idle();
        ViewGroup tags = (ViewGroup) AppDriver.dialog().findViewById(R.id.person_label_tagview);
        for (int i = 0; i < tags.getChildCount(); i++) { // 先全部取消
            if (((TagView) tags.getChildAt(i)).isChecked()) {
                AppDriver.click(tags.getChildAt(i));
            }
        }
        // With every tag unchecked, completing shows a toast asking for at least one tag.
        AppDriver.click(AppDriver.dialog().findViewById(R.id.dialog_person_label_complete));
        assertEquals("请至少选择一个标签", toast());

        // Checking the first two tags and completing stores ["1","2"] on the server, and the
        // page's label list then shows their names.
        AppDriver.click(tags.getChildAt(0));
        AppDriver.click(tags.getChildAt(1));
        AppDriver.clickAgain(AppDriver.dialog().findViewById(R.id.dialog_person_label_complete));
        assertEquals("[\"1\",\"2\"]", AppDriver.serverUser(ME).get("tags").toString());
        String shown = AppDriver.texts(person.findViewById(R.id.rv_person_home_label));
        assertTrue(shown, shown.contains("建筑党") && shown.contains("打BOSS"));
    }

    @Test
    public void findFriends() {
        HomeActivity home = loggedIn();
        AppDriver.click(home, R.id.itemwithiconciew_mine_searchfriend);
        Activity recommend = AppDriver.next(home);
        List<String> names = names(recommend);
        // The recommend list includes 肉山猎人 but leaves out the current user and the account named
        // 违规账号.
        assertTrue(names.toString(), names.contains("肉山猎人") && !names.contains("tester") && !names.contains("违规账号"));

        // The button with id imgbtn_contribution_goto_mycontribution opens SearchFriendActivity.
        AppDriver.click(recommend, R.id.imgbtn_contribution_goto_mycontribution);
        Activity search = AppDriver.next(recommend);
        assertTrue(search instanceof SearchFriendActivity);
        ((EditText) search.findViewById(R.id.edit_search_friend_content)).setText("肉山");
        AppDriver.click(search, R.id.image_toolbar_search);
        assertEquals("[肉山猎人]", names(search).toString());
        // The result row is found by climbing from the matching name text to the direct child of
        // the RecyclerView, and that row is clicked.
        AppDriver.click(row(withText(search.getWindow().getDecorView(), "肉山猎人")));
        Activity person = AppDriver.next(search);
        AppDriver.click(bar(person).findViewById(R.id.ll_moment_item_praise));
        assertTrue(follows(ME, "1003"));
        // Closing the person page returns to the search list, where the row already shows the
        // follow made on that page.
        person.finish();
        AppDriver.click(search.findViewById(R.id.newfans_add_attention)); // 列表已更新为已关注: 先确认再取消
        AppDriver.click(AppDriver.dialog().findViewById(R.id.btn_dialog_positive));
        assertFalse(follows(ME, "1003"));
    }

    @Test
    public void dressUpAvatarFrame() {
        HomeActivity home = loggedIn();
        Activity person = personHome(home, ME, "tester");
        AppDriver.click(person, R.id.person_home_header_click);
        Activity dress = AppDriver.next(person);
        assertTrue(dress instanceof DressUpActivity);
        String shown = AppDriver.texts(dress.getWindow().getDecorView());
        assertTrue(shown, shown.contains("史莱姆头饰") && !shown.contains("火焰头饰"));

        // The clickable item is the parent of the name text, not the text itself.
        AppDriver.click((View) withText(dress.getWindow().getDecorView(), "史莱姆头饰").getParent());
        String icon = AppDriver.serverUser(ME).get("headDress").getAsString();
        assertTrue(icon, icon.endsWith("/img/dress-702.png"));
        assertEquals(icon, UserManager.getInstance().getCurrentUser().headDecoration);
        assertEquals(View.VISIBLE, dress.findViewById(R.id.dressup_activity_cancel_btn).getVisibility());

        // Cancelling clears headDress to "" on both the server and the current user.
        AppDriver.click(dress, R.id.dressup_activity_cancel_btn);
        assertEquals("", AppDriver.serverUser(ME).get("headDress").getAsString());
        assertEquals("", UserManager.getInstance().getCurrentUser().headDecoration);
    }

    // ---------------------------------------------------------------- helpers

    private static HomeActivity openMeTab() {
        HomeActivity home = AppDriver.start(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        AppDriver.idle();
        return home;
    }

    private static HomeActivity loggedIn() {
        HomeActivity home = openMeTab();
        // Logs in directly through UserManager instead of through the screen. The idle call lets
        // the login and the Me tab refresh finish.
        UserManager.getInstance().login(home);
        AppDriver.idle();
        return home;
    }

    private static Activity personHome(Activity from, String uid, String name) {
        Navigator.openPersonHome(from, uid, name);
        // Starts the activity that openPersonHome asked Android to start.
        return AppDriver.next(from);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The person page's bottom bar (follow, chat); the moment rows reuse its ids. */
    private static View bar(Activity person) {
        return person.findViewById(R.id.fl_person_home_bottom);
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Toasts here use a custom view, so the text is read from its textView1. Returns null when
        // no toast has been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.textView1)).getText().toString();
    }

    private static String forumCookie() {
        // String.valueOf turns a missing cookie into "null", so the contains checks never meet a
        // null.
        return String.valueOf(CookieManager.getInstance().getCookie("http://bbs.site.example"));
    }

    /** The user names a user list shows. */
    private static List<String> names(Activity list) {
        List<String> names = new ArrayList<>();
        collect(list.getWindow().getDecorView(), names);
        return names;
    }

    /**
     * Collects visible username views depth-first, in view-tree order, into the list.
     */
    private static void collect(View view, List<String> names) {
        if (view.getId() == R.id.newfans_item_username && view.getVisibility() == View.VISIBLE) {
            names.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    private static TextView withText(View view, String text) {
        // Returns the first TextView, depth-first, whose whole text equals the given text, or null
        // when none matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        // Climbs parents until the view's parent is the RecyclerView; that view is the row.
        return view.getParent() instanceof RecyclerView ? view : row((View) view.getParent());
    }

    private static boolean follows(String uid, String other) {
        // The uid is matched inside quotes, so "100" does not match an entry "1001".
        return AppDriver.serverUser(uid).getAsJsonArray("follows").toString().contains("\"" + other + "\"");
    }

    private static int fansOf(String uid) {
        int n = 0;
        for (JsonElement u : AppDriver.serverTable("users")) {
            // A user with no follows array counts as zero.
            n += ((JsonObject) u).getAsJsonArray("follows") != null
                    && ((JsonObject) u).getAsJsonArray("follows").toString().contains("\"" + uid + "\"") ? 1 : 0;
        }
        return n;
    }

    private static String firstMomentOf(String uid) {
        for (JsonElement m : AppDriver.serverTable("moments")) {
            // Returns the content of the first moment by uid in table order, or "" when the user
            // has none.
            if (uid.equals(((JsonObject) m).get("uid").getAsString())) {
                return ((JsonObject) m).get("content").getAsString();
            }
        }
        return "";
    }

    private static void saveNick(Activity nick, String name) {
        ((EditText) nick.findViewById(R.id.modify_nickname_edit)).setText(name);
        // The toolbar's text_toolbar_delete view is the button that saves the nick.
        AppDriver.click(nick, R.id.text_toolbar_delete);
    }
}
