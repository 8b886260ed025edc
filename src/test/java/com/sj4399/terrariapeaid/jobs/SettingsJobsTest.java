/*
 * Drives the settings, feedback, about, in-app web and collection screens under Robolectric: each
 * screen is started through AppDriver, its views are tapped, and the test checks toasts, started
 * intents, preferences and the records the test server keeps. Web page tests fetch the page's
 * JavaScript bridges from the shadow WebView and call their methods directly, as page script
 * would. State outlives a single test: the UserManager login, ConfigPreferences, the server's
 * tables and users, and the version written by serverVersion. So most tests first fix the login
 * state with logoutAndNotify or login, and they judge server rows by counts taken beforehand or by
 * unique values. The private helpers open web pages from an AboutAppActivity started only to
 * launch from, find the page's WebView, and lay out collection lists so their rows can be found by
 * text.
 */
package com.sj4399.terrariapeaid.jobs;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.a4399.axe.framework.app.ActivityStack;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sj4399.terrariapeaid.AppDriver;
import com.sj4399.terrariapeaid.AppTestRunner;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.mine.AboutAppActivity;
import com.sj4399.terrariapeaid.app.ui.mine.SettingActivity;
import com.sj4399.terrariapeaid.app.ui.mine.collect.MyCollectActivity;
import com.sj4399.terrariapeaid.app.ui.mine.feedback.FeedBackActivity;
import com.sj4399.terrariapeaid.app.ui.newsdetail.NewsDetailActivity;
import com.sj4399.terrariapeaid.app.ui.person.home.PersonHomeActivity;
import com.sj4399.terrariapeaid.app.ui.web.NormalWebActivity;
import com.sj4399.terrariapeaid.app.ui.web.NormalWebFragment;
import com.sj4399.terrariapeaid.app.ui.web.ShowImageFromWebActivity;
import com.sj4399.terrariapeaid.app.ui.web.jsinterface.LoginJsInterface;
import com.sj4399.terrariapeaid.app.ui.web.jsinterface.TaWebJsInterface;
import com.sj4399.terrariapeaid.core.preferences.ConfigPreferences;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.util.FileUtils2;
import com.sj4399.terrariapeaid.util.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, feedback, about, the in-app web page with its JavaScript bridges, and my collection. */
@RunWith(AppTestRunner.class)
public class SettingsJobsTest {

    @Test
    public void settingsClearCacheReminderAndVersion() throws Exception {
        UserManager.getInstance().logoutAndNotify();
        Context app = RuntimeEnvironment.getApplication();
        File cached = new File(FileUtils2.getImageCacheDir(app), "picture.0");
        // The cache directory may not exist yet in a fresh run, and FileOutputStream cannot create
        // missing parent directories.
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 4096 zero bytes give a known cache size: 4096 / 1024 = 4.00, which the screen must
            // show as "4.00K".
            out.write(new byte[4096]);
        }
        SettingActivity settings = AppDriver.start(SettingActivity.class, new Intent(app, SettingActivity.class));
        // The size row is filled when the screen starts, so the file written above must exist
        // before start.
        assertEquals("4.00K", text(settings, R.id.text_set_cache_size));

        AppDriver.click(settings, R.id.rlayout_set_chear_cache);
        // Clearing must delete the file on disk, not only reset the label. An empty cache is shown
        // in a different form, "0KB", not "0.00K".
        assertFalse(cached.exists());
        assertEquals("0KB", text(settings, R.id.text_set_cache_size));
        assertEquals(app.getString(R.string.clear_cache_success), AppDriver.toast());

