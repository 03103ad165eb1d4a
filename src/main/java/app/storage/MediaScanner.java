/*
 * Asks the system media scanner to index one file. The constructor connects,
 * onMediaScannerConnected submits the path with a null MIME type, and onScanCompleted disconnects,
 * so each instance serves one scan.
 */
package app.storage;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private MediaScannerConnection msc = null;
    private File file;

    public MediaScanner(Context context, File f) {
        file = f;
        msc = new MediaScannerConnection(context, this);
        msc.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        msc.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

        msc.disconnect();
    }
}
