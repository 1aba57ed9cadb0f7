/*
 * Exercises MusicPlayService under Robolectric only through broadcasts. setUp registers a receiver
 * that collects the service's PLAY_STATE and PLAY_UPDATE_PROGRESS replies into a queue, then
 * creates and starts the service. Requests go out through send, and next reads replies back. A
 * track registered with ShadowMediaPlayer is driven through play, pause, seek, stop and shutdown.
 * A second test checks that a stream with a preparation delay reports its state only after the
 * main looper clock passes that delay.
 */
package com.solvito.tiku.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;


import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayServiceTest {

    private static final String ACTION = "com.solvito.hukao.tiku.action.";
    /**
     * Filled by the receiver when a broadcast is delivered on the main looper and drained by next,
     * so replies of both actions sit here in arrival order.
     */
    private final LinkedBlockingQueue<Intent> answers = new LinkedBlockingQueue<>();
    private Application app;
    private ServiceController<MusicPlayService> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The shadow application now reports this permission as granted to any check made against
        // it.
        shadowOf(app).grantPermissions("com.solvito.custom.permission");
        IntentFilter filter = new IntentFilter(ACTION + "PLAY_STATE");
        filter.addAction(ACTION + "PLAY_UPDATE_PROGRESS");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent);
            }
        }, filter);
        // create() runs onCreate and startCommand(0, 1) delivers onStartCommand with no flags and
        // start id 1, so the service is running before the first broadcast; tearDown destroys it
        // after each test.
        controller = Robolectric.buildService(MusicPlayService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private void send(String action, Intent extras) {
        // The caller's intent is reused and its action is overwritten with the prefixed one; null
        // gets a fresh intent with no extras.
        Intent intent = extras == null ? new Intent() : extras;
        intent.setAction(ACTION + action);
        app.sendBroadcast(intent);
        // Delivery is queued on the main looper, so idling it here hands the request to the
        // service before send returns.
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the next broadcast of that action (progress comes from the service's own thread). */
    private Intent next(String action, long millis) throws InterruptedException {
        // Intents of other actions are polled and dropped, not put back, so waiting for one action
        // discards the other's replies seen meanwhile. With 50 ms polls a 3000 ms wait tries about
        // 60 times and then gives null.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Intent intent = answers.poll(50, TimeUnit.MILLISECONDS);
            if (intent != null && (ACTION + action).equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void playsPausesSeeksStopsAndEndsByBroadcasts() throws Exception {
        File track = File.createTempFile("track", ".mp3");
        // The shadow player answers from this registered info (200000 ms long, no preparation
        // delay), not from the empty temp file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getPath()), new ShadowMediaPlayer.MediaInfo(200000, 0));

        Intent play = new Intent();
        play.putExtra("newmedia", true);
        play.putExtra("newmediapath", track.getPath());
        send("PLAY", play);
        Intent state = next("PLAY_STATE", 3000);
        // -1 as the default tells a missing extra apart from any real value.
        assertEquals(1, state.getIntExtra("playState", -1));
        assertEquals(200000, state.getIntExtra("playduration", -1));
        assertTrue(next("PLAY_UPDATE_PROGRESS", 3000) != null);

        send("PAUSE", null);
        Thread.sleep(1200);
        // Drops every reply gathered so far, so the following wait judges only replies that come
        // after the pause.
        answers.clear();
        Intent beyond = new Intent();
        // 250000 lies past the 200000 ms duration, and the test expects no progress tick within
        // 1500 ms.
        beyond.putExtra("currentProgress", 250000);
        send("SEEKTO", beyond);
        assertEquals(null, next("PLAY_UPDATE_PROGRESS", 1500));

        Intent within = new Intent();
        within.putExtra("currentProgress", 120000);
        send("SEEKTO", within);
        // The player resumes at once; the seek lands on the next progress tick.
        int position = 0;
        // Reads ticks until one reaches 120000 or a wait times out; if no tick arrives, position
        // stays 0 and the assertion fails.
        for (Intent progress; position < 120000 && (progress = next("PLAY_UPDATE_PROGRESS", 3000)) != null; ) {
            position = progress.getIntExtra("currentProgress", 0);
        }
        // The 5000 ms window allows for the playback that runs between the seek and the tick that
        // reports it.
        assertTrue(position >= 120000 && position < 125000);

        send("STOP", null);
        Thread.sleep(1200);
        answers.clear();
        assertEquals(null, next("PLAY_UPDATE_PROGRESS", 1500));

        send("PLAY_STOP_SERVICE", null);
        // True only if the service stopped itself through stopSelf, not through the controller.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void aSecureStreamIsPreparedInTheBackground() throws Exception {
        String stream = "https://localhost/track.mp3";
        // Registered as 90000 ms long with a 1000 ms preparation delay, so nothing is fetched from
        // the address.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(90000, 1000));

        Intent play = new Intent();
        play.putExtra("newmediapath", stream);
        send("PLAY", play);
        // The request returns before the stream is prepared; it starts once preparing is done.
        assertEquals(null, next("PLAY_STATE", 300));
        // Advances the paused main looper clock by one second, covering the 1000 ms delay so the
        // shadow player completes preparation.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent state = next("PLAY_STATE", 3000);
        assertEquals(1, state.getIntExtra("playState", -1));
        assertEquals(90000, state.getIntExtra("playduration", -1));
    }
}
