/*
 * Shows the member's download log from the server as a list and drives downloads through a bound
 * DownloadService. onStart binds the service; onResume registers the receiver and calls
 * autoDownloadFile. That method waits on a worker thread for the binding, fetches the log, then on
 * the UI thread rebuilds the list with loadItems and may auto-start the item named by the
 * launching intent. Rows reuse the service's own DownloadItem objects for uids it already tracks.
 * Package-prefixed UPDATE, COMPLETE, PAUSE and PLAY broadcasts refresh rows, show an alert or
 * start a player.
 */
package com.bravero.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.storage.AppConfig;
import app.storage.FeatureChecker;
import app.storage.FileUtils;
import app.storage.MediaScanner;
import app.storage.SettingsRepository;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadActivity extends Activity {
    private ListView listView;
    private DownloadAdapter adapter;
    /**
     * Backing list passed to DownloadAdapter in onCreate. ArrayAdapter works on that same list, so
     * adapter.add and adapter.clear change it and an index here is a list position.
     */
    private ArrayList items = new ArrayList();
    /**
     * Static so the listener classes can reach them. serviceConnection sets them and
     * autoDownloadFile polls serviceBound. onStop clears serviceBound before unbinding.
     */
    protected static boolean serviceBound = false;
    protected static DownloadService downloadService = null;

    private ImageButton backButton;

    private RelativeLayout progressLayout;
    private ProgressView progressView;

    /**
     * Holds the launching intent's "fileNo" extra, which is null when absent. autoDownloadFile
     * starts the matching item once, then sets this to "" so later reloads don't start it again.
     */
    private String fileNo = "";
    /**
     * Wait dialog shown when a short mp4 row is tapped; a PLAY broadcast dismisses it. Each such
     * tap replaces it, so only the latest one is tracked.
     */
    private AlertDialog dialog;

    Context context;
    SettingsRepository settings;

    private JSONObject responseJson;

    /**
     * Callbacks arrive on the main thread. Connecting sets both statics; disconnecting clears only
     * downloadService, so serviceBound stays true until onStop.
     */
    protected static ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            SettingsRepository.logError("Service binded");

            serviceBound = true;

            downloadService = ((DownloadService.LocalBinder)service).getService();
        }

        public void onServiceDisconnected(ComponentName className) {
            SettingsRepository.logError("Service not binded");

            downloadService = null;
        }
    };

    /**
     * Press feedback for the back button: half alpha and a light overlay while down, reset on
     * release. Returning false leaves the event unconsumed, so the click listener still fires.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent m) {
            if(m.getAction() == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.5f);
                v.setBackgroundColor(0x66FFFFFF);
            }
            else if(m.getAction() == MotionEvent.ACTION_UP) {
                v.setAlpha(1.0f);
                v.setBackgroundColor(0);
            }

            return false;
        }
    };

    /**
     * Keeps only the last path segment of the server's name, e.g. "a/b/clip.mp4" gives "clip.mp4".
     * A name that is just "." or ".." becomes "".
     */
    private static String localFileName(String name) {
        String base = new File(name).getName();

        if(base.equals(".") || base.equals(".."))
            return "";

        return base;
    }

    /**
     * Linear scan of the shown list by fileId; returns the first match, or null when no row has
     * that uid.
     */
    private DownloadItem findItemByUid(String uid) {
        for(DownloadItem item : (ArrayList<DownloadItem>)items) {
            if(item.fileId.equals(uid))
                return item;
        }
        return null;
    }

    /**
     * Rebuilds the list from responseJson's "item" array. Each uid is first looked up in the
     * service: a tracked item is reused as is, keeping its live status and progress. Otherwise a
     * new item is filled from the JSON. A missing key or a bad number throws; the error is logged,
     * the loop ends and the rows added so far remain.
     */
    private void loadItems() {
        try {
            JSONArray jsonArray;

            items.clear();
            adapter.clear();
            jsonArray = responseJson.getJSONArray("item");

            for(int i = 0; i < jsonArray.length(); ++i) {
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                DownloadItem item = new DownloadItem(context);

                item.fileId = jsonItem.getString("uid");
                // downloadService is needed here; autoDownloadFile only reaches this after
                // serviceBound turned true.
                DownloadItem driveItem = downloadService.findItem(item.fileId);

                if(driveItem != null)
                    item = driveItem;
                else {
                    item.fileNo = jsonItem.getString("file_no");
                    item.fileName = localFileName(jsonItem.getString("file_name"));
                    item.timeEnd = jsonItem.getString("time_end");
                    // Parsed in radix 10, so a size such as "12a" throws NumberFormatException,
                    // which is caught below like any other failure.
                    item.totalSize = Long.parseLong(jsonItem.getString("file_size"), 10);
                    item.fileSizeStr = jsonItem.getString("file_size_str");
                    item.thumbName = jsonItem.getString("thumb_name");
                    item.ftpServer = jsonItem.getString("ftp_server");
                    item.ftpPort = jsonItem.getString("ftp_port");
                    item.ftpFile = jsonItem.getString("ftp_file");
                    item.ftpId = jsonItem.getString("ftp_id");
                    item.ftpPw = jsonItem.getString("ftp_pw");
                    item.httpDownUrl = jsonItem.getString("http_down_url");
                    item.timeComplete = jsonItem.getString("time_complete");
                    item.downCheckMsg = jsonItem.getString("down_check_msg");
                    item.fileExt = jsonItem.getString("file_ext");

                    item.json = new JSONObject();
                    item.json = jsonItem.getJSONObject("m_down_info");
                    // The item's local file path is stored in the m_down_info object under
                    // "localfilename", next to the "index" read on the next line.
                    item.json.put("localfilename", item.getFile().getPath());
                    item.downloadIndex = item.json.getString("index");

                    item.refreshDownloadedSize();
                }
                adapter.add(item);
            }

            // Reached only when every entry loaded. After a failure, the message that
            // autoDownloadFile sends still hides the layout.
            if(progressLayout.getVisibility() == View.VISIBLE)
                progressLayout.setVisibility(View.GONE);
        }
        catch(Exception e) {
            SettingsRepository.logError(e.getMessage());
        }
    }

    /**
     * Reloads the list and may auto-start one item. The worker thread waits for the service,
     * requests the download log with the member key and device id, and passes the raw answer to
     * the UI thread. There it is parsed and loaded; a parse failure clears the list and shows a
     * server error toast.
     */
    final void autoDownloadFile() {
        new Thread(new Runnable() {
            public void run() {
                // Checks every 500 ms with no timeout; an interrupt is only logged and the polling
                // goes on.
                while(!serviceBound) {
                    try {
                        Thread.sleep(500);
                    }
                    catch(InterruptedException e) {
                        SettingsRepository.logError(e.getMessage());
                    }
                }

                // The request runs on this thread, not the UI thread. A failed one leaves the
                // response null, which ends in the catch below.
                String answer = null;
                try {
                    StringBuilder downloadLogQuery = new StringBuilder();

                    downloadLogQuery
                            .append(MainActivity.homeUrl)
                            .append(AppConfig.INSTANCE.getDownloadLogUrl())
                            .append(AppConfig.INSTANCE.getUserIdParam()).append(settings.getMemberKey())
                            .append(AppConfig.INSTANCE.getUserKeyParam()).append(settings.getDeviceId());
                    answer = FeatureChecker.request(downloadLogQuery.toString(), "");
                }
                catch(IOException e) {
                    SettingsRepository.logError(e.getMessage());
                }
                final String response = answer;

                // loadItems changes the adapter and its list, so parsing and loading must run on
                // the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            responseJson = new JSONObject(response.trim());

                            loadItems();
                        }
                        catch(Exception e) {
                            SettingsRepository.logError(e.getMessage());

                            // items and the adapter share one list, so clearing it empties the
                            // screen rather than leaving stale rows.
                            items.clear();
                            adapter.clear();

                            Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Matches on fileNo, not uid; the first matching row wins and the loop
                        // stops.
                        if(fileNo != null && !fileNo.equals("")) {
                            for(int i = 0; i < items.size(); ++i) {
                                if(((DownloadItem)items.get(i)).fileNo.equals(fileNo)) {
                                    // A setting of "1" means download only over Wi-Fi. With Wi-Fi
                                    // off the item is not started, yet fileNo is still cleared
                                    // below, so the auto start is not tried again.
                                    if(settings.getSetting("wifiDownload").equals("1")) {
                                        if(FeatureChecker.isWifiConnected(context) == false) {
                                            Toast.makeText(context, getString(R.string.wifi_download_message), Toast.LENGTH_LONG).show();
                                        }
                                        else {
                                            // Status is set to 2 before the item goes to the
                                            // service, the same order the row and dialog listeners
                                            // use.
                                            SettingsRepository.logError("AutoDownload : " + fileNo);

                                            ((DownloadItem) items.get(i)).status = 2;

                                            downloadService.addDownload((DownloadItem)items.get(i));
                                        }
                                    }
                                    else {
                                        SettingsRepository.logError("AutoDownload : " + fileNo);

                                        ((DownloadItem) items.get(i)).status = 2;

                                        downloadService.addDownload((DownloadItem)items.get(i));
                                    }

                                    fileNo = "";
                                    break;
                                }
                            }
                        }
                    }
                });
                // Queued on the main looper after the runnable above, so the list is already
                // rebuilt when handleMessage hides the progress layout. What 1 triggers nothing
                // else.
                messageHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Updates one row in place without a full rebind. The item index becomes a child index among
     * visible rows, e.g. item 7 with row 5 first visible is child 2. A row scrolled off screen has
     * no child and is skipped.
     */
    private void refreshItemView(int index) {
        View view = listView.getChildAt(index - listView.getFirstVisiblePosition());

        if(view == null)
            return;

        DownloadItem item = (DownloadItem)items.get(index);
        ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.prgDownload);

        progressBar.setProgress(item.getProgressPercent());
        ((TextView)view.findViewById(R.id.txtMovieInfo)).setText(item.getProgressText());

        // Only mp4 and mkv rows past 70 MB (73,400,320 bytes) try for a thumbnail. A saved jpg of
        // the same base name wins; otherwise a frame is taken from the file in the data folder.
        String extension = FileUtils.getFileExtension(item.fileName);
        if(extension.equals("mp4") || extension.equals("mkv")) {
             if(item.downloadedSize > 70 * 1024 * 1024) {
                String thumbFileName = FileUtils.removeExtension(item.fileName) + ".jpg";
                String fullImageName = FileUtils.getImageFolder() + "/" + thumbFileName;

                if(FileUtils.fileExists(fullImageName)) {
                    File imageFile = new File(fullImageName);;

                    item.thumbnail = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

                }
                else {
                    // createVideoThumbnail returns null when no frame can be read, hence the null
                    // check before setting the image.
                    item.thumbnail = ThumbnailUtils.createVideoThumbnail(new File(FileUtils.getDataFolder() + "/" + item.fileName).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                }

                if (item.thumbnail != null) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.imgThumb);
                    imageView.setImageBitmap(item.thumbnail);
                }
            }
        }
    }

    /**
     * Binds DownloadItem rows. activity exposes the outer screen so DownloadButtonListener and its
     * dialog listeners reach settings, context and autoDownloadFile.
     */
    class DownloadAdapter extends ArrayAdapter {
        private final ArrayList items;
        private LayoutInflater inflater;
        // Outer activity, used by the row button listeners
        final DownloadActivity activity = DownloadActivity.this;

        public DownloadAdapter(Context context, ArrayList items) {
            super(context, R.layout.layout_download_item, items);

            this.items = items;
            this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Reuses convertView when given. The thumbnail is cached on the item, trying in turn a
         * saved jpg, a frame from the local file, and a default image kept in the image folder.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemLayout = convertView;

            if(itemLayout == null)
                itemLayout = inflater.inflate(R.layout.layout_download_item, null);

            final DownloadItem item = (DownloadItem)items.get(position);

            // A null entry returns the layout without binding any data.
            if(item == null)
                return itemLayout;

            if(item.thumbnail == null) {
                String thumbFileName =  FileUtils.removeExtension(item.fileName) + ".jpg";
                String fullImageName = FileUtils.getImageFolder() + File.separator + thumbFileName;

                if(FileUtils.fileExists(fullImageName)) {
                    File imageFile = new File(fullImageName);

                    item.thumbnail = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                } else {
                    item.thumbnail = ThumbnailUtils.createVideoThumbnail(new File(FileUtils.getDataFolder() + "/" + item.fileName).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                }
            }
            ImageView imgThumb = (ImageView)itemLayout.findViewById(R.id.imgThumb);


            if(item.thumbnail == null) {
                String defaultImageFileName = FileUtils.getImageFolder() + "/derectory_default_file_image.jpg";

                if(FileUtils.fileExists(defaultImageFileName)) {
                    File imageFile = new File(defaultImageFileName);

                    item.thumbnail = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                }
                else {
                    // On first use the bundled default drawable is written to the image folder. If
                    // saving fails, the file check below fails too and the thumbnail stays null.
                    FileUtils.saveBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.directory_default_file), defaultImageFileName);

                    if (FileUtils.fileExists(defaultImageFileName)) {
                        File imageFile = new File(defaultImageFileName);

                        item.thumbnail = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    }
                }
            }

            imgThumb.setImageBitmap(item.thumbnail);

            TextView txtMovieTitle = (TextView)itemLayout.findViewById(R.id.txtMovieTitle);
            ProgressBar prgDownload = (ProgressBar)itemLayout.findViewById(R.id.prgDownload);
            TextView txtMovieInfo = (TextView)itemLayout.findViewById(R.id.txtMovieInfo);
            final ImageButton btnDownload = (ImageButton)itemLayout.findViewById(R.id.btnDownload);

            txtMovieTitle.setText(item.fileName);
            txtMovieInfo.setText(item.getProgressText());
            prgDownload.setProgress(item.getProgressPercent());

            // The download icon covers status 1 and any value outside 1 to 3.
            int imgId = R.drawable.btn_download_icon;

            // status 1: waiting, 2: downloading, 3: complete
            switch(item.status) {
                case 1:
                    break;

                case 2:
                    imgId = R.drawable.btn_pause_icon;
                    break;

                case 3:
                    // A complete row hands its file to MediaScanner on every bind.
                    new MediaScanner(context, item.getFile());
                    imgId = R.drawable.btn_delete_icon;
                    break;
            }

            btnDownload.setImageResource(imgId);
            // A new listener on each bind, so a recycled button always acts on the item it now
            // shows.
            btnDownload.setOnClickListener(new DownloadButtonListener(this, item, btnDownload));

            // A row tap first opens or previews the file by type. Then, whatever the type, it
            // queues the item if the item is neither downloading nor complete.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if(item.fileExt.equals("mp4")) {
                        // The limit is 5 MB, i.e. 5,242,880 bytes. At or below it the mp4 isn't
                        // opened yet: awaitingPlay is set and a wait dialog is shown. The PLAY
                        // broadcast closes that dialog; cancelling it clears the flag.
                        if(item.downloadedSize <= 5*1024*1024) {
                            new MediaScanner(context, item.getFile());

                            item.awaitingPlay = true;

                            dialog = new AlertDialog.Builder(context).create();
                            dialog.setTitle(context.getString(R.string.js_alert_title)); // 타이틀 설정
                            dialog.setMessage(context.getString(R.string.wait_auto_play));
                            dialog.setCancelable(true);
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    item.awaitingPlay = false;
                                    SettingsRepository.logError("Dialog Cancel");
                                }
                            });
                            dialog.show();
                        }
                        else {
                            new MediaScanner(context, item.getFile());
                            FileUtils.openFile(context, item.fileName);
                        }
                    }else {
                        if (item.fileExt.equals("pdf") || item.fileExt.equals("txt")) {
                            // 이미지 변경
                            btnDownload.setImageResource(R.drawable.btn_pause_icon);

                            // COMPLETE 상태일경우
                            if (item.status == 3) {
                                new MediaScanner(context, item.getFile());
                                if (Build.VERSION.SDK_INT < 24) {
                                    FileUtils.openFile(context, item.fileName);
                                } else {
                                    openFile(item.fileName);
                                }
                            } else {
                                Toast.makeText(context, R.string.toast_msg_download_complete_check, Toast.LENGTH_SHORT).show();
                            }

                        } else if (item.fileExt.equals("zip")) {
                            Toast.makeText(context, R.string.toast_msg_zip_not_support, Toast.LENGTH_SHORT).show();
                        } else {
                            new MediaScanner(context, item.getFile());

                            if (Build.VERSION.SDK_INT < 24) {
                                FileUtils.openFile(context, item.fileName);
                            } else {
                                openFile(item.fileName);
                            }
                        }

                    }

                    // Runs after every branch above. A complete row gets the delete icon back. A
                    // row in any status other than 2 or 3 is queued, unless Wi-Fi-only is set and
                    // Wi-Fi is off.
                    if(item.status == 3)
                        btnDownload.setImageResource(R.drawable.btn_delete_icon);
                    else if(item.status != 2) {
                        if(settings.getSetting("wifiDownload").equals("1") && FeatureChecker.isWifiConnected(context) == false) {
                            Toast.makeText(context, getString(R.string.wifi_download_message), Toast.LENGTH_LONG).show();
                        }
                        else {
                            item.status = 2;

                            btnDownload.setImageResource(R.drawable.btn_pause_icon);
                            downloadService.addDownload(item);
                        }
                    }
                }

            });

            return itemLayout;
        }
    }

    /**
     * Opens a file in the public Downloads folder's bravero/data subfolder with ACTION_VIEW,
     * through the app's FileProvider content URI. getUriForFile throws IllegalArgumentException
     * for a path the provider's configured paths don't cover. When no app can view the URI, a
     * toast is shown instead.
     */
    public void openFile(String fileName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/bravero/data/" + fileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);

        String providerPackage = getPackageName() + ".fileprovider";
        Uri apkURI = FileProvider.getUriForFile(this, providerPackage, file);

        this.grantUriPermission(providerPackage, apkURI, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setData(apkURI);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(context, R.string.toast_msg_app_run_check, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Handles broadcasts whose action is the package name plus a suffix; the item's uid arrives in
     * the "data" extra. UPDATE only refreshes the row's views, while COMPLETE also rebinds all
     * rows so icons change. PAUSE does both and shows an alert naming the file. PLAY opens the
     * video.
     */
    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            String uid = intent.getStringExtra("data");

            if(action.equals(getPackageName() + ".COMPLETE") || action.equals(getPackageName() + ".UPDATE")) {
                int index = 0;

                // Linear scan for the row with this uid; index ends at items.size() when none
                // matches.
                for(index = 0; index < items.size(); ++index) {
                    if(((DownloadItem)items.get(index)).fileId.equals(uid)) {
                        items.set(index, findItemByUid(uid));
                        break;
                    }
                }

                // uid not in the list: fall back to the first row
                if(index >= items.size())
                    index = 0;

                if(action.equals(getPackageName() + ".UPDATE"))
                    refreshItemView(index);
                else {
                    refreshItemView(index);
                    adapter.notifyDataSetChanged();
                }
            }

            if(action.equals(getPackageName() + ".PAUSE")) {
                int index = 0;

                for(index = 0; index < items.size(); ++index) {
                    if(((DownloadItem)items.get(index)).fileId.equals(uid)) {
                        items.set(index, findItemByUid(uid));
                        break;
                    }
                }

                // uid not in the list: no row to show and no file to name
                if(index >= items.size())
                    return;

                refreshItemView(index);
                adapter.notifyDataSetChanged();

                // The alert text is the file name followed by a fixed message.
                String alertMsg = ((DownloadItem)items.get(index)).fileName + "은 파일 전송 오류로 다운로드가 멈추었습니다. 기술 지원을 받거나 다시 시도 바랍니다.";

                AlertDialog.Builder builder = new AlertDialog.Builder(DownloadActivity.this.context);

                builder.setTitle(DownloadActivity.this.context.getString(R.string.js_alert_title)); // 타이틀 설정
                builder.setMessage(alertMsg);

                builder.setInverseBackgroundForced(true);

                // The empty listener is enough, since an AlertDialog closes itself when one of its
                // buttons is pressed.
                builder.setPositiveButton(DownloadActivity.this.context.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                AlertDialog dialog = builder.create();
                dialog.show();
            }

            if(action.equals(getPackageName() + ".PLAY")) {
                // The wait dialog exists only if this screen's row asked to play.
                if(dialog != null)
                    dialog.dismiss();

                DownloadItem item = findItemByUid(uid);
                if(item == null)
                    return;
                Intent playIntent = new Intent(Intent.ACTION_VIEW);

                // The player reads the file through the app's file provider.
                playIntent.setDataAndType(FileProvider.getUriForFile(DownloadActivity.this, getPackageName() + ".fileprovider", item.getFile()), "video/*");
                playIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                DownloadActivity.this.context.startActivity(playIntent);
            }
        }
    }

    /**
     * Registered in onResume and unregistered in onPause, so broadcasts reach it only while this
     * screen is in the foreground.
     */
    private DownloadReceiver downloadReceiver = new DownloadReceiver();

    /**
     * All five actions are the package name plus a suffix, the same form DownloadReceiver compares
     * against.
     */
    public void registerDownloadReceiver() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(getPackageName() + ".DOWNLOAD");
        intentFilter.addAction(getPackageName() + ".PAUSE");
        intentFilter.addAction(getPackageName() + ".COMPLETE");
        intentFilter.addAction(getPackageName() + ".PLAY");
        intentFilter.addAction(getPackageName() + ".UPDATE");

        registerReceiver(downloadReceiver, intentFilter);
    }

    public void unregisterDownloadReceiver() {
        unregisterReceiver(downloadReceiver);
    }

    public void onBackPressed() {
        finish();
    }

    /**
     * Created on the main thread, so messages are handled there. Every message hides the progress
     * layout; what 2 also logs, shows a server error toast and closes the screen.
     */
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            progressLayout.setVisibility(View.GONE);

            if(message.what == 2) {
                SettingsRepository.logError("ERROR : " + message.toString());

                Toast.makeText(DownloadActivity.this.context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();

                finish();
            }
        }
    };

    /**
     * permitAll lifts StrictMode's checks for the main thread, so disk or network calls made on it
     * are not flagged.
     */
    protected void onCreate(Bundle savedInstanceState) {
        SettingsRepository.logError("DownloadActivity.onCreate");

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(policy);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_download);
        context = this;

        settings = new SettingsRepository(context);

        backButton = (ImageButton)findViewById(R.id.btnBack);

        backButton.setOnTouchListener(touchListener);
        backButton.setOnClickListener(new ImageButton.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        progressLayout = (RelativeLayout)findViewById(R.id.progressLayout);
        progressView = (ProgressView)progressLayout.findViewById(R.id.progressView);
        progressView.playSteppedAnimation(32, 500);

        adapter = new DownloadAdapter(this, items);
        listView = (ListView)findViewById(R.id.lstDownload);
        listView.setAdapter(adapter);

        fileNo = getIntent().getStringExtra("fileNo");
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        SettingsRepository.logError("DownloadActivity.onPause();");

        // Paired with registerDownloadReceiver in onResume; unregistering a receiver that isn't
        // registered throws IllegalArgumentException.
        unregisterDownloadReceiver();

        super.onPause();
    }

    public void onResume() {
        SettingsRepository.logError("DownloadActivity.onResume();");

        // Every return to the screen registers the receiver and reloads the list from the server.
        registerDownloadReceiver();
        autoDownloadFile();

        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        SettingsRepository.logError("DownloadActivity.onStart");

        Intent intent = new Intent(this, DownloadService.class);

        // BIND_AUTO_CREATE creates the service if needed. The connection arrives later through
        // serviceConnection, which is why autoDownloadFile polls serviceBound.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Unbinds only if a connection was made. serviceBound is cleared first, so the next
        // autoDownloadFile waits for a fresh connection.
        if(serviceBound) {
            serviceBound = false;

            unbindService(serviceConnection);
        }
    }
}
