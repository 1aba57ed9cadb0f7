/*
 * Drives MoKaoMatchActivity under Robolectric against an in-process AppServer whose JSON data each
 * test edits before opening the screen, then checks what MoKaoingFragment shows, starts and
 * stores. setUp resets the static ExamApplication state and fakes one device calendar so reminder
 * inserts can be read back, and tearDown stops the server. The fight helpers rewrite the first
 * ExamFights entry, open() builds the activity and waits until the loading dialog is gone and the
 * sign-up label is filled, and view, text, click, started and dialog read the outcome. Server
 * answers arrive asynchronously, so checks on them go through waitFor, which keeps idling the main
 * looper.
 */
package com.solvito.newer.tiku.test_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvito.hukao.R;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.VipPrivilegeRes;
import com.solvito.newer.tiku.bean.VipUserStatus;
import com.solvito.newer.tiku.dialog.MockSignUpDialog;
import com.solvito.newer.tiku.dialog.MockSignUpDialog1;
import com.solvito.newer.tiku.dialog.MockSignUpDialog2;
import com.solvito.newer.tiku.dialog.VipGoExamDialog;
import com.solvito.newer.tiku.dialog.VipInfoDialog;
import com.solvito.newer.tiku.test_activity.DisplayAnalysisActivity;
import com.solvito.newer.tiku.test_activity.DisplayPapersActivity;
import com.solvito.newer.tiku.test_activity.LoginPreActivity;
import com.solvito.newer.tiku.test_activity.MoKaoMatchActivity;
import com.solvito.newer.tiku.test_activity.MokaoCountDownActivity;
import com.solvito.newer.tiku.test_activity.PermissionsActivity;
import com.solvito.newer.tiku.tools.AddWeiXinReportDialog;
import com.solvito.server.AppServer;
import com.solvito.tiku.live.vod.LiveCourseDetailActivity;
import com.solvito.tiku.live.vod.LiveVodMainActivity;
import com.solvito.tiku.view.AdView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoKaoingFragmentTest {

    /**
     * Both calendar permissions travel together: grantPermissions grants both, and
     * answerPermissions passes both with the same result.
     */
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    private AppServer server;
    private Application app;
    /**
     * host and fragment are replaced on every open() and after recreate, so helpers always read
     * the current screen.
     */
    private ActivityController<MoKaoMatchActivity> controller;
    private MoKaoMatchActivity host;
    private MoKaoingFragment fragment;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test keeps edits to server.data from leaking into the next test.
        server = AppServer.start();
        app = RuntimeEnvironment.getApplication();
        // These statics outlive a single test in the same JVM, so each one is reset; isTourist
        // true makes the first sign-up click go to the login screen.
        ExamApplication.HadEntry = false;
        ExamApplication.HadSubmitPager = false;
        ExamApplication.vipUserStatus = null;
        ExamApplication.VipPrivilege = null;
        ExamApplication.getAccountInfo().isTourist = true;
        // The device has one calendar.
        shadowOf(app.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public long getLong(int column) {
                // Every column read returns 1, so any calendar id taken from this cursor is 1.
                return 1L;
            }

            @Override
            public void close() {
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JSONObject fight() throws Exception {
        // Returns the live object inside server.data, so put calls on it change what the server
        // answers next.
        return server.data.getJSONArray("ExamFights").getJSONObject(0);
    }

    /** Sets the fight's times (offsets from now, in seconds) and the user's state on the server. */
    private void fight(long begin, long end, boolean entered, boolean submitted) throws Exception {
        // Offsets are stored relative to server.startSeconds. Example: if the server started 5 s
        // ago, now is 5 and fight(3600, 7200, ...) stores BeginOffset 3605, one hour from the real
        // present.
        long now = System.currentTimeMillis() / 1000 - server.startSeconds;
        fight().put("BeginOffset", now + begin).put("EndOffset", now + end).put("HadEntry", entered).put("HadSubmitPager", submitted);
    }

    /**
     * Polls up to 150 times with 20 ms sleeps, about 3 s, idling the main looper each round so
     * posted callbacks run; the final assert fails the test if the condition never held.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150 && !condition.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }

    private void open(int examFightId) throws Exception {
        Intent intent = new Intent(app, MoKaoMatchActivity.class).putExtra("examFightId", examFightId).putExtra("paperId", 801);
        controller = Robolectric.buildActivity(MoKaoMatchActivity.class, intent).setup();
        host = controller.get();
        // The fragment sits directly in the activity's content container.
        fragment = (MoKaoingFragment) host.getFragmentManager().findFragmentById(android.R.id.content);
        // Assumes the screen showed a dialog while loading; a null latest dialog would throw here.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private void open() throws Exception {
        open(701);
        // The default fight 701 is loaded; waiting for the sign-up info and a filled label means
        // the fight's data has reached the view.
        waitFor(() -> host.mMoKaoSignUpInfo != null && !text(R.id.tv_sign_up).isEmpty());
    }

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private Intent started(Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent it returns, so successive calls check started
        // activities in order; none started gives null and a NullPointerException.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Dialog dialog(Class<? extends Dialog> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The failure message names the class of the dialog actually showing.
        assertTrue(dialog.getClass().getSimpleName(), type.isInstance(dialog) && dialog.isShowing());
        return dialog;
    }

    private ViewGroup history() {
        // The history rows are the children of the first child of the RecyclerView's first child;
        // tests count and click these.
        return (ViewGroup) ((ViewGroup) ((RecyclerView) view(R.id.mock_recyclerView)).getChildAt(0)).getChildAt(0);
    }

    private boolean calendarHas(String title) {
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        for (ShadowContentResolver.InsertStatement insert : resolver.getInsertStatements()) {
            // Only inserts into the events table count, and the title needs to contain the text,
            // not equal it.
            if (insert.getUri().equals(CalendarContract.Events.CONTENT_URI) && insert.getContentValues().getAsString("title").contains(title)) {
                return true;
            }
        }
        return false;
    }

    /** Plays PermissionsActivity with the user's answer, and hands its result to the host. */
    private Intent answerPermissions(boolean grant) {
        // Takes the activity the host started for a result, runs it with the same intent, answers
        // both permissions with request code 0, expects it to finish, then feeds its result code
        // back to the host with the original request.
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(PermissionsActivity.class.getName(), request.getComponent().getClassName());
        PermissionsActivity asking = Robolectric.buildActivity(PermissionsActivity.class, request).setup().get();
        int answer = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        asking.onRequestPermissionsResult(0, CALENDAR, new int[]{answer, answer});
        assertTrue(asking.isFinishing());
        shadowOf(host).receiveResult(request, shadowOf(asking).getResultCode(), null);
        ShadowLooper.idleMainLooper();
        return request;
    }

    @Test
    public void opensWithTheFightItsSaleAndAtMostFiveOtherFights() throws Exception {
        open();
        JSONObject fight = fight();
        assertEquals("第一季申论模考大赛", text(R.id.tv_mokao_title));
        // Begin and end come from startSeconds plus the stored offsets, in milliseconds for Date.
        long begin = (server.startSeconds + fight.getLong("BeginOffset")) * 1000;
        long end = (server.startSeconds + fight.getLong("EndOffset")) * 1000;
        // The expected text uses the same patterns in the default locale and time zone: the date
        // with weekday and start time, then "-" and the end time.
        assertEquals(new SimpleDateFormat("MM月dd日 (EE) HH:mm").format(new Date(begin)) + new SimpleDateFormat("-HH:mm").format(new Date(end)), text(R.id.tv_mokao_time));
        assertEquals("1520", text(R.id.tv_mokao_number));
        assertEquals(View.VISIBLE, view(R.id.moako_9_layout).getVisibility());
        assertEquals("会员特惠", text(R.id.mokao_9_text1));
        assertEquals("立减100元", text(R.id.mokao_9_text2));
        assertEquals("立即购买", text(R.id.mokao_9_btn2));
        assertEquals(View.VISIBLE, view(R.id.mokao_9_btn1).getVisibility());
        // The rows come from a separate request, so this waits for all five.
        waitFor(() -> history().getChildCount() == 5);
        assertEquals(View.VISIBLE, view(R.id.history_mock_layout).getVisibility());
        assertEquals("冬季行测模考", ((TextView) history().getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // Cuts MKHistory down to its first entry only; after refreshHis reloads it, the history
        // section is expected to hide.
        server.data.put("MKHistory", new JSONArray().put(server.data.getJSONArray("MKHistory").get(0)));
        fragment.refreshHis();
        waitFor(() -> view(R.id.history_mock_layout).getVisibility() == View.GONE);
    }

    @Test
    public void aRecreatedScreenLoadsTheFightAgain() throws Exception {
        open();
        // recreate destroys and rebuilds the activity, so host and fragment must be looked up
        // again before reading the title.
        controller.recreate();
        host = controller.get();
        fragment = (MoKaoingFragment) host.getFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> "第一季申论模考大赛".equals(text(R.id.tv_mokao_title)));
    }

    @Test
    public void anUnknownFightHidesTheLoadingAndShowsNoContent() throws Exception {
        open(999);
        ViewGroup root = (ViewGroup) fragment.getView();
        // For an id the server does not know, both of the first two children of the fragment's
        // root end up GONE.
        waitFor(() -> root.getChildAt(1).getVisibility() == View.GONE);
        assertEquals(View.GONE, root.getChildAt(0).getVisibility());
    }

    @Test
    public void theSignUpButtonFollowsTheClockAndTheUsersState() throws Exception {
        // Each row is begin offset, end offset, registered, submitted, expected label. Example:
        // {-60, 7200, false, false} is a fight that began a minute ago and runs two more hours for
        // a user who never signed up.
        Object[][] cases = {
                {3600, 7200, false, false, "报名"},
                {300, 7200, true, false, "进入考场"},
                {-60, 7200, false, false, "您未报名，考试结束后可参与补考"},
                {-7200, -60, false, false, "立即补考"},
                {-7200, -60, true, false, "立即补考"},
                {-7200, -60, true, true, "考试结束10分钟后出成绩"},
                {-7200, -900, true, true, "88.5分 12名"}};
        for (Object[] c : cases) {
            fight((Integer) c[0], (Integer) c[1], (Boolean) c[2], (Boolean) c[3]);
            open();
            waitFor(() -> c[4].equals(text(R.id.tv_sign_up)));
            // Destroying before the next open() gives each row a freshly built screen.
            controller.destroy();
        }
        // These two edits keep the last row's timing and state (ended 15 minutes ago, registered,
        // submitted); a make-up rank shows only the score, and ReportStatus 0 on the second report
        // brings back the waiting label.
        server.data.getJSONArray("MKRank").getJSONObject(0).put("IsMakeUp", true);
        open();
        waitFor(() -> "88.5分".equals(text(R.id.tv_sign_up)));
        controller.destroy();
        server.data.getJSONArray("ExamReport").getJSONObject(1).put("ReportStatus", 0);
        open();
        waitFor(() -> "考试结束10分钟后出成绩".equals(text(R.id.tv_sign_up)));
        controller.destroy();

        // Registered, the start 602 s away: the label changes once fewer than ten minutes are left.
        fight(602, 7200, true, false);
        open();
        assertTrue(text(R.id.tv_sign_up).startsWith("已报名 ") && text(R.id.tv_sign_up).endsWith("开考"));
        // Real time must pass for the remaining seconds to drop: about 602 − 3 = 599 s, under ten
        // minutes, and idling a second of looper time lets the ticking callback redraw the label.
        Thread.sleep(3000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("进入考场", text(R.id.tv_sign_up));
    }

    @Test
    public void signingUpRegistersCachesThePaperAndAddsTheReminder() throws Exception {
        open();
        // A tourist is sent to LoginPreActivity with from 10, and the label stays unchanged.
        click(R.id.tv_sign_up);
        assertEquals(10, started(LoginPreActivity.class).getIntExtra("from", 0));
        assertEquals("报名", text(R.id.tv_sign_up));

        ExamApplication.getAccountInfo().isTourist = false;
        shadowOf(app).grantPermissions(CALENDAR);
        // Signed in and with the calendar permissions granted, one click registers, raises the
        // count from 1520 to 1521, shows MockSignUpDialog1 and inserts the reminder.
        click(R.id.tv_sign_up);
        assertTrue(text(R.id.tv_sign_up).startsWith("已报名 "));
        waitFor(() -> "1521".equals(text(R.id.tv_mokao_number)));
        assertTrue(fight().getBoolean("HadEntry"));
        assertEquals(1521, fight().getInt("TotalEntryCount"));
        dialog(MockSignUpDialog1.class);
        assertTrue(calendarHas("模考大赛提醒：第一季申论模考大赛"));
        // The paper is cached under the fight id as a string key, and the monitored state records
        // paper 801.
        waitFor(() -> ExamApplication.getMokaoPapersCach("701").contains("第一季申论模考大赛试卷"));
        assertEquals(801, ExamApplication.getMonitorPaperState("701"));
    }

    @Test
    public void leavingWhileTheSignUpIsOutEndsQuietly() throws Exception {
        ExamApplication.getAccountInfo().isTourist = false;
        open();
        // Any exception thrown on any thread after the screen is gone lands here; the test expects
        // none.
        Throwable[] uncaught = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught[0] = e);
        try {
            // The server answers the sign-up only once the screen is gone.
            synchronized (server) {
                click(R.id.tv_sign_up);
                // The pause gives the request time to leave before the activity is destroyed.
                Thread.sleep(300);
                controller.pause().stop().destroy();
            }
            // Both the server's record and the static flag still change after the screen is gone.
            waitFor(() -> fight().getBoolean("HadEntry"));
            waitFor(() -> ExamApplication.HadEntry);
            // A short wait lets any late callback fail before the handler is checked.
            Thread.sleep(200);
            assertEquals(null, uncaught[0]);
        } finally {
            // The previous handler is restored even when an assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void withoutTheCalendarPermissionTheAnswerReachesTheFragment() throws Exception {
        ExamApplication.getAccountInfo().isTourist = false;
        open();
        click(R.id.tv_sign_up);
        // The count and the permission request come in the same step on the main thread.
        waitFor(() -> "1521".equals(text(R.id.tv_mokao_number)));
        // A denied answer leads to MockSignUpDialog2, and no reminder is inserted because the app
        // still lacks the permissions.
        Intent request = answerPermissions(false);
        dialog(MockSignUpDialog2.class).dismiss();
        // Still without the permissions: the calendar is left alone, as Android would insist.
        assertTrue(!calendarHas("第一季申论模考大赛"));

        // Delivering PERMISSIONS_GRANTED for the same request switches to MockSignUpDialog1 and
        // shows the people section.
        shadowOf(host).receiveResult(request, PermissionsActivity.PERMISSIONS_GRANTED, null);
        dialog(MockSignUpDialog1.class).dismiss();
        assertEquals(View.VISIBLE, view(R.id.people_layout).getVisibility());
    }

    @Test
    public void theReminderButtonAsksForThePermissionOrAddsTheReminder() throws Exception {
        // Registered, starting in one hour: the reminder row is offered.
        fight(3600, 7200, true, false);
        open();
        assertEquals(View.VISIBLE, view(R.id.kaike_layout).getVisibility());
        click(R.id.kaike_layout);
        // PermissionsActivity reports a grant, but the shadow app still holds no permission, so
        // only a notice appears and the row stays.
        answerPermissions(true);
        Dialog granted = dialog(MockSignUpDialog.class);
        // Granting adds no reminder yet, and the notice claims none.
        assertEquals("日历权限已开启，请再次点击开启考试提醒", ((TextView) granted.findViewById(R.id.tv_message)).getText().toString());
        granted.findViewById(R.id.btn_confirm).performClick();
        assertEquals(View.VISIBLE, view(R.id.kaike_layout).getVisibility());

        // With the permissions really granted, a second click inserts the reminder and swaps the
        // reminder row for the people section.
        shadowOf(app).grantPermissions(CALENDAR);
        click(R.id.kaike_layout);
        assertTrue(calendarHas("第一季申论模考大赛"));
        assertEquals(View.GONE, view(R.id.kaike_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.people_layout).getVisibility());

        ExamApplication.getAccountInfo().isTourist = false;
        ExamApplication.Token = "secret-token";
        fragment.baoMingTixing(true);
        // The share path is logged under a tag with a trailing space; it must carry the fight id
        // and share flags but never the token.
        String path = ShadowLog.getLogsForTag("MokaoingFragment ").get(0).msg;
        assertTrue(path, path.startsWith("packageMock/pages/mockDetail/mockDetail?IsShare=1&currentindex=1&examFightId=701&succSign=1&"));
        assertTrue(!path.contains("secret-token"));
    }

    @Test
    public void enteringTheRoomRecordsTheJoinAndOpensTheCountdownOrThePaper() throws Exception {
        // Registered, starting in five minutes: entering opens the countdown with paper 801,
        // closes the host and records one join.
        fight(300, 7200, true, false);
        open();
        click(R.id.tv_sign_up);
        Intent countdown = started(MokaoCountDownActivity.class);
        assertEquals(801, countdown.getIntExtra("PaperId", 0));
        assertTrue(host.isFinishing());
        waitFor(() -> fight().optInt("JoinCount") == 1);
        controller.destroy();

        // Once the fight has begun, entering opens the paper directly with ExamType 37.
        fight(-60, 7200, true, false);
        open();
        click(R.id.tv_sign_up);
        Intent paper = started(DisplayPapersActivity.class);
        assertEquals(801, paper.getIntExtra("PaperId", 0));
        assertEquals(37, paper.getIntExtra("ExamType", 0));
    }

    @Test
    public void makeUpsAndHistoryOpenTheExamTheNoticeOrTheAnalysis() throws Exception {
        // Ended and never registered: without privilege data the make-up goes through
        // VipGoExamDialog and then opens the paper.
        fight(-7200, -60, false, false);
        open();
        click(R.id.tv_sign_up);
        dialog(VipGoExamDialog.class).findViewById(R.id.btn_confirm).performClick();
        assertEquals(801, started(DisplayPapersActivity.class).getIntExtra("PaperId", 0));

        // A privilege list without a VIP status gives VipInfoDialog, both for the button and a
        // history row; with vipUserStatus set the row gives VipGoExamDialog.
        ExamApplication.VipPrivilege = new VipPrivilegeRes(1, Arrays.asList(1));
        click(R.id.tv_sign_up);
        dialog(VipInfoDialog.class).dismiss();
        waitFor(() -> history().getChildCount() == 5);
        history().getChildAt(0).performClick();
        dialog(VipInfoDialog.class).dismiss();
        ExamApplication.vipUserStatus = new VipUserStatus(1);
        history().getChildAt(0).performClick();
        dialog(VipGoExamDialog.class).dismiss();

        // The second history row opens its analysis, passing the fight id as an int and the paper
        // id as a string.
        history().getChildAt(1).performClick();
        Intent analysis = started(DisplayAnalysisActivity.class);
        assertEquals(681, analysis.getIntExtra("ExamFightId", 0));
        assertEquals("781", analysis.getStringExtra("PaperID"));
    }

    private int adReports() throws Exception {
        // Counts report entries with position "2", re-reading the array on every pass so entries
        // added meanwhile are seen.
        int count = 0;
        for (int i = 0; i < server.data.getJSONArray("Reports").length(); i++) {
            count += "2".equals(server.data.getJSONArray("Reports").getJSONObject(i).optString("position")) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void theAdShowsHidesOnScrollAndLeadsToWeChat() throws Exception {
        open();
        AdView ad = (AdView) view(R.id.adview);
        waitFor(() -> ad.getVisibility() == View.VISIBLE);
        assertEquals("模考讲评课免费领", ((TextView) ad.findViewById(R.id.ad_title)).getText().toString());
        // Scrolling down 100 pixels makes the ad INVISIBLE, and scrolling back to the top shows it
        // again.
        view(R.id.scroll_view).scrollTo(0, 100);
        assertEquals(View.INVISIBLE, ad.getVisibility());
        view(R.id.scroll_view).scrollTo(0, 0);
        assertEquals(View.VISIBLE, ad.getVisibility());

        // The button copies the account id to the clipboard and shows AddWeiXinReportDialog;
        // confirming leads, after the delayed step, to a toast when the app is not installed.
        ad.findViewById(R.id.ad_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hukao_teacher20", clipboard.getText().toString());
        dialog(AddWeiXinReportDialog.class).findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("检查是否安装微信", ShadowToast.getTextOfLatestToast());
        controller.destroy();

        // Clicked today: the ad stays away (showAd still reports that it ran).
        int shown = adReports();
        open();
        // A report for position 2 is still sent, so waiting for one more report is how the test
        // knows the check ran.
        waitFor(() -> adReports() == shown + 1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, view(R.id.adview).getVisibility());
    }

    @Test
    public void theVipCourseButtonsCopyTheWeChatIdOrOpenTheCourse() throws Exception {
        open();
        waitFor(() -> view(R.id.adview).getVisibility() == View.VISIBLE);
        // Closing the ad keeps it GONE even through a scroll down and back up.
        view(R.id.adview).findViewById(R.id.ad_close).performClick();
        view(R.id.scroll_view).scrollTo(0, 100);
        view(R.id.scroll_view).scrollTo(0, 0);
        assertEquals(View.GONE, view(R.id.adview).getVisibility());
        click(R.id.mokao_9_btn1);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hukao_teacher31", clipboard.getText().toString());
        dialog(AddWeiXinReportDialog.class).dismiss();

        click(R.id.mokao_9_btn2);
        assertTrue(started(LiveCourseDetailActivity.class).hasExtra("AllLiveVodInfo"));
        controller.destroy();

        // Marking the course as bought changes the second button's label and makes it open the
        // course list at tab 1.
        fight().getJSONObject("CourseModel").put("IsBuy", 1);
        open();
        assertEquals("立即观看", text(R.id.mokao_9_btn2));
        click(R.id.mokao_9_btn2);
        assertEquals(1, started(LiveVodMainActivity.class).getIntExtra("currentTag", 0));
    }
}
