package i31l2.okf2k;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apps.example.CatalogServer;
import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs the app against the catalog stand-in with its sample data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static HttpServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = CatalogServer.serve(CatalogServer.DATA);
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    /** Lets the main looper run until done holds, for ten seconds at most. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        assertTrue("the screen did not settle", done.getAsBoolean());
    }
}
