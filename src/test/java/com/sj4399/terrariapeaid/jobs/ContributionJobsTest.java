/*
 * Drives the app's contribution paths under Robolectric against the server that StandInServer
 * runs. The paths are a web page's JavaScript bridge downloading and installing the game, the
 * upload form on the contribution screen, the my-contributions list, and the login gate on the
 * home screen's contribute entry. Each test opens its screen from the plain host activity built in
 * setUp and steers it through AppDriver. Uploads are checked by the rows that the server's
 * submissions table gains, read back through table(). On an upload form, form runs first to lay
 * the screen out and find the tab's view. fill then chooses the file and images, with pick
 * answering each gallery that the form starts.
 */
package com.sj4399.terrariapeaid.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.sj4399.terrariapeaid.AppDriver;
import com.sj4399.terrariapeaid.AppTestRunner;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.contribution.ArchiveContributionFragment;
import com.sj4399.terrariapeaid.app.ui.contribution.ContributionActivity;
import com.sj4399.terrariapeaid.app.ui.contribution.TexturePackContributionFragment;
import com.sj4399.terrariapeaid.app.ui.home.HomeActivity;
import com.sj4399.terrariapeaid.app.ui.mycontribution.MyContributionActivity;
import com.sj4399.terrariapeaid.app.ui.web.NormalWebFragment;
import com.sj4399.terrariapeaid.app.ui.web.jsinterface.AndroidGameJsInterface;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.library.widget.webkit.safe.JsCallback;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page's game download, uploading a contribution and my contributions. */
@RunWith(AppTestRunner.class)
public class ContributionJobsTest {
    /**
     * Package name the bridge is told to download and is later asked about; the same name is used
     * when the test installs a PackageInfo, so isAppInstalled and getAppVersionCode find it.
     */
    private static final String GAME = "com.and.games505.TerrariaPaid";

