/*
 * Drives the home screen and the news, handbook, video, search and forum screens under
 * AppTestRunner. It taps views by the text they show, then checks what the screens list and what
 * the server's tables and user "10001" hold afterwards. The helpers work in a chain: home opens
 * HomeActivity on a tab, texts lays out every visible RecyclerView tall and collects the window's
 * text, and find and tap click the nearest clickable view around an exact text. row, collected and
 * follows read server state through AppDriver. Screens opened by a tap or a Navigator call are
 * picked up with AppDriver.next, and the tests that collect or comment log out first so the guest
 * path runs.
 */
package com.sj4399.terrariapeaid.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sj4399.terrariapeaid.AppDriver;
import com.sj4399.terrariapeaid.AppTestRunner;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.handbook.HandBookActivity;
import com.sj4399.terrariapeaid.app.ui.home.HomeActivity;
import com.sj4399.terrariapeaid.app.ui.homeother.HomeOtherActivity;
import com.sj4399.terrariapeaid.app.ui.newsdetail.NewsDetailActivity;
import com.sj4399.terrariapeaid.app.ui.search.SearchActivity;
import com.sj4399.terrariapeaid.app.ui.video.album.AlbumListActivity;
import com.sj4399.terrariapeaid.app.ui.video.detail.VideoDetailActivity;
import com.sj4399.terrariapeaid.app.ui.video.labellist.VideoLabelListActivity;
import com.sj4399.terrariapeaid.app.ui.video.sort.VideoSortActivity;
import com.sj4399.terrariapeaid.app.ui.web.NormalWebActivity;
import com.sj4399.terrariapeaid.app.ui.web.NormalWebFragment;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.share.ShareDataManager;
import com.sj4399.terrariapeaid.util.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * News, handbook and video jobs, run from the home screen through the real
 * screens against the server stand-in.
 */
@RunWith(AppTestRunner.class)
public class NewsJobsTest {

