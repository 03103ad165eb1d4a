/*
 * Runs a download queue in the background. Clients bind through LocalBinder and call addDownload,
 * which queues an item, tells the server the download started and broadcasts DOWNLOAD. A 2-second
 * timer started in onCreate feeds the head of the queue to a Downloader and reads its JSON
 * progress. Per item it broadcasts UPDATE, PLAY, PAUSE or COMPLETE, dropping finished, paused or
 * no-longer-wanted items. A network receiver stops the engine when Wi-Fi drops under the
 * Wi-Fi-only setting and restarts it when Wi-Fi returns. The timer, the receiver and callers share
 * queue, downloading and stopRequested.
 */
package com.bravero.android;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.google.firebase.messaging.e_2;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import kr.co.icoxs.mgrid.Downloader;

import app.storage.AppConfig;
import app.storage.DownloadRegistry;
import app.storage.FeatureChecker;
import app.storage.SettingsRepository;

import org.json.JSONObject;

import androidx.core.app.NotificationCompat;

public class DownloadService extends Service {
    /**
     * addDownload checks findItem first, so each fileId appears at most once. The main thread adds
     * while the timer's thread walks and removes, so the list is a thread-safe one.
     */
    private List queue = new CopyOnWriteArrayList();
    /**
     * Every onBind returns this, so a bound client calls getService to reach this instance and its
     * public methods directly.
     */
    protected final LocalBinder binder = new LocalBinder();
    private TimerTask timerTask;
    private Timer timer;

    /**
     * Seeded in onCreate and afterwards set only by NetworkChangeReceiver on the main thread; the
     * timer thread reads it.
     */
    private volatile boolean wifiConnected = false;
    private NetworkChangeReceiver networkReceiver;
    /**
     * One engine instance serves the whole queue, and it is always started at slot 0 with the head
     * item's JSON.
     */
    private Downloader downloader = null;
    private Context appContext;
    private SettingsRepository settings;
    /**
     * True from startDownload until stopDownload. Both the timer and the network receiver change
     * it; each starts the engine only while holding the service's lock.
     */
    private volatile boolean downloading = false;
    /**
     * Set by callers through setStopRequested. The next tick consumes it: it stops the engine,
     * empties the queue without any broadcast and resets the flag.
     */
    private volatile boolean stopRequested = false;

