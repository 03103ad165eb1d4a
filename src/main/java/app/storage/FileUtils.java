/*
 * Helpers for the app's data, data_img and tmp folders under the public Downloads directory and
 * for the app's own external Pictures folder. They build and create folder paths, move pictures
 * into the data folder, make JPEG thumbnails for mp4 and mkv videos, delete files, format sizes
 * and open a file in a viewer app. Each bulk operation runs on a new thread, swallows exceptions
 * and gives the caller no result. The private flag scanCancelled is set by cancelTasks and cleared
 * only by hasPictures, so after a cancel, deletePictures and moveFiles stop early until
 * hasPictures runs again.
 */
package app.storage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

public abstract class FileUtils {
    /**
     * Volatile so that a write from cancelTasks on one thread is seen by the worker threads that
     * poll the flag.
     */
    private static volatile boolean scanCancelled;

    /**
     * Scales the bitmap to the DownloadRegistry thumbnail size without keeping its aspect ratio,
     * then writes it as JPEG at quality 50, replacing any file already at path. Errors go to
     * logError, and the stream is closed in finally.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        FileOutputStream out = null;

        try {
            file.createNewFile();
            out = new FileOutputStream(file);
            DownloadRegistry.Companion companion = DownloadRegistry.Companion;
            bitmap = Bitmap.createScaledBitmap(bitmap, companion.getInstance().getThumbnailWidth(),
                    companion.getInstance().getThumbnailHeight(), false);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
        } catch (Exception e) {
            SettingsRepository.logError(e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    SettingsRepository.logError(e.getMessage());
                }
            }

        }


    }

    /**
     * Returns true when the app's Pictures folder holds at least one entry, file or folder; a null
     * listing counts as empty. Because it also clears scanCancelled, a cancel made earlier no
     * longer stops the next deletePictures or moveFiles.
     */
    public static boolean hasPictures(Context context) {
        scanCancelled = false;
        String SDCardRoot = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
        // create a File object for the parent directory
        File directory = new File(SDCardRoot);
        File[] fList = directory.listFiles();
        return fList != null && fList.length > 0;

    }

