/*
 * Runs the app's start and home paths under Robolectric: start-up work, the privacy and permission
 * dialogs on the splash screen, the welcome guide and splash countdown, the home tabs and toolbar,
 * and update prompts. It also covers the home feed and its link router, launching, downloading and
 * managing the game, and the daily sign-in reminder. Most tests open HomeActivity through home(),
 * which grants PERMISSIONS first, and read the screens they start back through next(). State lives
 * in singletons shared across tests: ConfigPreferences, UserManager, UpdateManager and the
 * server's db object. Tests therefore set what they rely on, the forced-update test restores the
 * server's update entry, and forgetUpdatePrompt clears the kept dialog after each test.
 */
package com.sj4399.terrariapeaid.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.sj4399.terrariapeaid.AppDriver;
import com.sj4399.terrariapeaid.AppTestRunner;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.receivers.TaGameReceiver;
import com.sj4399.terrariapeaid.app.serivice.InitializeService;
import com.sj4399.terrariapeaid.app.ui.gameversion.GameVersionMgrActivity;
import com.sj4399.terrariapeaid.app.ui.handbook.HandBookActivity;
import com.sj4399.terrariapeaid.app.ui.home.HomeActivity;
import com.sj4399.terrariapeaid.app.ui.homeindex.HomeIndexFragment;
import com.sj4399.terrariapeaid.app.ui.homeother.HomeOtherActivity;
import com.sj4399.terrariapeaid.app.ui.messagecenter.MessageCenterActivity;
import com.sj4399.terrariapeaid.app.ui.mine.SettingActivity;
import com.sj4399.terrariapeaid.app.ui.moment.detail.MomentDetailActivity;
import com.sj4399.terrariapeaid.app.ui.moment.publish.MomentPublishActivity;
import com.sj4399.terrariapeaid.app.ui.multiplegifts.MultipleGiftsActivity;
import com.sj4399.terrariapeaid.app.ui.resources.list.ResourcesActivity;
import com.sj4399.terrariapeaid.app.ui.search.searchfriend.SearchFriendActivity;
import com.sj4399.terrariapeaid.app.ui.search.searchintegration.SearchMainActivity;
import com.sj4399.terrariapeaid.app.ui.signin.SignInActivity;
import com.sj4399.terrariapeaid.app.ui.splash.SplashActivity;
import com.sj4399.terrariapeaid.app.ui.video.album.AlbumListActivity;
import com.sj4399.terrariapeaid.app.ui.video.detail.VideoDetailActivity;
import com.sj4399.terrariapeaid.app.ui.web.NormalWebActivity;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiLoader;
import com.sj4399.terrariapeaid.core.preferences.ConfigPreferences;
import com.sj4399.terrariapeaid.core.update.UpdateManager;
import com.sj4399.terrariapeaid.data.model.CarouselEntity;
import com.sj4399.terrariapeaid.data.model.SplashEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.util.CookieUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class LaunchJobsTest {

    /**
     * The three permissions granted by grant() and home(), so screens that ask for them at start
     * go on without a prompt.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Package name used by installGame and sent in broadcast's package: URI by the launch,
     * download and version-manager tests.
     */
    private static final String GAME = "com.idreamsky.terraria.m4399";

    @Test
    public void startUpInitialisation() {
        // The emoji list is emptied first, so the non-empty check afterwards passes only if work
        // run during idling fills it again.
        EmojiLoader.getInstance().getEmojiBeans().clear();
        AppDriver.idle();
        assertFalse(EmojiLoader.getInstance().getEmojiBeans().isEmpty());
        // Start-up also leaves FileDownloader's service connected.
        assertTrue(com.liulishuo.filedownloader.FileDownloader.getImpl().isServiceConnected());

        // a signed-in user's forum cookie is refreshed at start-up
        UserManager.getInstance().login(home());
        AppDriver.idle();
        // Cookies are cleared after login, so the Pauth cookie checked below can only have been
        // written by InitializeService.start.
        CookieUtils.clearCookies();
        InitializeService.start(RuntimeEnvironment.getApplication());
        AppDriver.idle();
        // String.valueOf turns a missing cookie into the text null, so the contains check fails
        // rather than throwing.
        assertTrue(String.valueOf(CookieManager.getInstance().getCookie("http://bbs.site.example")).contains("Pauth="));
    }

    @Test
    public void privacyAgreementAndPermissionGate() {
        // First-launch value 0 makes the splash open the agreement dialog; agreeing stores
        // 14100000, the value splashImageCountdownSkipAndTap sets so the splash goes straight on.
        ConfigPreferences.getInstance().setFirstLaunch(0);
        SplashActivity splash = AppDriver.start(SplashActivity.class);
        AppDriver.click(AppDriver.dialog().findViewById(R.id.agreement_dialog_privacy_tv));
        // The privacy link opens NormalWebActivity, and the page it receives is read from its
        // extra_url extra.
        assertEquals("http://app.example/news/common/1_privacy.html", next(splash, NormalWebActivity.class).getStringExtra("extra_url"));

        AppDriver.click(AppDriver.dialog().findViewById(R.id.agreenment_dialog_agreed_btn));
        assertEquals(14100000, ConfigPreferences.getInstance().getFirstLaunch());
        AppDriver.click(AppDriver.dialog().findViewById(R.id.permission_dialog_next_btn));
        // Refusing the permission prompt brings up the failure dialog that names storage, and the
        // welcome pager is not built.
        answerPermissions(splash, false);
        Dialog fail = AppDriver.dialog();
        assertTrue(AppDriver.texts(fail.getWindow().getDecorView()).contains("存储空间"));
        assertNull(splash.findViewById(R.id.vp_common_pager));

        AppDriver.click(fail.findViewById(R.id.permission_fail_dialog_agreed_btn));
        // Agreeing on the failure dialog asks again; allowing this time builds the pager.
        answerPermissions(splash, true);
        assertNotNull(splash.findViewById(R.id.vp_common_pager));
    }

    @Test
    public void declineAgreementOrPermissionsEndsTheApp() {
        ConfigPreferences.getInstance().setFirstLaunch(0);
        SplashActivity splash = AppDriver.start(SplashActivity.class);
        final View no = AppDriver.dialog().findViewById(R.id.agreenment_dialog_no_btn);
        // exits reports whether the click called System.exit; the exit is refused inside exits,
        // and the splash is also finishing.
        assertTrue(exits(() -> AppDriver.click(no)));
        assertTrue(splash.isFinishing());

        // Reset again so the second splash shows the agreement dialog from the start.
        ConfigPreferences.getInstance().setFirstLaunch(0);
        splash = AppDriver.start(SplashActivity.class);
        AppDriver.click(AppDriver.dialog().findViewById(R.id.agreenment_dialog_agreed_btn));
        AppDriver.click(AppDriver.dialog().findViewById(R.id.permission_dialog_next_btn));
        answerPermissions(splash, false);
        final View refuse = AppDriver.dialog().findViewById(R.id.permission_fail_dialog_no_btn);
        // Refusing on the permission failure dialog also ends the process.
        assertTrue(exits(() -> AppDriver.click(refuse)));
    }

    @Test
    public void welcomeGuideThenHome() {
        // Permissions are granted beforehand, so agreeing leads straight to the welcome pager with
        // no permission dialog.
        grant();
        ConfigPreferences.getInstance().setFirstLaunch(0);
        SplashActivity splash = AppDriver.start(SplashActivity.class);
        AppDriver.click(AppDriver.dialog().findViewById(R.id.agreenment_dialog_agreed_btn));
        ViewPager pager = splash.findViewById(R.id.vp_common_pager);
        // Three guide pages; index 2 is the last.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        AppDriver.idle();
        View enter = null;
        // The pager keeps neighbouring pages as children too, so the enter image is taken from the
        // child where it is VISIBLE; if several were, the last one found would be clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View e = pager.getChildAt(i).findViewById(R.id.image_welcome_guide_enter);
            if (e.getVisibility() == View.VISIBLE) {
                enter = e;
            }
        }
        AppDriver.click(enter);
        // Entering finishes the splash and starts HomeActivity.
        assertTrue(splash.isFinishing());
        assertNotNull(next(splash, HomeActivity.class));
    }

    @Test
    public void splashImageCountdownSkipAndTap() {
        grant();
        ConfigPreferences.getInstance().setFirstLaunch(14100000);
        ConfigPreferences.getInstance().setSplashFileDir("");
        // no image cached yet: home at once, while the server's splash image is fetched
        SplashActivity splash = AppDriver.start(SplashActivity.class);
        // The first start goes home at once and meanwhile stores a splash file, so hasSplashFile
        // is true for the starts that follow.
        assertNotNull(next(splash, HomeActivity.class));
        assertTrue(ConfigPreferences.getInstance().hasSplashFile());

        splash = AppDriver.start(SplashActivity.class);
        TextView counter = splash.findViewById(R.id.ta4399_appiont_splash_time_tv);
        // Worked trace: the counter reads 3S at start and 2S after one second of main-looper time,
        // and the splash is finishing after the second second.
        assertEquals("3S", counter.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2S", counter.getText().toString());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        assertNotNull(next(splash, HomeActivity.class));

        splash = AppDriver.start(SplashActivity.class);
        // Tapping the countdown skips it and goes home.
        AppDriver.click(splash, R.id.ta4399_appiont_splash_time);
        assertTrue(splash.isFinishing());
        assertNotNull(next(splash, HomeActivity.class));

        splash = AppDriver.start(SplashActivity.class);
        // Tapping the image passes the server's SplashEntity to home in extra_data; its id here is
        // 801.
        AppDriver.click(splash, R.id.ta4399_appiont_splash_img);
        Intent home = next(splash, HomeActivity.class);
        SplashEntity target = (SplashEntity) home.getSerializableExtra("extra_data");
        assertEquals("801", target.id);

        // a splash that names an album opens it once, not again when the index tab is rebuilt
        target.linktype = 1;
        target.catOne = 3;
        target.catTwo = 2;
        HomeActivity shown = AppDriver.start(HomeActivity.class, home.putExtra("extra_data", target));
        assertNotNull(next(shown, AlbumListActivity.class));
        // Switching to tab 1 and back to 0 rebuilds the index tab; the absence of a second start
        // shows that the splash target was used only once.
        tab(shown.findViewById(android.R.id.tabhost), 1);
        tab(shown.findViewById(android.R.id.tabhost), 0);
        assertNull(shadowOf(shown).getNextStartedActivity());
    }

    @Test
    public void homeTabsToolbarActionsAndBackTwice() {
        // Logged out first so the login-gated icons log in on their first tap.
        UserManager.getInstance().clearUser();
        HomeActivity home = home();
        TabHost tabs = home.findViewById(android.R.id.tabhost);

        AppDriver.click(home, R.id.rlayout_toolbar_search);
        // The search bar opens SearchMainActivity with no login needed.
        assertNotNull(next(home, SearchMainActivity.class));
        // sign-in icon and bell are login-gated: the first tap logs in, the next one opens
        AppDriver.click(home, R.id.image_toolbar_menu_icon);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(UserManager.getInstance().isLoggedIn());
        AppDriver.click(home, R.id.image_toolbar_menu_icon);
        assertNotNull(next(home, SignInActivity.class));
        assertTrue(AppDriver.texts(home.findViewById(R.id.rl_moment_home_message)).contains("消息"));
        AppDriver.click(home, R.id.rl_moment_home_message);
        assertNotNull(next(home, MessageCenterActivity.class));

        tab(tabs, 1);
        // On tab 1 the current tag equals the dynamic tab name, the moment search icon shows and
        // the general search bar is GONE.
        assertEquals(getString(R.string.home_tab_name_dynamic), tabs.getCurrentTabTag());
        assertEquals(View.VISIBLE, home.findViewById(R.id.image_toolbar_moment_search).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rlayout_toolbar_search).getVisibility());
        AppDriver.click(home, R.id.image_toolbar_moment_search);
        assertNotNull(next(home, SearchFriendActivity.class));
        // On this tab the menu icon, now logged in, opens the moment publisher instead of sign-in.
        AppDriver.click(home, R.id.image_toolbar_menu_icon);
        assertNotNull(next(home, MomentPublishActivity.class));

        tab(tabs, 2);
        assertEquals(getString(R.string.home_tab_name_video), tabs.getCurrentTabTag());
        AppDriver.click(home, R.id.image_toolbar_menu_icon);
        // On the video tab the same icon opens the search screen with extra_type 2.
        assertEquals("2", next(home, SearchMainActivity.class).getStringExtra("extra_type"));
        tab(tabs, 3);
        assertEquals(getString(R.string.home_tab_name_strategy), tabs.getCurrentTabTag());

        tab(tabs, 4);
        // Tab 4 shows the settings icon, which opens SettingActivity.
        assertEquals(View.VISIBLE, home.findViewById(R.id.image_toolbar_setting).getVisibility());
        AppDriver.click(home, R.id.image_toolbar_setting);
        assertNotNull(next(home, SettingActivity.class));

        // The first back press only shows the exit tip and leaves the process alive; a second
        // press kills it, as ShadowProcess records.
        home.onBackPressed();
        assertEquals(getString(R.string.tip_exit_app), AppDriver.toast());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        home.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void homeToolbarGatesAskForLoginOnEveryTab() {
        HomeActivity home = home();
        TabHost tabs = home.findViewById(android.R.id.tabhost);
        tab(tabs, 1);
        // clearUser runs before each icon, so each of the three is tried logged out; each tap
        // starts nothing and leaves the user logged in.
        for (int id : new int[]{R.id.image_toolbar_moment_search, R.id.image_toolbar_menu_icon, R.id.rl_moment_home_message}) {
            UserManager.getInstance().clearUser();
            AppDriver.click(home, id);
            assertNull(shadowOf(home).getNextStartedActivity());
            assertTrue(UserManager.getInstance().isLoggedIn());
        }
    }

    @Test
    public void appUpdateCheckAndOptionalPrompt() {
        String url = System.getProperty(StandInServer.PROPERTY) + "/files/terrariapeaid-1.4.2.apk";
        // Deletes any copy of the 1.4.2 update at the path DownloadUtils builds for this URL, so
        // the prompt offers a download and not an install.
        new java.io.File(com.sj4399.terrariapeaid.core.download.util.DownloadUtils.buildFilePath(0, url)).delete();
        home();
        // Two seconds of main-looper time pass before the prompt is read, letting timed work
        // posted by the home screen run, and idling runs what that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppDriver.idle();
        Dialog update = AppDriver.dialog();
        // Optional prompt: the title is V 1.4.2, the single confirm button used by the forced
        // prompt is GONE, and the new-version flag is set.
        assertEquals("V 1.4.2", ((TextView) update.findViewById(R.id.text_dialog_title)).getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.btn_dialog_single_confirm).getVisibility());
        assertTrue(ConfigPreferences.getInstance().isNewVersion());

        AppDriver.click(update.findViewById(R.id.btn_dialog_positive));
        Dialog noWifi = AppDriver.dialog();
        // Choosing to update on mobile data opens a second dialog whose text mentions the 8M size.
        assertTrue(AppDriver.texts(noWifi.getWindow().getDecorView()).contains("8M"));
        // "wait for WiFi": nothing is downloaded on mobile data
        AppDriver.click(noWifi.findViewById(R.id.btn_dialog_positive));
        // Only the data dialog closes; the update prompt stays open behind it.
        assertFalse(noWifi.isShowing());
        assertTrue(update.isShowing());
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndShowsProgress() throws Exception {
        // The server's db object is reached by reflection; its update entry's getAsJsonObject and
        // two addProperty overloads, taking Boolean and String values, are looked up so force and
        // res_url can be changed.
        Object seed = serverState().getClass().getMethod("getAsJsonObject", String.class).invoke(serverState(), "update");
        java.lang.reflect.Method set = seed.getClass().getMethod("addProperty", String.class, Boolean.class);
        java.lang.reflect.Method setText = seed.getClass().getMethod("addProperty", String.class, String.class);
        // a file of its own: an update file already on the device would go straight to the installer
        String url = System.getProperty(StandInServer.PROPERTY) + "/files/terrariapeaid-1.4.2-forced.apk";
        new java.io.File(com.sj4399.terrariapeaid.core.download.util.DownloadUtils.buildFilePath(0, url)).delete();
        // force true and a separate res_url make the server offer a forced update of a file not
        // yet on the device.
        set.invoke(seed, "force", true);
        setText.invoke(seed, "res_url", url);
        try {
            home();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            AppDriver.idle();
            Dialog update = AppDriver.dialog();
            // Forced prompt: the two-button row is GONE and a back press leaves the dialog
            // showing.
            assertEquals(View.GONE, update.findViewById(R.id.llayout_diaolog_buttons).getVisibility());
            update.onBackPressed();
            assertTrue(update.isShowing());
            AppDriver.click(update.findViewById(R.id.btn_dialog_single_confirm));
            // Negative on the mobile-data dialog continues the download.
            AppDriver.click(AppDriver.dialog().findViewById(R.id.btn_dialog_negative));
            // the prompt stays up and shows the download's progress until the installer is asked
            assertTrue(update.isShowing());
            assertEquals(View.VISIBLE, update.findViewById(R.id.flayout_udpate_progressbar).getVisibility());
            assertEquals(View.GONE, update.findViewById(R.id.btn_dialog_single_confirm).getVisibility());
            final TextView progress = update.findViewById(R.id.text_dialog_update_progress);
            // settle moves the clock on until the progress text reads 安装; the assert after it
            // fails if settle gave up.
            settle(() -> "安装".equals(progress.getText().toString()));
            assertEquals("安装", progress.getText().toString());
        } finally {
            // Runs even when an assert fails: force goes off and res_url returns to the plain URL
            // with the -forced suffix removed, so later tests see the optional update.
            set.invoke(seed, "force", false);
            setText.invoke(seed, "res_url", url.replace("-forced", ""));
        }
    }

    /** The update prompt is kept by the UpdateManager singleton: the next test's screens start without it. */
    @After
    public void forgetUpdatePrompt() throws Exception {
        // updateDialog is private, so it is reached by reflection and set to null on the
        // UpdateManager instance.
        Field dialog = UpdateManager.class.getDeclaredField("updateDialog");
        dialog.setAccessible(true);
        dialog.set(UpdateManager.getInstance(), null);
    }

    @Test
    public void channelFeatureSwitch() {
        HomeActivity home = home();
        // Opening home is enough for the index tab to show its archive-all entry.
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_index_archive_all_item).getVisibility());
    }

    @Test
    public void homeIndexFeed() {
        HomeActivity home = home();
        // The head slider and the gift entry are both visible on the index tab.
        assertEquals(View.VISIBLE, home.findViewById(R.id.slider_home_index_head).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ta4399_item_home_gift).getVisibility());
        AppDriver.click(home, R.id.ta4399_item_home_gift); // the welfare centre
        assertNotNull(next(home, MultipleGiftsActivity.class));
        String header = AppDriver.texts(home.findViewById(R.id.ta4399_home_game_version));
        // The header must mention the game name, version 1.4 and size 120M; the header text is the
        // assert message, so a failure shows what was there.
        assertTrue(header, header.contains("泰拉瑞亚") && header.contains("1.4") && header.contains("120M"));

        AppDriver.click(home, R.id.text_home_index_module_texture);
        assertNotNull(next(home, ResourcesActivity.class));
        AppDriver.click(home, R.id.text_home_index_module_forum);
        assertNotNull(next(home, NormalWebActivity.class));
        // The first handbook entry's title is read from ResourceMenuData, so the test follows
        // whatever entries that data holds.
        String handbook = com.sj4399.terrariapeaid.data.recommend.ResourceMenuData.getHandBookEntries().get(0).title;
        AppDriver.click(item(home, handbook));
        assertNotNull(next(home, HandBookActivity.class));
        // The row titled by home_index_title_other_cjwt opens HomeOtherActivity with extra_type
        // 15.
        AppDriver.click(item(home, getString(R.string.home_index_title_other_cjwt)));
        assertEquals("15", next(home, HomeOtherActivity.class).getStringExtra("extra_type"));
    }

    @Test
    public void promotionalLinkRouter() {
        HomeActivity home = home();
        // The index fragment sits in fl_home_content; jumpPage is called on it directly with
        // CarouselEntity links built by link().
        HomeIndexFragment index = (HomeIndexFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_home_content);
        TabHost tabs = home.findViewById(android.R.id.tabhost);
        // the banner's entries: catOne 1 opens the handbook, catOne 5 the moments tab
        AppDriver.click((View) home.findViewById(R.id.img_slider_item_picture).getParent());
        // The click goes to the picture's parent; either outcome is accepted, tab 1 when nothing
        // is started or HandBookActivity otherwise, because which banner entry is showing is not
        // fixed here.
        Intent banner = shadowOf(home).getNextStartedActivity();
        if (banner == null) {
            assertEquals(1, tabs.getCurrentTab());
        } else {
            assertEquals(HandBookActivity.class.getName(), banner.getComponent().getClassName());
        }

        // Worked cases with linktype 0: vid 7 opens VideoDetailActivity with extra_id 7,
        // mJumpMultipleGifts 1 opens the gifts screen, and a URL opens NormalWebActivity with that
        // URL in extra_url.
        index.jumpPage(link(0, 0, 0, 7, "", ""));
        assertEquals("7", next(home, VideoDetailActivity.class).getStringExtra("extra_id"));
        CarouselEntity gifts = link(0, 0, 0, 0, "", "");
        gifts.mJumpMultipleGifts = "1";
        index.jumpPage(gifts);
        assertNotNull(next(home, MultipleGiftsActivity.class));
        index.jumpPage(link(0, 0, 0, 0, "http://app.example/x.html", "活动"));
        assertEquals("http://app.example/x.html", next(home, NormalWebActivity.class).getStringExtra("extra_url"));
        // With linktype 1, catOne picks the target: 1 with catTwo 16 gives HomeOtherActivity with
        // type 16, 3 with catTwo 2 the album list, 4 the web screen, and 5 with vid 3001 a moment
        // detail.
        index.jumpPage(link(1, 1, 16, 0, "", ""));
        assertEquals("16", next(home, HomeOtherActivity.class).getStringExtra("extra_type"));
        index.jumpPage(link(1, 3, 2, 9, "", "专辑"));
        assertNotNull(next(home, AlbumListActivity.class));
        index.jumpPage(link(1, 4, 0, 0, "", ""));
        assertNotNull(next(home, NormalWebActivity.class));
        index.jumpPage(link(1, 5, 1, 3001, "", ""));
        assertNotNull(next(home, MomentDetailActivity.class));
        // With catTwo and vid 0, catOne 2, 3 and 5 switch home tabs instead of starting a screen,
        // to tabs 3, 2 and 1 in turn; idling lets each switch land.
        index.jumpPage(link(1, 2, 0, 0, "", ""));
        AppDriver.idle();
        assertEquals(3, tabs.getCurrentTab());
        index.jumpPage(link(1, 3, 0, 0, "", ""));
        AppDriver.idle();
        assertEquals(2, tabs.getCurrentTab());
        index.jumpPage(link(1, 5, 0, 0, "", ""));
        AppDriver.idle();
        assertEquals(1, tabs.getCurrentTab());
    }

    @Test
    public void launchInstalledGame() {
        HomeActivity home = home();
        // The go-to-game button has an image even before the game is installed.
        assertNotNull(((ImageView) home.findViewById(R.id.fab_home_index_goto_game)).getDrawable());
        AppDriver.click(home, R.id.fab_home_index_goto_game);
        // Without the game, the tap only shows the not-installed toast and starts nothing.
        assertEquals(getString(R.string.terraria_not_install), AppDriver.toast());
        assertNull(shadowOf(home).getNextStartedActivity());

        installGame(GAME, "1.3", 13);
        AppDriver.click(home, R.id.fab_home_index_goto_game);
        // installGame registered a launcher activity, so the tap now starts an activity in GAME's
        // package.
        assertEquals(GAME, shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void downloadAndInstallGameFromHome() {
        HomeActivity home = home();
        // Logged in so the download counts for the server user 10001 checked below.
        UserManager.getInstance().login(home);
        AppDriver.idle();
        final TextView button = home.findViewById(R.id.btn_gvm_list_item_download);
        AppDriver.click(button);
        // on mobile data the app asks first
        AppDriver.click(AppDriver.dialog().findViewById(R.id.btn_dialog_negative));
        // settle runs the downloader's timed messages until the button reads install; the assert
        // that follows catches a timeout.
        settle(() -> getString(R.string.install).equals(button.getText().toString()));
        assertEquals(getString(R.string.install), button.getText().toString());
        AppDriver.idle();
        // After the download the server has marked firstDownload on user 10001.
        assertTrue(AppDriver.serverUser("10001").get("firstDownload").getAsBoolean());
        // once the game the server offers is installed, the row opens it
        installGame(GAME, "1.4", 140);
        // The package-added broadcast makes the row see the installed game and switch its text to
        // open game.
        broadcast(Intent.ACTION_PACKAGE_ADDED);
        assertEquals(getString(R.string.open_game), button.getText().toString());
    }

    @Test
    public void gameVersionManagerAndPackageReceiver() {
        // Started with an explicit intent; before any install the head shows not installed and the
        // list names the game.
        GameVersionMgrActivity mgr = AppDriver.start(GameVersionMgrActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameVersionMgrActivity.class));
        TextView version = mgr.findViewById(R.id.text_gvm_head_version);
        assertEquals(getString(R.string.terraria_not_install), version.getText().toString());
        assertTrue(AppDriver.texts(mgr.findViewById(R.id.common_recycler)).contains("泰拉瑞亚"));

        installGame(GAME, "1.3", 13);
        broadcast(Intent.ACTION_PACKAGE_ADDED);
        // Worked trace: versionName 1.3 and versionCode 13 are shown as 1.313, the two joined with
        // no separator.
        assertEquals("1.313", version.getText().toString());
        assertEquals(View.VISIBLE, mgr.findViewById(R.id.text_gvm_head_uninstall).getVisibility());
        // Uninstall, confirmed with the dialog's positive button, asks Android to remove the
        // package with ACTION_DELETE; the test removes the package itself afterwards.
        AppDriver.click(mgr, R.id.text_gvm_head_uninstall);
        AppDriver.click(AppDriver.dialog().findViewById(R.id.btn_dialog_positive));
        assertEquals(Intent.ACTION_DELETE, shadowOf(mgr).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(GAME);
        broadcast(Intent.ACTION_PACKAGE_REMOVED);
        // The package-removed broadcast returns the head to not installed.
        assertEquals(getString(R.string.terraria_not_install), version.getText().toString());
    }

    @Test
    public void dailySignInReminder() {
        UserManager.getInstance().clearUser();
        SettingActivity settings = AppDriver.start(SettingActivity.class);
        CheckBox reminder = settings.findViewById(R.id.setting_alarm_checkbox);
        // The reminder is on by default, even with no user logged in.
        assertTrue(reminder.isChecked());
        // Unticking cancels every scheduled alarm and turns the preference off.
        AppDriver.click(reminder);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(ConfigPreferences.getInstance().isSignAlarmEnabled());
        AppDriver.click(reminder);
        // Ticking again schedules a repeating RTC_WAKEUP alarm with a one-day interval, whose
        // trigger time falls at hour 19 when read in GMT+8.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(19, at.get(Calendar.HOUR_OF_DAY));

        // Firing the alarm posts notification id 1 with the sign-in reminder title, and its tap
        // intent opens SignInActivity.
        alarms.fireAlarm(alarm);
        AppDriver.idle();
        NotificationManager nm = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals(getString(R.string.sign_clock_title), shadowOf(n).getContentTitle().toString());
        assertEquals(SignInActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    /** Home as the splash opens it, after the user allowed the permissions there. */
    private static HomeActivity home() {
        // grant must come before the start so the home screen finds the permissions in place.
        grant();
        return AppDriver.start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** Android's permission prompt: the user allows or refuses, and the answer goes back to the asking activity. */
    private static void answerPermissions(Activity from, boolean allow) {
        // The activity started from from is the permission request; its requested permissions are
        // granted or denied on the shadow application to match the answer.
        Activity ask = AppDriver.next(from);
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
        }
        int[] results = new int[asked.length];
        // Each result is 0 when allowed and -1 when refused, the values of
        // PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
        java.util.Arrays.fill(results, allow ? 0 : -1);
        ask.onRequestPermissionsResult(42, asked, results);
        AppDriver.idle();
    }

    /** The intent the activity (or the app) asked Android to start last, checked for its target. */
    private static Intent next(Activity from, Class<? extends Activity> target) {
        // The activity's own queue is checked first, then the application's, because some screens
        // are started from the application context; each read removes the intent it returns.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("nothing started", intent);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the action and tells whether it asked to end the process (System.exit). */
    @SuppressWarnings("removal")
    private static boolean exits(Runnable action) {
        // A one-element array lets the anonymous SecurityManager record the exit attempt.
        final boolean[] exited = {false};
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // checkPermission allows everything, so only exiting is blocked while the action runs.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The flag is set before throwing; the SecurityException stops System.exit, so the
                // test JVM keeps running.
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
        } catch (Throwable expected) {
            // the exit was refused
        } finally {
            // The previous manager is put back whether or not the action threw.
            System.setSecurityManager(old);
        }
        return exited[0];
    }

    private static Object serverState() throws Exception {
        // db is a private static field, so get(null) reads it without an instance.
        Field db = StandInServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return db.get(null);
    }

    /** Selects a bottom tab as its indicator does (Robolectric's TabHost keeps no indicator clicks). */
    private static void tab(TabHost tabs, int index) {
        tabs.setCurrentTab(index);
        AppDriver.idle();
    }

    /** Lets the downloader's timed messages run (the clock moves on) until the condition holds. */
    private static void settle(java.util.function.BooleanSupplier done) {
        // At most 100 rounds of idling plus 100 ms of main-looper time, about ten simulated
        // seconds; it returns quietly if the condition never holds, so callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppDriver.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The list row (of the home feed) that shows the text, after laying the list out tall. */
    private static View item(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.common_recycler);
        // Laid out 480 by 6000 so rows further down are bound as children; only those children are
        // searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        // The first row whose texts contain the given text is returned; when none does,
        // AssertionError is thrown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static CarouselEntity link(int linktype, int catOne, int catTwo, int vid, String url, String title) {
        // Only these six fields are set; others, such as mJumpMultipleGifts, keep their defaults
        // unless the caller sets them.
        CarouselEntity c = new CarouselEntity();
        c.linktype = linktype;
        c.catOne = catOne;
        c.catTwo = catTwo;
        c.vid = vid;
        c.url = url;
        c.title = title;
        return c;
    }

    /** Puts the game on the device as the package installer would, with its launcher activity. */
    private static void installGame(String pkg, String versionName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = versionName;
        info.versionCode = versionCode;
        // Installing the PackageInfo makes the game's name and version visible to package queries.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // A MainActivity in the package with a MAIN/LAUNCHER filter lets a launch intent for the
        // package resolve.
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private static void broadcast(String action) {
        // The broadcast is explicit to TaGameReceiver and carries package:GAME as data; idling
        // lets the receiver's work finish before the caller checks the screen.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + GAME))
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), TaGameReceiver.class)));
        AppDriver.idle();
    }
}
