/*
 * Robolectric tests that drive the app's community screens through its own UI: the moments feed,
 * publishing, topics, praises, comments and replies, deleting, saving an image, sharing, and
 * comments on resources. Each test then checks the server's tables or the screen. The helper as()
 * signs a seed account in through syncdata and calls the API with the returned cookie to prepare
 * data. table() and its finders read the server's rows back. moments() must run before myUid() or
 * any screen helper, because it resets the signed-in user, logs in through the app and opens the
 * moments tab. Server rows persist across tests, so texts carry System.nanoTime() tags to keep
 * each lookup unambiguous.
 */
package com.sj4399.terrariapeaid.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sj4399.terrariapeaid.AppDriver;
import com.sj4399.terrariapeaid.AppTestRunner;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.home.HomeActivity;
import com.sj4399.terrariapeaid.config.UserAgentHelper.StoragePaths;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.share.ShareDataManager;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.util.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * All helpers are static and the class keeps no fields, so state between tests lives only on the
 * server and in app singletons such as UserManager and ShareDataManager.
 */
@RunWith(AppTestRunner.class)
public class CommunityJobsTest {

    /** A seed user (sign-in code) or the app's own account ("token-10001") calls the server directly. */
    private static JsonObject as(String code, String path, String... params) throws Exception {
        // Every call signs in again with the code and caches no session; the returned data object
        // supplies the token, expiry and user id for the cookie.
        JsonObject login = get("service/user/syncdata?code=" + code, null).getAsJsonObject("data");
        // The three name=value pairs are joined with semicolons into a single Cookie header value.
        String cookie = "auth=" + login.get("ad_token").getAsString() + ";authExpire=" + login.get("ad_expired").getAsString()
                + ";userId=" + login.get("user_id").getAsString();
        StringBuilder query = new StringBuilder();
        // params alternate name, value; an odd count throws ArrayIndexOutOfBoundsException at
        // params[i + 1]. Values are form-encoded, so ("content", "a b") becomes "content=a+b", and
        // pairs after the first are prefixed with "&".
        for (int i = 0; i < params.length; i += 2) {
            query.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // With no params the query is empty and the path ends in a bare "?".
        return get(path + "?" + query, cookie);
    }

    private static JsonObject get(String pathAndQuery, String cookie) throws Exception {
        // The base URL is read from the system property on each request, so it must be set before
        // any test calls the server.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(StandInServer.PROPERTY) + "/api/" + pathAndQuery).openConnection();
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        // The "\\A" delimiter makes next() return the whole body as one token. getInputStream
        // throws for HTTP error statuses, and next() throws on an empty body, so either case fails
        // the test instead of returning null.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The reply must be a top-level JSON object, otherwise getAsJsonObject throws.
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }

    /**
     * A copy of a server table, read through reflection and JSON text: the server's Gson classes come
     * from another class loader than the sandbox's.
     */
    private static JsonArray table(String name) {
        try {
            // table is a static method, so invoke gets a null receiver.
            Object rows = StandInServer.class.getMethod("table", String.class).invoke(null, name);
            // Re-parsing the toString() text yields objects of this loader's Gson, and edits to
            // the result never reach the server.
            return JsonParser.parseString(rows.toString()).getAsJsonArray();
        } catch (ReflectiveOperationException e) {
            // Wrapping the checked reflective exception lets callers declare no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** The newest moment row on the server whose content contains the text, or null. */
    private static JsonObject moment(String text) {
        // Returns the first row in the table's order whose content contains the text. A substring
        // match, so unique tags keep it from hitting an older row.
        for (JsonElement e : table("moments")) {
            if (e.getAsJsonObject().get("content").getAsString().contains(text)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Same search as moment(), over the momentComments table.
     */
    private static JsonObject momentComment(String text) {
        for (JsonElement e : table("momentComments")) {
            if (e.getAsJsonObject().get("content").getAsString().contains(text)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String myUid() {
        // Only meaningful after moments() has logged the app in.
        return UserManager.getInstance().getCurrentUser().userId;
    }

    /** Home screen, logged in through the app's own flow, on the moments tab. */
    private static HomeActivity moments() {
        // Clearing first makes every test start signed out, whatever the previous test left
        // behind.
        UserManager.getInstance().clearUser();
        HomeActivity home = AppDriver.start(HomeActivity.class);
        UserManager.getInstance().login(home);
        // Idling lets the login's posted work finish before the tab is switched.
        AppDriver.idle();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        AppDriver.idle();
        return home;
    }

    /** Lays the list out tall enough to bind every row (and the footer, which asks for the next page). */
    private static RecyclerView list(Activity activity) {
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.common_recycler);
        // An exact height of 30000 px makes the RecyclerView bind far more rows than a phone
        // screen would, so finders can reach rows past the first few.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        // Layout must follow measure before children are attached. The result is a snapshot, so
        // callers call list() again after data changes.
        rv.layout(0, 0, 480, 30000);
        return rv;
    }

    /** The shown row of the list whose texts contain the text. */
    private static View row(RecyclerView rv, String text) {
        // Only attached children are searched, so a row outside the 30000 px laid out is not
        // found.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppDriver.texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        // The message carries every text in the list, so a failure shows what was on screen.
        throw new AssertionError("no row with " + text + " in\n" + AppDriver.texts(rv));
    }

    /** The shown view under root whose text is the given text. */
    private static View view(View root, String text) {
        // Exact equality here, unlike row(), which matches on contains.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        // Depth-first over children in order; returns the first match, or null when no TextView
        // has exactly this text.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = view(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void type(View edit, String text) {
        ((EditText) edit).setText(text);
        AppDriver.idle();
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Toasts built with a custom view give no text through getTextOfLatestToast, so their
        // view's texts are read instead. Returns null when no toast has been shown since the last
        // reset.
        return toast == null ? null : toast.getView() != null ? AppDriver.texts(toast.getView()).trim() : ShadowToast.getTextOfLatestToast();
    }

    private static Uri picture(String name) throws Exception {
        // Each name gives its own file in the cache directory, so two calls give two distinct
        // picture URIs.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        // An 8x8 bitmap filled with one colour is enough to be a real, decodable PNG.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static int count(String haystack, String needle) {
        int n = 0;
        // The search resumes one character after each hit, so overlapping hits count: count("aaa",
        // "aa") is 2.
        for (int i = haystack.indexOf(needle); i >= 0; i = haystack.indexOf(needle, i + 1)) {
            n++;
        }
        return n;
    }

    @Test
    public void momentsFeed() throws Exception {
        // The nanosecond tag keeps this run's moments apart from rows left by other tests.
        String tag = "feed" + System.nanoTime();
        // Eleven moments, one more than the ten-row first page, so the eleventh only appears if
        // the second page loads.
        for (int i = 0; i < 11; i++) {
            as("code-1002", "service/dynamic/set_dynamic", "content", tag + "#" + i);
        }
        // A shared moment pointing at shareId 203 with shareType 3 gives the feed a video card.
        as("code-1002", "service/dynamic/setShareDynamic", "content", tag + " video", "shareId", "203", "shareType", "3");
        HomeActivity home = moments();
        // The first layout binds the footer, which asks for the next page. The idle lets it
        // arrive, and the second layout binds the new rows.
        RecyclerView rv = list(home);
        AppDriver.idle();
        rv = list(home);
        String shown = AppDriver.texts(rv);
        // page 1 shows the ten newest, page 2 (asked for when the end of the list shows) the rest
        for (int i = 0; i < 11; i++) {
            // The trailing "\n" keeps "#1" from matching inside "#10". Exactly one hit per tag
            // means no moment was dropped or shown twice across the two pages.
            assertEquals(tag + "#" + i, 1, count(shown, tag + "#" + i + "\n"));
        }
        // "#10" was posted last, so finding it above "#0" shows newest-first order.
        assertTrue(shown.indexOf(tag + "#10") < shown.indexOf(tag + "#0"));
        // a shared video's card shows how often it was played
        String plays = table("videos").get(2).getAsJsonObject().get("views").getAsString() + "人播放";
        assertTrue(AppDriver.texts(row(rv, tag + " video")).contains(plays));
        assertTrue(shown.contains("粉丝"));
    }

    private static Activity openPublish(HomeActivity home) {
        // The toolbar menu icon opens the publish screen, which AppDriver.next returns as the
        // started activity.
        AppDriver.click(home, R.id.image_toolbar_menu_icon);
        return AppDriver.next(home);
    }

    private static String edited(Activity activity) {
        // Reads the publish box's current text, including any inserted @ mentions or #topic#
        // markers.
        return ((EditText) activity.findViewById(R.id.edit_moment_publish_content)).getText().toString();
    }

    @Test
    public void publishMoment() throws Exception {
        // The app's own account follows seed user 1002 first, so that user appears in the @
        // contact list.
        as("token-10001", "service/dynamic/set_follow", "followUid", "1002", "type", "1");
        HomeActivity home = moments();
        Activity publish = openPublish(home);
        String text = "publish" + System.nanoTime();
        type(publish.findViewById(R.id.edit_moment_publish_content), text);

        // two pictures from the gallery: the picker asks Android, which hands back the picked images
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.click(publish, R.id.toolbox_btn_more);
        Activity picker = AppDriver.next(publish);
        // The picker starts a system activity for a result. Answering with a ClipData of two URIs
        // is how a multi-select comes back.
        Intent asked = shadowOf(picker).getNextStartedActivityForResult().intent;
        // newRawUri takes a label; an empty one is enough here.
        ClipData clip = ClipData.newRawUri("", picture("one"));
        clip.addItem(new ClipData.Item(picture("two")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(asked, Activity.RESULT_OK, picked);
        AppDriver.idle();

        // @ a followed user
        AppDriver.click(publish, R.id.toolbox_btn_at);
        Activity contacts = AppDriver.next(publish);
        // The contact row is tapped, then the contacts screen's text_toolbar_delete view returns
        // the choice to the publish screen.
        AppDriver.click(row(list(contacts), "建筑师小泰"));
        AppDriver.click(contacts, R.id.text_toolbar_delete);

        // a topic from the topic list
        AppDriver.click(publish, R.id.toolbox_btn_topic);
        Activity topics = AppDriver.next(publish);
        AppDriver.click(row(list(topics), "BOSS战报"));
        // A picked topic is inserted into the text as #name#.
        assertTrue(edited(publish), edited(publish).contains("#BOSS战报#"));

        // Sending should store one moment with both images, the mentioned uid 1002, topic id 2 and
        // the app user as author, and then close the publish screen.
        AppDriver.click(publish, R.id.text_moment_publish_send);
        JsonObject m = moment(text);
        assertNotNull(AppDriver.screen(publish), m);
        assertEquals(2, m.getAsJsonArray("imgs").size());
        assertEquals("[\"1002\"]", m.get("at").toString());
        assertEquals("[\"2\"]", m.get("topics").toString());
        assertEquals(myUid(), m.get("uid").getAsString());
        assertTrue(publish.isFinishing());
        // the daily task 发表一条动态 is done
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertEquals(1, AppDriver.serverUser(myUid()).getAsJsonObject("tasks").getAsJsonObject(today).get("2").getAsInt());
    }

    @Test
    public void publishMomentRefusesEmptyText() {
        HomeActivity home = moments();
        Activity publish = openPublish(home);
        // Row count before sending, so the check below can tell whether anything was stored.
        int before = table("moments").size();
        // Three spaces count as empty, so the app is expected to trim before checking.
        type(publish.findViewById(R.id.edit_moment_publish_content), "   ");
        AppDriver.click(publish, R.id.text_moment_publish_send);
        assertEquals("内容不能为空", toast());
        // The refusal must happen before the request: the table is unchanged and the screen stays
        // open.
        assertEquals(before, table("moments").size());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void topicListDetailAndJoin() {
        HomeActivity home = moments();
        // Navigator opens the topic list directly, with the title taken from resources.
        Navigator.openTopicList(home, home.getString(R.string.topic_list_title));
        Activity topicList = AppDriver.next(home);
        assertTrue(AppDriver.texts(list(topicList)).contains("晒晒我的家"));
        AppDriver.click(row(list(topicList), "BOSS战报"));
        Activity detail = AppDriver.next(topicList);
        String shown = AppDriver.texts(detail.getWindow().getDecorView());
        // The topic detail must show both the topic's question and an existing moment under it.
        assertTrue(shown, shown.contains("打倒了哪个BOSS?") && shown.contains("终于打过了肉山"));

        AppDriver.click(detail, R.id.topic_detail_edit_btn);
        Activity publish = AppDriver.next(detail);
        // The detail's edit button opens publish with the topic already in the text.
        assertEquals("#BOSS战报#", edited(publish));
        String text = "join" + System.nanoTime();
        ((EditText) publish.findViewById(R.id.edit_moment_publish_content)).append(text);
        AppDriver.click(publish, R.id.text_moment_publish_send);
        // Topic id 2 is the same id the topic list gave in publishMoment.
        assertEquals("[\"2\"]", moment(text).get("topics").toString());
    }

    /** A fresh moment by seed user 1002 with the given text; returns its id. */
    private static String theirMoment(String text) throws Exception {
        // Posts as seed user 1002, then reads the new row's id back from the server table.
        as("code-1002", "service/dynamic/set_dynamic", "content", text);
        return moment(text).get("id").getAsString();
    }

    private static boolean praisedByMe(String text) {
        // praises holds uid strings, and the quotes around the uid stop "10001" from matching
        // inside a longer id.
        return moment(text).getAsJsonArray("praises").toString().contains("\"" + myUid() + "\"");
    }

    @Test
    public void praiseMoment() throws Exception {
        String inFeed = "praiseFeed" + System.nanoTime(), inDetail = "praiseDetail" + System.nanoTime(),
                onPage = "praisePage" + System.nanoTime();
        // The three are posted in this order, each as seed user 1002, so the feed holds all three
        // for the three praise paths.
        theirMoment(onPage);
        theirMoment(inDetail);
        theirMoment(inFeed);
        HomeActivity home = moments();

        // from the feed: the row's count goes up
        AppDriver.click(row(list(home), inFeed).findViewById(R.id.ll_moment_item_praise));
        assertTrue(praisedByMe(inFeed));
        // The moment was just created with no praises, so after one tap the count reads "1".
        assertEquals("1", ((android.widget.TextView) row(list(home), inFeed).findViewById(R.id.text_moment_item_praise)).getText().toString());

        // from the moment's detail
        AppDriver.click(row(list(home), inDetail));
        Activity detail = AppDriver.next(home);
        // The detail screen has its own praise control; searching inside fl_moment_detail_bottom
        // picks that one and not a list row's.
        AppDriver.click(detail.findViewById(R.id.fl_moment_detail_bottom).findViewById(R.id.ll_moment_item_praise));
        assertTrue(praisedByMe(inDetail));

        // from the person's page
        AppDriver.click(row(list(home), onPage).findViewById(R.id.image_moment_item_user_icont_content));
        Activity person = AppDriver.next(home);
        AppDriver.click(row(list(person), onPage).findViewById(R.id.ll_moment_item_praise));
        assertTrue(praisedByMe(onPage));
    }

    @Test
    public void momentDetailCommentsAndReplies() throws Exception {
        String text = "detail" + System.nanoTime();
        String id = theirMoment(text);
        // Seed user 1003 comments first, so the detail has another user's comment to reply to.
        as("code-1003", "service/dynamic/set_comment", "articleId", id, "content", "来自肉山猎人的评论");
        HomeActivity home = moments();
        AppDriver.click(row(list(home), text));
        Activity detail = AppDriver.next(home);
        assertTrue(AppDriver.texts(list(detail)).contains("来自肉山猎人的评论"));
        EditText box = (EditText) detail.findViewById(R.id.toolbox_et_message);

        // a comment on the moment
        String comment = "评论" + System.nanoTime();
        type(box, comment);
        AppDriver.click(detail, R.id.toolbox_btn_send);
        JsonObject row = momentComment(comment);
        assertNotNull(toast(), row);
        assertEquals(id, row.get("articleId").getAsString());
        // A direct comment on the moment is stored with an empty topId.
        assertEquals("", row.get("topId").getAsString());
        assertTrue(AppDriver.texts(list(detail)).contains(comment));

        // a reply: tapping their comment turns the box into a reply to it
        AppDriver.click(row(list(detail), "来自肉山猎人的评论").findViewById(R.id.rl_comment_item_layout));
        assertEquals("回复肉山猎人:", box.getHint().toString());
        String reply = "回复" + System.nanoTime();
        type(box, reply);
        AppDriver.click(detail, R.id.toolbox_btn_send);
        JsonObject replyRow = momentComment(reply);
        assertNotNull(toast(), replyRow);
        // The reply's topId must equal the id of the comment it answers.
        assertEquals(momentComment("来自肉山猎人的评论").get("id").getAsString(), replyRow.get("topId").getAsString());
        assertTrue(AppDriver.texts(list(detail)).contains(reply));
    }

    @Test
    public void momentCommentRefusesOnlyDigitsOrLetters() throws Exception {
        String text = "rules" + System.nanoTime();
        theirMoment(text);
        HomeActivity home = moments();
        AppDriver.click(row(list(home), text));
        Activity detail = AppDriver.next(home);
        EditText box = (EditText) detail.findViewById(R.id.toolbox_et_message);
        int before = table("momentComments").size();
        // Digits only and letters only are each refused, with a different message each time.
        type(box, "12345");
        AppDriver.click(detail, R.id.toolbox_btn_send);
        assertEquals(detail.getString(R.string.comment_cannot_number), toast());
        type(box, "abcde");
        AppDriver.click(detail, R.id.toolbox_btn_send);
        assertEquals(detail.getString(R.string.comment_cannot_english), toast());
        // Neither text reached the server.
        assertEquals(before, table("momentComments").size());
    }

    @Test
    public void deleteOwnMomentAndComment() throws Exception {
        String mine = "mine" + System.nanoTime();
        // The app's own account posts this moment, so its row shows the delete control.
        as("token-10001", "service/dynamic/set_dynamic", "content", mine);
        String theirs = "theirs" + System.nanoTime();
        String id = theirMoment(theirs);
        String myComment = "我的评论" + System.nanoTime();
        // The app's own comment sits on someone else's moment, to test deleting a comment
        // separately from a moment.
        as("token-10001", "service/dynamic/set_comment", "articleId", id, "content", myComment);
        HomeActivity home = moments();

        // own moment: delete, confirm
        AppDriver.click(row(list(home), mine).findViewById(R.id.text_moment_item_delete));
        // Deletion asks for confirmation; the dialog's "确定" text view is clicked.
        AppDriver.click(view(AppDriver.dialog().getWindow().getDecorView(), "确定"));
        assertNull(moment(mine));
        assertFalse(AppDriver.texts(list(home)).contains(mine));

        // own comment: long press, the delete icon, confirm
        AppDriver.click(row(list(home), theirs));
        Activity detail = AppDriver.next(home);
        // A long press opens a popup holding the delete icon, read from the latest popup below.
        row(list(detail), myComment).findViewById(R.id.rl_comment_item_layout).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.click(popup.getContentView().findViewById(R.id.text_moment_detail_del1));
        AppDriver.click(view(AppDriver.dialog().getWindow().getDecorView(), "确定"));
        assertNull(momentComment(myComment));
        assertFalse(AppDriver.texts(list(detail)).contains(myComment));
    }

    @Test
    public void viewMomentImagesAndSaveOne() throws Exception {
        // Write access is granted before saving, so the save can write to storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = moments();
        // Moment 401 is opened by id; its row is expected to contain "新盖的树屋" and an image grid.
        Navigator.openMomentDetail(home, "401");
        Activity detail = AppDriver.next(home);
        ViewGroup grid = (ViewGroup) row(list(detail), "新盖的树屋").findViewById(R.id.ninegrid_moment_item_list);
        // Tapping the first grid cell opens the full-screen image pager.
        AppDriver.click(grid.getChildAt(0));
        Activity pager = AppDriver.next(detail);
        // Clearing toasts makes the wait loop below stop only on the save's own toast.
        ShadowToast.reset();
        AppDriver.click(pager, R.id.btn_moment_item_save_image);
        // Polls up to 50 times at 100 ms, about 5 s, and idles each round so the download's
        // callbacks run on the main looper.
        for (int i = 0; i < 50 && toast() == null; i++) { // the image host may answer slowly the first time
            Thread.sleep(100);
            AppDriver.idle();
        }
        assertEquals("已保存到相册", toast());
        // The saved image should be a non-empty file in the image_moment folder under
        // StoragePaths.path.
        File[] saved = new File(StoragePaths.path, "image_moment").listFiles();
        assertTrue(saved != null && saved.length > 0 && saved[0].length() > 0);
    }

    /** A news article opened as the news list opens it. */
    private static Activity openNews(HomeActivity home) {
        // Fills the same fields the news list passes; the link points at the server's page for
        // article 101.
        NewsEntity news = new NewsEntity();
        news.id = "101";
        news.title = "新手入门: 第一夜怎么过";
        news.description = "搭个小屋, 点上火把, 熬过第一个夜晚。";
        news.link = System.getProperty(StandInServer.PROPERTY) + "/page/news/101";
        news.type = "1";
        Navigator.openNewsDetail(home, "1", news);
        return AppDriver.next(home);
    }

    /** Taps the screen's share item (the first tap loads the share data) and picks a target on the panel. */
    private static void share(Activity article, int item, String target) {
        // While shareData is still null, taps up to twice more. If the first tap loads it, the
        // loop stops after one tap, and the tap below opens the panel.
        for (int i = 0; i < 2 && ShareDataManager.getInstance().shareData == null; i++) {
            shadowOf(article).clickMenuItem(item);
            AppDriver.idle();
        }
        shadowOf(article).clickMenuItem(item);
        AppDriver.idle();
        // The newest popup window is the share panel.
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        View grid = panel.getContentView().findViewById(R.id.share_view_gridlayout);
        // The label may sit inside a cell layout, so the walk climbs to the grid's direct child
        // and clicks the whole cell. A missing label leaves cell null and throws
        // NullPointerException here.
        View cell = view(grid, target);
        while (cell.getParent() != grid) {
            cell = (View) cell.getParent();
        }
        // Resetting before the click makes toast() report only this share's message.
        ShadowToast.reset();
        cell.performClick();
        AppDriver.idle();
    }

    @Test
    public void shareContentIntoMoment() throws Exception {
        HomeActivity home = moments();
        Activity article = openNews(home);
        // The "动态" target opens the publish screen with the article attached as a share card.
        share(article, R.id.menu_news_detail_share, "动态");
        Activity publish = AppDriver.next(article);
        assertTrue(AppDriver.texts(publish.findViewById(R.id.rl_comment_item_share_layout)).contains("新手入门"));
        String text = "share" + System.nanoTime();
        type(publish.findViewById(R.id.edit_moment_publish_content), text);
        AppDriver.click(publish, R.id.text_moment_publish_send);
        JsonObject m = moment(text);
        assertNotNull(toast(), m);
        // A shared news article is stored with its id, 101, and shareType 6.
        assertEquals("101", m.get("shareId").getAsString());
        assertEquals("6", m.get("shareType").getAsString());
        assertTrue(publish.isFinishing());
    }

    @Test
    public void shareTexturePackIntoMoment() throws Exception {
        HomeActivity home = moments();
        Navigator.openResourcesDetail(home, "2", "303", "");
        Activity pack = AppDriver.next(home);
        share(pack, R.id.menu_resources_share, "动态");
        // The share data loaded for resource 303 carries the pack's title.
        assertEquals("像素高清材质包", ShareDataManager.getInstance().shareData.detail.title);
        Activity publish = AppDriver.next(pack);
        String text = "pack" + System.nanoTime();
        type(publish.findViewById(R.id.edit_moment_publish_content), text);
        AppDriver.click(publish, R.id.text_moment_publish_send);
        // A texture pack share is stored with shareType 5; the toast text is shown if the check
        // fails.
        assertEquals(toast(), "5", moment(text).get("shareType").getAsString());

        // its card in the feed shows the pack's size and opens the pack with its file
        home = moments();
        View card = row(list(home), text).findViewById(R.id.rl_comment_item_share_layout);
        String shown = AppDriver.texts(card);
        assertTrue(shown, shown.contains("像素高清材质包") && shown.contains("2.5M") && shown.contains("作者：肉山猎人"));
        AppDriver.click(card);
        // Tapping the card starts the pack's screen with extra_url pointing at the pack's zip
        // file.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertTrue(detail.getStringExtra("extra_url").endsWith("/files/res-303.zip"));
    }

    @Test
    public void sharePanel() throws Exception {
        HomeActivity home = moments();
        Activity article = openNews(home);
        // Installing the two package names lets the panel's app targets find their apps.
        for (String app : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // Each label is paired with the package its send intent must target; two labels share each
        // package.
        String[][] targets = {{"微信", "com.tencent.mm"}, {"朋友圈", "com.tencent.mm"}, {"QQ好友", "com.tencent.mobileqq"},
                {"QQ空间", "com.tencent.mobileqq"}};
        for (String[] target : targets) {
            // shareData stays set after the first pass, so later calls to share() skip the loading
            // taps.
            share(article, R.id.menu_news_detail_share, target[0]);
            Intent sent = shadowOf(article).getNextStartedActivity();
            assertEquals(target[0], Intent.ACTION_SEND, sent.getAction());
            assertEquals(target[1], sent.getPackage());
            // The shared text must carry a link under /page/.
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("/page/"));
            assertEquals("分享成功", toast());
        }
    }

    private static JsonObject resourceComment(String text) {
        for (JsonElement e : table("comments")) {
            JsonObject c = e.getAsJsonObject();
            // Rows without a comment field are skipped, so has() guards the lookup.
            if (c.has("comment") && c.get("comment").getAsString().contains(text)) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void commentsAndRepliesOnResource() throws Exception {
        HomeActivity home = moments();
        // Resource 302 of type "1" is opened directly through Navigator.
        Navigator.openResourcesDetail(home, "1", "302", "");
        Activity resource = AppDriver.next(home);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) resource.findViewById(R.id.viewpager_resource_detail);
        // Page 1 of the pager holds the comment list; idling lets it bind.
        pager.setCurrentItem(1);
        AppDriver.idle();
        // The RecyclerView is looked up inside the pager, not the activity, so the comment list is
        // the one found.
        RecyclerView comments = (RecyclerView) pager.findViewById(R.id.common_recycler);
        EditText box = (EditText) resource.findViewById(R.id.toolbox_et_message);

        String comment = "资源评论" + System.nanoTime();
        type(box, comment);
        AppDriver.click(resource, R.id.toolbox_btn_send);
        JsonObject row = resourceComment(comment);
        assertNotNull(toast(), row);
        assertEquals(myUid(), row.get("uid").getAsString());
        assertEquals(resource.getString(R.string.comment_success), toast());

        // a reply to 肉山猎人's comment
        comments.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        comments.layout(0, 0, 480, 30000);
        AppDriver.click(row(comments, "存档很好用").findViewById(R.id.rl_comment_item_layout));
        assertEquals("回复肉山猎人:", box.getHint().toString());
        String reply = "资源回复" + System.nanoTime();
        type(box, reply);
        AppDriver.click(resource, R.id.toolbox_btn_send);
        // A reply is stored inside the parent comment's reply field, not as a row of its own, so
        // the parent row is searched.
        assertTrue(toast(), resourceComment("存档很好用").get("reply").toString().contains(reply));

        // text of only digits is refused before anything is sent
        type(box, "2024");
        AppDriver.click(resource, R.id.toolbox_btn_send);
        assertEquals(resource.getString(R.string.comment_cannot_number), toast());
    }
}
