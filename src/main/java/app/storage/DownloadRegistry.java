package app.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Process-wide state around downloads: the name of the file being downloaded, and the screen size
 * that thumbnails are scaled from. save() keeps the screen size in the app folder across restarts.
 */
public final class DownloadRegistry {
    public static final Companion Companion = new Companion();

    private int width;
    private int height;
    private volatile String fileName = "";

    public static final class Companion {
        private DownloadRegistry instance;

        private Companion() {
        }

        public synchronized DownloadRegistry getInstance() {
            if (instance == null) {
                instance = new DownloadRegistry();
                instance.load();
            }
            return instance;
        }
    }

    private static File storeFile() {
        return new File(new File(FileUtils.getDataDirectory()).getParentFile(), "screen.properties");
    }

    private void load() {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(storeFile())) {
            properties.load(in);
            width = Integer.parseInt(properties.getProperty("width", "0"));
            height = Integer.parseInt(properties.getProperty("height", "0"));
        } catch (IOException | NumberFormatException e) {
            width = 0;
            height = 0;
        }
    }

    public void save() {
        Properties properties = new Properties();
        properties.setProperty("width", String.valueOf(width));
        properties.setProperty("height", String.valueOf(height));
        File file = storeFile();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            SettingsRepository.logError(e.getMessage());
        }
    }

    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }

    /** A third of the screen's shorter side, 320 while no screen size is known. */
    public int getThumbnailWidth() {
        int side = Math.min(width, height);
        return side > 0 ? Math.max(1, side / 3) : 320;
    }

    /** 16:9 to the thumbnail width. */
    public int getThumbnailHeight() {
        return Math.max(1, getThumbnailWidth() * 9 / 16);
    }
}
