/*
 * Runs the resource list, detail, download, apply and local-resource flows from a bare host
 * Activity. It reads server counts and follow lists from StandInServer through reflection, and
 * checks buttons, toasts and files on disk. Downloads go through FileDownloader. SlowFiles,
 * installed as the default ResponseCache, holds requests under /files/ until its latch opens,
 * which lets a test catch a download midway and pause it. setUp grants storage permissions and
 * builds the host, and tearDown clears the cache and stops the downloader's service. The row and
 * shown helpers lay out every visible RecyclerView at a fixed size first, so its rows are bound
 * before they are searched.
 */
package com.sj4399.terrariapeaid.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sj4399.terrariapeaid.AppDriver;
import com.sj4399.terrariapeaid.AppTestRunner;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.myresources.MyResourcesActivity;
import com.sj4399.terrariapeaid.app.ui.resources.detail.ResourcesDetailActivity;
import com.sj4399.terrariapeaid.app.ui.resources.list.ResourcesActivity;
import com.sj4399.terrariapeaid.core.download.util.DownloadUtils;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Resources, downloads, game versions and contribution jobs. */
@RunWith(AppTestRunner.class)
public class ResourceJobsTest {
    /**
     * The package name installGame registers with the package manager, so the apply check finds
     * the game installed.
     */
    private static final String GAME = "com.and.games505.TerrariaPaid";

    /** Holds the file host's answers back while closed, as a slow network would. */
    private static final class SlowFiles extends ResponseCache {
        /**
         * A single countDown releases every waiting request, and any later request passes straight
         * through.
         */
        final CountDownLatch open = new CountDownLatch(1);

        @Override
        public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
            // Only paths under /files/ are held, so other requests are answered at once even while
            // the latch is closed.
            if (uri.getPath().startsWith("/files/")) {
                try {
                    // Waits at most 20 seconds and then proceeds either way; the result of await
                    // is ignored, so a test that never opens the latch still ends.
                    open.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that await cleared, then lets the request go on.
                    Thread.currentThread().interrupt();
                }
            }
            // null is a cache miss, so after the wait the request goes to the network as usual.
            return null;
        }

