/*
 * Holds the server base URL, the API endpoint paths, query-parameter pieces and fixed names in
 * static fields, which callers read through getters on the one INSTANCE. The static block builds
 * each endpoint from apiPath when the class loads. Java runs static initializers in text order, so
 * apiPath is already set when the block runs.
 */
package app.storage;

public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();
    // The system property "bravero.baseUrl" points the app at another server, such as one on this
    // machine.
    private static String baseUrl = System.getProperty("bravero.baseUrl", "https://m.examplecloud.example/");
    /**
     * The endpoint paths have no leading slash and the default base URL ends with one, so joining
     * base URL and path gives exactly one slash between them.
     */
    private static String apiPath = "api/mobile/";
    private static final String databaseName = "bravero.db";
    private static final String uidParam = "&uid=";
    private static String downloadCompleteUrl;
    private static String downloadLogUrl;

    private static String downloadLogDeleteUrl;

    private static String downloadStartUrl;
    private static final String notificationTitle = "EXAMPLECLOUD NOTIFICATION";

    private static String pushKeyUrl;
    private static final String userIdParam = "userid=";
    private static final String userKeyParam = "&userkey=";

    private AppConfig() {}

    public final String getBaseUrl() { return baseUrl; }
    public final String getPushKeyUrl() { return pushKeyUrl; }
    public final String getDownloadLogUrl() { return downloadLogUrl; }
    public final String getDownloadLogDeleteUrl() { return downloadLogDeleteUrl; }
    public final String getDownloadStartUrl() { return downloadStartUrl; }
    public final String getDownloadCompleteUrl() { return downloadCompleteUrl; }
    public final String getUserIdParam() { return userIdParam; }
    public final String getUserKeyParam() { return userKeyParam; }
    public final String getUidParam() { return uidParam; }
    public final String getDatabaseName() { return databaseName; }
    public final String getNotificationTitle() { return notificationTitle; }

    static {
        // The four query endpoints end in "?" so parameters can follow directly. userIdParam has
        // no leading "&" and the other two do, which fits userid as the first parameter and the
        // others after it.
        pushKeyUrl = apiPath + "pushkey";
        downloadLogUrl = apiPath + "download_log?";
        downloadLogDeleteUrl = apiPath + "download_log_delete?";
        downloadStartUrl = apiPath + "download_start?";
        downloadCompleteUrl = apiPath + "download_complete?";
    }
}
