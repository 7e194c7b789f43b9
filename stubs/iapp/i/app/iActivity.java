// Stand-in for the iApp runtime's i.app.iActivity: only the members the app calls, worked out from its callers.
package i.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import com.briletec.gjy5cdlm.Common;

import i.runlibrary.app.v.tx;
import i.runlibrary.app.v.v7lb;
import i.runlibrary.app.v.wb;
import i.runlibrary.app.v.xxbj;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;
import java.util.regex.Pattern;

public class iActivity extends Activity {

    public final St st = new St();
    public final Gj gj = new Gj();
    public final Wl wl = new Wl();
    public final Zf zf = new Zf();
    public final Xt xt = new Xt();
    public final Sj sj = new Sj();
    public final Wj wj = new Wj();

    public View findViewById(Activity a, View v, int id) {
        return v != null ? v.findViewById(id) : a.findViewById(id);
    }

    public void __layoutIsLoaded(Activity a, View v) {
    }

    public void _$_viewAutomaticSettingEvent(Activity a, View v) {
    }

    /** A relative path lies under the app's files dir. */
    File file(String path) {
        File f = new File(path);
        return f.isAbsolute() ? f : new File(getFilesDir(), path);
    }

    /** Views by id, wrapped. */
    public class St {
        public v7lb v7lb(int id) {
            return new v7lb(iActivity.this, findViewById(id));
        }

        public wb wb(int id) {
            return new wb(findViewById(id));
        }

        public xxbj xxbj(int id) {
            return new xxbj(findViewById(id));
        }

        public tx tx(int id) {
            return new tx(findViewById(id));
        }
    }

    /** Threads. */
    public class Gj {
        public void xc(Thread t) {
            t.start();
        }

        public void jmxc(Runnable r) {
            runOnUiThread(r);
        }

        public void zt(int ms) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Network. */
    public class Wl {
        public String hq(String url, String charset) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                try (InputStream in = c.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    return out.toString(charset);
                } finally {
                    c.disconnect();
                }
            } catch (Exception e) {
                return null;
            }
        }

        /** The three ints have no use in this stand-in; they are kept for the calls. */
        public DownloadThreads xzglq(String tempDir, String saveDir, int a, int b, int c, int timeoutMs,
                DownloadThreads.OnDownloadThreadsListener listener) {
            return new DownloadThreads(file(tempDir), file(saveDir), timeoutMs, listener);
        }
    }

    /** Text. */
    public static class Zf {
        public boolean dy(Object a, Object b) {
            return Objects.equals(a, b);
        }

        /** s split on the literal separator, every piece kept. */
        public String[] fg(String s, String sep) {
            return s.split(Pattern.quote(sep), -1);
        }

        /** The text between the first start and the next end after it, "" when either is absent. */
        public String qc(String s, String start, String end) {
            int i = s == null ? -1 : s.indexOf(start);
            int j = i < 0 ? -1 : s.indexOf(end, i + start.length());
            return j < 0 ? "" : s.substring(i + start.length(), j);
        }
    }

    /** The window. */
    public class Xt {
        public Xt pm() {
            return this;
        }

        public void ztl(boolean show) {
            if (show) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /** The intent that opened the activity. */
    public class Sj {
        public String hqtz(String name) {
            return getIntent().getStringExtra(name);
        }
    }

    /** Files. */
    public class Wj {
        public boolean cz(String path) {
            return file(path).exists();
        }

        public void dk(String path) {
            String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
            String type = ext.equals("apk") ? "application/vnd.android.package-archive"
                    : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileProvider.getUriForFile(iActivity.this, Common.getAuthority(iActivity.this), file(path)), type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
    }
}