        @Override
        public CacheRequest put(URI uri, URLConnection conn) {
            // Stores nothing, so every answer is fetched fresh.
            return null;
        }
    }

    /**
     * A plain Activity that serves as the context Navigator starts screens from, and as the
     * argument to login.
     */
    private Activity host;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Without these grants, downloads could not write to external storage without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the downloader marks its storage as converted once per process; each test has new storage
        com.liulishuo.filedownloader.util.FileDownloadUtils.markConverted(app);
        // setup drives the activity through create, start and resume, so it can start other
        // screens.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clears the SlowFiles installed by a test, so a latch left closed cannot hold the next
        // test's file requests.
        ResponseCache.setDefault(null);
        // the next test's Application binds the download service anew, as a new process would
        com.liulishuo.filedownloader.FileDownloader.getImpl().pauseAll();
        com.liulishuo.filedownloader.FileDownloader.getImpl().unBindService();
    }

    @Test
    public void browseResourcesByTypeWithPaging() {
        Navigator.openResourcesTab(host, 0);
        ResourcesActivity list = (ResourcesActivity) AppDriver.next(host);
        // Only the first page is expected here; the idle below lets the page load that the footer
        // triggered arrive.
        String archives = shown(list);
        assertTrue(archives.contains("出生点城堡存档"));
        assertFalse(archives.contains("像素高清材质包"));
        AppDriver.idle(); // the footer came into view: the next page loads
        assertTrue(shown(list).contains("神圣之地存档"));

        ((TabLayout) list.findViewById(R.id.tabs_common_tablayout)).getTabAt(1).select();
        AppDriver.idle();
        // currentTab is the activity's own field and must follow the TabLayout selection.
        assertEquals(1, list.currentTab);
        assertNotNull(row(list, "像素高清材质包"));
        // a restore pack has no detail page
        AppDriver.click(row(list, "原版材质还原包"));
        assertEquals(ResourceUtil.getString2(R.string.texture_package_no_detail), toast());
        // Unlike the restore pack, the texture pack opens a detail screen.
        AppDriver.click(row(list, "像素高清材质包"));
        assertTrue(AppDriver.next(list) instanceof ResourcesDetailActivity);
    }

    @Test
    public void resourceDetail() throws Exception {
        // Logs in first, so that liking and following go through without a guest step.
        login();
        int likes = resource("301").getInt("likes");
        Navigator.openResourcesTab(host, 0);
        Activity list = AppDriver.next(host);
        AppDriver.click(row(list, "出生点城堡存档"));
        ResourcesDetailActivity detail = (ResourcesDetailActivity) AppDriver.next(list);
        String texts = AppDriver.texts(detail.getWindow().getDecorView());
        assertTrue(texts.contains("出生点旁的大城堡, 带全部NPC房间。"));
        assertTrue(texts.contains("建筑师小泰"));
        assertTrue(texts.contains(likes + "人喜欢"));

        // One click must add exactly one, both on the server and in the shown text: 12 before
        // gives 13 and "13人喜欢".
        AppDriver.click(detail, R.id.image_resources_detail_like);
        assertEquals(likes + 1, resource("301").getInt("likes"));
        assertTrue(AppDriver.texts(detail.getWindow().getDecorView()).contains((likes + 1) + "人喜欢"));

        android.widget.TextView follow = detail.findViewById(R.id.resources_detail_follow);
        // The starting state is read from the button text. Unfollowing needs the dialog's positive
        // button, while following takes one click.
        boolean following = "已关注".contentEquals(follow.getText());
        AppDriver.click(follow);
        if (following) {
            AppDriver.click(AppDriver.dialog().findViewById(R.id.btn_dialog_positive));
        }
        assertEquals(following ? "关注" : "已关注", follow.getText().toString());
        // User "10001"'s follow list on the server must match the new button state.
        assertEquals(!following, follows("10001", "1002"));
    }

    @Test
    public void downloadResourceWithPauseFromListAndDetail() throws Exception {
        int downloads = resource("302").getInt("downloads");
        SlowFiles slow = new SlowFiles();
        // Installed before the list opens, so the first file request is already held when the
        // download starts.
        ResponseCache.setDefault(slow);
        Navigator.openResourcesTab(host, 0);
        Activity list = AppDriver.next(host);
        android.widget.TextView button = row(list, "全物品存档").findViewById(R.id.btn_resources_list_item_download);
        AppDriver.click(button);
        AppDriver.click(AppDriver.dialog().findViewById(R.id.btn_dialog_negative)); // not rooted: download anyway
        assertEquals(downloads + 1, resource("302").getInt("downloads")); // the list shows downloads
        // While SlowFiles holds the file, the button settles on the waiting label, and a click in
        // that state pauses it.
        AppDriver.settle(() -> ResourceUtil.getString2(R.string.download_waiting).contentEquals(button.getText()));
        AppDriver.click(button);
        AppDriver.settle(() -> ResourceUtil.getString2(R.string.download_pause).contentEquals(button.getText()));
        // The latch opens before resuming, so the resumed transfer can finish.
        slow.open.countDown();
        AppDriver.clickAgain(button); // paused: continues without asking again
        // The expected path is derived from the file URL by DownloadUtils.buildFilePath.
        String path = DownloadUtils.buildFilePath(1, StandInServer.start() + "/files/res-302.zip");
        AppDriver.settle(() -> ResourceUtil.getString2(R.string.download_finish).contentEquals(button.getText()));
        assertTrue(new File(path).exists());
        assertEquals(downloads + 1, resource("302").getInt("downloads")); // a resumed download is not counted again

        // the detail page: start, pause, then continue
        slow = new SlowFiles();
        // A new SlowFiles is needed because the previous latch is already open and would hold
        // nothing.
        ResponseCache.setDefault(slow);
        Navigator.openResourcesDetail(host, "1", "304", StandInServer.start() + "/files/res-304.zip");
        Activity detail = AppDriver.next(host);
        android.widget.TextView detailButton = detail.findViewById(R.id.tpbtn_progress_download);
        AppDriver.clickAgain(detailButton);
        AppDriver.click(AppDriver.dialog().findViewById(R.id.btn_dialog_negative));
        // After the root dialog, one more click must bring the button to the pause label while the
        // file is still held.
        AppDriver.clickAgain(detailButton);
        AppDriver.settle(() -> ResourceUtil.getString2(R.string.download_pause).contentEquals(detailButton.getText()));
        slow.open.countDown();
        AppDriver.clickAgain(detailButton);
        AppDriver.settle(() -> ResourceUtil.getString2(R.string.download_finish).contentEquals(detailButton.getText()));
        // The file must exist at the path derived from its URL once the detail button shows
        // finished.
        assertTrue(new File(DownloadUtils.buildFilePath(1, StandInServer.start() + "/files/res-304.zip")).exists());
    }

    @Test
    public void applyResourceChecksGameAndRoot() throws Exception {
        int downloads = resource("303").getInt("downloads");
        Navigator.openResourcesTab(host, 1);
        Activity list = AppDriver.next(host);
        // download waits until the file is complete, so the checks that follow apply a finished
        // resource.
        android.widget.TextView button = download(list, "像素高清材质包");
        assertEquals(downloads + 1, resource("303").getInt("downloads")); // the texture pack's download is counted
        AppDriver.click(button);
        // Without the game package, applying stops at the "not installed" toast before any root
        // check.
        assertEquals(ResourceUtil.getString2(R.string.terraria_foreign_not_install), toast());
        installGame();
        AppDriver.click(button);
        // With the game installed, the next check reached is root.
        assertEquals(ResourceUtil.getString2(R.string.error_tip_not_root), toast());
    }

    @Test
    public void myLocalResourcesListUseAndDelete() {
        Navigator.openResourcesTab(host, 0);
        Activity list = AppDriver.next(host);
        download(list, "丛林神庙存档");
        download(list, "地牢探险存档");
        // The path of res-306, which must be gone after that row is deleted.
        String first = DownloadUtils.buildFilePath(1, StandInServer.start() + "/files/res-306.zip");

        Navigator.openMyResources(host);
        MyResourcesActivity mine = (MyResourcesActivity) AppDriver.next(host);
        assertNotNull(row(mine, "地牢探险存档"));
        // Using a resource from the local list leads to the same root check as applying from the
        // online list.
        AppDriver.click(row(mine, "丛林神庙存档").findViewById(R.id.btn_myresources_list_item_download));
        assertEquals(ResourceUtil.getString2(R.string.error_tip_not_root), toast());

        shadowOf(mine).clickMenuItem(R.id.menu_my_resources_edit);
        AppDriver.idle();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rlayout_menu_bottom_delete).getVisibility());
        // In edit mode, a row click selects the row instead of opening it.
        AppDriver.click(row(mine, "丛林神庙存档"));
        AppDriver.click(mine, R.id.text_menu_bottom_delete);
        AppDriver.click(AppDriver.dialog().findViewById(R.id.btn_dialog_positive));
        assertFalse(shown(mine).contains("丛林神庙存档"));
        assertTrue(shown(mine).contains("地牢探险存档"));
        // Deleting removes the downloaded file from disk, not just the row.
        assertFalse(new File(first).exists());

        AppDriver.click(mine, R.id.text_menu_bottom_select_all);
        AppDriver.click(mine, R.id.text_menu_bottom_delete);
        AppDriver.click(AppDriver.dialog().findViewById(R.id.btn_dialog_positive));
        // Reads the whole window rather than only the lists, since the empty-state text is checked
        // wherever it shows.
        String empty = AppDriver.texts(mine.getWindow().getDecorView());
        assertTrue(empty.contains(ResourceUtil.getString2(R.string.empty_no_archive)));
    }

    // ---------------------------------------------------------------- helpers

    private void login() {
        // Idles so the login has finished before the test reads or changes server state.
        UserManager.getInstance().login(host);
        AppDriver.idle();
    }

    private static void installGame() {
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        game.versionCode = 140;
        // Registers the package with the shadow package manager, under GAME and with version code
        // 140.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
    }

    /** Downloads a listed resource from its row (confirming the no-root dialog) and waits until it is done. */
    private static android.widget.TextView download(Activity list, String title) {
        android.widget.TextView button = row(list, title).findViewById(R.id.btn_resources_list_item_download);
        AppDriver.click(button);
        AppDriver.click(AppDriver.dialog().findViewById(R.id.btn_dialog_negative));
        // Waits until the button shows the finished label, so the caller gets a completed
        // download.
        AppDriver.settle(() -> ResourceUtil.getString2(R.string.download_finish).contentEquals(button.getText()));
        return button;
    }

    private static JSONArray table(String name) throws Exception {
        // Calls StandInServer.table through reflection and parses its string form. A null result
        // becomes "null", which JSONArray rejects with a JSONException.
        return new JSONArray(String.valueOf(StandInServer.class.getMethod("table", String.class).invoke(null, name)));
    }

    private static JSONObject resource(String id) throws Exception {
        JSONArray rows = table("resources");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("id").equals(id)) {
                return rows.getJSONObject(i);
            }
        }
        // Fails the test when no row has the id, rather than returning null.
        throw new AssertionError("no resource " + id);
    }

    private static boolean follows(String uid, String other) throws Exception {
        JSONObject user = new JSONObject(String.valueOf(StandInServer.class.getMethod("user", String.class).invoke(null, uid)));
        // optJSONArray gives null for a missing "follows", which counts as not following. The id
        // is matched with its quotes.
        JSONArray list = user.optJSONArray("follows");
        return list != null && list.toString().contains("\"" + other + "\"");
    }

    /** Texts of all the lists on screen, laid out tall so every row is bound. */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // null when no toast has been shown. For a toast with a custom view, it returns that
        // view's trimmed texts; otherwise it returns the text the shadow recorded.
        return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : AppDriver.texts(toast.getView()).trim();
    }

    private static String shown(Activity activity) {
        StringBuilder out = new StringBuilder();
        // Concatenates the texts of every list, in tree order; text outside the lists is left out.
        for (RecyclerView list : lists(activity.getWindow().getDecorView(), new ArrayList<RecyclerView>())) {
            out.append(AppDriver.texts(list));
        }
        return out.toString();
    }

    private static View row(Activity activity, String text) {
        for (RecyclerView list : lists(activity.getWindow().getDecorView(), new ArrayList<RecyclerView>())) {
            // Matches by substring, and only among child rows currently bound; it returns the
            // first row in the first list that contains the text.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        // A missing row fails here with the text named.
        throw new AssertionError("no row shows " + text);
    }

    private static List<RecyclerView> lists(View view, List<RecyclerView> out) {
        // A view that is not VISIBLE skips its whole subtree, so lists on hidden tabs are neither
        // laid out nor searched.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof RecyclerView) {
            // Each visible list is laid out at an exact 480 by 6000 so it binds many rows. The
            // search does not go below a RecyclerView, so lists nested inside rows are not
            // collected.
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
