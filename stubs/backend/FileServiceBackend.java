// Replacement for the file service's backend (a server that can't be had), listening on
// 127.0.0.1. It serves the files of one folder (GET /files/<name>, whole or by Range) and keeps
// each member's download log of them behind the paths in AppConfig: download_log,
// download_log_delete, download_start, download_complete and pushkey.
package backend;

import fi.iki.elonen.NanoHTTPD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class FileServiceBackend extends NanoHTTPD {
    private static final String API = "/api/mobile/";
    private static final long KEEP_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private final File folder;
    private final AtomicInteger nextUid = new AtomicInteger(1000);
    /** member id -> (uid -> entry), in the order the entries were added */
    private final Map<String, Map<String, Entry>> logs = new HashMap<>();
    public final List<String> startedUids = Collections.synchronizedList(new ArrayList<>());
    public final List<JSONObject> pushKeys = Collections.synchronizedList(new ArrayList<>());

    private static final class Entry {
        final String uid;
        final String fileName;
        final long added = System.currentTimeMillis();
        boolean complete;

        Entry(String uid, String fileName) {
            this.uid = uid;
            this.fileName = fileName;
        }
    }

    public FileServiceBackend(File folder, int port) {
        super("127.0.0.1", port);
        this.folder = folder;
    }

    /** The address the app is pointed at, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    /** Puts a file of the served folder in a member's download log and returns its uid. */
    public synchronized String addToLog(String memberId, String fileName) {
        if (!new File(folder, fileName).isFile()) throw new IllegalArgumentException("no file " + fileName);
        String uid = String.valueOf(nextUid.getAndIncrement());
        logs.computeIfAbsent(memberId, k -> new LinkedHashMap<>()).put(uid, new Entry(uid, fileName));
        return uid;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            if (uri.startsWith("/files/")) return serveFile(uri.substring("/files/".length()), session.getHeaders().get("range"));
            if (!uri.startsWith(API)) return text(Response.Status.NOT_FOUND, "not found");
            String call = uri.substring(API.length());
            if (call.equals("pushkey")) return pushKey(session);
            Map<String, String> params = session.getParms();
            String member = params.get("userid");
            if (member == null || member.isEmpty()) return text(Response.Status.BAD_REQUEST, "userid missing");
            switch (call) {
                case "download_log":
                    return json(downloadLog(member));
                case "download_log_delete":
                case "download_start":
                case "download_complete":
                    return json(entryCall(call, member, params.get("uid")));
                default:
                    return text(Response.Status.NOT_FOUND, "not found");
            }
        } catch (IOException | JSONException | ResponseException e) {
            return text(Response.Status.INTERNAL_ERROR, String.valueOf(e.getMessage()));
        }
    }

    private synchronized JSONObject downloadLog(String member) throws JSONException {
        JSONArray items = new JSONArray();
        Map<String, Entry> log = logs.getOrDefault(member, Collections.emptyMap());
        for (Entry entry : log.values()) {
            File file = new File(folder, entry.fileName);
            String path = "files/" + entry.fileName;
            int dot = entry.fileName.lastIndexOf('.');
            JSONObject item = new JSONObject()
                    .put("uid", entry.uid)
                    .put("file_no", entry.uid)
                    .put("file_name", entry.fileName)
                    .put("file_size", String.valueOf(file.length()))
                    .put("file_size_str", sizeText(file.length()))
                    .put("file_ext", dot < 0 ? "" : entry.fileName.substring(dot + 1))
                    .put("time_end", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(entry.added + KEEP_MILLIS)))
                    .put("thumb_name", "")
                    .put("ftp_server", "").put("ftp_port", "").put("ftp_file", "").put("ftp_id", "").put("ftp_pw", "")
                    .put("http_down_url", baseUrl() + path)
                    .put("time_complete", entry.complete ? "Y" : "N")
                    .put("down_check_msg", entry.complete ? entry.fileName + " was downloaded before." : "")
                    .put("m_down_info", new JSONObject().put("index", entry.uid).put("server", baseUrl()).put("path", path));
            items.put(item);
        }
        return new JSONObject().put("result", "ok").put("item", items);
    }

    private synchronized JSONObject entryCall(String call, String member, String uid) throws JSONException {
        Map<String, Entry> log = logs.get(member);
        Entry entry = log == null || uid == null ? null : log.get(uid);
        if (entry == null) return new JSONObject().put("result", "fail").put("msg", "no such entry");
        if (call.equals("download_log_delete")) log.remove(uid);
        else if (call.equals("download_start")) startedUids.add(uid);
        else entry.complete = true;
        return new JSONObject().put("result", "ok");
    }

    private Response pushKey(IHTTPSession session) throws IOException, ResponseException, JSONException {
        Map<String, String> body = new HashMap<>();
        session.parseBody(body);
        String posted = body.get("postData");
        if (posted == null) return text(Response.Status.BAD_REQUEST, "JSON body missing");
        pushKeys.add(new JSONObject(posted));
        return json(new JSONObject().put("result", "ok"));
    }

    private Response serveFile(String name, String range) throws IOException {
        File file = new File(folder, name);
        if (name.contains("..") || name.contains("/") || !file.isFile()) return text(Response.Status.NOT_FOUND, "not found");
        long length = file.length();
        long start = 0;
        long end = length - 1;
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring(6).split("-", 2);
            try {
                if (parts[0].isEmpty()) {
                    start = Math.max(0, length - Long.parseLong(parts[1]));
                } else {
                    start = Long.parseLong(parts[0]);
                    if (parts.length > 1 && !parts[1].isEmpty()) end = Math.min(end, Long.parseLong(parts[1]));
                }
            } catch (NumberFormatException e) {
                return text(Response.Status.BAD_REQUEST, "bad range");
            }
            if (start >= length || start > end) {
                Response refused = text(Response.Status.RANGE_NOT_SATISFIABLE, "");
                refused.addHeader("Content-Range", "bytes */" + length);
                return refused;
            }
        }
        InputStream in = new FileInputStream(file);
        in.skip(start);
        Response response = new Response(range == null ? Response.Status.OK : Response.Status.PARTIAL_CONTENT,
                "application/octet-stream", new Limited(in, end - start + 1));
        response.addHeader("Content-Length", String.valueOf(end - start + 1));
        if (range != null) response.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
        response.addHeader("Accept-Ranges", "bytes");
        return response;
    }

    private static String sizeText(long size) {
        if (size <= 0) return "0 B";
        String[] units = {"B", "kB", "MB", "GB", "TB"};
        int group = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    private static Response json(JSONObject body) {
        return new Response(Response.Status.OK, "application/json", body.toString());
    }

    private static Response text(Response.Status status, String body) {
        return new Response(status, MIME_PLAINTEXT, body);
    }

    /** Reads at most limit bytes of the stream, and says so through available(). */
    private static final class Limited extends FilterInputStream {
        private long left;

        Limited(InputStream in, long limit) {
            super(in);
            left = limit;
        }

        @Override
        public int read() throws IOException {
            if (left <= 0) return -1;
            int b = super.read();
            if (b >= 0) left--;
            return b;
        }

        @Override
        public int read(byte[] buffer, int offset, int count) throws IOException {
            if (left <= 0) return -1;
            int read = super.read(buffer, offset, (int) Math.min(count, left));
            if (read > 0) left -= read;
            return read;
        }

        @Override
        public int available() {
            return (int) Math.min(Integer.MAX_VALUE, left);
        }
    }
}
