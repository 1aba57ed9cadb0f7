/*
 * Stand-in for the live-class vendor's recording downloader (its SDK and server are not served by any
 * registry). Queued ids are downloaded one at a time on a worker thread: each is prepared, started,
 * written in chunks to a file under the app's files folder (reporting its percent) and finished with
 * that file's path. Stopping or deleting the running id ends its run, which then reports nothing
 * more, and (with auto-advance on) starts the next queued id. The list lives for the process, so a
 * new service finds the earlier entries.
 */
package com.gensee.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class VodDownLoader {

    public interface OnDownloadListener {
        void onDLFinish(String downLoadId, String localPath);

        void onDLPosition(String downLoadId, int percent);

        void onDLPrepare(String downLoadId);

        void onDLStart(String downLoadId);

        void onDLStop(String downLoadId);

        void onDLError(String downLoadId, int errorCode);
    }

    private static final int CHUNKS = 10;
    private static final int CHUNK_SIZE = 4096;
    private static final LinkedHashMap<String, VodDownLoadEntity> ENTRIES = new LinkedHashMap<>();
    private static VodDownLoader instance;

    private final List<String> queue = new ArrayList<>();
    private Context context;
    private OnDownloadListener listener;
    private boolean autoDownloadNext;
    /** The download under way: its id, and the listener it reports to. */
    private static class Run {
        final String id;
        final OnDownloadListener target;

        Run(String id, OnDownloadListener target) {
            this.id = id;
            this.target = target;
        }
    }

    private Run running;

    public static synchronized VodDownLoader instance(Context context, OnDownloadListener listener, String unused) {
        if (instance == null) {
            instance = new VodDownLoader();
        }
        instance.context = context.getApplicationContext();
        instance.listener = listener;
        return instance;
    }

    public synchronized void setAutoDownloadNext(boolean autoDownloadNext) {
        this.autoDownloadNext = autoDownloadNext;
    }

    public List<VodDownLoadEntity> getDownloadList() {
        synchronized (ENTRIES) {
            return new ArrayList<>(ENTRIES.values());
        }
    }

    /** 5 for an empty id, 1 when it is already queued, 0 when it is queued now. */
    public synchronized int download(String id) {
        if (id == null || id.isEmpty()) {
            return 5;
        }
        if (queue.contains(id) || isRunning(id)) {
            return 1;
        }
        synchronized (ENTRIES) {
            VodDownLoadEntity entity = ENTRIES.get(id);
            if (entity == null) {
                ENTRIES.put(id, entity = new VodDownLoadEntity(id));
            }
            entity.nStatus = VodDownLoadStatus.WAIT.getStatus();
        }
        queue.add(id);
        if (running == null) {
            startNext();
        }
        return 0;
    }

    public synchronized void delete(List<String> ids) {
        if (ids == null) {
            return;
        }
        for (String id : ids) {
            queue.remove(id);
            displace(id);
            synchronized (ENTRIES) {
                ENTRIES.remove(id);
            }
            file(id).delete();
        }
    }

    public void stop(String id) {
        OnDownloadListener target;
        synchronized (this) {
            queue.remove(id);
            displace(id);
            synchronized (ENTRIES) {
                VodDownLoadEntity entity = ENTRIES.get(id);
                if (entity == null) {
                    return;
                }
                entity.nStatus = VodDownLoadStatus.STOP.getStatus();
            }
            target = listener;
        }
        if (target != null) {
            target.onDLStop(id);
        }
    }

    /** Ends this user's session: the queue is dropped, the entries keep their states. */
    public synchronized void release() {
        queue.clear();
        running = null;
        listener = null;
    }

    private void startNext() {
        if (queue.isEmpty()) {
            return;
        }
        final Run run = new Run(queue.remove(0), listener);
        running = run;
        new Thread("vod-download-" + run.id) {
            @Override
            public void run() {
                work(run);
            }
        }.start();
    }

    private boolean isRunning(String id) {
        return running != null && running.id.equals(id);
    }

    /** Ends the run of a stopped or deleted id; with auto-advance on, the next queued id starts. */
    private void displace(String id) {
        if (isRunning(id)) {
            running = null;
            if (autoDownloadNext) {
                startNext();
            }
        }
    }

    /**
     * Records the state and reports to the listener only while this download is still the running
     * one: a stopped or deleted run changes nothing more.
     */
    private synchronized boolean report(Run run, VodDownLoadStatus status, int percent, long length, Runnable callback) {
        if (running != run) {
            return false;
        }
        setState(run.id, status, percent, length);
        callback.run();
        return true;
    }

    private void setState(String id, VodDownLoadStatus status, int percent, long length) {
        synchronized (ENTRIES) {
            VodDownLoadEntity entity = ENTRIES.get(id);
            if (entity != null) {
                entity.nStatus = status.getStatus();
                entity.nPercent = percent;
                entity.nLength = length;
            }
        }
    }

    private File file(String id) {
        return new File(new File(context.getFilesDir(), "vod"), id + ".dat");
    }

    private void work(Run run) {
        final String id = run.id;
        final OnDownloadListener target = run.target;
        File out = file(id);
        if (!report(run, VodDownLoadStatus.BEGIN, 0, 0, () -> target.onDLPrepare(id))) {
            return;
        }
        try {
            out.getParentFile().mkdirs();
            FileOutputStream stream = new FileOutputStream(out);
            try {
                if (!report(run, VodDownLoadStatus.START, 0, 0, () -> target.onDLStart(id))) {
                    return;
                }
                byte[] chunk = new byte[CHUNK_SIZE];
                for (int i = 1; i <= CHUNKS; i++) {
                    Thread.sleep(50);
                    chunk[0] = (byte) i;
                    stream.write(chunk);
                    final int percent = i * 100 / CHUNKS;
                    if (!report(run, VodDownLoadStatus.START, percent, (long) i * CHUNK_SIZE, () -> target.onDLPosition(id, percent))) {
                        return;
                    }
                }
            } finally {
                stream.close();
            }
            report(run, VodDownLoadStatus.FINISH, 100, out.length(), () -> target.onDLFinish(id, out.getPath()));
        } catch (Exception e) {
            report(run, VodDownLoadStatus.FAILED, 0, 0, () -> target.onDLError(id, -1));
        }
        synchronized (this) {
            if (running == run) {
                running = null;
                if (autoDownloadNext) {
                    startNext();
                }
            }
        }
    }
}