        CheckBox reminder = (CheckBox) settings.findViewById(R.id.setting_alarm_checkbox);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The reminder is expected to be on when the screen opens. The first tap must both store
        // the preference off and leave no alarm scheduled; the second restores both with a repeat
        // of AlarmManager.INTERVAL_DAY, 86,400,000 ms.
        assertTrue(reminder.isChecked());
        AppDriver.click(reminder);
        assertFalse(ConfigPreferences.getInstance().isSignAlarmEnabled());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        AppDriver.click(reminder);
        assertTrue(ConfigPreferences.getInstance().isSignAlarmEnabled());
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());

        // the server's version against the app's 1.4.1: 1.4 is older, 1.10 newer (part by part)
        serverVersion("1.4");
        // The app is 1.4.1 and the server offers 1.4: the second parts are equal, the third is
        // missing on the server, so it is not newer, no new-version flag is stored, and the
        // latest-version toast appears.
        AppDriver.click(settings, R.id.rlayout_mine_version);
        assertFalse(ConfigPreferences.getInstance().isNewVersion());
        assertEquals(app.getString(R.string.mine_latest_version), AppDriver.toast());
        // Compared part by part, 1.10 is newer than 1.4.1 because 10 > 4 in the second part,
        // although as a decimal or a plain string it would sort below 1.4.
        serverVersion("1.10");
        Thread.sleep(1100); // the version row takes one tap a second
        AppDriver.click(settings, R.id.rlayout_mine_version);
        // The offered version changes only after the tap has been handled, and the dialog must
        // still name 1.10, so the check has to read the server while the tap is processed. The
        // server keeps offering 1.4.2 for later tests.
        serverVersion("1.4.2");
        assertTrue(ConfigPreferences.getInstance().isNewVersion());
        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("1.10"));

        AppDriver.click(settings, R.id.rlayout_set_about_app);
        // The about row is expected to start a web screen whose URL travels in the "extra_url"
        // extra.
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals("http://app.example/news/common/1_about.html", about.getStringExtra("extra_url"));
    }

    @Test
    public void settingsLogin() {
        UserManager.getInstance().logoutAndNotify();
        Context app = RuntimeEnvironment.getApplication();
        SettingActivity settings = AppDriver.start(SettingActivity.class, new Intent(app, SettingActivity.class));
        assertEquals(app.getString(R.string.settings_login), text(settings, R.id.text_set_login));
        // While logged out, the row is labelled with the login text. Tapping it must complete the
        // login without idling the looper and then close the settings screen.
        AppDriver.click(settings, R.id.text_set_login);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void sendFeedback() throws InterruptedException {
        UserManager.getInstance().logoutAndNotify();
        Context app = RuntimeEnvironment.getApplication();
        FeedBackActivity feedback = AppDriver.start(FeedBackActivity.class, new Intent(app, FeedBackActivity.class));
        // The feedback table persists across tests, so the size before is kept for comparison
        // rather than assuming it starts empty.
        int before = AppDriver.serverTable("feedback").size();
        // nanoTime makes the description unique, so the last row can only match if it came from
        // this submit.
        String text = "地图加载很慢 " + System.nanoTime();

        // an empty description is refused with the prompt and nothing is sent
        ((EditText) feedback.findViewById(R.id.edit_feedback_contact)).setText("12345678@qq.com");
        // A contact alone is not enough: with no description the prompt under the suggestion field
        // turns visible and no row is added.
        AppDriver.click(feedback, R.id.text_feedback_submit);
        View prompt = feedback.findViewById(R.id.itemwithpromptview_suggestion).findViewById(R.id.text_prompt);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(before, AppDriver.serverTable("feedback").size());

        ((EditText) feedback.findViewById(R.id.edit_feedback_desc)).setText(text);
        Thread.sleep(800);
        AppDriver.click(feedback, R.id.text_feedback_submit);
        assertEquals(app.getString(R.string.feedback_success), AppDriver.toast());
        JsonArray rows = AppDriver.serverTable("feedback");
        // Only the newest row is checked, since earlier rows from other runs may exist.
        JsonObject row = rows.get(rows.size() - 1).getAsJsonObject();
        assertEquals(text, row.get("content").getAsString());
        assertEquals("12345678@qq.com", row.get("contact").getAsString());
        // A successful submit also empties the description field.
        assertEquals("", text(feedback, R.id.edit_feedback_desc));
    }

    @Test
    public void aboutTheApp() {
        NormalWebActivity web = openWeb("关于我们", "http://app.example/news/common/1_about.html");
        // The bridge is looked up by the name page script uses. Calling openAboutUs from Java
        // stands for a call from the page.
        TaWebJsInterface common = (TaWebJsInterface) shadowOf(webView(web)).getJavascriptInterface("terrariaCommonJsInterface");
        common.openAboutUs();
        // AppDriver.next gives the activity the web screen started, which must be the about screen
        // with the app's name among its texts.
        Activity about = AppDriver.next(web);
        assertTrue(about instanceof AboutAppActivity);
        String texts = AppDriver.texts(about.getWindow().getDecorView());
        assertTrue(texts.contains("关于泰拉瑞亚助手"));
        assertTrue(texts.contains(about.getString(R.string.app_name)));
    }

    @Test
    public void webPageWithShareButton() throws InterruptedException {
        login();
        ActivityStack.getInstance().finishAll(); // screens of earlier tests, so this page is the only one open
        // start() returns the server's base address; the news page path is appended to it.
        String link = StandInServer.start() + "/page/news/101";
        Activity from = AppDriver.start(AboutAppActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutAppActivity.class));
        Navigator.openWebPageWithShareInfo(from, "101", "新手入门: 第一夜怎么过", "熬过第一个夜晚", "", link, "2");
        NormalWebActivity web = (NormalWebActivity) AppDriver.next(from);
        WebView webView = webView(web);
        // The web screen must load exactly the link handed to openWebPageWithShareInfo.
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
        assertTrue(AppDriver.texts(web.getWindow().getDecorView()).contains("新手入门: 第一夜怎么过"));
        // All three bridges must be registered, each under its own name, for this page.
        assertTrue(shadowOf(webView).getJavascriptInterface("terrariaUserInterface") instanceof LoginJsInterface);
        assertTrue(shadowOf(webView).getJavascriptInterface("terrariaCommonJsInterface") instanceof TaWebJsInterface);
        assertTrue(shadowOf(webView).getJavascriptInterface("webInterface") instanceof NormalWebFragment.WebJsInterface);

        // daily task 6: reading a page for 10 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Advancing the main looper by 10 s fires the reading timer; idle then lets the resulting
        // report reach the server.
        AppDriver.idle();
        // The user's task counts are keyed by the local date in yyyy-MM-dd form, then by task id;
        // task "6" must have been counted exactly once.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(1, AppDriver.serverUser("10001").getAsJsonObject("tasks").getAsJsonObject(today).get("6").getAsInt());

        // The share button reuses the view id named for the contributions button.
        View share = web.findViewById(R.id.imgbtn_contribution_goto_mycontribution);
        assertEquals(View.VISIBLE, share.getVisibility());
        AppDriver.click(share);
        Thread.sleep(800);
        AppDriver.click(share);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The shadow package manager now reports com.tencent.mm as installed. The WeChat cell then
        // sends an ACTION_SEND intent aimed at that package, carrying the page link in EXTRA_TEXT.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ViewGroup grid = (ViewGroup) popup.getContentView().findViewById(R.id.share_view_gridlayout);
        AppDriver.click(cellWithText(grid, "微信"));
        Intent sent = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(link));
        assertEquals("分享成功", AppDriver.toast());
        // After sharing, the success toast shows and the popup closes.
        assertFalse(popup.isShowing());
    }

    @Test
    public void loginTokenAndDeviceIdBridge() {
        UserManager.getInstance().logoutAndNotify();
        NormalWebActivity web = openWeb("论坛", "http://bbs.example/forums-mtag-82179");
        LoginJsInterface bridge = (LoginJsInterface) shadowOf(webView(web)).getJavascriptInterface("terrariaUserInterface");
        // Logged out, the bridge reports false and an empty user info string, not null.
        assertFalse(bridge.isLogin());
        assertEquals("", bridge.getUserInfo());

        bridge.login();
        AppDriver.idle();
        assertTrue(bridge.isLogin());
        // User info is "id|name|token". The bar is escaped because split takes a regular
        // expression, in which a bare "|" matches the empty string and would split between every
        // character.
        String[] info = bridge.getUserInfo().split("\\|");
        assertEquals("10001", info[0]);
        assertEquals("tester", info[1]);
        assertEquals(UserManager.getInstance().getCurrentUser().appToken, info[2]);
        // External storage is marked mounted before the device id is read. Two calls must give the
        // same non-empty id.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertFalse(bridge.getDeviceUuid().isEmpty());
        assertEquals(bridge.getDeviceUuid(), bridge.getDeviceUuid());

        // Logging out through the bridge must also log out the app's UserManager.
        bridge.logout();
        AppDriver.idle();
        assertFalse(bridge.isLogin());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void commonHelpersBridge() {
        login();
        NormalWebActivity web = openWeb("活动", "http://app.example/news/common/1_about.html");
        WebView webView = webView(web);
        TaWebJsInterface common = (TaWebJsInterface) shadowOf(webView).getJavascriptInterface("terrariaCommonJsInterface");
        NormalWebFragment.WebJsInterface page = (NormalWebFragment.WebJsInterface) shadowOf(webView).getJavascriptInterface("webInterface");
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);

        common.copyText("邀请码 TA1001");
        assertEquals("邀请码 TA1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(web.getString(R.string.copy_success), AppDriver.toast());
        // An empty string is refused with the failure toast instead of being copied.
        page.copyTextToClipboard("");
        assertEquals("复制失败", AppDriver.toast());
        // The app's own package must count as installed; a package never registered must not.
        assertTrue(common.isAppInstalled(web.getPackageName()));
        assertFalse(common.isAppInstalled("com.example.absent"));

        common.openWebPage("http://app.example/news/common/rule.html", "活动规则");
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals("http://app.example/news/common/rule.html", opened.getStringExtra("extra_url"));
        assertEquals("活动规则", opened.getStringExtra("extra_title"));

        // Page type 6 opens the user's home screen, with no id needed.
        page.openPage(6, "", null);
        Intent home = shadowOf(web).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), home.getComponent().getClassName());

        // The balance is read first because the expected toast depends on it: with 150 coins,
        // buying item 701 must succeed; with 40, it must report too little balance. The dividing
        // line the test assumes is 100.
        int coins = AppDriver.serverUser("10001").get("currency").getAsInt();
        page.openPage(4, "701", null);
        AppDriver.idle();
        assertEquals(coins >= 100 ? "购买成功" : "余额不足", AppDriver.toast());

        // Any empty share field is refused with a toast, and nothing is shared.
        page.webPageShare("标题", "", "", "");
        assertEquals("分享字段不能为空", AppDriver.toast());
    }

    @Test
    public void showImageFromWebPage() {
        NormalWebActivity web = openWeb("图鉴", StandInServer.start() + "/page/news/102");
        WebView webView = webView(web);
        // Robolectric's WebView never loads pages, so the finished callback is called by hand. The
        // client answers by loading script that routes each image tap to webInterface.openImage,
        // which shows up as the last loaded URL.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("window.webInterface.openImage(this.src)"));

        String image = StandInServer.start() + "/img/news-102.png";
        ((NormalWebFragment.WebJsInterface) shadowOf(webView).getJavascriptInterface("webInterface")).openImage(image);
        Activity shown = AppDriver.next(web);
        assertTrue(shown instanceof ShowImageFromWebActivity);
        // The image screen receives the image address in "extra_url" and must contain the zoomable
        // image view.
        assertEquals(image, shown.getIntent().getStringExtra("extra_url"));
        assertNotNull(shown.findViewById(R.id.pv_show_image));
    }

    @Test
    public void myCollectionWithDelete() {
        login();
        // Type "1" items appear on the first tab and type "3" items on the third (index 2), as the
        // checks below expect.
        collect("104", "1");
        collect("105", "1");
        collect("203", "3");
        MyCollectActivity collection = AppDriver.start(MyCollectActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCollectActivity.class));
        ViewPager pager = (ViewPager) collection.findViewById(R.id.vp_common_pager);
        RecyclerView news = list(pager, 0);
        assertTrue(AppDriver.texts(news).contains("向导NPC入住条件"));
        assertTrue(AppDriver.texts(news).contains("泰拉刃合成表"));

        AppDriver.click(itemWithText(news, "泰拉刃合成表"));
        Intent detail = shadowOf(collection).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The toolbar's delete action switches the list into selection mode, so the next tap
        // selects a row instead of opening it.
        AppDriver.click(collection, R.id.text_toolbar_delete);
        AppDriver.click(itemWithText(news, "向导NPC入住条件"));
        // The bottom delete button sits two levels above the list, in the tab's layout, not inside
        // the RecyclerView.
        AppDriver.click(((View) news.getParent().getParent()).findViewById(R.id.text_menu_bottom_delete));
        AppDriver.click(AppDriver.dialog().findViewById(R.id.btn_dialog_positive));
        // The quotes keep "104" from matching inside a longer id such as "1040".
        JsonArray kept = AppDriver.serverUser("10001").getAsJsonObject("collects").getAsJsonArray("1");
        assertFalse(kept.toString().contains("\"104\""));
        assertTrue(kept.toString().contains("\"105\""));
        assertFalse(AppDriver.texts(news).contains("向导NPC入住条件"));

        // The third tab is selected and the looper idled so that its fragment has a view to
        // search.
        pager.setCurrentItem(2);
        AppDriver.idle();
        assertTrue(AppDriver.texts(list(pager, 2)).contains("空岛别墅建造"));
    }

    @Test
    public void myCollectionWhenSessionLapsed() {
        UserManager.getInstance().logoutAndNotify();
        MyCollectActivity collection = AppDriver.start(MyCollectActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCollectActivity.class));
        // Without a login, the screen toasts at start and then finishes itself within 2 s of
        // looper time.
        assertEquals(collection.getString(R.string.error_no_login), AppDriver.toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(collection.isFinishing());
    }

    /** Sets the version that the server offers. */
    private static void serverVersion(String version) throws Exception {
        // The server's data sits in its private static field "db". The field is read by
        // reflection, and its "update" object has "version" overwritten in place, so every later
        // request sees the new value, including those in later tests.
        java.lang.reflect.Field db = StandInServer.class.getDeclaredField("db");
        db.setAccessible(true);
        Object update = db.get(null).getClass().getMethod("getAsJsonObject", String.class).invoke(db.get(null), "update");
        update.getClass().getMethod("addProperty", String.class, String.class).invoke(update, "version", version);
    }

    private static void login() {
        // Logs in only when needed, from an AboutAppActivity used as host, and idles so the login
        // finishes before the caller continues.
        if (!UserManager.getInstance().isLoggedIn()) {
            Activity host = AppDriver.start(AboutAppActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutAppActivity.class));
            UserManager.getInstance().login(host);
            AppDriver.idle();
        }
    }

    /** Collects an item as the news or video detail screen does. */
    private static void collect(String id, String type) {
        // subscribe() is called with no callbacks just to start the request; idle then lets it
        // reach the server before the collection screen loads.
        ServiceLocator.getNewsDetailService().syncUserSetCollect(id, type, "1").subscribe();
        AppDriver.idle();
    }

    private static NormalWebActivity openWeb(String title, String url) {
        // The AboutAppActivity only serves as the screen the web page is launched from.
        Activity from = AppDriver.start(AboutAppActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutAppActivity.class));
        Navigator.openWebPage(from, title, url);
        return (NormalWebActivity) AppDriver.next(from);
    }

    private static WebView webView(Activity web) {
        // The web activity's first fragment is expected to be a NormalWebFragment. A different
        // first fragment would fail the cast.
        return ((NormalWebFragment) ((FragmentActivity) web).getSupportFragmentManager().getFragments().get(0)).getmWebView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(ViewPager pager, int page) {
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.common_recycler);
        // Fragments never get a real layout pass here. Measuring and laying out at 480×800 makes
        // the RecyclerView create its row views; without it getChildCount would be 0 and
        // itemWithText would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static View itemWithText(RecyclerView list, String text) {
        // Only rows currently attached are searched, and the first row whose texts contain the
        // text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Throwing AssertionError fails the test with the missing text named, instead of a
        // NullPointerException later.
        throw new AssertionError("no item " + text);
    }

    private static View cellWithText(ViewGroup grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppDriver.texts(grid.getChildAt(i)).contains(text)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + text);
    }
}
