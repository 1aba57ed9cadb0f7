/*
 * Runs video-on-demand downloads in the background and keeps their state in the local database. On
 * creation it resumes queued entries, then listens for protected broadcasts that add, delete,
 * start or stop downloads, or that ask for the current list. Each downloader callback loads the
 * database row for the download id, overwrites its status and writes it back. It then calls
 * notifyData, which broadcasts a snapshot of the whole download list stamped with a running index.
 * The service offers no binding and is driven only by intents.
 */
package com.solvito.tiku.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.solvito.tiku.db.DatabaseUtil;
import com.solvito.tiku.json.LiveVod;
import com.solvito.tiku.live.vod.VodDownEntity;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;
import com.gensee.download.VodDownLoader;
import com.gensee.rtlib.ChatResource;
import com.gensee.utils.GenseeLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveDownloadService extends Service implements VodDownLoader.OnDownloadListener {

    private final static String TAG = "DownloadService";
    private final static int DURTIME = 2000;
    private IntentFilter filter;
    private LiveReceiver receiver;
    private VodDownLoader mVodDownLoader;
    private String currentVodId;
    /**
     * Static, so the sequence number keeps counting across service instances in the same process.
     * notifyData stamps it on every broadcast and then increments it.
     */
    private static int index = 0;

    private DatabaseUtil baseUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        baseUtil = new DatabaseUtil(this);
        ChatResource.initChatResource(this);
        // The service itself is passed as the download listener, so the onDL callbacks below
        // receive the downloader's events.
        mVodDownLoader = VodDownLoader.instance(this, this, null);
        mVodDownLoader.setAutoDownloadNext(true);

        List<VodDownLoadEntity> downloadList = mVodDownLoader.getDownloadList();

        // Restarts each stored entry whose status is START, BEGIN, WAIT or DENY. Entries in any
        // other state, such as finished or stopped, are left as they are.
        for (int i = 0; i < downloadList.size(); i++) {
            if (downloadList.get(i).getnStatus() == VodDownLoadStatus.START.getStatus() ||
                    downloadList.get(i).getnStatus() == VodDownLoadStatus.BEGIN.getStatus() ||
                    downloadList.get(i).getnStatus() == VodDownLoadStatus.WAIT.getStatus() ||
                    downloadList.get(i).getnStatus() == VodDownLoadStatus.DENY.getStatus()) {
                mVodDownLoader.download(downloadList.get(i).getDownLoadId());
            }
        }

        receiver = new LiveReceiver();
        filter = new IntentFilter();
        filter.addAction("com.solvito.hukao.tiku.live.vod.add");
        filter.addAction("com.solvito.hukao.tiku.live.vod.delete");
        filter.addAction("com.solvito.hukao.tiku.live.vod.begin");
        filter.addAction("com.solvito.hukao.tiku.live.vod.stop");
        filter.addAction("com.solvito.hukao.tiku.live.vod.notifylist.service");
        // Only senders holding "com.solvito.custom.permission" can reach this receiver.
        registerReceiver(receiver, filter, "com.solvito.custom.permission", null);

    }

    /**
     * Turns control broadcasts into downloader calls. Delete, begin, stop and the list request
     * each push a fresh list at once, with tags 1 to 4. Add does not, and relies on the
     * downloader's own callbacks for the update.
     */
    protected class LiveReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v("LiveLoad", "action: " + action);
            if ("com.solvito.hukao.tiku.live.vod.add".equals(action)) {
                String vodId = intent.getStringExtra("vodId");
                download(vodId);
            } else if ("com.solvito.hukao.tiku.live.vod.delete".equals(action)) {
                // The "vodlist" extra carries the ids to remove as a string list.
                mVodDownLoader.delete(intent.getStringArrayListExtra("vodlist"));
                notifyData(1);
            } else if ("com.solvito.hukao.tiku.live.vod.begin".equals(action)) {
                mVodDownLoader.download(intent.getStringExtra("vodId"));
                notifyData(2);
            } else if ("com.solvito.hukao.tiku.live.vod.stop".equals(action)) {
                mVodDownLoader.stop(intent.getStringExtra("vodId"));
                notifyData(3);
            } else if ("com.solvito.hukao.tiku.live.vod.notifylist.service".equals(action)) {
                notifyData(4);
            }
        }
    }

    @Override
    public void onDLFinish(String downLoadId, String localPath) {

        // A finished download also stores its local file path next to the FINISH status code,
        // which is written as a string.
        LiveVod vodBean = baseUtil.queryByVodId(downLoadId);
        vodBean.status = VodDownLoadStatus.FINISH.getStatus() + "";
        vodBean.localPath = localPath;
        baseUtil.UpdateVodId(vodBean, downLoadId);
        // Tags 5 to 10 mark the callbacks in this order: finish, position, prepare, start, stop,
        // error.
        notifyData(5);
        Log.v("LiveLoad", "vodBean.status -- "+vodBean.status+", localPath= "+localPath);
    }

    @Override
    public void onDLPosition(String downLoadId, int percent) {
        // The percent argument is not used here. Receivers still see progress through each
        // entity's nPercent in the list snapshot.
        notifyData(6);
    }

    @Override
    public void onDLPrepare(String downLoadId) {
        GenseeLog.i(TAG, "onDLPrepare downLoadId = " + downLoadId);
        currentVodId = downLoadId;

        LiveVod vodBean = baseUtil.queryByVodId(downLoadId);

        vodBean.status = "100";
        baseUtil.UpdateVodId(vodBean, downLoadId);
        notifyData(7);
    }

    @Override
    public void onDLStart(String downLoadId) {
        GenseeLog.i(TAG, "onDLStart downLoadId = " + downLoadId);
        LiveVod vodBean = baseUtil.queryByVodId(downLoadId);
        vodBean.status = VodDownLoadStatus.START.getStatus() + "";
        baseUtil.UpdateVodId(vodBean, downLoadId);
        notifyData(8);
    }

    @Override
    public void onDLStop(String downLoadId) {
        LiveVod vodBean = baseUtil.queryByVodId(downLoadId);
        // A row with an empty status is not switched to STOP and sends no broadcast.
        if (!"".equals(vodBean.status)) {
            vodBean.status = VodDownLoadStatus.STOP.getStatus() + "";
            baseUtil.UpdateVodId(vodBean, downLoadId);
            notifyData(9);
        }
    }

    @Override
    public void onDLError(String downLoadId, int errorCode) {
        LiveVod vodBean = baseUtil.queryByVodId(downLoadId);
        vodBean.status = VodDownLoadStatus.FAILED.getStatus() + "";
        baseUtil.UpdateVodId(vodBean, downLoadId);
        notifyData(10);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered first because it dereferences mVodDownLoader, which is
        // released and set to null next.
        unregisterReceiver(receiver);
        mVodDownLoader.release();
        mVodDownLoader = null;
        super.onDestroy();
    }

    private void download(String vodId) {
        // Turns auto-continue back on, then requests the download while holding a lock on the
        // service. The return code picks a toast: 1 means already queued, 3 a storage card error,
        // 4 a missing target, 5 an empty argument and 6 an empty download address. Any other code
        // shows nothing.
        mVodDownLoader.setAutoDownloadNext(true);
        synchronized (this) {

            int ret = mVodDownLoader.download(vodId);


            switch (ret) {
                case 1:
                    Toast.makeText(LiveDownloadService.this, "录制件已在下载队列中", DURTIME).show();
                    break;

                case 3:
                    Toast.makeText(LiveDownloadService.this, "SD卡异常", DURTIME).show();
                    break;
                case 4:
                    Toast.makeText(LiveDownloadService.this, "目标不存在", DURTIME).show();
                    break;
                case 5:
                    Toast.makeText(LiveDownloadService.this, "传入参数为空", DURTIME).show();
                    break;
                case 6:
                    Toast.makeText(LiveDownloadService.this, "下载地址为空", DURTIME).show();
                    break;
            }
        }
    }

    /**
     * Copies each downloader entry's status, subject, percent, id and length into a VodDownEntity.
     * The list is broadcast as the "vodentity" extra with flag 0 and the next index value. The tag
     * argument only switches on extra logging, for tag 5.
     */
    private void notifyData(int tag) {
        List<VodDownLoadEntity> downloadList = mVodDownLoader.getDownloadList();

        List<VodDownEntity> downlist = new ArrayList<VodDownEntity>();
        if (5 == tag) {
            Log.v("LiveLoad", "downloadList : " + downloadList.size());
            for (int i = 0; i < downloadList.size(); i++) {
                Log.e("LiveLoadDownload", "downloadList : " + downloadList.get(i).getNickName());
            }
        }
        for (int i = 0; i < downloadList.size(); i++) {
            VodDownEntity entity = new VodDownEntity();

            Log.e("LiveLoadDownload", "downloadList : " + downloadList.get(i).getNickName());
            entity.nStatus = downloadList.get(i).getnStatus();
            entity.vodSubject = downloadList.get(i).getVodSubject();
            entity.nPercent = downloadList.get(i).getnPercent();
            entity.downloadId = downloadList.get(i).getDownLoadId();
            entity.nLength = downloadList.get(i).getnLength();

            downlist.add(entity);
        }

        Intent intent = new Intent("com.solvito.hukao.tiku.live.vod.notifyWTKlist");
        // The cast holds because the list is an ArrayList, which implements Serializable.
        intent.putExtra("vodentity", (Serializable) downlist);
        intent.putExtra("flag", 0);
        intent.putExtra("index", index++);
        sendBroadcast(intent);
    }

}
