/*
 * Runs LiveDownloadService under Robolectric and drives it only through broadcasts, checking each
 * recording's status and local path through DatabaseUtil and the recording list the service
 * broadcasts back. setUp opens the database, seeds four live_vod rows, registers a receiver that
 * collects every list broadcast and creates the service; tearDown destroys whichever controller is
 * current. send broadcasts one action with an optional string or string-list extra, and reaches
 * polls the database because downloads finish asynchronously.
 */
package com.solvito.tiku.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;

import com.gensee.download.VodDownLoadStatus;
import com.solvito.tiku.db.DatabaseUtil;
import com.solvito.tiku.live.vod.VodDownEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveDownloadServiceTest {

    /**
     * Every action the service receives and the list it sends share this prefix.
     */
    private static final String VOD = "com.solvito.hukao.tiku.live.vod.";
    /**
     * The status column holds statuses as text, so FINISH is compared as a string.
     */
    private static final String FINISH = VodDownLoadStatus.FINISH.getStatus() + "";
    /**
     * Collects every list broadcast in arrival order; the last one holds the newest state.
     */
    private final List<Intent> lists = new ArrayList<>();
    private Application app;
    private DatabaseUtil db;
    private ServiceController<LiveDownloadService> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = new DatabaseUtil(app);
        db.queryByVodId("");
        SQLiteDatabase sql = app.openOrCreateDatabase(DatabaseUtil.DATABASE, 0, null);
        for (String id : new String[]{"vodA", "vodB", "vodC", "vodD"}) {
            // Only vod_id is set; the remaining columns keep their defaults.
            sql.execSQL("INSERT INTO live_vod (vod_id) VALUES (?)", new Object[]{id});
        }
        sql.close();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                lists.add(intent);
            }
        }, new IntentFilter(VOD + "notifyWTKlist"));
        controller = Robolectric.buildService(LiveDownloadService.class).create();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private void send(String action, String extra, Object value) {
        Intent intent = new Intent(VOD + action);
        // A String becomes a string extra, any other non-null value is taken as an ArrayList of
        // strings, and null sends the action with no extra.
        if (value instanceof String) {
            intent.putExtra(extra, (String) value);
        } else if (value != null) {
            intent.putStringArrayListExtra(extra, (ArrayList<String>) value);
        }
        app.sendBroadcast(intent);
        // Idling delivers the broadcast to the service and runs what it posts.
        ShadowLooper.idleMainLooper();
    }

    private boolean reaches(String id, String status) throws InterruptedException {
        // Waits up to 100 rounds of 50 ms, about 5 s, for the row to reach the status.
        for (int i = 0; i < 100 && !status.equals(db.queryByVodId(id).status); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return status.equals(db.queryByVodId(id).status);
    }

    private boolean finished(String id) throws InterruptedException {
        // A finished status alone is not enough; the stored local file has to exist too.
        return reaches(id, FINISH) && new File(db.queryByVodId(id).localPath).exists();
    }

    private List<VodDownEntity> lastList() {
        ShadowLooper.idleMainLooper();
        // Reads the newest list broadcast; with none received yet, index −1 throws.
        return (List<VodDownEntity>) lists.get(lists.size() - 1).getSerializableExtra("vodentity");
    }

    @Test
    public void addedRecordingsDownloadAndAreDeleted() throws Exception {
        send("add", "vodId", "vodA");
        send("add", "vodId", "vodB");
        // Both recordings finish and the latest list shows both as finished.
        assertTrue(finished("vodA"));
        assertTrue(finished("vodB"));
        int finishedInList = 0;
        for (VodDownEntity entity : lastList()) {
            if (entity.downloadId.matches("vod[AB]") && entity.nStatus == VodDownLoadStatus.FINISH.getStatus()) {
                finishedInList++;
            }
        }
        assertEquals(2, finishedInList);
        // The index is remembered so the list sent after the deletion can be told apart from
        // earlier ones.
        int index = lists.get(lists.size() - 1).getIntExtra("index", -1);

        ArrayList<String> gone = new ArrayList<>();
        gone.add("vodA");
        send("delete", "vodlist", gone);
        // A deletion sends a new list with a higher index that no longer holds vodA.
        assertTrue(lists.get(lists.size() - 1).getIntExtra("index", -1) > index);
        for (VodDownEntity entity : lastList()) {
            assertTrue(!entity.downloadId.equals("vodA"));
        }
    }

    @Test
    public void stoppingTheRunningRecordingMovesOnAndItStaysStoppedUntilBegun() throws Exception {
        send("add", "vodId", "vodA");
        send("add", "vodId", "vodB");
        // vodA must be running before the stop, so the stop hits the active download.
        assertTrue(reaches("vodA", VodDownLoadStatus.START.getStatus() + ""));
        send("stop", "vodId", "vodA");
        // After the stop the queue moves on to vodB, while vodA stays STOP both in the database
        // and in the list.
        assertTrue(finished("vodB"));
        assertEquals(VodDownLoadStatus.STOP.getStatus() + "", db.queryByVodId("vodA").status);
        for (VodDownEntity entity : lastList()) {
            if (entity.downloadId.equals("vodA")) {
                assertEquals(VodDownLoadStatus.STOP.getStatus(), entity.nStatus);
            }
        }
        // Only an explicit begin restarts vodA, which then finishes.
        send("begin", "vodId", "vodA");
        assertTrue(finished("vodA"));
    }

    @Test
    public void emptyAndRepeatedIdsAreRefusedWithAToast() {
        // An empty id is refused with a toast, and so is a second add of an id already queued.
        send("add", "vodId", "");
        assertEquals("传入参数为空", ShadowToast.getTextOfLatestToast());
        send("add", "vodId", "vodC");
        send("add", "vodId", "vodC");
        assertEquals("录制件已在下载队列中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnfinishedDownloadResumesInTheNextService() throws Exception {
        send("add", "vodId", "vodD");
        // Destroying the service before vodD finishes leaves its status short of FINISH; a new
        // service picks the download up and finishes it.
        controller.destroy();
        assertTrue(!FINISH.equals(db.queryByVodId("vodD").status));
        controller = Robolectric.buildService(LiveDownloadService.class).create();
        assertTrue(finished("vodD"));
    }
}
