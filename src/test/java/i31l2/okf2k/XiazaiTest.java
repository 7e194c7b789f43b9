package i31l2.okf2k;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;
import android.widget.TextView;

import apps.example.CatalogServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class XiazaiTest extends AppTest {
    /** The record of the first sample app, as a grid cell hands it on. */
    static final String RECORD;

    static {
        try {
            // The first line of the sample api/index.php, minus its first character, is one cell's
            // record. A read failure stops the class from loading instead of letting the tests run
            // on null.
            RECORD = Files.readAllLines(new File(CatalogServer.DATA, "api/index.php").toPath()).get(0).substring(1);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** FileProvider keeps each authority's files dir for the JVM's life; each test has a files dir of its own. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Clearing the cache makes getUriForFile read the roots again for this test's files dir;
        // with a stale root the apk would lie outside every root and getUriForFile would throw.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static xiazai open() {
        return open(RECORD);
    }

    static xiazai open(String record) {
        return Robolectric.buildActivity(xiazai.class, new Intent().putExtra("k1", record)).setup().get();
    }

    static String text(xiazai page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Checks the install intent the page starts next: the apk MIME type, a content URI under the
     * app's authority that ends in down/save plus the file name, and a read grant so the installer
     * can open it.
     */
    static void assertOpensApk(xiazai page, File apk) {
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("i31l2.okf2k.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/down/save/" + apk.getName()));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void pageShowsTheRecord() throws Exception {
        xiazai page = open();
        assertEquals("影音播放器", text(page, R.id.wb1));
        assertEquals("12.5MB", text(page, R.id.wb4));
        assertEquals("本地与网络视频播放", text(page, R.id.wb5));
        assertEquals("2026-11-02", text(page, R.id.wb3));
        int[] images = {R.id.tx1, R.id.tx2, R.id.tx3, R.id.tx6};
        for (int id : images) {
            ImageView image = page.findViewById(id);
            settle(() -> image.getDrawable() != null);
        }
    }

    @Test
    public void downloadShowsProgressThenOpensTheApk() throws Exception {
        xiazai page = open();
        // The saved file is named after the app title and sits under down/save in the files dir.
        File apk = new File(page.getFilesDir(), "down/save/影音播放器.apk");
        List<String> shown = new ArrayList<>();
        TextView button = page.findViewById(R.id.an1);
        button.performClick();
        // Each poll records the button label, so a passing label is caught even if it changes
        // quickly. The wait ends once the install intent is queued.
        settle(() -> {
            shown.add(button.getText().toString());
            return shadowOf(page).peekNextStartedActivity() != null;
        });
        // DownloadThread sets 100 only after moving the file into the save dir. The saved bytes
        // must equal the served sample, and the temp copy must be gone.
        assertEquals("100%下载中", button.getText().toString());
        assertTrue(shown.contains("下载"));
        assertArrayEquals(Files.readAllBytes(new File(CatalogServer.DATA, "apk/player.apk").toPath()), Files.readAllBytes(apk.toPath()));
        assertFalse(new File(page.getFilesDir(), "down/temp/影音播放器.apk").exists());
        assertOpensApk(page, apk);
    }

    @Test
    public void failedDownloadStopsPollingAndCanBeTriedAgain() throws Exception {
        // A missing file makes the server answer 404, so getInputStream throws. downloadState is 1
        // right after the click and must fall back to 0, which lets the download be tried again.
        xiazai page = open(RECORD.replace("apk/player.apk", "apk/missing.apk"));
        page.findViewById(R.id.an1).performClick();
        assertEquals(1, page.downloadState);
        settle(() -> page.downloadState == 0);
        assertFalse(new File(page.getFilesDir(), "down/save/影音播放器.apk").exists());
    }

    @Test
    public void savedApkOpensAtOnce() throws Exception {
        xiazai page = open();
        File apk = new File(page.getFilesDir(), "down/save/影音播放器.apk");
        apk.getParentFile().mkdirs();
        // One byte is enough, since the file being present makes the page open it at once without
        // downloading, and the button keeps its starting label.
        Files.write(apk.toPath(), new byte[] {1});
        page.findViewById(R.id.an1).performClick();
        assertOpensApk(page, apk);
        assertEquals("下载", text(page, R.id.an1));
    }
}
