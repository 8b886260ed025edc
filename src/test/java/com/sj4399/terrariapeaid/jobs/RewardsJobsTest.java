/*
 * Drives the app's rewards screens end to end: each test clicks views through AppDriver, then
 * checks both the rendered text and the user's server record, which AppDriver returns as JSON.
 * setUp clears the activity stack and logs in only when no user is held. It never resets the
 * server records, so balances, task counters, orders and the currency log left by one test are
 * still there for the next. For that reason most tests read values first and compare deltas, or
 * pick their branch from the current state. Helpers lay lists out at a fixed 480 by 5000 size so
 * every row is bound, find the innermost clickable view showing a text, and advance the main
 * looper for timed steps.
 */
package com.sj4399.terrariapeaid.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a4399.axe.framework.app.ActivityStack;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sj4399.terrariapeaid.AppDriver;
import com.sj4399.terrariapeaid.AppTestRunner;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.exchangecenter.ExchangeCenterActivity;
import com.sj4399.terrariapeaid.app.ui.exchangecenter.detail.ExchangeDetailActivity;
import com.sj4399.terrariapeaid.app.ui.home.HomeActivity;
import com.sj4399.terrariapeaid.app.ui.incomeandexpenditure.IncomeAndExpActivity;
import com.sj4399.terrariapeaid.app.ui.multiplegifts.MultipleGiftsActivity;
import com.sj4399.terrariapeaid.app.ui.signin.SignInActivity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rewards jobs: sign-in, daily tasks, sharing, the exchange centre, gifts and Q coins. */
@RunWith(AppTestRunner.class)
public class RewardsJobsTest {

