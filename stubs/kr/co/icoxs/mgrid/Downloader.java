// Replacement for the grid download engine (outside code that can't be had): it fetches the file
// that an item's m_down_info names (server + path) over HTTP into its localfilename, resuming
// from the bytes already there. getDownInfo() reports state "2" while the transfer runs, "3" once
// the whole file is there, "6" when it fails.
package kr.co.icoxs.mgrid;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
    private volatile String state = "0";
    private volatile String index = "";
    private volatile long currentSize = 0;
    private volatile Thread worker;

    public synchronized void startDownload(int slot, String json) {
        stopDownload();
        final String url;
        final File target;
        try {
            JSONObject info = new JSONObject(json);
            index = info.getString("index");
            url = info.getString("server") + info.getString("path");
            target = new File(info.getString("localfilename"));
        } catch (JSONException e) {
            state = "6";
            return;
        }
        currentSize = target.length();
        state = "2";
        Thread thread = new Thread(() -> transfer(url, target), "Downloader-" + slot);
        worker = thread;
        thread.setDaemon(true);
        thread.start();
    }

    private void transfer(String url, File target) {
        Thread self = Thread.currentThread();
        HttpURLConnection connection = null;
        try {
            File parent = target.getParentFile();
            if (parent != null) parent.mkdirs();
            long have = target.exists() ? target.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            if (have > 0) connection.setRequestProperty("Range", "bytes=" + have + "-");
            int code = connection.getResponseCode();
            if (code == 416 && have > 0) {
                // the server has no bytes past the ones we hold: the file is whole
                finish(self, "3");
                return;
            }
            if (code != 200 && code != 206) throw new IOException("HTTP " + code);
            boolean append = code == 206;
            long total = append ? totalFromContentRange(connection.getHeaderField("Content-Range"))
                    : connection.getContentLengthLong();
            currentSize = append ? have : 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(target, append)) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (worker != self) return;
                    out.write(buffer, 0, read);
                    currentSize += read;
                }
            }
            finish(self, total < 0 || currentSize >= total ? "3" : "6");
        } catch (IOException e) {
            finish(self, "6");
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static long totalFromContentRange(String contentRange) {
        if (contentRange == null || contentRange.indexOf('/') < 0) return -1;
        try {
            return Long.parseLong(contentRange.substring(contentRange.indexOf('/') + 1).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private synchronized void finish(Thread self, String newState) {
        if (worker == self) {
            state = newState;
            worker = null;
        }
    }

    public String getDownInfo() {
        try {
            return new JSONObject().put("state", state).put("index", index).put("current_file_size", currentSize).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops a running transfer; the bytes written so far stay for a later resume. */
    public synchronized void stopDownload() {
        Thread running = worker;
        worker = null;
        if (running != null) {
            running.interrupt();
            state = "0";
        }
    }
}
