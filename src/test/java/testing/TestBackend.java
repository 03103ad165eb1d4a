package testing;

import backend.FileServiceBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The backend replacement on 127.0.0.1:18765, where the build points the app
 * (bravero.baseUrl), started once for all tests.
 */
public final class TestBackend {
    public static final File FOLDER = new File("target/backend-files");
    private static FileServiceBackend backend;

    private TestBackend() {
    }

    public static synchronized FileServiceBackend get() throws IOException {
        if (backend == null) {
            FOLDER.mkdirs();
            FileServiceBackend started = new FileServiceBackend(FOLDER, 18765);
            started.start();
            backend = started;
        }
        return backend;
    }

    /** Writes a served file of size bytes with a known pattern. */
    public static File file(String name, int size) throws IOException {
        get();
        File file = new File(FOLDER, name);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) bytes[i] = (byte) (i * 31 + 7);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }
}