    /**
     * Deletes each entry of the Pictures folder on a new thread and checks for a cancel before
     * each file. A null listing throws inside the try and is dropped, so in that case nothing is
     * deleted.
     */
    public static void deletePictures(Context context) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String SDCardRoot = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
                // create a File object for the parent directory
                File directory = new File(SDCardRoot);
                File[] fList = directory.listFiles();
                try {
                    for (File file : fList) {
                        if (scanCancelled) return;
                        FileUtils.deleteFile(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString(), file.getName());

                    }
                } catch (Exception e) {
                }


            }
        });
        thread.start();
    }


    /**
     * Deletes the path folder + "/" + fileName; File.delete removes a directory only when it is
     * empty.
     */
    private static void deleteFile(String SDCardRoot, String fileName) {
        File file = new File(SDCardRoot + "/" + fileName);
        file.delete();
    }


    /**
     * Empties the tmp folder on a new thread. Unlike deletePictures it never checks scanCancelled,
     * and getTempFolder creates the folder before it is listed.
     */
    public static void deleteTempFiles() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String SDCardRoot = FileUtils.getTempFolder();
                // create a File object for the parent directory
                File directory = new File(SDCardRoot);
                File[] fList = directory.listFiles();
                try {
                    for (File file : fList) {
                        file.delete();

                    }
                } catch (Exception e) {
                }


            }
        });
        thread.start();
    }

    public static boolean fileExists(String strFileName) {
        File file = new File(strFileName);
        boolean exists = file.exists();
        if (exists) return true;
        return false;
    }

    /**
     * Only sets the flag. A running copy stops at its next 2 KB buffer, and the deletion and move
     * loops stop before their next file.
     */
    public static void cancelTasks() {
        scanCancelled = true;
    }

    /**
     * Picks the unit from the base-1024 logarithm and prints at most one decimal, with grouping.
     * For 1536: log1024 is about 1.06, so group 1, and 1536/1024 = 1.5 gives "1.5 kB"; 1023 gives
     * "1,023 B". Zero or a negative size returns "0" with no unit.
     */
    public static String formatFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Returns the text after the last dot, without the dot and with case kept: "clip.mp4" gives
     * "mp4". A name with no dot, or whose only dot is at index 0 such as ".nomedia", gives "".
     */
    public static String getFileExtension(String strFileName) {
        int lastDotPos = strFileName.lastIndexOf(".");
        if (lastDotPos <= 0) return "";
        return strFileName.substring(lastDotPos).replace(".", "");
    }

    /**
     * Returns the data folder path with a trailing slash and, unlike getDataFolder, does not
     * create the folder.
     */
    public static String getDataDirectory() {
        StringBuilder builder = new StringBuilder();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String path = builder.append(downloads.toString()).append("/bravero/data/").toString();
        return path;
    }

    /**
     * Cuts the name at its last dot, so "a.b.mp4" gives "a.b"; a name with no dot or only a
     * leading dot comes back unchanged.
     */
    public static String removeExtension(String strFileName) {
        int lastDotPos = strFileName.lastIndexOf(".");
        String baseName = lastDotPos > 0 ? strFileName.substring(0, lastDotPos) : strFileName;
        return baseName;
    }

    /**
     * Creates the folder and any missing parents, then returns its absolute path with no trailing
     * slash, so callers add "/" before a file name. getDataFolder and getTempFolder below follow
     * the same pattern.
     */
    public static String getImageFolder() {
        StringBuilder builder = new StringBuilder();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String path = builder.append(downloads.toString()).append("/bravero/data_img/").toString();
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        String absolutePath = folder.getAbsolutePath().toString();
        return absolutePath;
    }

    public static String getDataFolder() {
        StringBuilder builder = new StringBuilder();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String path = builder.append(downloads.toString()).append("/bravero/data/").toString();
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        String absolutePath = folder.getAbsolutePath().toString();
        return absolutePath;
    }

    public static String getTempFolder() {
        StringBuilder builder = new StringBuilder();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String path = builder.append(downloads.toString()).append("/bravero/tmp/").toString();
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        String absolutePath = folder.getAbsolutePath().toString();
        return absolutePath;
    }

    /**
     * On a new thread, writes a JPEG into the image folder for each mp4 or mkv file in the data
     * folder that has none yet: data/clip.mp4 gets data_img/clip.jpg. The extension match is
     * case-sensitive, so "CLIP.MP4" is skipped. This method ignores scanCancelled, and any
     * exception ends the whole run.
     */
    public static void generateVideoThumbnails() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String dataFolder = FileUtils.getDataFolder();
                String imageFolder = FileUtils.getImageFolder();
                try {
                    File[] files = new File(dataFolder).listFiles();
                    for (File file : files) {
                        String fileName = file.getName();
                        String fileExt = FileUtils.getFileExtension(fileName);
                        if (!fileExt.equals("mp4") && !fileExt.equals("mkv")) continue;
                        String thumbFile = imageFolder + "/" + FileUtils.removeExtension(fileName) + ".jpg";
                        if (!fileExists(thumbFile)) {
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);

                            // A video whose frame cannot be read gives null here. It gets no
                            // thumbnail now, so the next run tries it again.
                            if (bitmap == null) {
                                continue;
                            }

                            FileUtils.saveBitmap(bitmap, thumbFile);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

        thread.start();
    }

    /**
     * Moves each Pictures entry into the data folder on a new thread through copyFile. A cancel
     * between files returns at once; a cancel during a file is handled inside copyFile.
     */
    public static void moveFiles(Context context) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String SDCardRoot = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
                // create a File object for the parent directory
                File directory = new File(SDCardRoot);
                File[] fList = directory.listFiles();
                try {
                    for (File file : fList) {
                        if (scanCancelled) return;
                        FileUtils.copyFile(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString(), file.getName(), getDataFolder());

                    }
                } catch (Exception e) {
                }


            }
        });
        thread.start();


    }

    /**
     * Copies src/fileName to dstFolder/fileName in 2 KB chunks, replacing any file with that name,
     * and deletes the source only after the whole copy is written. If scanCancelled is seen
     * mid-copy it returns before the delete, so the source stays and a partial copy remains in
     * dstFolder.
     */
    private static void copyFile(String src, String fileName, String dstFolder) {
        File destFolder = new File(dstFolder);
        if (!destFolder.exists()) {
            destFolder.mkdirs();
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src + "/" + fileName);
            out = new FileOutputStream(dstFolder + "/" + fileName);

            byte[] buffer = new byte[2048];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (scanCancelled) {
                    return;
                }
                out.write(buffer, 0, read);
            }
            // The streams are closed here before the source is deleted. The finally block closes
            // them again, which has no further effect on an already-closed file stream.
            in.close();

            out.flush();
            out.close();

            // delete the original file
            File file = new File(src + "/" + fileName);
            file.delete();
        } catch (FileNotFoundException fnfe1) {
            SettingsRepository.logError(fnfe1.getMessage());
        } catch (Exception e) {
            SettingsRepository.logError(e.getMessage());
        } finally {
            // A cancelled or failed copy closes what it opened too.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                SettingsRepository.logError(e.getMessage());
            }
        }
    }


    /**
     * Builds a VIEW intent for a file in the public data folder, picks a MIME type from how the
     * name ends, and starts a viewer; if that fails, the message is shown in a short toast.
     * endsWith checks the raw ending with no dot, so "notes_txt" counts as text, and case matters,
     * so "clip.MP4" counts as unknown.
     */
    public static void openFile(Context context, String fileName) {
        Uri uri = null;
        String mimeType = null;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        StringBuilder builder = new StringBuilder();

        File file = new File(builder.append(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS))
                .append("/bravero/data/")
                .append(fileName)
                .toString());
        if (fileName.endsWith("mp3")) {
            uri = Uri.fromFile(file);
            mimeType = "audio/*";

        } else if (fileName.endsWith("mp4")) {
            // From API 24 on, an mp4 is given as a content Uri of the app's file provider. Other
            // types always use a file Uri.
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                mimeType = "video/mp4";

            } else {
                uri = Uri.fromFile(file);
                mimeType = "video/*";
            }


        } else if (!fileName.endsWith("jpg") && !fileName.endsWith("jpeg") && !fileName.endsWith("JPG") && !fileName.endsWith("gif") && !fileName.endsWith("png") && !fileName.endsWith("bmp")) {
            if (fileName.endsWith("txt")) {
                uri = Uri.fromFile(file);
                mimeType = "text/*";

            } else if (fileName.endsWith("doc") || fileName.endsWith("docx")) {
                uri = Uri.fromFile(file);
                mimeType = "application/msword";
            } else if (fileName.endsWith("xls") || fileName.endsWith("xlsx")) {
                uri = Uri.fromFile(file);
                mimeType = "application/vnd.ms-excel";

            } else if (fileName.endsWith("ppt") || fileName.endsWith("pptx")) {
                uri = Uri.fromFile(file);
                mimeType = "application/vnd.ms-powerpoint";
            } else if (fileName.endsWith("pdf")) {
                uri = Uri.fromFile(file);
                mimeType = "application/pdf";
            }

        } else {
            uri = Uri.fromFile(file);
            mimeType = "image/*";

        }

        // unknown extensions leave the intent without data
        if (mimeType != null) {
            intent.setDataAndType(uri, mimeType);
        }

        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY;
        intent.setFlags(flags);
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        intent.setFlags(flags);
        // lets the viewer read a content Uri
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
