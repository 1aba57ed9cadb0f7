/*
 * Plays one audio source at a time in a MediaPlayer, controlled by protected broadcasts (PLAY,
 * PAUSE, STOP, SEEKTO, PLAY_STOP_SERVICE). Results go back as broadcasts: PLAY_STATE 1 when a
 * remote source is prepared and 4 when playback ends or fails, CURRENT_MUSIC_CHANGED with the
 * buffered percent, and PLAY_UPDATE_PROGRESS with the position once a second. Remote sources are
 * prepared asynchronously and start in onPrepared, while local files are prepared and started at
 * once. A worker thread broadcasts progress while the player runs and otherwise waits on its own
 * monitor. play, seekTo, onPrepared and onDestroy wake it with notify.
 */
package com.solvito.tiku.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.IBinder;

public class MusicPlayService extends Service {

	/** 播放暂停 */
	private boolean isPause;
	/** 播放器 */
	private MediaPlayer player;
	/** 时间更新线程 */
	private Thread workThread;
	/** 当前路径 */
	private String currentPath ="";
	/** 当前播放器的百分比 */
	private int currentPrecent =0;
	/**
	 * Set from getDuration in onPrepared, or in analysis mode from the "playduration" extra of the
	 * PLAY intent.
	 */
	private int totalDuration =0;
	/** 是否需要阻塞 */
	private volatile boolean isLooper;
	/** 是否需要跟新 */
	private volatile boolean needUpdate;

	private InnerReceiver receiver;
	
	/**
	 * Set from the "fromanaly" extra on each new PLAY. While true, playback starts at startMills,
	 * and seekTo adds that offset to the length.
	 */
	private boolean isFromAnaly = false;
	
