// Stand-in for the iApp runtime's i.app.DownloadThreads: only the members the app calls, worked out from its callers.
package i.app;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadThreads {
    public static final int STARTED = 1;
    public static final int DONE = 2;
    public static final int FAILED = -1;

    public interface OnDownloadThreadsListener {
        void resultStatus(int status, String url, Object file, DownloadThread thread);
    }

    private final File tempDir;
    private final File saveDir;
    private final int timeoutMs;
    private final OnDownloadThreadsListener listener;
    private final Map<String, DownloadThread> downloads = new LinkedHashMap<>();

    public DownloadThreads(File tempDir, File saveDir, int timeoutMs, OnDownloadThreadsListener listener) {
        this.tempDir = tempDir;
        this.saveDir = saveDir;
        this.timeoutMs = timeoutMs;
        this.listener = listener;
    }

    /** Queues a download of url into the save dir under fileName. */
    public synchronized void j(String url, String fileName) {
        downloads.put(url, new DownloadThread(url, fileName));
    }

    public synchronized DownloadThread hqxz(String url) {
        return downloads.get(url);
    }

    /** Starts the queued downloads, each on its own thread. */
    public synchronized void ks() {
        for (DownloadThread t : downloads.values()) {
            if (t.getState() == Thread.State.NEW) {
                t.start();
            }
        }
    }

    public class DownloadThread extends Thread {
        /** Percent done; 100 only once the file stands in the save dir. */
        public volatile int xzbfb;
        private final String url;
        private final String fileName;

        DownloadThread(String url, String fileName) {
            this.url = url;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            File temp = new File(tempDir, fileName);
            File save = new File(saveDir, fileName);
            try {
                tempDir.mkdirs();
                saveDir.mkdirs();
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(timeoutMs);
                c.setReadTimeout(timeoutMs);
                long length = c.getContentLengthLong();
                listener.resultStatus(STARTED, url, temp, this);
                long done = 0;
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (length > 0) {
                            xzbfb = (int) Math.min(99, done * 100 / length);
                        }
                    }
                } finally {
                    c.disconnect();
                }
                Files.move(temp.toPath(), save.toPath(), StandardCopyOption.REPLACE_EXISTING);
                xzbfb = 100;
                listener.resultStatus(DONE, url, save, this);
            } catch (Exception e) {
                temp.delete();
                listener.resultStatus(FAILED, url, e, this);
            }
        }
    }
}
