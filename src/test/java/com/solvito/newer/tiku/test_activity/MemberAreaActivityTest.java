/*
 * Checks MemberAreaActivity against AppServer: each test edits server.data where needed, opens the
 * screen, waits for its loading dialog to close, then reads views, taps rows and checks the next
 * started Intent, the latest dialog or the last log line. setUp makes each test start as a
 * non-member tourist and tearDown stops the server; open, waitForLoad and idle are the shared
 * timing steps, while items, detail and click reach rows of a section's RecyclerView.
 */
package com.solvito.newer.tiku.test_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvito.hukao.R;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.VipUserStatus;
import com.solvito.newer.tiku.bean.VipZiLiaoEventBusMsg;
import com.solvito.newer.tiku.dialog.VipGoExamDialog;
import com.solvito.newer.tiku.dialog.VipInfoDialog;
import com.solvito.server.AppServer;
import com.solvito.tiku.live.vod.HandoutLookActivity;
import com.solvito.tiku.live.vod.PlayerSingleVodActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MemberAreaActivityTest {

    /**
     * Started in setUp and stopped in tearDown; a test that restarts it leaves the new one here
     * for tearDown.
     */
    private AppServer server;
    private ActivityController<MemberAreaActivity> controller;
    private MemberAreaActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // These statics outlive a single test, so each test resets them unless it sets its own.
        ExamApplication.vipUserStatus = null;
        ExamApplication.getAccountInfo().isTourist = true;
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private void open() {
        controller = Robolectric.buildActivity(MemberAreaActivity.class).setup();
        activity = controller.get();
        waitForLoad();
    }

    private void waitForLoad() {
        // At most 250 rounds of 20 ms, about 5 s, while the latest dialog still shows.
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            idle(20);
        }
    }

    private static void idle(long millis) {
        try {
            // The real sleep gives background work time to post its result before the looper runs
            // it.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    private ViewGroup items(int recycler) {
        // Rows are the children of the recycler's first child's first child, the same path
        // StartMemberArea follows.
        return (ViewGroup) ((ViewGroup) ((RecyclerView) activity.findViewById(recycler)).getChildAt(0)).getChildAt(0);
    }

    private String detail(int recycler, int position) {
        return ((TextView) items(recycler).getChildAt(position).findViewById(R.id.tv_detail)).getText().toString();
    }

    private void click(int recycler, int position) {
        items(recycler).getChildAt(position).performClick();
        // idle(0) runs whatever the tap posted to the main looper before the test checks.
        idle(0);
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private Intent started(Class<? extends Activity> type) {
        // getNextStartedActivity consumes the Intent, so each call sees the next start; with none,
        // getComponent on null fails the test.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String lastLog(String tag) {
        // Takes the newest entry logged under the tag; a tag with no entries throws.
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    private String lastLog() {
        return lastLog("MemberAreaActivity");
    }

    @Test
    public void opensWithEverySectionFromTheServer() throws Exception {
        open();
        // A good load hides the empty layout, and each of the five sections must show.
        assertEquals(View.GONE, visibility(R.id.empty_layout));
        int[] sections = {R.id.mingshi_layout, R.id.ziliao_layout, R.id.daka_layout, R.id.mokao_layout, R.id.zhibo_layout};
        for (int section : sections) {
            assertEquals(View.VISIBLE, visibility(section));
        }
        ViewGroup courses = items(R.id.mingshi_recyclerView);
        assertEquals(2, courses.getChildCount());
        assertEquals("行测数量关系", ((TextView) courses.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // The second mock's detail shows its score.
        assertEquals("87分", detail(R.id.mokao_recyclerView, 1));
        // line4 and the bottom banner show for a non-member with every section filled.
        assertEquals(View.VISIBLE, visibility(R.id.line4));
        assertEquals(View.VISIBLE, visibility(R.id.vip_bottom_layout));
    }

    /** The shown sections and dividers, top to bottom, as "section" and "line". */
    private void column(View view, List<String> shown) {
        // A hidden view prunes its whole subtree, so nothing inside a gone section counts.
        if (!view.isShown()) {
            return;
        }
        String name = view.getId() == View.NO_ID ? "" : activity.getResources().getResourceEntryName(view.getId());
        // Ids of the form line plus one digit count as dividers; ids ending in _layout count as
        // sections.
        if (name.matches("line\\d")) {
            shown.add("line");
        } else if (name.endsWith("_layout")) {
            shown.add("section");
        }
        // Recursion stops at RecyclerViews, so item layouts inside lists never count.
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                column(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    @Test
    public void emptySectionsHideWithTheirDividersAndNoDividerEndsTheColumn() throws Exception {
        // Three lists are emptied before opening; the others stay filled.
        server.data.getJSONObject("VipZone").put("VipInfo", new JSONArray()).put("LiveCourse", new JSONArray()).put("MockMakeUp", new JSONArray());
        open();
        assertEquals(View.GONE, visibility(R.id.ziliao_layout));
        assertEquals(View.GONE, visibility(R.id.zhibo_layout));
        assertEquals(View.GONE, visibility(R.id.mokao_layout));
        List<String> shown = new ArrayList<>();
        column(((ViewGroup) activity.findViewById(R.id.scroll_view)).getChildAt(0), shown);
        // Three sections remain, joined by dividers, with none before the first or after the last.
        assertEquals("[section, line, section, line, section]", shown.toString());
    }

    @Test
    public void aFailedLoadShowsTheEmptyLayoutAndRefreshRetries() throws Exception {
        // With the server down before opening, the first load must fail.
        server.stop();
        open();
        assertEquals(View.VISIBLE, visibility(R.id.empty_layout));
        assertEquals(View.GONE, visibility(R.id.scroll_view));
        // The new server goes into the field so tearDown stops this one.
        server = AppServer.start();
        // Refresh must load again without reopening the screen.
        activity.findViewById(R.id.refresh).performClick();
        waitForLoad();
        assertEquals(View.VISIBLE, visibility(R.id.scroll_view));
        assertEquals(View.GONE, visibility(R.id.empty_layout));
        assertEquals(2, items(R.id.ziliao_recyclerView).getChildCount());
    }

    @Test
    public void aNonMemberGetsTheNoticeForMemberItemsAndTheBanner() throws Exception {
        open();
        // The first item of these four sections is for members; each tap must show a VipInfoDialog
        // and start nothing.
        int[][] memberOnly = {{R.id.ziliao_recyclerView, 0}, {R.id.daka_recyclerView, 0}, {R.id.mokao_recyclerView, 0}, {R.id.zhibo_recyclerView, 0}};
        for (int[] item : memberOnly) {
            click(item[0], item[1]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof VipInfoDialog && dialog.isShowing());
            dialog.dismiss();
        }
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        click(R.id.mingshi_recyclerView, 1);
        Intent course = started(VipAreaDetailActivity.class);
        assertEquals(102, course.getIntExtra("ZONE_ID_KEY", 0));
        assertEquals("行测数量关系", course.getStringExtra("ZONE_TITLE_KEY"));

        // The second mock, with score 87, opens its analysis for a non-member too; PaperID is
        // passed as a String.
        click(R.id.mokao_recyclerView, 1);
        Intent analysis = started(DisplayAnalysisActivity.class);
        assertEquals(37, analysis.getIntExtra("ExamType", 0));
        assertEquals("502", analysis.getStringExtra("PaperID"));

        activity.findViewById(R.id.vip_bottom_layout).performClick();
        // The banner passes 18 as from to MemberActivity.
        assertEquals(18, started(MemberActivity.class).getIntExtra("from", 0));
    }

    @Test
    public void aMemberOpensDocumentsCardsMocksAndReplays() throws Exception {
        // Membership, a signed-in account and a token are set before open so the screen loads as
        // for a member.
        ExamApplication.vipUserStatus = new VipUserStatus(1);
        ExamApplication.getAccountInfo().isTourist = false;
        ExamApplication.Token = "secret-token";
        open();
        assertEquals(View.GONE, visibility(R.id.vip_bottom_layout));

        click(R.id.ziliao_recyclerView, 0);
        Intent handout = started(HandoutLookActivity.class);
        assertEquals("http://localhost:18080/files/201.pdf", handout.getStringExtra("LecturePdfUrl"));
        assertEquals("时政热点汇编", handout.getStringExtra("Tittle"));
        // Waits up to about 2 s for the server to count the view, 35 becoming 36.
        for (int i = 0; i < 100 && server.data.getJSONObject("VipZone").getJSONArray("VipInfo").getJSONObject(0).getInt("ViewCount") == 35; i++) {
            idle(20);
        }
        assertEquals(36, server.data.getJSONObject("VipZone").getJSONArray("VipInfo").getJSONObject(0).getInt("ViewCount"));
        // The row still shows the old count right after the server changes.
        assertEquals("35人看过", detail(R.id.ziliao_recyclerView, 0));
        // The row takes the new count only once the looper clock moves one second ahead.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("36人看过", detail(R.id.ziliao_recyclerView, 0));

        click(R.id.daka_recyclerView, 0);
        // A check-in tap logs a mini-program path with the token masked as ***, never the token
        // itself.
        assertTrue(lastLog().startsWith("packageClock/pages/clockHome/clockHome?IsShare=1&Token=***&"));
        assertTrue(lastLog().contains("&CircleID=301&") && !lastLog().contains("secret-token"));
        click(R.id.daka_recyclerView, 1);
        assertTrue(lastLog().startsWith("packageClock/pages/clockProfile/clockProfile?"));

        click(R.id.mokao_recyclerView, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For the first mock a member gets a VipGoExamDialog; confirming starts the paper with its
        // PaperId and ExamFightId.
        assertTrue(dialog instanceof VipGoExamDialog && dialog.isShowing());
        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent paper = started(DisplayPapersActivity.class);
        assertEquals(501, paper.getIntExtra("PaperId", 0));
        assertEquals(401, paper.getIntExtra("ExamFightId", 0));

        click(R.id.zhibo_recyclerView, 0);
        Intent player = null;
        // The player starts only after background work, so this polls up to 100 rounds of 20 ms.
        for (int i = 0; i < 100 && (player = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            idle(20);
        }
        assertEquals(PlayerSingleVodActivity.class.getName(), player.getComponent().getClassName());
        // play_param carries the vod id; TeacherId goes as text and masterId as an int.
        assertEquals("vod601", player.getStringExtra("play_param"));
        assertEquals("7", player.getStringExtra("TeacherId"));
        assertEquals(20, player.getIntExtra("masterId", 0));

        // Back as a tourist, a replay tap goes to login with from 3 instead.
        ExamApplication.getAccountInfo().isTourist = true;
        click(R.id.zhibo_recyclerView, 0);
        assertEquals(3, started(LoginPreActivity.class).getIntExtra("from", 0));
    }

    @Test
    public void theMoreLinksOpenTheirScreensAndOnlyTheMockListReloads() throws Exception {
        open();
        // Each more link starts its list screen; the check-in link logs a path instead.
        activity.findViewById(R.id.zhoubao_more).performClick();
        started(ZhoubaoActivity.class);
        activity.findViewById(R.id.mingshi_more).performClick();
        started(VIPAreaActivity.class);
        activity.findViewById(R.id.ziliao_more).performClick();
        started(VipAreaZiLiaoActivity.class);
        activity.findViewById(R.id.zhibo_more).performClick();
        started(PlaybackActivity.class);
        activity.findViewById(R.id.daka_more).performClick();
        // The check-in list path is read under the tag MemberAreaActivity followed by a space.
        assertTrue(lastLog("MemberAreaActivity ").startsWith("packageClock/pages/clockThemeList/clockThemeList?IsShare=1&SubjectParentId="));

        activity.findViewById(R.id.mokao_more).performClick();
        assertEquals(-1, started(MKHistoryActivity.class).getIntExtra("examFightId", 0));
        // Both changes happen on the server; only the mock section should pick its change up.
        server.data.getJSONObject("VipZone").getJSONArray("MockMakeUp").getJSONObject(0).put("Score", 66);
        server.data.getJSONObject("VipZone").getJSONArray("VipInfo").getJSONObject(0).put("ViewCount", 99);
        // pause then resume starts the reload.
        controller.pause().resume();
        for (int i = 0; i < 100 && !"66分".equals(detail(R.id.mokao_recyclerView, 0)); i++) {
            idle(20);
        }
        assertEquals("66分", detail(R.id.mokao_recyclerView, 0));
        // The document count stays 35 though the server now holds 99, so resume reloads the mocks
        // only.
        assertEquals("35人看过", detail(R.id.ziliao_recyclerView, 0));

        // The reload brings a shorter list: until the screen takes it, a tap on a shown item still works.
        activity.findViewById(R.id.mokao_more).performClick();
        started(MKHistoryActivity.class);
        // Dropping the second mock makes the next reload return one row.
        server.data.getJSONObject("VipZone").getJSONArray("MockMakeUp").remove(1);
        controller.pause().resume();
        // Sleeps without idling until work is posted to the main looper, so the shorter list waits
        // there unapplied.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        items(R.id.mokao_recyclerView).getChildAt(1).performClick();
        assertEquals("502", started(DisplayAnalysisActivity.class).getStringExtra("PaperID"));
        // Idling then applies the posted list, leaving one row.
        for (int i = 0; i < 100 && items(R.id.mokao_recyclerView).getChildCount() != 1; i++) {
            idle(20);
        }
        assertEquals(1, items(R.id.mokao_recyclerView).getChildCount());
    }

    @Test
    public void aViewCountMessageReplacesTheMatchingDocumentsCount() throws Exception {
        open();
        // Of the two messages, only the one with first field 1, for document 202, changes a row;
        // the one with 2 for 201 leaves the first row at 35.
        EventBus.getDefault().post(new VipZiLiaoEventBusMsg(1, 202, 77));
        EventBus.getDefault().post(new VipZiLiaoEventBusMsg(2, 201, 55));
        assertEquals("35人看过", detail(R.id.ziliao_recyclerView, 0));
        assertEquals("77人看过", detail(R.id.ziliao_recyclerView, 1));
        // Destroying the screen must unregister it from the EventBus.
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