    @Before
    public void setUp() {
        ActivityStack.getInstance().finishAll(); // screens of earlier tests are gone, as in a new process
        // A user left from an earlier test is reused, so the server-side balances that user earned
        // stay in place for the next test.
        if (!UserManager.getInstance().isLoggedIn()) {
            // login takes the sign-in screen just started; idle then lets the work it queued
            // finish before tests read the current user.
            UserManager.getInstance().login(AppDriver.start(SignInActivity.class));
            AppDriver.idle();
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String uid() {
        // Key that me() and rows() use to find this user's server records.
        return UserManager.getInstance().getCurrentUser().userId;
    }

    private static JsonObject me() {
        // Reads the user's server record; tests call it again after each action, as dailySignIn
        // compares the values kept in before with a new read.
        return AppDriver.serverUser(uid());
    }

    private static int n(JsonObject o, String k) {
        // A missing field counts as 0, so a user who never earned currency or shards compares as
        // 0.
        return o.has(k) ? o.get(k).getAsInt() : 0;
    }

    private static String today() {
        // Local date as yyyy-MM-dd, the same form as the server's lastSign value and the per-day
        // keys under tasks; a test that runs across midnight compares against the wrong day.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String text(Activity a, int id) {
        // The cast is unchecked, so the id must name a TextView or a subclass such as a Button in
        // that activity.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the last toast (ToastUtils shows it in its own view). */
    private static String toast() {
        // Latest toast of the whole test, so a step that shows no toast leaves an earlier toast's
        // text to be read.
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Null when no toast exists; a toast with its own view gets that view's texts joined by
        // AppDriver and trimmed, and one without a view falls back to the shadow's plain text.
        return t == null ? null : t.getView() == null ? ShadowToast.getTextOfLatestToast() : AppDriver.texts(t.getView()).trim();
    }

    /** Lays a list out tall enough to hold all its rows and returns its texts. */
    private static String list(View list) {
        // The exact 480-wide, 5000-high specs make the list bind every row at once rather than
        // only the rows a screen holds; rows past 5000 pixels would still stay unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        // Layout must follow measure with the same size so the rows get positions and their texts
        // can be read.
        list.layout(0, 0, 480, 5000);
        return AppDriver.texts(list);
    }

    /** The innermost clickable view (a list row, a grid cell) showing the text. */
    private static View tappable(View v, String text) {
        // Depth first: children are searched before the view itself, so for a clickable row inside
        // a clickable list the row is returned, not the list.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tappable(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // A view matches only if it has a click listener and its texts include the wanted text;
        // null tells the caller that nothing in this subtree matched.
        return v.hasOnClickListeners() && AppDriver.texts(v).contains(text) ? v : null;
    }

    private static void tap(View list, String text) {
        // Lays the list out first so rows below the first screen exist, then fails with the text
        // as message when no clickable view shows it.
        list(list);
        View v = tappable(list, text);
        assertNotNull(text, v);
        AppDriver.click(v);
    }

    private static void later(long millis) {
        // Moves the main looper's clock forward so posts delayed by up to that time run, such as
        // the one-second progress dialog in redeemItem; idle then drains what they scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        AppDriver.idle();
    }

    private static void install(String pkg) {
        // An empty PackageInfo with only a name is enough for the shadow package manager to report
        // the package as installed, which the share dialogs check before a target can launch.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static View recycler(Activity a) {
        // The list id is shared by the task, exchange centre, history, detail, ranking and Q-coin
        // screens reached in these tests.
        return a.findViewById(R.id.common_recycler);
    }

    private static List<JsonObject> rows(String table, String field, String value) {
        // Scans a whole server table and compares the field as a string, so ids are passed as text
        // such as "1001"; rows without the field are skipped, and an empty list means no match.
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : AppDriver.serverTable(table)) {
            if (e.getAsJsonObject().has(field) && e.getAsJsonObject().get(field).getAsString().equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static Activity meTab() {
        // setCurrentTab(4) then selects the fifth tab, which holds the daily-task and share-app
        // items the tests click.
        HomeActivity home = AppDriver.start(HomeActivity.class);
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        // Lets the tab's fragment attach before callers look up its views.
        AppDriver.idle();
        return home;
    }

    private static SignInActivity signedToday() {
        SignInActivity sign = AppDriver.start(SignInActivity.class);
        // Signs only when the server's lastSign is not today, so callers can rely on the day's
        // reward having been paid without ever causing the already-signed toast.
        if (!today().equals(me().has("lastSign") ? me().get("lastSign").getAsString() : "")) {
            AppDriver.click(sign, R.id.sign_btn);
        }
        return sign;
    }

    private static ExchangeCenterActivity openCentre() {
        // Reaches the exchange centre through the sign-in screen's item, so that launch path is
        // covered each time, and returns the activity the click started.
        SignInActivity sign = AppDriver.start(SignInActivity.class);
        AppDriver.click(sign, R.id.sign_exchange_item);
        return (ExchangeCenterActivity) AppDriver.next(sign);
    }

    private static MultipleGiftsActivity welfareCentre() {
        return AppDriver.start(MultipleGiftsActivity.class);
    }

    // ---------------------------------------------------------------- daily sign-in

    @Test
    public void dailySignIn() {
        // Logs out so the next tap runs the logged-out path of the sign button.
        UserManager.getInstance().clearUser();
        SignInActivity gate = AppDriver.start(SignInActivity.class);
        AppDriver.click(gate, R.id.sign_btn); // logged out: the tap logs in instead of signing
        assertTrue(UserManager.getInstance().isLoggedIn());

        // Snapshot taken before signing; its currency is the base for the reward check.
        JsonObject before = me();
        SignInActivity sign = AppDriver.start(SignInActivity.class);
        // Signing is only tried when the server says not yet today, so a rerun on the same day
        // skips straight to the checks that hold in both cases.
        boolean signed = today().equals(before.has("lastSign") ? before.get("lastSign").getAsString() : "");
        if (!signed) {
            String label = text(sign, R.id.sign_textview); // "签到 +3": the reward of the next step
            // The greedy .*\+ removes everything up to the last plus sign: "签到 +3" becomes "3",
            // which parseInt turns into 3.
            int reward = Integer.parseInt(label.replaceAll(".*\\+", ""));
            AppDriver.click(sign, R.id.sign_btn);
            assertEquals("今日签到成功", toast());
            // For example 20 before with a +3 label must give 23 after.
            assertEquals(n(before, "currency") + reward, n(me(), "currency"));
        }
        // Holds in both branches: either this run's sign-in or an earlier one on the same day set
        // lastSign.
        assertEquals(today(), me().get("lastSign").getAsString());
        // The on-screen balance must be the server balance followed by the unit, e.g. 23 shows as
        // "23助币".
        assertEquals(n(me(), "currency") + "助币", text(sign, R.id.sign_currency_text));
        // Once signed, the button text turns into the next-day prompt.
        assertTrue(text(sign, R.id.sign_textview).startsWith("明天签到"));

        AppDriver.click(sign, R.id.sign_btn); // a second sign-in the same day
        assertEquals("今天已经签到过了", toast());
    }

    // ---------------------------------------------------------------- daily tasks

    @Test
    public void dailyTasksAndClaimingRewards() throws InterruptedException {
        // The share option launches this package, so it must be present before the share dialog is
        // opened.
        install("com.tencent.mobileqq");
        Activity home = meTab();
        // Opens the daily task screen from the item on the profile tab.
        AppDriver.click(home, R.id.itemwithiconciew_mine_daily);
        Activity tasks = AppDriver.next(home);
        String shown = list(recycler(tasks));
        // The list must show both the task name and its reward.
        assertTrue(shown, shown.contains("发表一条动态") && shown.contains("+10助币"));

        tap(recycler(tasks), "发表一条动态"); // an open task: its dialog tells what to do
        Dialog dialog = AppDriver.dialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("发表一条动态"));
        // The dialog is closed before the next row is tapped.
        dialog.dismiss();

        tap(recycler(tasks), "分享成功一次游戏包"); // done by sharing the game to QQ
        AppDriver.click(AppDriver.dialog().findViewById(R.id.share_qq));
        // The share starts an activity whose text extra carries the share message;
        // getNextStartedActivity takes it from the shadow's queue.
        String sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sent, sent.contains("一起来玩泰拉瑞亚"));
        // Task "8" under today's date is 1 after the share, meaning done but not claimed; claiming
        // below turns it into 2.
        assertEquals(1, me().getAsJsonObject("tasks").getAsJsonObject(today()).get("8").getAsInt());

        // Read before claiming so the reward can be checked as a +10 delta.
        int currency = n(me(), "currency");
        list(recycler(tasks));
        // The list is laid out again because the row rebinds after the share; the status label is
        // looked up inside the row found by the task name.
        TextView claim = (TextView) tappable(recycler(tasks), "分享成功一次游戏包").findViewById(R.id.daily_task_item_status);
        assertEquals("领取10助币", claim.getText().toString());
        AppDriver.clickAgain(claim);
        assertEquals("领取成功", toast());
        assertEquals(currency + 10, n(me(), "currency"));
        assertEquals(2, me().getAsJsonObject("tasks").getAsJsonObject(today()).get("8").getAsInt());
        // The same label turns into the claimed text after the reward is paid.
        assertEquals("已领取", claim.getText().toString());
    }

    @Test
    public void dailyTaskRowFollowsTheSecondShare() {
        // Shares two tasks in a row, then checks that the row of the second task also shows its
        // claim label.
        install("com.tencent.mobileqq");
        Activity home = meTab();
        AppDriver.click(home, R.id.itemwithiconciew_mine_daily);
        Activity tasks = AppDriver.next(home);
        for (String task : new String[]{"分享成功一次游戏包", "分享成功一次APP"}) {
            // Each pass opens that task's share dialog and shares through the same option.
            tap(recycler(tasks), task);
            AppDriver.click(AppDriver.dialog().findViewById(R.id.share_qq));
        }
        list(recycler(tasks));
        TextView claim = (TextView) tappable(recycler(tasks), "分享成功一次APP").findViewById(R.id.daily_task_item_status);
        assertEquals("领取10助币", claim.getText().toString());
    }

    // ---------------------------------------------------------------- sharing the app for a task

    @Test
    public void shareAppForTask() {
        // This test shares through a different target package than the task tests.
        install("com.tencent.mm");
        Activity home = meTab();
        // The share-app item opens a dialog rather than a new activity.
        AppDriver.click(home, R.id.itemwithiconciew_mine_share_app);
        Dialog dialog = AppDriver.dialog();
        assertEquals("分享助手APP", ((TextView) dialog.findViewById(R.id.text_dialog_title)).getText().toString());
        AppDriver.click(dialog.findViewById(R.id.share_wechat));

        // The send intent is addressed to the chosen target's package, and its text holds the
        // app's share link path.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("/page/share/app"));
        assertEquals("分享成功", toast());
        // Uses >= 1 rather than an exact count, since today's counter may already be higher after
        // an earlier share or claim.
        assertTrue(me().getAsJsonObject("tasks").getAsJsonObject(today()).get("7").getAsInt() >= 1);
    }

    // ---------------------------------------------------------------- the exchange centre

    @Test
    public void exchangeCentre() {
        ExchangeCenterActivity centre = openCentre();
        // Headings, item names and a price must all appear in the laid-out centre list.
        String shown = list(recycler(centre));
        for (String s : new String[]{"头像装扮", "火焰头饰", "100助币", "封面装扮", "森林背景", "其他兑换", "游戏礼包", "泰拉抱枕"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        AppDriver.click(centre, R.id.text_toolbar_delete); // 碎片数
        // The toolbar button opens a dialog listing shard counts; the gift-pack count must equal
        // the server's libao_num, 0 when that field is missing.
        String shards = AppDriver.texts(AppDriver.dialog().getWindow().getDecorView());
        assertTrue(shards, shards.contains("游戏礼包碎片: " + n(me(), "libao_num")));
    }

    // ---------------------------------------------------------------- redeeming an item

    @Test
    public void redeemItem() {
        signedToday(); // the sign-in reward pays for the 3-助币 cover
        // Read after signing so only the purchase changes the balance from here.
        int currency = n(me(), "currency");
        ExchangeCenterActivity centre = openCentre();
        tap(recycler(centre), "森林背景");
        ExchangeDetailActivity detail = (ExchangeDetailActivity) AppDriver.next(centre);
        // With enough balance the detail button offers to redeem.
        assertEquals("兑换装扮", text(detail, R.id.exchange_detail_status_btn));
        AppDriver.click(detail, R.id.exchange_detail_status_btn);
        later(1100); // the progress dialog shows for a second before the purchase
        // The price 3 is taken from the balance, e.g. 23 becomes 20.
        assertEquals(currency - 3, n(me(), "currency"));
        // Goods id 706 is added to the user's dresses.
        assertTrue(me().getAsJsonArray("dresses").toString().contains("706"));
        // Exactly one order for goods 706 must exist for this user.
        assertEquals(1, rows("orders", "uid", uid()).stream().filter(o -> o.get("goodsid").getAsString().equals("706")).count());
        // After buying, the detail screen starts the person home screen; the regex drops
        // everything up to the last dot to leave the bare class name.
        assertEquals("PersonHomeActivity", shadowOf(detail).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));

        tap(recycler(centre), "森林背景"); // back in the centre, now owned: "use" wears it
        detail = (ExchangeDetailActivity) AppDriver.next(centre);
        assertEquals("使用", text(detail, R.id.exchange_detail_status_btn));
        AppDriver.click(detail, R.id.exchange_detail_status_btn);
        later(1100);
        // Using the item sets backDress to the image path of dress 706.
        assertTrue(me().get("backDress").getAsString().endsWith("/img/dress-706.png"));
    }

    @Test
    public void redeemWithTooLittleBalance() {
        // Snapshots of balance and order count, to show the failed attempt changes neither.
        int currency = n(me(), "currency");
        int orders = rows("orders", "uid", uid()).size();
        ExchangeCenterActivity centre = openCentre();
        tap(recycler(centre), "火焰头饰"); // 100 助币
        ExchangeDetailActivity detail = (ExchangeDetailActivity) AppDriver.next(centre);
        // With a balance under 100 the button shows the short-of-funds text.
        assertEquals("助币不足", text(detail, R.id.exchange_detail_status_btn));
        AppDriver.click(detail, R.id.exchange_detail_status_btn);
        later(1100);
        // Even after the one-second wait no progress dialog is open.
        assertNull(AppDriver.dialog());
        assertEquals(currency, n(me(), "currency"));
        assertEquals(orders, rows("orders", "uid", uid()).size());
    }

    // ---------------------------------------------------------------- shipping address

    private static void fill(Dialog d, String qq, String phone, String name, String address) {
        ((EditText) d.findViewById(R.id.shipping_address_qq_edit)).setText(qq);
        ((EditText) d.findViewById(R.id.shipping_address_phone_edit)).setText(phone);
        ((EditText) d.findViewById(R.id.shipping_address_name_edit)).setText(name);
        ((EditText) d.findViewById(R.id.shipping_address_edit)).setText(address);
    }

    @Test
    public void submitShippingAddress() {
        ExchangeCenterActivity centre = openCentre();
        AppDriver.click(centre, R.id.exchange_get_address);
        Dialog d = AppDriver.dialog();
        // Values that pass every field check.
        fill(d, "123456789", "13800138000", "张三", "广东省广州市天河区一号");
        AppDriver.click(d.findViewById(R.id.shipping_address_submit_tv));
        assertEquals("提交成功", toast());
        // The dialog closes only on a successful submit.
        assertFalse(d.isShowing());
        assertEquals("广东省广州市天河区一号", me().get("address").getAsString());
        assertEquals("13800138000", me().get("phone").getAsString());
        // The name is checked on the local user object, while address and phone come from the
        // server record.
        assertEquals("张三", UserManager.getInstance().getCurrentUser().realName);
    }

    @Test
    public void shippingAddressRequiredFields() throws InterruptedException {
        JsonObject before = me();
        ExchangeCenterActivity centre = openCentre();
        AppDriver.click(centre, R.id.exchange_get_address);
        Dialog d = AppDriver.dialog();
        View submit = d.findViewById(R.id.shipping_address_submit_tv);
        // Each row holds the four field values and the toast expected; only one field is wrong per
        // row, so each toast pins one check.
        String[][] cases = {
                {"", "13800138000", "张三", "广东省广州市天河区一号", "请填写正确的QQ号码"},
                {"123456789", "1380013", "张三", "广东省广州市天河区一号", "请填写正确的手机号码"},
                {"123456789", "13800138000", "zhang", "广东省广州市天河区一号", "请填写真实的姓名"},
                {"123456789", "13800138000", "张三", "广州", "请填写有效的地址"}};
        for (String[] c : cases) {
            fill(d, c[0], c[1], c[2], c[3]);
            AppDriver.clickAgain(submit);
            assertEquals(c[4], toast());
            // A failed check keeps the dialog open for correction.
            assertTrue(d.isShowing());
        }
        // Joining with "" turns a missing address into "null" on both sides, so the check also
        // holds when no address was ever stored.
        assertEquals(before.get("address") + "", me().get("address") + "");
    }

    // ---------------------------------------------------------------- exchange history

    @Test
    public void exchangeHistory() {
        ExchangeCenterActivity centre = openCentre();
        AppDriver.click(centre, R.id.exchange_history);
        Activity history = AppDriver.next(centre);
        List<JsonObject> orders = rows("orders", "uid", uid());
        // With no orders no list is shown, so the whole window's texts are searched for the
        // empty-state message instead.
        String shown = orders.isEmpty() ? AppDriver.texts(history.getWindow().getDecorView()) : list(recycler(history));
        if (orders.isEmpty()) {
            assertTrue(shown, shown.contains("这里什么都没有"));
        }
        // Every one of the user's order titles must appear in the history list.
        for (JsonObject o : orders) {
            assertTrue(shown, shown.contains(o.get("title").getAsString()));
        }
    }

    // ---------------------------------------------------------------- income and expense

    @Test
    public void incomeExpenseAndCashDetail() {
        // Makes sure today's sign-in income row exists.
        signedToday();
        IncomeAndExpActivity records = AppDriver.start(IncomeAndExpActivity.class);
        ViewPager pager = (ViewPager) records.findViewById(R.id.income_and_exp_viewpager);
        // Laying out the pager lays out its current page, the income records.
        String income = list(pager);
        assertTrue(income, income.contains("签到奖励") && income.contains("+ 3"));
        // The second page holds expenses; idle lets it bind before it is read.
        pager.setCurrentItem(1);
        AppDriver.idle();
        // Counts this user's currency-log entries whose change starts with a minus sign.
        long spent = rows("currencyLog", "uid", uid()).stream()
                .filter(e -> e.get("field").getAsString().equals("currency") && e.get("currency").getAsString().startsWith("-")).count();
        String expense = list(pager);
        // The expense page shows a "- " entry exactly when such entries exist.
        assertEquals(expense, spent > 0, expense.contains("- "));

        MultipleGiftsActivity gifts = welfareCentre();
        list(recycler(gifts));
        AppDriver.click(gifts.findViewById(R.id.invite_friends_detail_tv));
        Activity detail = AppDriver.next(gifts);
        List<JsonObject> trades = new ArrayList<>();
        // Log entries for any field other than currency are the ones the detail screen lists.
        for (JsonObject e : rows("currencyLog", "uid", uid())) {
            if (!e.get("field").getAsString().equals("currency")) {
                trades.add(e);
            }
        }
        String shown = trades.isEmpty() ? AppDriver.texts(detail.getWindow().getDecorView()) : list(recycler(detail));
        // Only the first such entry's content is checked against the list.
        assertTrue(shown, trades.isEmpty() ? shown.contains("这里什么都没有") : shown.contains(trades.get(0).get("content").getAsString()));
    }

    // ---------------------------------------------------------------- weekly invite-friends event

    @Test
    public void inviteFriendsEvent() {
        // The leader's score is 10 per user invited by user 1001, e.g. 3 invites give 30; it is
        // both the expected bar maximum and the ranking value.
        int top = 10 * rows("users", "invitedBy", "1001").size(); // 挖矿的向导 leads the week
        MultipleGiftsActivity gifts = welfareCentre();
        String shown = list(recycler(gifts));
        assertTrue(shown, shown.contains("邀请好友瓜分奖金") && shown.contains("助力值: 0/" + top) && shown.contains("挖矿的向导"));
        // my prize is my Q-coin balance; I invited no one, so I have no rank
        assertTrue(shown, shown.contains("我的奖金: " + n(me(), "qb") + "元") && shown.contains("排名: -"));
        // The bar runs from 0 to the leader's score, and this user's own progress is 0.
        ProgressBar boost = (ProgressBar) gifts.findViewById(R.id.invite_friends_progressbar);
        assertEquals(top, boost.getMax());
        assertEquals(0, boost.getProgress());

        tap(recycler(gifts), "更多排名");
        Activity ranking = AppDriver.next(gifts);
        String ranks = list(recycler(ranking));
        // The full ranking shows the leader with the same score.
        assertTrue(ranks, ranks.contains("挖矿的向导") && ranks.contains("友情值: " + top));

        AppDriver.click(gifts.findViewById(R.id.invite_friends_last_prize_tv));
        Activity last = AppDriver.next(gifts);
        String prizes = list(recycler(last));
        assertTrue(prizes, prizes.contains("挖矿的向导") && prizes.contains("奖品: 5元") && prizes.contains("恭喜你在本期获得了"));
        assertEquals("10元", text(last, R.id.last_prize_content_tv)); // paid into my Q-coin balance

        // inviting opens the share panel
        AppDriver.click(gifts.findViewById(R.id.invite_friends_invite_tv));
        // Inviting shows a popup window rather than starting an activity.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    // ---------------------------------------------------------------- invite code and shard rewards

    @Test
    public void activateInviteCodeAndClaimShards() throws InterruptedException {
        MultipleGiftsActivity gifts = welfareCentre();
        ((ViewPager) gifts.findViewById(R.id.multiple_gifts_viewpager)).setCurrentItem(1);
        // After switching to the pager's second page, idle lets it attach before its views are
        // looked up.
        AppDriver.idle();
        EditText code = (EditText) gifts.findViewById(R.id.invite_code_input_code_edit);
        View activate = gifts.findViewById(R.id.invite_code_activation_tv);

        // An unknown code shows an error toast and leaves invitedBy unset.
        code.setText("NOSUCH");
        AppDriver.click(activate);
        assertEquals("邀请码不正确", toast());
        assertFalse(me().has("invitedBy"));

        // The code ta1001 links this user to user 1001 and marks the button as activated.
        code.setText("ta1001");
        AppDriver.clickAgain(activate);
        assertEquals("激活成功", toast());
        assertEquals("已激活", ((TextView) activate).getText().toString());
        assertEquals("1001", me().get("invitedBy").getAsString());

        // Read before claiming so the first stage can be checked as a one-shard gain.
        int shards = n(me(), "libao_num");
        AppDriver.click(gifts.findViewById(R.id.invite_code_first_stage_get_btn));
        assertEquals("领取成功", toast());
        assertEquals(shards + 1, n(me(), "libao_num"));
        assertEquals("当前礼包碎片: " + (shards + 1), text(gifts, R.id.invite_code_current_stage_tv));
        // The claim button is disabled afterwards, so the stage cannot be claimed twice.
        assertFalse(gifts.findViewById(R.id.invite_code_first_stage_get_btn).isEnabled());
    }

    // ---------------------------------------------------------------- Q coins

    @Test
    public void exchangeQCoins() throws InterruptedException {
        MultipleGiftsActivity gifts = welfareCentre();
        list(recycler(gifts));
        AppDriver.click(gifts.findViewById(R.id.invite_friends_exchange_q_tv));
        Activity qcoins = AppDriver.next(gifts);
        TextView button = (TextView) qcoins.findViewById(R.id.exchange_q_btn_tv);
        // Tapping before picking an amount only shows a prompt.
        AppDriver.click(button); // no amount chosen yet
        assertEquals("请选择兑换的Q币面额", toast());

        tap(qcoins.findViewById(R.id.exchange_q_gridlayout), "30元Q币"); // the balance is 10: last period's prize
        assertEquals("兑换30Q币", button.getText().toString());
        // 30 is more than the balance of 10, so the button stays disabled.
        assertFalse(button.isEnabled());
        // Picking 10 matches the balance; the number is then entered twice, in the field and in
        // the confirmation field.
        tap(qcoins.findViewById(R.id.exchange_q_gridlayout), "10元Q币");
        ((EditText) qcoins.findViewById(R.id.exchange_q_input_qq_edt)).setText("12345678");
        ((EditText) qcoins.findViewById(R.id.exchange_q_input_qq_edt_again)).setText("12345678");
        AppDriver.clickAgain(button);
        assertEquals("兑换成功, 可在【明细】查看发放状态", toast());
        // Exchanging the full 10 leaves a balance of 0.
        assertEquals(0, n(me(), "qb"));
        // The gifts list, laid out again, shows the prize amount dropped to 0.
        assertTrue(list(recycler(gifts)).contains("我的奖金: 0元"));
    }
}
