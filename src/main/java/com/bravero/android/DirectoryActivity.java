/*
 * Lists the files in the app's download data folder, lets the user sort, multi-select and delete
 * them, and plays a file either on the device or on a cast receiver. onCreate wires the views,
 * starts an embedded HTTP server on port 8888 and loads the shared fileItems list, which
 * FileListAdapter renders and the sort and selection handlers reorder or flag in place. Deletion
 * tries File.delete first, then falls back to MediaStore ids and, when the system asks for
 * consent, a confirmation whose OK result reloads the list. Casting serves the chosen video and a
 * generated thumbnail from that server at the device's IPv4 address, while a cast session listener
 * switches playbackTarget between LOCAL and REMOTE.
 */
package com.bravero.android;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.app.RemoteAction;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.storage.DownloadRegistry;
import androidx.core.app.ActivityCompat;
import app.storage.FeatureChecker;
import app.storage.FileUtils;
import app.storage.SettingsRepository;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.bravero.android.expandedcontrols.ExpandedControlsActivity;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.Collator;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DirectoryActivity extends AppCompatActivity {
    /**
     * Picks the unit from the base-1024 logarithm of the size and prints one optional decimal. For
     * 1536, log10(1536)/log10(1024) is about 1.06, so digitGroups is 1 and the result is 1536/1024
     * = "1.5 kB". Zero and negative sizes return "0" without a unit.
     */
    public static String formatSize(long v) {
        if(v <= 0) return "0";
        final String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
        // The cast to int truncates, so any value from 1024 up to 1048575 lands in the kB group.
        int digitGroups = (int) (Math.log10(v)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(v/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Finds a MediaStore Files row for a bare display name by asking for every row with the MIME
     * type of the name's extension and scanning for an exact name match. It returns the first
     * match's _ID in cursor order, or "" when nothing matches or the query gives no cursor.
     */
    private String queryFileId(final String fileName) {
        String id = "";

        Uri contentUri;
        contentUri = MediaStore.Files.getContentUri("external");

        String[] projection = new String[] {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_ADDED
        };
        final String selection = MediaStore.Files.FileColumns.MIME_TYPE
                + "=" + "?";

        // The MIME type comes from the extension alone, so "clip.mkv" is searched among every row
        // that shares the MIME type for "mkv".
        final String extension = FileUtils.getFileExtension(fileName);
        final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        final String[] selectionArgs = new String[] { mimeType };

        Cursor cursor = appContext.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
        // The first row is checked before the loop because moveToFirst has already positioned the
        // cursor there and the loop's moveToNext would skip it.
        if (cursor != null && cursor.moveToFirst()) {
            id = cursor.getString(0);
            if (cursor.getString(1).equals(fileName)) {
                cursor.close();
                return id;
            }

            while (cursor.moveToNext()) {
                id = cursor.getString(0);
                final String name = cursor.getString(1);
                final String dataAdded = cursor.getString(2);

                if (name.equals(fileName)) {
                    cursor.close();
                    return id;
                }
            }

            // The loop ran out without a match, so the id of the last row read must not be
            // returned.
            id = "";
        }
        if (cursor != null) cursor.close();

        return id;
    }

    /**
     * Looks up an image row by its full file path in the DATA column and returns its _ID, or ""
     * when there is no row. deleteThumbnail uses it when a thumbnail cannot be removed with
     * File.delete.
     */
    private String queryImageId(final String path) {
        String id = "";
        Uri mediaStoreUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[] {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.ARTIST
        };

        String selection = MediaStore.Images.Media.DATA + "=?";
        String[] selectionArgs = new String[] { path };

        Cursor cursor = appContext.getContentResolver().query(mediaStoreUri, projection, selection, selectionArgs, null);
        if (cursor.moveToFirst()) {
            id = cursor.getString(0);
            String title = cursor.getString(1);
            String artist = cursor.getString(2);
        }
        cursor.close();

        return id;
    }

    /**
     * Same path lookup as queryImageId, but against the video table; onClickSeletedDelete uses it
     * for mkv, mp4 and avi files that File.delete could not remove.
     */
    private String queryVideoId(final String path) {
        String id = "";
        Uri mediaStoreUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[] {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.ARTIST
        };

        String selection = MediaStore.Video.Media.DATA + "=?";
        String[] selectionArgs = new String[] { path };

        Cursor cursor = appContext.getContentResolver().query(mediaStoreUri, projection, selection, selectionArgs, null);
        if (cursor.moveToFirst()) {
            id = cursor.getString(0);
            String title = cursor.getString(1);
            String artist = cursor.getString(2);
        }
        cursor.close();

        return id;
    }

    /**
     * Requests whatever storage permission the running API level needs, using request code 1. From
     * API 33 it asks for image and video read access separately and returns true even while the
     * requests are pending; from API 23 to 32 it returns false while write access is still being
     * requested, which makes onCreate skip loading and show a toast; below 23 it returns true.
     */
    private boolean checkStoragePermissions() {
        final int SDK = Build.VERSION.SDK_INT;
        if(SDK >= Build.VERSION_CODES.TIRAMISU) {
            int permissionStatus1 = checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES);
            if(permissionStatus1 != PackageManager.PERMISSION_GRANTED) {
                String[] permissionsArr = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
                ActivityCompat.requestPermissions(this, permissionsArr, 1);
            }

            int permissionStatus2 = checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO);
            if(permissionStatus2 != PackageManager.PERMISSION_GRANTED) {
                String[] permissionsArr = new String[]{Manifest.permission.READ_MEDIA_VIDEO};
                ActivityCompat.requestPermissions(this, permissionsArr, 1);
            }

            return true;
        }
        else if(SDK >= Build.VERSION_CODES.M) {
            int permissionStatus = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(permissionStatus != PackageManager.PERMISSION_GRANTED) {
                String[] permissionsArr = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, permissionsArr, 1);

                return false;
            }

            return true;
        }

        return true;
    }

    /**
     * Returns the screen to its normal, non-selecting state after a system delete confirmation
     * succeeds. It reloads and re-sorts the list, hides and collapses the delete bar, clears every
     * item's selectable flag, and refreshes the toolbar and the totals line.
     */
    private void resetSelection() {
        // Passing true clears the old entries first, so deleted files drop out instead of being
        // listed twice.
        reloadFiles(true);
        sortFileList();

        if(deleteMenuLayout.getVisibility() == View.VISIBLE) {
            deleteMenuLayout.setVisibility(View.INVISIBLE);
            // Setting the height to 0 as well as hiding the bar lets the list reclaim the space;
            // INVISIBLE alone would still reserve it.
            deleteMenuLayout.getLayoutParams().height = 0;
            deleteMenuLayout.requestLayout();

            for (FileItem fileItem : (Iterable<FileItem>) fileItems) {
                fileItem.selectable = false;
            }
        }

        selectMode = false;
        invalidateOptionsMenu();
        deleteMenuButton.setVisibility(View.VISIBLE);

        updateTotalInfo();
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, which the
     * Activity Result API requires. deleteMediaFile launches the system delete confirmation
     * through it.
     */
    ActivityResultLauncher deleteLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ActivityResultCallback() {
        @Override
        public void onActivityResult(Object result) {
            handleResult((ActivityResult) result);
        }

        public void handleResult(ActivityResult result) {
            int resultCode = result.getResultCode();

            // Any result other than RESULT_OK, such as the user cancelling, leaves the list and
            // selection mode as they were.
            if (resultCode == Activity.RESULT_OK) {
                resetSelection();
            }
        }
    });

    /**
     * Scans the data folder and appends one FileItem per entry to fileItems, adding up totalBytes
     * and writing the count and size line. The clear flag is stored in a field and read when the
     * Runnable runs, so if several calls are queued the latest value wins. Called on the UI
     * thread, runOnUiThread runs the body at once, which is why callers can sort straight after it
     * returns.
     */
    private void reloadFiles(final boolean clear) {
        clearOnLoad = clear;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // totalBytes is rebuilt from zero on every load, so it only counts the files found
                // in this scan even when the list is not cleared.
                totalBytes = 0;

                final String dataPath = FileUtils.getDataFolder();
                File folder = new File(dataPath);
                File[] files = folder.listFiles();
                // A missing or unreadable folder lists as null and shows as empty.
                if(files == null) files = new File[0];

                if(clearOnLoad) {
                    fileItems.clear();
                    // The adapter was built over this same fileItems list, so clearing through the
                    // adapter also tells the ListView that the data changed.
                    fileAdapter.clear();
                }

                for(int i = 0; i < files.length; i++) {
                    FileItem item = new FileItem();
                    item.fileName = files[i].getName();
                    item.sizeText = formatSize(files[i].length());
                    item.file = files[i];
                    // Holds the file's modification time in epoch milliseconds, which
                    // dateComparator sorts on.
                    item.lastModified = new Date(files[i].lastModified()).getTime();

                    fileItems.add(item);
                    totalBytes = totalBytes + files[i].length();
                }

                String countInfo = "&nbsp " + files.length + "개";
                String dirInfo = " 전체" + "<font color='red'>" + countInfo + "</font>" + " (" + "<font color='red'>" + formatSize(totalBytes) + "</font>" + ")";
                fileInfoText.setText(Html.fromHtml("&nbsp &nbsp" + dirInfo));
            }
        });
    }

    // Serves downloaded files and thumbnails over HTTP so a cast device can fetch them.
    private class FileServer extends NanoHTTPD  {
        private String filePath;
        private FileInputStream currentStream;

        /**
         * Streams the whole file at filePath with status 200. The stream is kept in currentStream,
         * and filePath must already have been set by serve.
         */
        private NanoHTTPD.Response serveFull(String mime_type) throws FileNotFoundException {
            NanoHTTPD.Response res;
            currentStream = new FileInputStream(filePath);
            res = new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK, mime_type, currentStream);

            return res;
        }

        /**
         * Answers an HTTP Range request with only the asked-for bytes. substring(6) drops the
         * "bytes=" prefix. For a 1000-byte file, "bytes=100-199" gives start 100 and end 199;
         * "bytes=-300" is a suffix range giving 700 to 999; "bytes=900-" leaves no end, so it runs
         * to 999.
         */
        private NanoHTTPD.Response serveRange(String mime_type, String range) throws IOException {
            NanoHTTPD.Response res;
            File file = new File(filePath);
            long fileLength = file.length();

            String rangeValue = range.trim();
            rangeValue = rangeValue.substring(6);

            long start, end;
            if (rangeValue.startsWith("-")) {
                end = fileLength - 1;
                start = end - Long.parseLong(rangeValue.substring(1)) + 1;
            } else {
                String[] ranges = rangeValue.split("-");
                start = Long.parseLong(ranges[0]);
                end = ranges.length > 1 ? Long.parseLong(ranges[1]) : fileLength - 1;
            }

            // An end past the last byte is clamped, so "bytes=0-5000" on a 1000-byte file is
            // served as 0 to 999.
            if (end > fileLength - 1) {
                end = fileLength - 1;
            }

            // A start after the end, such as "bytes=2000-" on a 1000-byte file, falls to the 416
            // response below.
            if (start <= end) {
                long contentLength = end - start + 1;
                currentStream = new FileInputStream(file);
                // Skips to the range start; the wrapper below then limits reading to contentLength
                // bytes.
                currentStream.skip(start);
                // The server sends what the stream has, so it ends where the range ends.
                final long[] left = {contentLength};
                res = new NanoHTTPD.Response(NanoHTTPD.Response.Status.PARTIAL_CONTENT, mime_type, new java.io.FilterInputStream(currentStream) {
                    @Override
                    public int read(byte[] buffer, int offset, int count) throws IOException {
                        // Each read is capped by the bytes still owed in left[0], and -1 is
                        // returned once it reaches zero; for 100-199 exactly 100 bytes go out.
                        if (left[0] <= 0) return -1;
                        int read = super.read(buffer, offset, (int) Math.min(count, left[0]));
                        if (read > 0) left[0] -= read;
                        return read;
                    }

                    @Override
                    public int available() throws IOException {
                        // available() is capped the same way so the server never expects more than
                        // the range holds.
                        return (int) Math.min(super.available(), left[0]);
                    }
                });
                res.addHeader("Content-Length", "" + contentLength);
                // Content-Range carries start, end and total length, e.g. "bytes 100-199/1000",
                // which lets the receiver seek within the file.
                res.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + fileLength);
                res.addHeader("Content-Type", mime_type);

                String responseText = "bytes " + start + "-" + end + "/" + fileLength;
            } else {
                res = new NanoHTTPD.Response(NanoHTTPD.Response.Status.RANGE_NOT_SATISFIABLE, "text/html", range);
            }
            return res;
        }

        @Override
        public NanoHTTPD.Response serve(String uri, NanoHTTPD.Method session, Map headers, Map parms, Map files)
        {
            final String fileExtension = FileUtils.getFileExtension(uri);
            String mime_type = "video/*";
            if(fileExtension.equals("jpg")) mime_type = "image/jpeg";

            String rangeHeader = null;
            if(uri != null) {
                Set<String> keySet = headers.keySet();
                Iterator it = keySet.iterator();
                // Picks out the header stored under the key "range"; when there is none the full
                // file is sent.
                while(it.hasNext()){
                    String key = (String)it.next();
                    if("range".equals(key)){
                        rangeHeader = (String)headers.get(key);
                    }
                }

                try {
                    // Normalize the path separators.
                    String path = uri.trim().replace(File.separatorChar, '/');

                    // Strip the query string.
                    if(path.indexOf('?') >= 0) path = path.substring(0, path.indexOf('?'));

                    // Reject paths that step out of the served folders.
                    if(("/" + path + "/").contains("/../")) {
                        return new NanoHTTPD.Response(NanoHTTPD.Response.Status.NOT_FOUND, mime_type, "File not found");
                    }

                    // The extension used here was taken from the raw uri, before the query string
                    // was stripped.
                    if(fileExtension.equals("jpg")) filePath = FileUtils.getTempFolder() + path;
                    else filePath = FileUtils.getDataDirectory() + path;

                    if(rangeHeader == null) {
                        return serveFull(mime_type);
                    } else {
                        return serveRange(mime_type, rangeHeader);
                    }
                } catch (IOException e) {
                }
            }

            return new NanoHTTPD.Response(NanoHTTPD.Response.Status.NOT_FOUND, mime_type, "File not found");
        }

        /**
         * Port 8888 is fixed; list clicks and buildMediaInfo build their URLs with the same
         * number, so the three must change together.
         */
        public FileServer() {
            super(8888);
        }
    }

    /**
     * One row of the list. selectable decides whether its checkbox is shown, selected holds the
     * checkbox state, and thumbnail caches the decoded image after the first time the row is
     * drawn.
     */
    class FileItem {
        public String fileName;
        public String sizeText;
        public File file;
        public Bitmap thumbnail;
        public boolean selectable;
        public boolean selected;
        public long lastModified;
    }

    public enum PlaybackTarget {LOCAL, REMOTE}
    public enum PlayerState {PLAYING, PAUSED, BUFFERING, IDLE}

    /**
     * Renders FileItems from the shared list, reusing recycled row views. Besides text and
     * thumbnails, it keeps checkbox width in step with selection mode and sets the click action
     * that either casts the file or opens it locally.
     */
    private class FileListAdapter extends ArrayAdapter {
        private final ArrayList items;
        private LayoutInflater inflater;

        public FileListAdapter(final Context context, final ArrayList items) {
            super(context, R.layout.layout_file_item, items);
            this.items = items;
            this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int pos, View view, ViewGroup group) {
            View v = view;
            if(v == null) {
                v = inflater.inflate(R.layout.layout_file_item, null);
            }

            final FileItem item = (FileItem)items.get(pos);
            if(item == null) return v;

            final CheckBox cb = (CheckBox)v.findViewById(R.id.cb_download_item);
            // The first row's checkbox is kept as a sample; on a later call its measured width is
            // stored once, so hidden checkboxes can be shrunk to 0 and shown ones restored to that
            // width.
            if(sampleCheckBox == null) sampleCheckBox = cb;
            else if(checkBoxWidth == 0) checkBoxWidth = sampleCheckBox.getWidth();

            if (item.selectable) {
                cb.setVisibility(View.VISIBLE);
                cb.setWidth(checkBoxWidth);
            } else {
                cb.setVisibility(View.INVISIBLE);

                // Width is only forced to 0 once a real width is known, so until then a hidden
                // checkbox keeps its space.
                if (checkBoxWidth != 0) {
                    cb.setWidth(0);
                    sampleCheckBox.setWidth(0);
                }
            }

            if(item.selected) cb.setChecked(true);
            else cb.setChecked(false);

            // A new listener is set on every bind because recycled rows must point at the item now
            // shown; it updates the count line and swaps the delete button between its enabled and
            // disabled images.
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox cb = (CheckBox) view;
                    if(cb.isChecked()) item.selected = true;
                    else item.selected = false;

                    if(updateSelectionInfo()) deleteSelectedButton.setImageResource(R.drawable.btn_select_delete);
                    else deleteSelectedButton.setImageResource(R.drawable.btn_select_delete_disable);
                }
            });

            TextView fileNameText;
            fileNameText = (TextView)v.findViewById(R.id.txtFileName);
            fileNameText.setText(item.fileName);

            TextView fileSizeText;
            fileSizeText = (TextView)v.findViewById(R.id.txtFileSize);
            fileSizeText.setText(item.sizeText);

            // Thumbnails are made once per item: a saved jpg with the same base name in the image
            // folder is used if there is one, otherwise a frame is taken from the video itself.
            if(item.thumbnail == null) {
                final String fn = FileUtils.removeExtension(item.file.getName());
                final String filePath = FileUtils.getImageFolder() + "/" + fn + ".jpg";

                if(FileUtils.fileExists(filePath)) {
                    final File f = new File(filePath);
                    item.thumbnail = BitmapFactory.decodeFile(f.getAbsolutePath());
                } else {
                    item.thumbnail = ThumbnailUtils.createVideoThumbnail(item.file.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                }
            }

            ImageView img;
            img = (ImageView)v.findViewById(R.id.img_view_download_item);
            // When no thumbnail could be made, for example for a file that is not a video, a
            // default image is used, read from the image folder if present and from the app's
            // drawable otherwise.
            if(item.thumbnail == null) {
                final String filePath = FileUtils.getImageFolder() + "/derectory_default_file_image.jpg";

                if(FileUtils.fileExists(filePath)) {
                    final File f = new File(filePath);
                    item.thumbnail = BitmapFactory.decodeFile(f.getAbsolutePath());
                } else {
                    item.thumbnail = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.directory_default_file);
                }
            }
            img.setImageBitmap(item.thumbnail);

            // Set event listener.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In REMOTE mode only mp4 and mkv are cast; any other extension shows a toast
                    // and nothing is sent.
                    if(playbackTarget == PlaybackTarget.REMOTE) {
                        String ext = FileUtils.getFileExtension(item.fileName);

                        boolean support = false;
                        if(ext.equals("mp4")) support = true;
                        if(ext.equals("mkv")) support = true;

                        if(!support) {
                            Toast.makeText(appContext, getString(R.string.error_msg_chrome_cast_media_not_support), Toast.LENGTH_LONG).show();

                            return;
                        }

                        // The receiver fetches the file from this device's own HTTP server, so
                        // localIp must be a reachable address; serve maps the name back into the
                        // data directory.
                        mediaUrl = "http://" + localIp + ":8888/" + item.fileName;
                        mediaTitle = item.fileName;

                        String url = mediaUrl;
                        String path = FileUtils.getDataFolder() + "/" + item.fileName;
                        File tempFile = new File(path);
                        long lengthOfFile = tempFile.length();
                        // Files over 2,000,000,000 bytes still get cast, but first show a warning
                        // toast.
                        long byteOfOver = 2000L * 1000L * 1000L;
                        if (lengthOfFile > byteOfOver) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(appContext, "컨텐츠 크기가 2G 이상인 파일은 크롬캐스트 동작이 안될 수 있습니다.", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                        final String fileNameWithoutExt = FileUtils.removeExtension(item.fileName);
                        final String filePathWithoutExt = FileUtils.getTempFolder() + "/" + fileNameWithoutExt;

                        // A small frame is saved as name.jpg in the temp folder, the folder serve
                        // uses for jpg requests, so buildMediaInfo can give the receiver a
                        // thumbnail URL for it.
                        mediaFileName = fileNameWithoutExt + ".jpg";
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
                        FileUtils.saveBitmap(bitmap, filePathWithoutExt + ".jpg");

                        startCastPlayback(0);
                    } else {
                        // From API 24 the file is opened through a content URI by openFile; older
                        // levels use the helper in FileUtils.
                        if(Build.VERSION.SDK_INT >= 24) openFile(item.fileName);
                        else FileUtils.openFile(appContext, item.fileName);
                    }
                }
            });

            return v;
        }
    }

    private enum SortKey {DATE, NAME}
    /**
     * Orders items by file name with the default locale's Collator rather than by raw character
     * code.
     */
    private static final Comparator nameComparator = new Comparator() {
        private final Collator collator = Collator.getInstance();

        public int compare(Object obj1, Object obj2) {
            return compareItems((FileItem)obj1, (FileItem)obj2);
        }

        public int compareItems(FileItem song1, FileItem song2) {
            return collator.compare(song1.fileName, song2.fileName);
        }
    };
    /**
     * Orders items newest first: comparing the second item's lastModified against the first's
     * reverses the natural ascending order.
     */
    private static final Comparator dateComparator = new Comparator() {
        private final Collator collator = Collator.getInstance();

        public int compare(Object obj1, Object obj2) {
            return compareItems((FileItem)obj1, (FileItem)obj2);
        }

        public int compareItems(FileItem song1, FileItem song2) {
            return Long.compare(song2.lastModified, song1.lastModified);
        }
    };

    private SessionManagerListener<CastSession> sessionListener;

    private ArrayList fileItems = new ArrayList<>();
    private FileListAdapter fileAdapter;
    private ListView fileListView;
    private MenuItem mediaRouteItem;
    private FileServer fileServer;
    private Toolbar toolbar;
    private ImageButton sortButton;
    /**
     * The popup's last choice: -1 none yet, 0 date, 1 name; the popup reads it to decide which
     * entry shows a check mark.
     */
    private int sortOption = -1;
    private boolean allChecked = false;
    private CheckBox sampleCheckBox;
    /**
     * Stays 0 until getView has read a measured width from sampleCheckBox.
     */
    private int checkBoxWidth = 0;
    /**
     * onCreateOptionsMenu reads this to choose between the normal toolbar and the delete toolbar;
     * every change is followed by invalidateOptionsMenu.
     */
    private boolean selectMode = false;
    private ImageButton deleteMenuButton;
    private ImageButton selectAllButton;
    private ImageButton deleteSelectedButton;
    /**
     * Sum of file lengths from the latest reloadFiles, shown as the total in the info line.
     */
    private long totalBytes = 0;
    /**
     * The key of the last button sort, so the other sort button knows it must re-sort before
     * reversing.
     */
    private SortKey sortKey = SortKey.DATE;

    private PlaybackTarget playbackTarget;
    private PlayerState playerState;

    private String localIp;
    /**
     * The delete bar's height from the layout, saved in onCreate before the bar is collapsed to 0
     * so it can be restored in selection mode.
     */
    private int deleteMenuHeight;
    private Context appContext;
    private TextView fileInfoText;
    private CastSession castSession;
    private CastContext castContext;
    String mediaUrl;
    private String mediaTitle;
    private String mediaFileName;
    LinearLayout deleteMenuLayout;
    /**
     * Written by reloadFiles and read by its Runnable when that runs.
     */
    boolean clearOnLoad;

    /**
     * Opens a file from Downloads/bravero/data through this package's FileProvider with temporary
     * read access, so the viewer app needs no storage permission. If no app can handle the intent,
     * a toast is shown instead.
     */
    public void openFile(final String fileName){
        final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/bravero/data/" + fileName;
        File file = new File(path);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        final String authority = getPackageName() + ".fileprovider";
        final Uri uri = FileProvider.getUriForFile(this, authority, file);
        grantUriPermission(authority, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(appContext, R.string.toast_msg_play, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes a MediaStore item, asking the user when the app may not delete it itself. When the
     * resolver deletes 0 rows on API 30+, or throws, a system delete request is built; on API 29
     * the user action from a RecoverableSecurityException is used. Any such intent goes through
     * the launcher, whose OK result calls resetSelection.
     */
    public void deleteMediaFile(ActivityResultLauncher launcher, Uri uri) {
        ContentResolver resolver = getApplicationContext().getContentResolver();
        PendingIntent deletePendingIntent = null;

        try {
            int deleteResult = resolver.delete(uri, null, null);

            if(deleteResult == 0) {
                if(Build.VERSION.SDK_INT >= 30) {
                    final ArrayList<Uri> uriArrayList = new ArrayList<>();
                    uriArrayList.add(uri);
                    deletePendingIntent = MediaStore.createDeleteRequest(resolver, uriArrayList);
                }

                // Below API 30 a zero-row delete creates no request, so nothing is launched and
                // the item stays.
                if (deletePendingIntent != null) {
                    IntentSender sender = deletePendingIntent.getIntentSender();
                    launcher.launch(new IntentSenderRequest.Builder(sender).build());
                }
            }
        } catch (Exception e) {
            if(Build.VERSION.SDK_INT >= 30) {
                final ArrayList<Uri> uriArrayList = new ArrayList<>();
                uriArrayList.add(uri);
                deletePendingIntent = MediaStore.createDeleteRequest(resolver, uriArrayList);
            } else if(Build.VERSION.SDK_INT >= 29) {
                if (e instanceof RecoverableSecurityException) {
                    RecoverableSecurityException recoverableSecurityException = (RecoverableSecurityException) e;
                    RemoteAction removeAction = recoverableSecurityException.getUserAction();
                    deletePendingIntent = removeAction.getActionIntent();
                }
            }

            if (deletePendingIntent != null) {
                IntentSender sender = deletePendingIntent.getIntentSender();
                launcher.launch(new IntentSenderRequest.Builder(sender).build());
            }
        }
    }

    // Event listener.
    private View.OnTouchListener pressListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.5f);
                v.setBackgroundColor(0x66FFFFFF);

                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.setAlpha(1f);
                v.setBackgroundColor(0);

                return false;
            }

            return false;
        }
    };

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Toggles select-all and deselect-all. The button's tag and image swap each time, the delete
     * button is enabled or disabled to match, and notifyDataSetChanged redraws every checkbox from
     * its item's selected flag.
     */
    public void onClickAllCheck(View view) {
        ImageButton imageButton = (ImageButton) view;

        if(!allChecked) {
            allChecked = true;

            imageButton.setTag("전체해제");
            imageButton.setImageResource(R.drawable.btn_deselect_all);

            selectAll();

            deleteSelectedButton.setImageResource(R.drawable.btn_select_delete);
        } else {
            allChecked = false;

            imageButton.setTag("전체선택");
            imageButton.setImageResource(R.drawable.btn_select_all);

            deselectAll();

            deleteSelectedButton.setImageResource(R.drawable.btn_select_delete_disable);
        }

        fileListView.invalidate();
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * Enters selection mode. invalidateOptionsMenu re-runs onCreateOptionsMenu, which opens the
     * delete bar and makes every row selectable; delete starts disabled until a checkbox is
     * ticked.
     */
    public void onClickDeleteMenuCall(View view) {
        selectMode = true;
        invalidateOptionsMenu();
        deleteMenuButton.setVisibility(View.INVISIBLE);
        deleteSelectedButton.setImageResource(R.drawable.btn_select_delete_disable);
    }

    /**
     * Deletes every selected file, then leaves selection mode. It does nothing unless
     * updateSelectionInfo counts at least one selected item.
     */
    public void onClickSeletedDelete(View view) {
        if(updateSelectionInfo()) {
            for(FileItem item : (Iterable<FileItem>) fileItems) {
                if(item.selected) {
                    // The file DownloadRegistry reports as in progress is skipped with a toast, so
                    // a download in progress is never deleted from under it.
                    final String downloadFileName = DownloadRegistry.Companion.getInstance().getFileName();
                    if(downloadFileName.length() > 0) {
                        if (downloadFileName.equals(item.fileName)) {
                            final String string = getString(R.string.toast_msg_downloading_file_delete);
                            Toast.makeText(appContext, string, Toast.LENGTH_SHORT).show();

                            continue;
                        }
                    }

                    // When a plain File.delete fails, the file is located in MediaStore: video
                    // extensions by full path in the video table, anything else by display name
                    // and MIME type in the Files table.
                    if(!item.file.delete()) {
                        final String ext = FileUtils.getFileExtension(item.file.toString());

                        String id = "";
                        Uri contentUri = null;
                        if (ext.equals("mkv") || ext.equals("mp4") || ext.equals("avi")) {
                            id = queryVideoId(item.file.toString());
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else {
                            id = queryFileId(item.fileName);
                            contentUri = MediaStore.Files.getContentUri("external");
                        }

                        // A file the media store does not know has no id to ask about.
                        if (!id.isEmpty()) {
                            Uri uri = ContentUris.withAppendedId(contentUri, Long.parseLong(id));
                            deleteMediaFile(deleteLauncher, uri);
                        }
                    }

                    // The thumbnail is removed whether or not the file deletion itself went
                    // through.
                    deleteThumbnail(item.fileName);
                }
            }

            // Reloads with a clear and resets the delete bar, the same steps as resetSelection, so
            // files deleted directly disappear at once; files waiting on a system confirmation
            // reload again when it returns OK.
            reloadFiles(true);
            sortFileList();

            if(deleteMenuLayout.getVisibility() == View.VISIBLE) {
                deleteMenuLayout.setVisibility(View.INVISIBLE);
                deleteMenuLayout.getLayoutParams().height = 0;
                deleteMenuLayout.requestLayout();

                for (FileItem fileItem : (Iterable<FileItem>) fileItems) {
                    fileItem.selectable = false;
                }
            }

            selectMode = false;
            invalidateOptionsMenu();
            deleteMenuButton.setVisibility(View.VISIBLE);

            updateTotalInfo();
        }
    }

    /**
     * The date button toggles between newest first and oldest first, tracked in its tag. If the
     * last sort was by name, the list is first put back into date order so reversing gives oldest
     * first instead of reversed names.
     */
    public void onClickSortByDate(View view) {
        ImageButton imageButton = (ImageButton)view;

        final String tag = imageButton.getTag().toString();
        if(tag.equals("시간 정렬")) {
            Collections.sort(fileItems, dateComparator);
            imageButton.setTag("시간 역순");
            imageButton.setImageResource(R.drawable.btn_sort_date_asc);
        } else {
            if(sortKey == SortKey.NAME) {
                Collections.sort(fileItems, dateComparator);
            }
            // Reversing the newest-first order makes the oldest item come first.
            Collections.reverse(fileItems);
            imageButton.setTag("시간 정렬");
            imageButton.setImageResource(R.drawable.e_btn_sort_date_des);
        }

        fileListView.invalidate();
        fileAdapter.notifyDataSetChanged();

        sortKey = SortKey.DATE;
    }

    /**
     * The name button works like the date button: alphabetical first, then reversed, re-sorting
     * first when the last sort was by date.
     */
    public void onClickSortedByName(View view) {
        ImageButton imageButton = (ImageButton)view;

        final String tag = imageButton.getTag().toString();
        if(tag.equals("이름 정렬")) {
            Collections.sort(fileItems, nameComparator);
            imageButton.setTag("이름 역순");
            imageButton.setImageResource(R.drawable.btn_sort_name_asc);
        } else {
            if(sortKey == SortKey.DATE) {
                Collections.sort(fileItems, nameComparator);
            }
            Collections.reverse(fileItems);
            imageButton.setTag("이름 정렬");
            imageButton.setImageResource(R.drawable.btn_sort_name_des);
        }

        fileListView.invalidate();
        fileAdapter.notifyDataSetChanged();

        sortKey = SortKey.NAME;
    }

    /**
     * Sets the screen up in dependency order: the session listener must exist before it is
     * registered, the cast state decides the first playbackTarget, and the HTTP server and local
     * IP are ready before any row can be cast. Files are only loaded when checkStoragePermissions
     * returns true.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SettingsRepository.logError("DirectoryActivity.onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory);
        createSessionListener();
        setupToolbar();
        FileUtils.deleteTempFiles();
        castContext = CastContext.getSharedInstance(this);
        castSession = castContext.getSessionManager().getCurrentCastSession();

        if (castSession != null && castSession.isConnected()) {
            setPlaybackTarget(PlaybackTarget.REMOTE);
        } else {
            setPlaybackTarget(PlaybackTarget.LOCAL);
        }

        playerState = PlayerState.IDLE;
        // Starts at IDLE until a cast load switches it to BUFFERING.
        checkCastSessionState(playerState);

        localIp = getLocalIpAddress();

        fileServer = new FileServer();
        try {
            // A start failure, for example the port already in use, is only logged; the list still
            // works, but casting has no server to fetch from.
            fileServer.start();
        } catch (IOException ioe) {
            SettingsRepository.logError(ioe.getMessage());
        }

        // appContext is set only here, so any code that uses it must not run before this point.
        appContext = this;
        fileAdapter = new FileListAdapter(this, fileItems);

        fileListView = (ListView)findViewById(R.id.lstFiles);
        fileListView.setAdapter(fileAdapter);
        fileListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView parent, final View view, final int position, final long id) {
                SettingsRepository.logError("A_------------------------ : " + position);
                return true;
            }
        });

        if (!FeatureChecker.isEnabled(this)) {
            final String string = getString(R.string.execute_directory_activity);
            Toast.makeText (appContext, string, Toast.LENGTH_LONG).show();
        }

        deleteMenuLayout = (LinearLayout) findViewById(R.id.delete_btn_menu);
        // The layout height is read before it is forced to 0 below; otherwise the height needed to
        // reopen the bar would be lost.
        deleteMenuHeight = deleteMenuLayout.getLayoutParams().height;
        fileInfoText = (TextView)findViewById(R.id.tv_file_info);
        deleteSelectedButton = (ImageButton)findViewById(R.id.btn_selected_delete);

        deleteMenuLayout.getLayoutParams().height = 0;
        deleteMenuLayout.requestLayout();

        deleteMenuButton = (ImageButton)findViewById(R.id.btn_delete_menu_call);
        selectAllButton = (ImageButton)findViewById(R.id.btn_select_all);

        // Thumbnails are generated before the files load so getView can find saved jpgs in the
        // image folder instead of extracting frames itself.
        if(checkStoragePermissions()) {
            FileUtils.generateVideoThumbnails();

            reloadFiles(false);
            sortFileList();

            // The listener is registered only when storage access allows loading; in that case the
            // cast state is checked again.
            castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
            if(castSession == null || !castSession.isConnected()) {
                setPlaybackTarget(PlaybackTarget.LOCAL);
            } else {
                setPlaybackTarget(PlaybackTarget.REMOTE);
            }
        }
        else {
            Toast.makeText (appContext, "파일 접근 권한이 필요합니다.", Toast.LENGTH_LONG).show();
        }

        sortButton = (ImageButton) findViewById(R.id.float_btn_sort_menu);

        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContextThemeWrapper wrapper = new ContextThemeWrapper(DirectoryActivity.this, R.style.PopupMenu);
                PopupMenu popup = new PopupMenu(wrapper, view);
                popup.getMenuInflater().inflate(R.menu.sort_menu_popup, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Matches the chosen entry by its title string, stores the choice in
                        // sortOption and applies the sort.
                        String menuTitle = item.getTitle().toString();
                        if(menuTitle.equals(getString(R.string.string_sort_date_popup_item))) {
                            sortOption = 0;
                            sortByDate();
                            sortButton.setImageResource(R.drawable.btn_sort_subj_asc);
                        } else if(menuTitle.equals(getString(R.string.string_sort_name_popup_item))) {
                            sortOption = 1;
                            sortByName();
                            sortButton.setImageResource(R.drawable.btn_sort_date_asc);
                        }

                        return true;
                    }
                });

                // Mark the current sort option and force the popup to show item icons.
                try {
                    // Reaches PopupMenu's internal helper through a field named "d" and turns on
                    // setForceShowIcon so the check-mark icon appears. If any step of this throws,
                    // the popup is shown as it is and the handler returns.
                    Field field = PopupMenu.class.getDeclaredField("d");
                    field.setAccessible(true);

                    if (sortOption == 0) {
                        MenuItem menuItem0 = popup.getMenu().getItem(0);
                        menuItem0.setIcon(R.drawable.ic_check_black_24dp);
                    } else if (sortOption == 1) {
                        MenuItem menuItem1 = popup.getMenu().getItem(1);
                        menuItem1.setIcon(R.drawable.ic_check_black_24dp);
                    } else {
                        MenuItem menuItem0 = popup.getMenu().getItem(0);
                        menuItem0.setIcon(R.drawable.ic_check_black_24dp);

                        sortByDate();
                    }

                    Object menuPopupHelper = field.get(popup);
                    Method setForceIcons = menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                } catch (Exception e) {
                    popup.show();

                    return;
                }

                popup.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Frees port 8888 for the next screen.
        fileServer.stop();
        super.onDestroy();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.download_directory);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DirectoryActivity.this.finish();
            }
        });
    }

    /**
     * Builds the toolbar for the current mode. In selection mode it shows only the close item,
     * hides the cast button, Up arrow and sort button, and opens the delete bar at its saved
     * height; otherwise the reverse. It runs again after every invalidateOptionsMenu call, which
     * is how selectMode changes reach the screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.browse, menu);
        mediaRouteItem = CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.media_route_menu_item);

        MenuItem closeItem = menu.findItem(R.id.directory_activity_close_menu);
        if(selectMode) {
            closeItem.setVisible(true);
            mediaRouteItem.setVisible(false);

            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            sortButton.setVisibility(View.INVISIBLE);

            deleteMenuLayout.setVisibility(View.VISIBLE);
            deleteMenuLayout.getLayoutParams().height = deleteMenuHeight;
            deleteMenuLayout.requestLayout();

            // Marking items selectable here only shows up in rows as they are next bound.
            for(FileItem fileItem : (Iterable<FileItem>) fileItems) {
                fileItem.selectable = true;
            }
        } else {
            closeItem.setVisible(false);
            mediaRouteItem.setVisible(true);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            sortButton.setVisibility(View.VISIBLE);

            deleteMenuLayout.setVisibility(View.INVISIBLE);
            deleteMenuLayout.getLayoutParams().height = 0;
            deleteMenuLayout.requestLayout();

            for(FileItem fileItem : (Iterable<FileItem>) fileItems) {
                fileItem.selectable = false;
            }
        }

        fileListView.invalidate();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Closing selection mode restores the normal toolbar and totals line and clears all
        // selections and the select-all state.
        if (id == R.id.directory_activity_close_menu) {
            selectMode = false;
            invalidateOptionsMenu();
            deleteMenuButton.setVisibility(View.VISIBLE);

            updateTotalInfo();

            deselectAll();
            allChecked = false;
            selectAllButton.setImageResource(R.drawable.btn_select_all);
        }

        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // An empty list after loading shows a dialog whose OK button closes the screen.
        // reloadFiles has already filled the list in onCreate because that call ran on the UI
        // thread.
        final int itemCount = fileItems.size();
        if(itemCount <= 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(appContext);
            alertDialog.setTitle(appContext.getString(R.string.js_alert_title));
            alertDialog.setMessage(appContext.getString(R.string.dialog_msg_directory_empty));

            alertDialog.setPositiveButton(appContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DirectoryActivity.this.finish();
                }
            });

            alertDialog.show();
        }
    }

    /**
     * Builds the cast session listener registered in onCreate. Session start and resume switch to
     * REMOTE and store the session; ending, start failure and resume failure go back to LOCAL with
     * the player IDLE. Starting, resuming, ending and suspended events change nothing.
     */
    private void createSessionListener() {
        sessionListener = new SessionManagerListener<CastSession>() {
            @Override
            public void onSessionEnded(CastSession session, int statusCode) {
                disconnectAndUseLocal(session, statusCode);
            }

            public void ignoreSession(CastSession session) {

            }

            public void disconnectAndUseLocal(CastSession session, int error) {
                restoreLocalSession();
                setPlaybackTarget(PlaybackTarget.LOCAL);
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                connectSession(session, wasSuspended);
            }

            public void connectSession(CastSession session, boolean wasSuspended) {
                restoreRemoteSession(session);
            }

            @Override
            public void onSessionEnding(CastSession session) {
                ignoreSession(session);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                disconnectOnFailure(session, error);
            }

            public void disconnectOnFailure(CastSession session, int error) {
                restoreLocalSession();
            }

            @Override
            public void onSessionSuspended(CastSession session, int error) {
                ignoreSessionError(session, error);
            }

            public void ignoreSessionError(CastSession session, int error) {

            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                disconnectOnError(session, error);
            }

            public void disconnectOnError(CastSession session, int error) {
                restoreLocalSession();
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
                ignoreSessionId(session, sessionId);
            }

            public void ignoreSessionId(CastSession session, String sessionId) {

            }

            @Override
            public void onSessionStarting(CastSession session) {
                ignoreSessionUpdate(session);
            }

            public void ignoreSessionUpdate(CastSession session) {

            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                connectAndUseRemote(session, sessionId);
            }

            public void connectAndUseRemote(CastSession session, String sessionId) {
                restoreRemoteSession(session);
                setPlaybackTarget(PlaybackTarget.REMOTE);
            }

            // Switches to remote playback with the new session and rebuilds the toolbar so the
            // cast button shows the new state.
            private void restoreRemoteSession(CastSession session) {
                setPlaybackTarget(PlaybackTarget.REMOTE);
                castSession = session;
                checkCastSessionState(playerState);
                invalidateOptionsMenu();
            }

            // Switches to local playback and resets playerState to IDLE, then rebuilds the
            // toolbar.
            private void restoreLocalSession() {
                setPlaybackTarget(PlaybackTarget.LOCAL);
                playerState = PlayerState.IDLE;
                playbackTarget = PlaybackTarget.LOCAL;
                checkCastSessionState(playerState);
                invalidateOptionsMenu();
            }
        };

    }

    /**
     * Sorts newest first and refreshes the list; sortFileList uses it after every load.
     */
    private void sortByDate() {
        Collections.sort(fileItems, dateComparator);
        fileListView.invalidate();
        fileAdapter.notifyDataSetChanged();
    }

    private void sortByName() {
        Collections.sort(fileItems, nameComparator);
        fileListView.invalidate();
        fileAdapter.notifyDataSetChanged();
    }

    private void checkCastSessionState(DirectoryActivity.PlayerState state) {
        if (castSession != null) {
            if (!castSession.isConnected()) {
                castSession.isConnecting();
            }
        }
    }

    private void setPlaybackTarget(PlaybackTarget target) {
        playbackTarget = target;

        if (playbackTarget == PlaybackTarget.LOCAL) {
            PlayerState state = PlayerState.PLAYING;
        }
    }

    private void selectAll() {
        for(FileItem item : (Iterable<FileItem>) fileItems) {
            item.selected = true;
        }
    }

    private void deselectAll() {
        for(FileItem item : (Iterable<FileItem>) fileItems) {
            item.selected = false;
        }
    }

    /**
     * Sends the current media to the cast receiver and returns at once when there is no session or
     * remote media client. A one-shot callback opens the expanded controls screen on the first
     * status update, then unregisters itself so later updates do not open it again.
     */
    private void loadCastMedia(int position, boolean autoPlay) {
        if (castSession == null) {
            return;
        }

        final RemoteMediaClient mediaClient = castSession.getRemoteMediaClient();
        if (mediaClient == null) {
            return;
        }

        mediaClient.registerCallback(new RemoteMediaClient.Callback() {
            @Override
            public void onAdBreakStatusUpdated() {
            }
            @Override
            public void onStatusUpdated() {
                final Intent intent = new Intent(DirectoryActivity.this, ExpandedControlsActivity.class);
                startActivity(intent);

                mediaClient.unregisterCallback(this);
            }

            @Override
            public void onMetadataUpdated() {
            }
            @Override
            public void onPreloadStatusUpdated() {
            }
            @Override
            public void onQueueStatusUpdated() {
            }
            @Override
            public void onSendingRemoteMediaRequest() {
            }
        });

        MediaInfo mediaInfo = buildMediaInfo();
        mediaClient.load(
                new MediaLoadRequestData.Builder()
                        .setMediaInfo(mediaInfo).setAutoplay(autoPlay).build());
    }

    /**
     * Describes the cast media: mediaUrl points at the video on this device's HTTP server, and the
     * thumbnail is mediaFileName fetched from the same server, which serves jpg requests from the
     * temp folder. Both fields must be set by the row click before this runs.
     */
    private MediaInfo buildMediaInfo() {
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

        movieMetadata.clear();
        movieMetadata.putString(MediaMetadata.KEY_TITLE, mediaTitle);

        String mediaUrlOnDeviceIP = "http://" + localIp + ":8888/" + mediaFileName;
        movieMetadata.addImage(new WebImage(Uri.parse(mediaUrlOnDeviceIP)));

        return new MediaInfo.Builder(mediaUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType("videos/*")
                .setMetadata(movieMetadata).build();
    }

    /**
     * Refreshes the current cast session, chooses the playback target from it, loads the media
     * with autoplay and marks the player as BUFFERING. A seek to the given position is then sent;
     * list clicks pass 0.
     */
    private void startCastPlayback(int position) {
        castContext = CastContext.getSharedInstance();
        castSession = castContext.getSessionManager().getCurrentCastSession();
        if (castSession == null || !castSession.isConnected()) {
            setPlaybackTarget(PlaybackTarget.LOCAL);
        } else {
            setPlaybackTarget(PlaybackTarget.REMOTE);
        }

        loadCastMedia(0, true);

        playerState = PlayerState.BUFFERING;
        checkCastSessionState(playerState);

        // An ended session has nothing to seek.
        if (castSession == null || castSession.getRemoteMediaClient() == null) return;
        MediaSeekOptions.Builder seek = new MediaSeekOptions.Builder();
        seek.setPosition(position);
        final MediaSeekOptions seekRequest = seek.build();
        castSession.getRemoteMediaClient().seek(seekRequest);
    }

    public DirectoryActivity() {
        super();
    }

    private void sortFileList() {
        sortByDate();
    }

    /**
     * Counts the selected items, adds up their sizes and writes "selected/total" for both count
     * and bytes; with 2 of 5 files selected the count reads 2/5. It returns true only when at
     * least one item is selected, which callers use to enable delete.
     */
    private boolean updateSelectionInfo() {
        long selectedBytes = 0;

        int selectedCount = 0;
        for(FileItem item : (Iterable<FileItem>) fileItems) {
            if(!item.selected) continue;

            selectedCount++;
            selectedBytes = selectedBytes + item.file.length();
        }

        final int size = fileItems.size();

        String countInfo = "&nbsp " + selectedCount + "/" + size + "개";
        String dirInfo = formatSize(selectedBytes) + "/" + formatSize(totalBytes);
        String totalInfo = " 전체" + "<font color='red'>" + countInfo + "</font>" + " (" + "<font color='red'>" + dirInfo + "</font>" + ")";
        fileInfoText.setText(Html.fromHtml("&nbsp &nbsp" + totalInfo));

        if(selectedCount > 0) return true;

        return false;
    }

    /**
     * Removes the saved thumbnail jpg for a file from the image folder. If File.delete fails, the
     * image is looked up by path in MediaStore and deleted through deleteMediaFile, which may ask
     * the user first.
     */
    private void deleteThumbnail(final String fileName) {
        String fn = FileUtils.removeExtension(fileName);
        final String filePath = FileUtils.getImageFolder() + "/" + fn + ".jpg";

        if(FileUtils.fileExists(filePath)) {
            File file = new File(filePath);
            if(!file.delete()) {
                String id = queryImageId(filePath);
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                if (!id.isEmpty()) {
                    Uri uri = ContentUris.withAppendedId(contentUri, Long.parseLong(id));
                    deleteMediaFile(deleteLauncher, uri);
                }
            }
        }
    }

    /**
     * Writes the plain total line, file count and totalBytes, without selection figures.
     */
    private void updateTotalInfo() {
        final int itemCount = fileItems.size();

        String countInfo = "&nbsp " + itemCount + "개";
        String dirInfo = " 전체" + "<font color='red'>" + countInfo + "</font>" + " (" + "<font color='red'>" + formatSize(totalBytes) + "</font>" + ")";
        fileInfoText.setText(Html.fromHtml("&nbsp &nbsp" + dirInfo));
    }

    /**
     * Returns the first non-loopback IPv4 address in the order the interfaces are listed, which is
     * used to build the cast URLs. It returns null when there is no such address or the interfaces
     * cannot be read.
     */
    public String getLocalIpAddress()
    {
        try {
            Enumeration en = NetworkInterface.getNetworkInterfaces();
            while(en.hasMoreElements()) {
                NetworkInterface intf = (NetworkInterface)en.nextElement();
                Enumeration enumIpAddr = intf.getInetAddresses();
                while(enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress)enumIpAddr.nextElement();
                    if(!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {

        }
        return null;
    }
}
