/*
 * Holds one file's streaming details as plain public fields, each with its own setter, and is
 * passed between components as a Serializable intent extra. Text fields start as empty strings
 * rather than null, so an unset field reads as empty text; fileSize starts at 0 and mGridState at
 * "ready".
 */
package kr.co.icoxs.lib.grid;

import android.content.Context;

import java.io.Serializable;

/**
 * A file to stream: its site, server, names, credentials, caption and size, as the page hands
 * them over for instant play. mGridState tells how far the stream has got.
 */
public class GridFileInfo implements Serializable {
    public String site = "";
    public String serverIP = "";
    public String serverFilename = "";
    public String userID = "";
    public String userPassword = "";
    public String userParams = "";
    public String fileHash = "";
    public String localFilename = "";
    public String captionFilename = "";
    public String captionURL = "";
    public String fileIndex = "";
    public long fileSize;
    public String title = "";
    /**
     * GridHelper.reset writes this same "ready" value back, so a reset object matches a new one
     * here.
     */
    public String mGridState = "ready";

    /**
     * Nothing is kept from the context, so the object stays serializable without it.
     */
    public GridFileInfo(Context context) {
    }

    /**
     * Each setter stores the value exactly as given, null included, and replaces the empty
     * default.
     */
    public void setSite(String value) { site = value; }
    public void setServerIP(String value) { serverIP = value; }
    public void setServerFilename(String value) { serverFilename = value; }
    public void setUserID(String value) { userID = value; }
    public void setUserPassword(String value) { userPassword = value; }
    public void setUserParams(String value) { userParams = value; }
    public void setFileHash(String value) { fileHash = value; }
    public void setLocalFilename(String value) { localFilename = value; }
    public void setCaptionFilename(String value) { captionFilename = value; }
    public void setCaptionURL(String value) { captionURL = value; }
    public void setFileIndex(String value) { fileIndex = value; }
    public void setFileSize(long value) { fileSize = value; }
    public void setTitle(String value) { title = value; }
}