    /**
     * Posts the download-finished notice unless pushDownload is "0". Tapping it brings
     * MainActivity to the top with downloadAction as its action extra.
     */
    private void showCompleteNotification(String title) {
        if (settings.getSetting("pushDownload").equals("0")) return;

        // The fixed id 100 makes each completion notice replace the previous one instead of
        // stacking.
        int NOTIFICATION_ID = 100;

        Intent notificationIntent = new Intent(appContext, MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra("action", MainActivity.downloadAction);


        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras. FLAG_IMMUTABLE stops the intent from being filled in when it is sent.
        PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification n;

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
         NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

         NotificationCompat.Builder builder = null;
         
         // Channels exist only from API 26. Android keeps a channel's sound and importance from
         // its first creation, and a later call with the same id updates only its name. The id
         // "ALL" is also used by the foreground notice and by push notices.
         if(Build.VERSION.SDK_INT >= 26){
         		String CHANNEL_ID = "ALL";
                String CHANNEL_NAME = "FILEBOX NOTIFICATION";

                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_UNKNOWN)
                        .build();

                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(false);
                channel.enableVibration(false);

                channel.setSound(defaultSoundUri, attributes);

                notificationManager.createNotificationChannel(channel);

                builder =  new NotificationCompat.Builder(this, channel.getId());
        } else {
        		builder = new NotificationCompat.Builder(this);
        }

        String mTitle = appContext.getString(R.string.app_name);
        String mSubTitle = appContext.getString(R.string.download_completed) + " - " + title;


        n = builder
                .setSmallIcon(R.drawable.ic_launcher_48)
                .setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), R.drawable.ic_launcher_noti))
                .setContentTitle(mTitle)
                .setContentText(mSubTitle)
                .setSound(defaultSoundUri)
                .setVibrate(new long[]{1000})
                .setContentIntent(contentIntent).build();

        notificationManager.notify(NOTIFICATION_ID, n);
    }

    //다운로드용 포그라운드 알림
    private Notification createForegroundNotification() {

        Uri defaultSoundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notice);

        Intent notificationIntent = new Intent(this, SplashActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // FLAG_MUTABLE here, unlike the completion notice's FLAG_IMMUTABLE, lets the intent be
        // filled in when it is sent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);


        Notification n = null;
        NotificationCompat.Builder builder = null;


        if(Build.VERSION.SDK_INT >= 26){
            String CHANNEL_ID = "ALL";

            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_UNKNOWN)
                    .build();

            e_2.a();

            String CHANNEL_NAME = AppConfig.INSTANCE.getNotificationTitle();

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            channel.enableVibration(false);

            channel.setSound(defaultSoundUri, attributes);

            notificationManager.createNotificationChannel(channel);

            builder =  new NotificationCompat.Builder(this, channel.getId());
        } else {
            builder = new NotificationCompat.Builder(this);
        }

        String mTitle = "FileBox가 실행중입니다.";
        String mSubTitle = "종료하시려면 앱 실행 후 종료 버튼을 이용해 주세요.";

        n = builder
                .setContentTitle(mTitle)
                .setContentText(mSubTitle)
                .setOngoing(true)
                .setSound(defaultSoundUri)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.ic_launcher_72)
                .setContentIntent(contentIntent).setStyle(new NotificationCompat.BigTextStyle().bigText(mSubTitle)).setWhen(System.currentTimeMillis()).build();

        return n;
    }


    /**
     * Scans the services ActivityManager reports. From O on, only a foreground DownloadService
     * counts, so one that is started but not yet in the foreground reads as not running. Below O
     * it matches a fixed class-name string.
     */
    public static boolean isServiceRunning(Context context) {
    	int sdkVersion = Build.VERSION.SDK_INT;
        //서비스 작동 여부 확인
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if(sdkVersion >= Build.VERSION_CODES.O){
        		if (DownloadService.class.getName().equals(service.service.getClassName())) {
        			//O 에서는 포그라운드 서비스 작동되었는지 확인 
   	            	if(service.foreground) return true;
   	            }
        	} else {
				if ("com.bravero.android.DownloadService".equals(service.service.getClassName())) {
					return true;
				}        	
        	}
        }
		
		return false;
    }

    /**
     * The action is the app's package name, a dot and the event name, for example
     * <package>.COMPLETE, with the file id under "data".
     */
    private void broadcastEvent(String action, String data) {
        Intent intent = new Intent();
        intent.setAction(appContext.getPackageName() + "." + action);
        intent.putExtra("data", data);
        sendBroadcast(intent);
    }

    /**
     * A duplicate fileId is ignored outright, with no broadcast and no server request. A new item
     * gets status 2, the value the timer treats as still wanted, before it joins the queue.
     */
    public void addDownload(DownloadItem item) {
        SettingsRepository.logError("Download Item : " + item.fileId);

        DownloadItem oItem = this.findItem(item.fileId);

        if (oItem == null) {
            broadcastEvent("DOWNLOAD", item.fileId);
            item.status = 2;
            queue.add(item);
            
            // The URL is homeUrl, the start path, the user-id parameter and member key, then the
            // uid parameter and file id, in that order. A failure is only logged, and the item
            // stays queued.
            try {
				FeatureChecker.sendRequest(MainActivity.homeUrl +
								  AppConfig.INSTANCE.getDownloadStartUrl() +
								  AppConfig.INSTANCE.getUserIdParam() +
								  settings.getMemberKey() +
								  AppConfig.INSTANCE.getUidParam() +
								  item.fileId, "");
			} catch (Exception e){
				SettingsRepository.logError(e.getMessage());
			} 
        }
    }

    /**
     * Linear search by fileId that returns the queued object itself, so a caller that changes its
     * status affects the next tick.
     */
    public DownloadItem findItem(String fileId) {
        for (DownloadItem item : (List<DownloadItem>) queue) {
            if (item.fileId.equals(fileId))
                return item;
        }

        return null;
    }

    /**
     * True only when items are queued and the engine flag is set; a non-empty queue waiting for
     * Wi-Fi reads as false.
     */
    public boolean isDownloading() {
        if (queue.size() > 0 && downloading) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This only raises the request; the stop happens on the next timer tick, up to 2 seconds
     * later.
     */
    public void setStopRequested(boolean value) { 
    		this.stopRequested = value;
    }

    @Override
    public void onCreate() {
        SettingsRepository.logError("DownloadService.onCreate");

        super.onCreate();

        // On O and later, startForeground must follow startForegroundService soon after, or the
        // system stops the app. The id is the current time modulo 10000 plus one, never 0, so a
        // time ending in 1234 gives 1235.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
        	int notificationId = (int) (System.currentTimeMillis() % 10000) + 1;
        	startForeground(notificationId, createForegroundNotification());
        }

        appContext = getApplicationContext();
        settings = new SettingsRepository(appContext);
        // Wi-Fi state is read once here; after that only NetworkChangeReceiver updates it.
        wifiConnected = FeatureChecker.isWifiConnected(appContext);
        networkReceiver = new NetworkChangeReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver stays registered until onDestroy unregisters it.
        registerReceiver(networkReceiver, filter);

        //다운 인스턴스 생성
        downloader = new Downloader();

        timer = new Timer(true);

        // Each tick runs on the timer's background thread, so broadcasts and notices from it are
        // sent from that thread.
        timerTask = new TimerTask() {
            @Override
            public boolean cancel() {
                return super.cancel();
            }

            @Override
            public void run() {

                // A stop request takes over the whole tick: the queue is cleared before any
                // progress is read.
                if (stopRequested) {
                    //중지 처리인 경우
                    if (downloader != null) {
                    	SettingsRepository.logError("--- halt stopDownload ---");
                    	downloader.stopDownload();
                    }
                    

                    stopRequested = false;
                    queue.clear();
                    downloading = false;
                    return;
                }
                
                if (queue.size() > 0) {
                    //큐에 다운로드 아이템이 있는 경우 on/off 처리
                    // With Wi-Fi only on, the queue waits while Wi-Fi is away; the network
                    // receiver restarts it when Wi-Fi returns.
                    synchronized (DownloadService.this) {
                        if (!downloading && (wifiConnected || !settings.getSetting("wifiDownload").equals("1"))) {
                            //다운받지 않는 경우 첫번째 항목에 대해서 다운로드 처리
                            SettingsRepository.logError("------------------START Download - 100");
                            downloading = true;

                            if (downloader != null) {
                                // Only the head item is started; later items wait until ticks
                                // remove the ones ahead of them.
                                String s = ((DownloadItem) queue.get(0)).json.toString();
                                downloader.startDownload(0, s);
                            }
                        }
                    }
                    	
                    // These defaults remain when the engine reports nothing or its JSON fails to
                    // parse. state and index then stay "", so an item counts as current only if
                    // its downloadIndex is "" too.
                    String state = "";
                    String index = "";
                    long remainSpace = 0;

                    try {
                        if (downloader != null) {
                            String downInfo = downloader.getDownInfo();

                            SettingsRepository.logError("Download Info : " + downInfo);

                            JSONObject json = new JSONObject(downInfo);

                            state = json.getString("state");
                            index = json.getString("index");
                            // remainSpace takes the engine's current_file_size, the byte count
                            // that the branches below compare with totalSize and copy into
                            // downloadedSize.
                            remainSpace = json.getLong("current_file_size");
                        }
                    } catch (Exception e) {
                        SettingsRepository.logError(e.getMessage());
                    }


                    try {
                        // Removing item i moves the next one into slot i, so i steps back.
                        for (int i = 0; i < queue.size(); i++) {
                            //다운로드 관련 아이템 조회
                            DownloadItem item = (DownloadItem) queue.get(i);

                            //완료 Size 갱신
                            item.refreshDownloadedSize();

                            // Only the item whose downloadIndex equals the engine's reported index
                            // is checked against state and size; the others are only checked for a
                            // changed status.
                            if (item.downloadIndex.equals(index)) {
                                //다운로드 진행중인 항목인 경우 정보 갱신
                                SettingsRepository.logError("isDownload : " + downloading + " / Item Status : " + item.status + " / Download Status : " + state + " / Remain Size : " + (item.totalSize - remainSpace));

                                // State "2" records the file name in DownloadRegistry. Since it
                                // matches neither branch below, it then also takes the progress
                                // branch.
                                if (state.equals("2")) {
                                    DownloadRegistry.Companion.getInstance().setFileName(item.fileName);
                                }

                                // State "6" stops the engine, gives the item status 1, drops it
                                // and broadcasts PAUSE; a later tick can then start the new head.
                                if (state.equals("6")) {
                                    if (downloading) {
                                    		SettingsRepository.logError("------------------ STOP Download - by 6");
                                            if (downloader != null) downloader.stopDownload();

                                        //다운로드 마무리 처리
                                        downloading = false;
                                    }

                                    item.status = 1;
                                    queue.remove(i--);

                                    broadcastEvent("PAUSE", item.fileId);
                                } 
                                else if (state.equals("3") && item.totalSize <= remainSpace) {
                                    // Completion needs state "3" and a size of at least totalSize.
                                    // For example, totalSize 1000 with current_file_size 1000
                                    // completes, while 900 falls to the progress branch.
                                    SettingsRepository.logError("------------------ STOP Download - 1000 : " + item.totalSize + " / " + remainSpace + " = " + (item.totalSize - remainSpace));

                                    if (downloading) {
                                        downloading = false;
                                        if (downloader != null) downloader.stopDownload();
                                    }

                                    SettingsRepository.logError("Download completed : " + item.fileName);


                                    try {
                                        // Same URL layout as the start request in addDownload,
                                        // with the completion path instead; a failure is only
                                        // logged and completion still goes ahead.
                                        FeatureChecker.sendRequest(MainActivity.homeUrl +
                                                AppConfig.INSTANCE.getDownloadCompleteUrl() +
                                                AppConfig.INSTANCE.getUserIdParam() +
                                                settings.getMemberKey() +
                                                AppConfig.INSTANCE.getUidParam() +
                                                item.fileId, "");
                                    } catch (Exception e) {
                                        SettingsRepository.logError(e.getMessage());
                                    }

                                    item.status = 3;

                                    // showCompleteNotification also checks pushDownload, so the
                                    // notice is posted only when the setting is "1".
                                    if(settings.getSetting("pushDownload").equals("1")){
                                        showCompleteNotification(item.fileName);
                                    }

                                    queue.remove(i--);
                                    // Clearing the registry name undoes the name that was set
                                    // while state "2" was reported.
                                    DownloadRegistry.Companion.getInstance().setFileName("");
                                    broadcastEvent("COMPLETE", item.fileId);
                                } 
                                else {
                                    //다운로드 진행중
                                    item.downloadedSize = remainSpace;

                                    // downloadedSize now holds the engine's figure, replacing what
                                    // refreshDownloadedSize set at the top of the loop. An UPDATE
                                    // goes out on every tick the item is in progress, about every
                                    // 2 seconds.
                                    broadcastEvent("UPDATE", item.fileId);

                                    // PLAY fires once per item: past 5 * 1024 * 1024 = 5,242,880
                                    // downloaded bytes, awaitingPlay is cleared, so later ticks
                                    // skip this.
                                    if (item.awaitingPlay) {
                                        //5M 이상 다운된 경우 재생 가능 알림
                                        if (item.downloadedSize > 5 * 1024 * 1024) {
                                            item.awaitingPlay = false;
                                            broadcastEvent("PLAY", item.fileId);
                                        }
                                    }

                                    //사용자의 중지 요청 체크
                                    if (item.status == 2) {
                                        
                                    } else {
                                        // A status other than 2 on the current item stops the
                                        // engine and drops the item, so changing the status of an
                                        // item from findItem halts that download on the next tick.
                                        if (downloading) {

                                            SettingsRepository.logError("------------------ STOP Download - 2000");

                                            if (downloader != null) downloader.stopDownload();

                                            //다운로드 마무리 처리
                                            downloading = false;
                                        }

                                        queue.remove(i--);
                                        broadcastEvent("UPDATE", item.fileId);
                                    }
                                }
                            } else {
                                // An item that is not being downloaded stays queued while its
                                // status is 2; any other status drops it with an UPDATE broadcast.
                                if (item.status == 2) {
                                } else {
                                    queue.remove(i--);
                                    broadcastEvent("UPDATE", item.fileId);
                                }
                            }
                        }
                    } catch (Exception e) { 
                    		// Any exception ends this tick's pass over the queue; the next tick
                    		// walks it again from slot 0.
                    		SettingsRepository.logError("------------------ items error");
                    }
                } else {
                    // An empty queue with the flag still set stops the engine and clears the flag.
                    if (downloading){
                    		
                    	SettingsRepository.logError("------------------STOP Download - 100");
                        if (downloader != null) downloader.stopDownload();

                        //다운로드 마무리 처리
                        downloading = false;
                    }
                }
            }
        };

        // The first tick runs at once, then one every 2000 ms on the timer's daemon thread.
        timer.schedule(timerTask, 0, 2000);
    }


    @Override
    public void onDestroy() {

        SettingsRepository.logError("DownloadService.onDestroy");
        // The engine is stopped only if a download is flagged. Queued items live only in this
        // instance's list and go with it.
        if (downloading && downloader != null) downloader.stopDownload();

        unregisterReceiver(networkReceiver);
        // No tick drives the engine once the service is gone.
        timer.cancel();

        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: if the system kills the service, it is not recreated until something
        // starts or binds it again.
        return START_NOT_STICKY;
    }


    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind, not onBind, when clients bind again after
        // all of them have unbound.
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {

        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    /**
     * Runs on the main thread for each connectivity broadcast and asks FeatureChecker for the
     * Wi-Fi state rather than reading the intent.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            boolean connectionStatus = FeatureChecker.isWifiConnected(context);

            if (connectionStatus) {
                wifiConnected = true;

                synchronized (DownloadService.this) {
                    // When Wi-Fi returns, an idle queue restarts from its head whatever the
                    // wifiDownload setting is.
                    if (downloading == false && queue.size() > 0) {
                        //연결되면 대기 중인 다운로드 재개
                        if (downloader != null) {
                            String s = ((DownloadItem) queue.get(0)).json.toString();
                            downloader.startDownload(0, s);
                        }

                        downloading = true;
                    }
                }
            } else {
                SettingsRepository.logError("NetworkChangeReceiver > Wifi Disconnected");
                wifiConnected = false;

                // Without Wi-Fi-only mode, the running download carries on over the other network.
                if (downloading && settings.getSetting("wifiDownload").equals("1")) {
                    //wifi 전용 설정되어 있는 경우에만 초기화 / 아닌 경우 그대로 다운로드 진행토록 처리
                    if (downloader != null) downloader.stopDownload();

                    //다운로드 마무리 처리
                    downloading = false;
                }
            }
        }
    }
}
