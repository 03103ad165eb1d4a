/*
 * Holds one download's metadata and progress as public mutable fields, and derives display text
 * and status from them. refreshDownloadedSize reads the length of the file named fileName in the
 * app data folder into downloadedSize, and it may move status to 3. getProgressText and
 * getProgressPercent then format downloadedSize against totalSize. The Context given to the
 * constructor is used only by getProgressText, to load its completed label.
 */
package com.bravero.android;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.text.DecimalFormat;

import app.storage.FileUtils;

import org.json.JSONObject;

class DownloadItem {
    /**
     * Starts at 1; refreshDownloadedSize may change it to 3.
     */
    public int status = 1;
    public String title;
    public String description;
    public String date;
    public String language;
    public String category;
    public String contentType;
    public String version;
    public String imageUrl;
    public String fileName;
    public String subtitle;
    public String directory;
    public String checksum;
    public long totalSize;
    /**
     * Stays 0 until refreshDownloadedSize reads the length of the file on disk.
     */
    public long downloadedSize = 0;    
    public String url;
    public Bitmap thumbnail;
    public Context context;
    public boolean cancelled = false;
    public JSONObject json;
    public String contentId;
    public String sourceUrl;
    public String author;
    /** The backend's uid for this entry; DownloadService's queue and broadcasts use it. */
    public String fileId;
    /** The engine's index for this item (m_down_info's "index"), matched against getDownInfo. */
    public String downloadIndex;
    /** Set when the user waits to play a partly downloaded mp4; cleared once PLAY is sent. */
    public boolean awaitingPlay = false;
    public String fileNo;
    public String timeEnd;
    public String fileSizeStr;
    public String thumbName;
    public String ftpServer;
    public String ftpPort;
    public String ftpFile;
    public String ftpId;
    public String ftpPw;
    public String httpDownUrl;
    public String timeComplete;
    public String downCheckMsg;
    public String fileExt;

    /**
     * Picks the unit as floor(log base 1024 of size) and shows at most one decimal; e.g. 1536
     * gives a log of about 1.06, so group 1, and 1536/1024 gives "1.5 kB".
     */
    public static String formatSize(long size) {
        if(size <= 0) return "0";
        String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public boolean fileExists() {
        File file = getFile();
        return file.exists();
    }

    public String getProgressText() {
        String result;
        // The >= makes a file larger than totalSize also read as complete at 100%.
        if(downloadedSize >= totalSize) {
            result = formatSize(totalSize) + " (100%) - " + context.getString(R.string.download_completed);
        } else {
            result = formatSize(downloadedSize) + " / " + formatSize(totalSize) + " (" + getProgressPercent() + "%)";
        }
        return result;
    }

    public int getProgressPercent() {
        // Turning the longs into floats through string parsing avoids integer division; e.g. 512
        // of 2048 gives 0.25 * 100 = 25.
        return Math.round(Float.valueOf("" + downloadedSize) / Float.valueOf("" + totalSize) * 100);
    }

    public File getFile() {
        return new File(FileUtils.getDataFolder(), fileName);
    }

    public void refreshDownloadedSize() {
        // If the file is absent, downloadedSize and status keep their previous values.
        if(fileExists()) {
            File dataFile = getFile();
            downloadedSize = dataFile.length();
            // a fully present file counts as finished unless its status is 2
            if(downloadedSize == totalSize && status != 2) {
                status = 3;
            }
        }
    }

    public DownloadItem(Context context) {
        this.context = context;
    }
}