    private static HomeActivity home(int tab) {
        // The tab is switched after the activity starts, and the idle lets that tab's content load
        // before the caller reads or taps it.
        HomeActivity home = AppDriver.start(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        AppDriver.idle();
        return home;
    }

    /** Lays out every list on the screen tall enough to bind all rows, as scrolling would, and returns the texts. */
    private static String texts(Activity activity) {
        // Lays out twice around an idle. The first pass binds rows so the lists can start loads,
        // such as the next page when the end shows. The idle lets those results arrive, and the
        // second pass binds the rows they added.
        layout(activity.getWindow().getDecorView());
        AppDriver.idle();
        layout(activity.getWindow().getDecorView());
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    private static void layout(View view) {
        // Only a RecyclerView that is itself VISIBLE is forced to an exact 1080 by 8000 size, so
        // it binds far more rows than a phone screen would. Other views keep the layout they
        // already had.
        if (view instanceof RecyclerView && view.getVisibility() == View.VISIBLE) {
            ((RecyclerView) view).scrollToPosition(0); // the video detail scrolls to its comments when they arrive
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 8000);
        }
        // Recursion goes into every ViewGroup, hidden ones and RecyclerViews included, so nested
        // lists inside rows are resized too. Only the view's own visibility gates the resize, not
        // its ancestors'.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                layout(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static TextView find(View view, String text) {
        // A view that is not VISIBLE cuts off its whole subtree, so hidden tabs and pages can
        // never match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact, not a substring: contentEquals compares the given string with the
        // view's CharSequence character by character, so styled text still matches by its
        // characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Depth-first in child order; the first match wins, and null means nothing in the subtree
        // matched.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row, tab or button that shows the text: the nearest clickable view around it. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        // Asserts here so that a missing text fails with the text named, rather than with a
        // NullPointerException in the loop below.
        assertTrue("no view shows " + text, view != null);
        // Climbs from the text until it reaches a clickable view. If no ancestor is clickable, it
        // stops at the topmost View, whose parent is not a View, and clicks that.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        AppDriver.click(view);
    }

    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static JsonObject row(String table, String id) {
        // Scans the named server table for the first object whose "id" string equals id; it
        // returns null when none matches.
        for (JsonElement e : AppDriver.serverTable(table)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean collected(String type, String id) {
        // The user's "collects" object holds one array per type key. A missing object or array
        // counts as not collected.
        JsonObject collects = AppDriver.serverUser("10001").getAsJsonObject("collects");
        JsonArray ids = collects == null ? null : collects.getAsJsonArray(type);
        // The id is matched with its quotes, so "104" does not match inside "1040", and ids stored
        // as JSON numbers never match.
        return ids != null && ids.toString().contains("\"" + id + "\"");
    }

    private static boolean follows(String uid) {
        // Uses the same quoted-string check as collected, but expects the "follows" array to be
        // present.
        return AppDriver.serverUser("10001").getAsJsonArray("follows").toString().contains("\"" + uid + "\"");
    }

    @Test
    public void strategyLists() {
        HomeActivity home = home(3);
        View tabs = home.findViewById(R.id.tabs_common_tablayout);
        assertTrue(texts(home).contains("新手入门: 第一夜怎么过"));
        tap(tabs, "资讯");
        assertTrue(texts(home).contains("版本更新公告"));
        tap(tabs, "攻略");
        // texts is run again after each tab switch so the rows of the newly selected list are
        // bound before the check.
        String shown = texts(home);
        assertTrue(shown.contains("肉山打法详解"));
        // the eleventh strategy article comes with the second page, loaded when the list's end shows
        assertTrue(shown.contains("泰拉瑞亚主题手办"));

        // The count is read before the article opens. Opening the detail must add exactly one on
        // the server, so 57 before means 58 after.
        int views = row("news", "102").get("views").getAsInt();
        tap(home, "肉山打法详解");
        Activity detail = AppDriver.next(home);
        assertTrue(detail instanceof NewsDetailActivity);
        // The toolbar title shows which kind of detail screen opened, not just that a
        // NewsDetailActivity did.
        assertEquals("攻略详情", ((TextView) detail.findViewById(R.id.text_toolbar_title)).getText().toString());
        assertEquals(views + 1, row("news", "102").get("views").getAsInt());
    }

    @Test
    public void readArticleAndCollect() {
        UserManager.getInstance().logoutAndNotify();
        HomeActivity home = home(3);
        tap(home.findViewById(R.id.tabs_common_tablayout), "攻略");
        // Lays out the strategy list so the article's row exists when tap looks for it.
        texts(home);
        tap(home, "向导NPC入住条件");
        NewsDetailActivity detail = (NewsDetailActivity) AppDriver.next(home);
        // The baseline is read rather than assumed, since user "10001" may already hold this
        // article. The two taps further down must flip it and then restore it.
        boolean before = collected("2", "104");

        // the star asks a guest to log in first and sends nothing
        shadowOf(detail).clickMenuItem(R.id.menu_news_detail_favorite);
        AppDriver.idle();
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals(before, collected("2", "104"));

        shadowOf(detail).clickMenuItem(R.id.menu_news_detail_favorite);
        AppDriver.idle();
        assertNotEquals(before, collected("2", "104"));
        shadowOf(detail).clickMenuItem(R.id.menu_news_detail_favorite);
        AppDriver.idle();
        assertEquals(before, collected("2", "104"));
    }

    @Test
    public void handbookByCategoryAndTag() {
        HomeActivity home = home(0);
        // Opens the handbook straight through Navigator instead of tapping through the home
        // screen.
        Navigator.openHandBook(home, "图鉴", 0);
        HandBookActivity book = (HandBookActivity) AppDriver.next(home);
        assertTrue(texts(book).contains("克苏鲁之眼图鉴"));
        // The weapon entry must be absent at first, so its appearance after the category tap
        // proves that the list was filtered anew.
        assertFalse(texts(book).contains("泰拉刃合成表"));

        tap(book.findViewById(R.id.tabs_common_tablayout), "武器");
        assertTrue(texts(book).contains("泰拉刃合成表"));
        // The classification tabs narrow within the chosen category: "法术" drops the entry, while
        // "全部" and "近战" both bring it back.
        tap(book.findViewById(R.id.handbook_tab_classification), "法术");
        assertFalse(texts(book).contains("泰拉刃合成表"));
        tap(book.findViewById(R.id.handbook_tab_classification), "全部"); // the whole weapons category
        assertTrue(texts(book).contains("泰拉刃合成表"));
        tap(book.findViewById(R.id.handbook_tab_classification), "近战");
        assertTrue(texts(book).contains("泰拉刃合成表"));

        tap(book, "泰拉刃合成表");
        Activity web = AppDriver.next(book);
        assertTrue(web instanceof NormalWebActivity);
        // Only the end of the URL is checked, which leaves the host part open.
        assertTrue(web.getIntent().getStringExtra("extra_url").endsWith("/page/news/105"));
    }

    @Test
    public void tutorialsFaqAndPeripherals() {
        HomeActivity home = home(0);
        Navigator.openHomeOther(home, "14");
        // Each Navigator.openHomeOther call opens a new HomeOtherActivity, and AppDriver.next
        // returns the latest one.
        HomeOtherActivity tutorials = (HomeOtherActivity) AppDriver.next(home);
        assertTrue(texts(tutorials).contains("基础操作教程"));
        tap(tutorials.findViewById(R.id.tabs_common_tablayout), "电路教程");
        assertTrue(texts(tutorials).contains("电路入门: 压力板与电线"));

        Navigator.openHomeOther(home, "15");
        HomeOtherActivity faq = (HomeOtherActivity) AppDriver.next(home);
        assertTrue(texts(faq).contains("联机失败的常见原因。"));

        Navigator.openHomeOther(home, "16");
        HomeOtherActivity peripherals = (HomeOtherActivity) AppDriver.next(home);
        tap(peripherals, "泰拉瑞亚主题手办");
        // The peripherals row opens a web screen whose "extra_url" ends with the article's page
        // path.
        Activity web = AppDriver.next(peripherals);
        assertTrue(web.getIntent().getStringExtra("extra_url").endsWith("/page/news/112"));
    }

    @Test
    public void videoHome() {
        HomeActivity home = home(2);
        String shown = texts(home);
        assertTrue(shown.contains("BOSS 速通"));
        // eight recommended videos, four at a time: "change batch" shows the other four
        View header = home.findViewById(R.id.ta4399_video_header_item);
        // The header's text is read before and after the tap. The test needs only that it changed
        // and that the new batch shows a known title.
        String batch = AppDriver.texts(header);
        tap(header, "换一批");
        String changed = AppDriver.texts(header);
        assertNotEquals(batch, changed);
        assertTrue(changed.contains("速通") || changed.contains("肉山一分钟"));

        // A tap in the sort strip opens a VideoSortActivity rather than filtering the home list in
        // place.
        tap(home.findViewById(R.id.ta4399_video_sort), "建筑");
        Activity sort = AppDriver.next(home);
        assertTrue(sort instanceof VideoSortActivity);

        // the album module's card opens the album
        texts(home);
        // The texts call above bound the list first; without it, the album card's row may not
        // exist for findViewById to reach.
        AppDriver.click(home.findViewById(R.id.video_module_card));
        assertTrue(texts(AppDriver.next(home)).contains("每个 BOSS 的打法演示"));
    }

    @Test
    public void videoListsBySortAlbumAndTag() {
        HomeActivity home = home(2);
        Navigator.openVideoSort(home, "1", 0);
        VideoSortActivity sort = (VideoSortActivity) AppDriver.next(home);
        assertTrue(texts(sort).contains("肉山一分钟"));
        tap(sort.findViewById(R.id.video_sort_classsification_navigation), "BOSS");
        // Selecting "BOSS" must add a BOSS video and also drop one shown unfiltered, which proves
        // a filter rather than an append.
        String boss = texts(sort);
        assertTrue(boss.contains("史莱姆王速通"));
        assertFalse(boss.contains("肉山一分钟"));

        Navigator.openAlbumList(home, "BOSS 速通", "1");
        AlbumListActivity album = (AlbumListActivity) AppDriver.next(home);
        String shown = texts(album);
        assertTrue(shown.contains("每个 BOSS 的打法演示"));
        // The album screen shows the album's description and its videos together.
        assertTrue(shown.contains("双子魔眼速通"));

        Navigator.openVideoLabelList(home, "建筑", "2");
        VideoLabelListActivity label = (VideoLabelListActivity) AppDriver.next(home);
        assertTrue(texts(label).contains("空岛别墅建造"));
        assertFalse(texts(label).contains("肉山一分钟"));
        tap(label, "空岛别墅建造");
        // A tap on a label-list row must open the video detail.
        assertTrue(AppDriver.next(label) instanceof VideoDetailActivity);
    }

    @Test
    public void watchVideo() {
        UserManager.getInstance().logoutAndNotify();
        HomeActivity home = home(2);
        Navigator.openVideoDetail(home, "201");
        VideoDetailActivity video = (VideoDetailActivity) AppDriver.next(home);
        String shown = texts(video);
        assertTrue(shown.contains("一分钟打倒肉山"));
        assertTrue(shown.contains("挖矿的向导"));
        assertTrue(shown.contains("世纪之花打法") || shown.contains("速通")); // related: other videos of the same album

        // collecting asks a guest to log in first
        AppDriver.click(video, R.id.video_detail_to_comment_collect);
        // The first click only logs the guest in, so the collect state is read after it as the
        // baseline for the two toggling clicks.
        assertTrue(UserManager.getInstance().isLoggedIn());
        boolean before = collected("3", "201");
        AppDriver.click(video, R.id.video_detail_to_comment_collect);
        assertNotEquals(before, collected("3", "201"));
        AppDriver.click(video, R.id.video_detail_to_comment_collect);
        assertEquals(before, collected("3", "201"));

        boolean follows = follows("1001");
        // The starting follow state is read from the server, so either state works. Unfollowing
        // shows "已关注" and needs the dialog's positive button to confirm, while following takes one
        // tap.
        tap(video, follows ? "已关注" : "关注");
        if (follows) {
            AppDriver.click(AppDriver.dialog().findViewById(android.R.id.button1));
        }
        assertNotEquals(follows, follows("1001"));

        // a comment is stored under the video and lists when the video opens again
        String comment = "视频评论" + System.nanoTime();
        ((EditText) video.findViewById(R.id.toolbox_et_message)).setText(comment);
        AppDriver.click(video, R.id.toolbox_btn_send);
        // Reopening the detail fetches its comments anew, so finding the text there shows that the
        // server stored it.
        Navigator.openVideoDetail(home, "201");
        assertTrue(texts(AppDriver.next(home)).contains(comment));

        // the share panel carries this video: the first tap fetches its share data, the second opens the panel
        AppDriver.click(video, R.id.video_detail_to_comment_share);
        AppDriver.click(video, R.id.video_detail_to_comment_share);
        // The popup is looked up through the application's shadow, because the share panel is a
        // PopupWindow rather than a screen reached by AppDriver.next.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The shared title must be this video's, as filled in by the first share tap.
        assertEquals("肉山一分钟", ShareDataManager.getInstance().shareData.detail.title);
    }

    @Test
    public void commentAfterReplyOnVideo() {
        UserManager.getInstance().logoutAndNotify();
        HomeActivity home = home(2);
        Navigator.openVideoDetail(home, "202");
        VideoDetailActivity video = (VideoDetailActivity) AppDriver.next(home);
        String first = "视频评论" + System.nanoTime();
        ((EditText) video.findViewById(R.id.toolbox_et_message)).setText(first);
        AppDriver.click(video, R.id.toolbox_btn_send); // a guest logs in first
        // After the login, the same text is still in the box, so this second send posts it.
        AppDriver.click(video, R.id.toolbox_btn_send);

        // after replying to that comment, the bar's comment entry writes a new comment, not a reply
        Navigator.openVideoDetail(home, "202");
        // A new detail screen lists the first comment, so it can be tapped to start a reply.
        video = (VideoDetailActivity) AppDriver.next(home);
        texts(video);
        tap(video, first);
        AppDriver.click(video, R.id.fl_video_detail_keyboard);
        String second = "视频评论" + System.nanoTime();
        ((EditText) video.findViewById(R.id.toolbox_et_message)).setText(second);
        AppDriver.click(video, R.id.toolbox_btn_send);
        // The serialized table is searched for the exact key and value pair, so the second text
        // must be stored under "comment".
        assertTrue(AppDriver.serverTable("comments").toString().contains("\"comment\":\"" + second + "\""));
    }

    @Test
    public void searchNewsStrategyAndVideosByWord() {
        // Starts the search screen directly, with extras that choose what is searched and which
        // tab starts.
        SearchActivity search = AppDriver.start(SearchActivity.class, new Intent().putExtra("extra_type", "2").putExtra("extra_tab_id", 1));
        assertFalse(texts(search).contains("肉山打法详解")); // nothing is listed before a word
        ((EditText) search.findViewById(R.id.edit_search_content)).setText("肉山");
        AppDriver.click(search, R.id.image_toolbar_search);
        String strategy = texts(search);
        // The whole listed text is the failure message, so a failed check shows what was listed.
        // "人次" is the count suffix the article rows show.
        assertTrue(strategy, strategy.contains("肉山打法详解") && strategy.contains("人次"));
        assertFalse(strategy.contains("新手入门"));

        // the menu's 视频 searches the word again among videos, which show their play count
        GridView menu = (GridView) search.findViewById(R.id.grid_handbook_resource_menu);
        // Clicks menu position 2 through the GridView's listener, using a view the adapter builds
        // on the spot, with id 2.
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        String videos = texts(search);
        assertTrue(videos, videos.contains("肉山一分钟") && videos.contains("人播放"));
    }

    @Test
    public void forum() {
        HomeActivity home = home(0);
        Navigator.openForum(home);
        Activity web = AppDriver.next(home);
        assertTrue(web instanceof NormalWebActivity);
        // The web page lives in a NormalWebFragment inside flayout_content. Its WebView's last
        // loaded URL shows that the page was actually asked to load, not just that the intent
        // carried the address.
        NormalWebFragment page = (NormalWebFragment) ((FragmentActivity) web).getSupportFragmentManager().findFragmentById(R.id.flayout_content);
        assertEquals("http://forum.example/forums-mtag-82179", shadowOf(page.getmWebView()).getLastLoadedUrl());
    }
}