	private int startMills = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 播放
	 * 
	 * @param newMedia
	 *            是否为了播放一个新的文件
	 */
	public void play(boolean newMedia) {
		// Reloads the source when it is new or the player is not paused. Otherwise it simply
		// resumes: PAUSE followed by PLAY with "newmedia" false ends in player.start().
		if (!isPause || newMedia) {
			try {
				// 重置播放器
				player.reset();

				// An empty path returns straight from the method, after the reset, so isPause is
				// left as it was and the worker is not woken.
				if (currentPath.equals(""))
					return;

				// Resetting the buffered share means a remote source allows no seeking until
				// buffering updates arrive.
				this.currentPrecent = 0;
				player.setDataSource(currentPath);
				
				// 类型
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				if (currentPath.contains("http:") || currentPath.contains("https:")) {//在线播放
					// 异步准备
					player.prepareAsync();
				} else {//离线播放
					// 准备
					player.prepare();
					// 开始播放
					player.start();
				}

			} catch (Exception e) {
				e.printStackTrace();
				// A path that cannot be loaded ends as the player's own errors do (onError returns
				// false, so onCompletion follows): with playState 4.
				Intent broadcast = new Intent("com.solvito.hukao.tiku.action.PLAY_STATE");
				broadcast.putExtra("playState", 4);
				sendBroadcast(broadcast);
			}
		} else {
			player.start();
		}
		isPause = false;
		// notify needs the worker's own monitor, which is the same object the thread waits on
		// inside its run loop.
		synchronized (workThread) {
			try {
				// 时间刷新线程开始运行
				workThread.notify();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 暂停
	 */
	public void pause() {
		// Only a playing player is paused. Otherwise isPause keeps its value.
		if (player.isPlaying()) {
			player.pause();
			isPause = true;
		}
	}

	/**
	 * 停止
	 */
	public void stop() {
		player.stop();
		isPause = false;
	}

	/**
	 * 拖动进度条
	 * 
	 * @param time
	 */
	public void seekTo(int time) {
		
		// Seeking is limited to the buffered part. For example, 200000 ms at 40% buffered gives a
		// limit of 80000, so a seek to 90000 is ignored. In analysis mode the offset is added:
		// (60000 + 30000) × 50 / 100 = 45000. A path without "http" may seek anywhere up to its
		// length. A successful seek also resumes a paused player.
		int seekLimit = totalDuration * currentPrecent / 100;
		int totalLength = totalDuration;
		
		if(isFromAnaly){
			seekLimit = (totalDuration + startMills) * currentPrecent / 100;
			totalLength = totalDuration + startMills;
		}
		
		if(!currentPath.contains("http")){
			seekLimit = totalLength;
		}

		if (time >= 0 && time < totalLength && time < seekLimit) {
			player.seekTo(time);
			if (isPause) {
				player.start();
				isPause = false;
				synchronized (workThread) {
					try {
						// 时间刷新线程运行
						workThread.notify();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		isPause = false;

		player = new MediaPlayer();

		/**播放完毕*/
		player.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// 通知广播
				Intent broadcast = new Intent("com.solvito.hukao.tiku.action.PLAY_STATE");
				broadcast.putExtra("playState", 4);
				sendBroadcast(broadcast);
			}
		});

		/**异常处理*/
		player.setOnErrorListener(new OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				switch (what) {
				// 处理异常
				}
				// Returning false makes MediaPlayer call onCompletion next, which reports
				// playState 4.
				return false;
			}
		});

		/**准备*/
		player.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// In analysis mode totalDuration keeps the value from the intent, and playback
				// starts at startMills. The "playduration" extra is only sent otherwise.
				if(isFromAnaly){
					player.seekTo(startMills);
				}else{
					totalDuration = player.getDuration();
				}
				player.start();
				// 时间刷新线程开始运行
				synchronized (workThread) {
					try {
						// 时间刷新线程运行
						workThread.notify();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// 发送广播，播放状态，准备完毕
				Intent broadcast = new Intent("com.solvito.hukao.tiku.action.PLAY_STATE");
				broadcast.putExtra("playState", 1);
				if(!isFromAnaly){
					broadcast.putExtra("playduration", totalDuration);
				}
				sendBroadcast(broadcast);
			}
		});

		/**缓存中的百分比*/
		player.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// Stored as the limit that seekTo applies to remote sources.
				currentPrecent = percent;
				// 通知广播
				Intent intent = new Intent("com.solvito.hukao.tiku.action.CURRENT_MUSIC_CHANGED");
				intent.putExtra("secondaryProgress", percent);
				sendBroadcast(intent);
			}
		});

		/**更新播放进度*/
		needUpdate = true;
		isLooper = true;
		// Broadcasts the position every 1000 ms while updates are enabled and the player is
		// playing. When either stops being true it waits until notified, and it returns once
		// isLooper is false.
		workThread = new Thread() {
			public void run() {
				while (true) {
					if (!isLooper)
						return;
					while (needUpdate && player.isPlaying()) {
						
						// 通知广播
						Intent intent = new Intent("com.solvito.hukao.tiku.action.PLAY_UPDATE_PROGRESS");
						intent.putExtra("currentProgress", player.getCurrentPosition());
						sendBroadcast(intent);
						try {
							// An interrupt only ends the sleep early. The loop conditions are
							// checked again right after, which is how onDestroy stops the thread.
							sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					synchronized (this) {
						try {
							// Checked again under the lock that the notifiers hold, so that a notify
							// sent after the check above is not lost.
							if (isLooper && !(needUpdate && player.isPlaying()))
								wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		workThread.start();

		receiver = new InnerReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solvito.hukao.tiku.action.PAUSE");
		filter.addAction("com.solvito.hukao.tiku.action.STOP");
		filter.addAction("com.solvito.hukao.tiku.action.PLAY");
		filter.addAction("com.solvito.hukao.tiku.action.SEEKTO");
		filter.addAction("com.solvito.hukao.tiku.action.PLAY_STOP_SERVICE");
		filter.addAction("com.solvito.hukao.tiku.action.ACTIVITY_STARTED");
		filter.addAction("com.solvito.hukao.tiku.action.ACTIVITY_STOP");
		registerReceiver(receiver, filter, "com.solvito.custom.permission", null);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The flags are cleared before the thread is woken, so it sees them and leaves the loop
		// without waiting again.
		isLooper = false;
		needUpdate = false;
		isPause = false;
		synchronized (workThread) {
			try {
				// 时间刷新线程运行
				workThread.notify();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The thread may be polling the player: it is woken from its sleep and ends before the
		// player is released.
		workThread.interrupt();
		try {
			workThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		player.release();
		unregisterReceiver(receiver);
	}

	private class InnerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.solvito.hukao.tiku.action.PLAY".equals(action)) {
				
				// "newmedia" defaults to true. A new source resets the player and takes its path,
				// and in analysis mode also its length and start offset, from the extras.
				boolean newMedia = intent.getBooleanExtra("newmedia", true);
				if (newMedia){
					player.reset();
				}
				
				if (newMedia){
					
					currentPath = intent.getStringExtra("newmediapath");
					
					isFromAnaly = intent.getBooleanExtra("fromanaly", false);
					
					if(isFromAnaly){
						currentPath = intent.getStringExtra("newmediapath");
						totalDuration = intent.getIntExtra("playduration", 0);
						startMills = intent.getIntExtra("playstartmills", 0);
					}
				}
				play(newMedia);
			} else if ("com.solvito.hukao.tiku.action.PAUSE".equals(action)) {
				pause();
			} else if ("com.solvito.hukao.tiku.action.STOP".equals(action)) {
				stop();
			} else if ("com.solvito.hukao.tiku.action.SEEKTO".equals(action)) {
				// Missing extras mean position 0, which seekTo accepts once any part of the source
				// is within the limit.
				int progress = intent.getIntExtra("currentProgress", 0);
				seekTo(progress);
			} else if ("com.solvito.hukao.tiku.action.PLAY_STOP_SERVICE".equals(action)) {
				// Progress updates are switched off before stopSelf, and onDestroy then ends the
				// thread and releases the player.
				needUpdate = false;
				stopSelf();
			}
		}
	}

}