    /**
     * Plain activity that only serves as the starting context for Navigator and AppDriver.next; it
     * is rebuilt before each test.
     */
    private Activity host;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before any screen opens, so no test here meets a
        // storage permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        com.liulishuo.filedownloader.util.FileDownloadUtils.markConverted(app);
        // setup() takes the activity through create, start and resume, so it can start other
        // activities as a live host.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Any download still running is paused and the downloader's service unbound, so a transfer
        // begun in one test does not keep going into the next.
        com.liulishuo.filedownloader.FileDownloader.getImpl().pauseAll();
        com.liulishuo.filedownloader.FileDownloader.getImpl().unBindService();
    }

    @Test
    public void webPageDownloadsAndInstallsGame() throws Exception {
        Navigator.openWebPage(host, "", StandInServer.start() + "/page/game");
        Activity page = AppDriver.next(host);
        // AppDriver.next returns the screen that Navigator started from host; its first fragment
        // is a NormalWebFragment, whose WebView the bridge and callbacks act on.
        WebView web = ((NormalWebFragment) ((FragmentActivity) page).getSupportFragmentManager().getFragments().get(0)).getmWebView();
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl()); // as the browser does
        AppDriver.idle();
        // the page calls the bridge it was given, passing a js function as the callback
        AndroidGameJsInterface bridge = (AndroidGameJsInterface) shadowOf(web).getJavascriptInterface(AndroidGameJsInterface.INTERFACE_NAME);
        // JsCallback's (WebView, int) constructor is not public, so it is made accessible to build
        // the callback a page would pass; the int is the callback id, and the 1 given here
        // reappears as the first argument of SafeWebView.callback in the URLs asserted below.
        Constructor<JsCallback> function = JsCallback.class.getDeclaredConstructor(WebView.class, int.class);
        function.setAccessible(true);
        String apk = StandInServer.start() + "/files/terraria-1.4.apk";
        bridge.initDownload(apk, GAME, function.newInstance(web, 1));
        AppDriver.idle();
        // Worked trace: callback id 1 and the argument array [0,"inited"] come back as a
        // javascript: URL loaded into the WebView, so the last loaded URL is how the test reads
        // what the bridge reported.
        assertEquals("javascript:SafeWebView.callback(1,[0,\"inited\"],true)", shadowOf(web).getLastLoadedUrl());
        assertFalse(bridge.isAppDownloaded());

        // on mobile data the user is asked first: cancel starts nothing
        bridge.startDownload();
        // On this dialog the positive button is the cancel choice and the negative one continues;
        // the unchanged last URL shows that no progress was reported.
        AppDriver.click(AppDriver.dialog().findViewById(R.id.btn_dialog_positive));
        assertEquals("javascript:SafeWebView.callback(1,[0,\"inited\"],true)", shadowOf(web).getLastLoadedUrl());
        // the device has a package installer and lets the app use it
        android.content.ComponentName installer = new android.content.ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        android.content.IntentFilter apks = new android.content.IntentFilter(Intent.ACTION_VIEW);
        apks.addDataType("application/vnd.android.package-archive");
        // These are registered before the second attempt, so the install intent started when the
        // download completes can resolve to an activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(installer, apks);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        bridge.startDownload();
        AppDriver.click(AppDriver.dialog().findViewById(R.id.btn_dialog_negative)); // continue
        // AppDriver.settle waits until a callback array beginning with 4 has been loaded; only
        // then are the downloaded flag and the install intent checked.
        AppDriver.settle(() -> shadowOf(web).getLastLoadedUrl().contains("[4,"));
        assertTrue(bridge.isAppDownloaded());
        // The install intent is read from the application's queue; getNextStartedActivity removes
        // the intent it returns.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        game.versionCode = 140;
        // Installing a PackageInfo with versionCode 140 under GAME is what the bridge's package
        // queries then see: isAppInstalled is true and getAppVersionCode returns 140.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        assertTrue(bridge.isAppInstalled(GAME));
        assertEquals(140, bridge.getAppVersionCode(GAME));
    }

    @Test
    public void uploadArchiveContribution() throws Exception {
        login();
        // Row count of the server's submissions table before any click; each refused attempt below
        // must leave it unchanged, and the final one must raise it by exactly one.
        int before = table("submissions").length();
        Navigator.openContribution(host);
        ContributionActivity upload = (ContributionActivity) AppDriver.next(host);
        View form = form(upload, ArchiveContributionFragment.class);

        // nothing filled: nothing is sent, the missing file is named
        AppDriver.clickAgain(form.findViewById(R.id.btn_contribution_upload));
        assertEquals(before, table("submissions").length());
        // The expected toast is built from the app's own format string with the file kind filled
        // in, so the check follows the string resources.
        assertEquals(ResourceUtil.getFormattedString(R.string.contribution_hint_upload_format, "存档"), AppDriver.toast());

        // fill runs while the agreement box is still unticked, so the next click fails on the
        // terms check rather than on a missing file.
        fill(upload, form, "my.world", "我的天空城");
        // the terms unticked: still nothing is sent
        AppDriver.clickAgain(form.findViewById(R.id.btn_contribution_upload));
        assertEquals(ResourceUtil.getString2(R.string.contribution_error_unchecked_lisence), AppDriver.toast());
        ((android.widget.CheckBox) form.findViewById(R.id.checkbox_contribution_agreement)).setChecked(true);
        // no game version picked: the version title shows its error
        View versionError = form.findViewById(R.id.catalog_contribution_gameversion).findViewById(R.id.text_view_catalog_title_error);
        AppDriver.clickAgain(form.findViewById(R.id.btn_contribution_upload));
        // The error view sits inside the game-version catalog's title and turns VISIBLE when
        // upload is pressed with no version chosen.
        assertEquals(View.VISIBLE, versionError.getVisibility());
        assertEquals(before, table("submissions").length());

        ViewGroup versions = form.findViewById(R.id.grid_contribution_category);
        assertTrue(AppDriver.texts(versions).contains("1.4"));
        // Clicks the child at index 1 of the version grid; the sent fields then carry version=2,
        // as asserted below.
        AppDriver.click(versions.getChildAt(1));
        AppDriver.clickAgain(form.findViewById(R.id.btn_contribution_upload));
        assertEquals(before + 1, table("submissions").length());
        // Index 0 of the table is read as this submission; the checks cover the title, type code 1
        // for an archive, the chosen version, the logged-in author, and that the thumbnail ended
        // up under an /upload/ path.
        org.json.JSONObject sent = table("submissions").getJSONObject(0);
        assertEquals("我的天空城", sent.getString("title"));
        assertEquals("1", sent.getString("type")); // an archive
        assertTrue(sent.getString("fields").contains("version=2"));
        assertTrue(sent.getString("fields").contains("author=tester"));
        assertTrue(sent.getString("icon").contains("/upload/"));
        // The success dialog is recognised by its text rather than by an id.
        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("上传成功"));
    }

    @Test
    public void deletingSelectedTitleTextRemovesIt() throws Exception {
        login();
        Navigator.openContribution(host);
        View form = form((ContributionActivity) AppDriver.next(host), ArchiveContributionFragment.class);
        EditText title = form.findViewById(R.id.edit_contribution_resource_name);
        title.setText("我的天空城");
        // Worked trace: the title has five characters, and deleting the range 0 to 3 from the
        // Editable removes the first three, leaving 空城.
        title.getText().delete(0, 3);
        assertEquals("空城", title.getText().toString());
    }

    @Test
    public void myContributionsListShowsTexturePackUpload() throws Exception {
        login();
        Navigator.openContribution(host);
        ContributionActivity upload = (ContributionActivity) AppDriver.next(host);
        // On the texture-pack tab the terms are ticked before fill, so the first upload click
        // after filling goes through.
        View form = form(upload, TexturePackContributionFragment.class);
        ((android.widget.CheckBox) form.findViewById(R.id.checkbox_contribution_agreement)).setChecked(true);
        fill(upload, form, "pack.zip", "清爽草地材质");
        AppDriver.clickAgain(form.findViewById(R.id.btn_contribution_upload));
        // Positive on the success dialog closes the contribution screen, which isFinishing
        // confirms.
        AppDriver.click(AppDriver.dialog().findViewById(R.id.btn_dialog_positive));
        assertTrue(upload.isFinishing());
        // Type code 2 marks a texture pack, against 1 in the archive test.
        assertEquals("2", table("submissions").getJSONObject(0).getString("type")); // a texture pack

        Navigator.openContribution(host);
        // A fresh contribution screen is opened because the first one is finishing; its toolbar
        // button leads to MyContributionActivity.
        upload = (ContributionActivity) AppDriver.next(host);
        AppDriver.clickAgain(upload.findViewById(R.id.imgbtn_contribution_goto_mycontribution));
        MyContributionActivity mine = (MyContributionActivity) AppDriver.next(upload);
        // shown lays out every visible list tall, so the new upload's row is bound before its text
        // is searched.
        assertTrue(shown(mine).contains("清爽草地材质"));
    }

    @Test
    public void contributeFromMeTabNeedsLogin() {
        // Logged out first so that the contribute entry meets the login gate.
        UserManager.getInstance().logoutAndNotify();
        HomeActivity home = AppDriver.start(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        // Idling after switching to tab index 4 lets that tab's views, including the contribute
        // item, be built.
        AppDriver.idle();
        AppDriver.clickAgain(home.findViewById(R.id.itemwithiconciew_mine_contribute));
        assertTrue(UserManager.getInstance().isLoggedIn());
        // The first click only logs in: the user is now logged in, but the screen started next is
        // not the contribution screen.
        assertFalse(AppDriver.next(home) instanceof ContributionActivity);
        AppDriver.clickAgain(home.findViewById(R.id.itemwithiconciew_mine_contribute));
        // The second click, now logged in, opens ContributionActivity.
        assertTrue(AppDriver.next(home) instanceof ContributionActivity);
    }

    // ---------------------------------------------------------------- helpers

    private void login() {
        // login uses host as its context; idling lets whatever the login posts finish before the
        // test goes on.
        UserManager.getInstance().login(host);
        AppDriver.idle();
    }

    /** The form of one tab of the contribution screen. */
    private static View form(FragmentActivity activity, Class<? extends Fragment> type) {
        View decor = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 480 by 800, so its views have a size
        // before the fragments are searched.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        AppDriver.idle();
        // Searches two levels, each fragment of the activity and the child fragments inside it;
        // the first tab of the wanted class gives its root view, and AssertionError is thrown when
        // none matches.
        for (Fragment tabs : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : tabs.getChildFragmentManager().getFragments()) {
                if (type.isInstance(tab)) {
                    return tab.getView();
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Picks the file in the file picker, a thumbnail and three screenshots, and types the texts. */
    private static void fill(Activity upload, View form, String fileName, String title) throws Exception {
        // The file to pick is written directly in the storage root that the file picker lists, so
        // it appears among the picker's rows.
        File root = new File(com.sj4399.terrariapeaid.filepicker.util.StorageUtils.getStorageRootPath(upload));
        write(new File(root, fileName));
        AppDriver.clickAgain(form.findViewById(R.id.btn_contribution_choose_file));
        // find returns the first ListView in the picker dialog, searching depth first.
        ListView files = find(AppDriver.dialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            // Rows are matched by file name, and every match is clicked with a null view and its
            // position as id.
            if (((File) files.getAdapter().getItem(i)).getName().equals(fileName)) {
                files.performItemClick(null, i, i);
            }
        }
        AppDriver.idle();
        // The form's file result label must show the chosen name before the images are picked.
        assertEquals(fileName, ((android.widget.TextView) form.findViewById(R.id.text_contribution_file_result)).getText().toString());

        // The thumbnail takes one image and the first screenshot cell takes three; pick answers
        // the gallery that each of these clicks starts.
        AppDriver.clickAgain(form.findViewById(R.id.img_contribution_thumbnail));
        pick(upload, image("thumb"));
        AppDriver.click(((ViewGroup) form.findViewById(R.id.grid_contribution_screenshot)).getChildAt(0));
        pick(upload, image("s1"), image("s2"), image("s3"));

        ((EditText) form.findViewById(R.id.edit_contribution_resource_name)).setText(title);
        ((EditText) form.findViewById(R.id.edit_contribution_summary)).setText("一段足够长的介绍文字");
    }

    /** The gallery asks Android's picker; Android returns the picked files. */
    private static void pick(Activity from, File... images) {
        // The activity the form started is taken as the gallery, and the intent it started for a
        // result is the request being answered.
        Activity gallery = AppDriver.next(from);
        Intent asked = shadowOf(gallery).getNextStartedActivityForResult().intent;
        Intent data = new Intent();
        // One image comes back as the intent's data URI, more than one as ClipData; images must
        // hold at least one file, because images[0] is read in both branches.
        if (images.length == 1) {
            data.setData(Uri.fromFile(images[0]));
        } else {
            // newRawUri takes the first image with an empty label and the rest are added as
            // further items, so for s1, s2 and s3 the clip holds three items in that order.
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(images[0]));
            for (int i = 1; i < images.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(images[i])));
            }
            data.setClipData(clip);
        }
        // The result goes back with RESULT_OK to the gallery activity, and idling lets it handle
        // the files.
        shadowOf(gallery).receiveResult(asked, Activity.RESULT_OK, data);
        AppDriver.idle();
    }

    private static File image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        // Writes a 400 by 200 ARGB_8888 bitmap as PNG at quality 100 to name.png in the app's
        // cache directory, replacing any earlier file of that name, so the pickers get a decodable
        // image.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(400, 200, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void write(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 2048 zero bytes give the picked file a non-zero size.
            out.write(new byte[2048]);
        }
    }

    private static JSONArray table(String name) throws Exception {
        // StandInServer.table is called by reflection, and its result, turned to text with
        // String.valueOf, is parsed as a JSON array; a null result becomes the text null, which
        // JSONArray rejects with a JSONException.
        return new JSONArray(String.valueOf(StandInServer.class.getMethod("table", String.class).invoke(null, name)));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        // Pre-order depth-first search: the view itself is checked first, then each child in
        // order; the first match is returned, and null means no match anywhere below.
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Texts of all the lists on screen, laid out tall so every row is bound. */
    private static String shown(Activity activity) {
        // Concatenates the texts of every visible RecyclerView in tree order; callers look for a
        // substring in the result.
        StringBuilder out = new StringBuilder();
        for (RecyclerView list : lists(activity.getWindow().getDecorView(), new ArrayList<RecyclerView>())) {
            out.append(AppDriver.texts(list));
        }
        return out.toString();
    }

    private static List<RecyclerView> lists(View view, List<RecyclerView> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so lists on
        // hidden pages do not count.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof RecyclerView) {
            // Each list is laid out 480 wide and 6000 tall so it binds as many rows as fit; the
            // search does not go inside a RecyclerView.
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 6000);
            out.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
