package i31l2.okf2k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletec.gjy5cdlm.urlhttp.WebControl;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ShouyeTest extends AppTest {

    static shouye start() {
        return Robolectric.buildActivity(shouye.class).setup().get();
    }

    /**
     * Idles the main looper first, so a dialog posted by the last click exists before the latest
     * one is read.
     */
    static String latestMessage() {
        ShadowLooper.idleMainLooper();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The category (wb6) of each cell the grid shows, once it shows count cells. */
    static List<String> cells(shouye home, int count) throws InterruptedException {
        RecyclerView grid = home.findViewById(R.id.v7lb1);
        // Both counts must match, because the adapter can hold the new data before the
        // RecyclerView has laid out that many children, and reading earlier would miss cells.
        settle(() -> grid.getAdapter().getItemCount() == count && grid.getChildCount() == count);
        List<String> categories = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            categories.add(((TextView) grid.getChildAt(i).findViewById(R.id.wb6)).getText().toString());
        }
        return categories;
    }

    @Test
    public void registrationDialogGuardsTheStart() {
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请输入注册码", shadowOf(dialog).getTitle());
        ViewGroup form = (ViewGroup) shadowOf(dialog).getView();
        // The form is read by child position: index 2 holds the machine code, which must be six
        // characters long, and index 4 is the registration-code entry.
        EditText machineCode = (EditText) form.getChildAt(2);
        assertEquals(6, machineCode.length());

        // Clicking the machine code copies it, and the test checks it against the clipboard's
        // first item.
        machineCode.performClick();
        assertEquals("机器码已经拷贝到剪切板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(machineCode.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ((EditText) form.getChildAt(4)).setText("123456");
        // A six-character code that fails the check leads to an alert whose message reports the
        // failure.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("注册码校验失败，请重新输入注册码", latestMessage());
    }

    @Test
    public void cancellingTheRegistrationRefusesUse() {
        start();
        // Cancelling leads to an alert saying that a code is required.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("您必须输入注册码才能使用本软件", latestMessage());
    }

    @Test
    public void dateCodeThatHasRunOutIsRefusedAndNotStored() {
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(4)).setText("12345617");
        // This longer code carries an expiry that has already run out, so it fails and final_date
        // stays unset, which getConfig reports as the empty default.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("注册码校验失败，请重新输入注册码", latestMessage());
        assertEquals("", WebControl.getConfig(RuntimeEnvironment.getApplication(), "final_date", ""));
    }

    @Test
    public void storedFinalDateIsCheckedAtStart() {
        Context app = RuntimeEnvironment.getApplication();
        // final_date is stored as Date.toString text, with 86400000 ms per day. Thirty days ahead
        // counts as valid and only warns by toast, while the second start, one day in the past,
        // must show the expiry dialog.
        WebControl.setConfig(app, "final_date", new Date(System.currentTimeMillis() + 86400000L * 30).toString());
        start();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您的注册码将在"));

        WebControl.setConfig(app, "final_date", new Date(System.currentTimeMillis() - 86400000L).toString());
        start();
        assertEquals("您的注册码已经过期，请重新输入新的注册码", latestMessage());
    }

    @Test
    public void homeGridShowsEveryAppInThreeColumns() throws Exception {
        shouye home = start();
        // The six sample apps appear in server order, two of them in the first category.
        assertEquals(List.of("影音必备", "影音必备", "游戏必备", "工具必备", "音乐必备", "其他软件"), cells(home, 6));
        RecyclerView grid = home.findViewById(R.id.v7lb1);
        // With three columns, cell 2 is the last cell of the first row.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View cell = grid.getChildAt(2);
        assertEquals("赛车游戏", ((TextView) cell.findViewById(R.id.wb1)).getText().toString());
        assertEquals("45.0MB", ((TextView) cell.findViewById(R.id.qq)).getText().toString());
        // wb2 holds the app's raw record text, which a click hands on as k1, so it must contain
        // the download url.
        assertTrue(((TextView) cell.findViewById(R.id.wb2)).getText().toString().contains("\"url\":\"http://apps.example/apk/racing.apk\""));
    }

    @Test
    public void categoryButtonsRefillTheGrid() throws Exception {
        shouye home = start();
        cells(home, 6);
        // xdbj3 shows the two apps of the first category, each other button shows a single app,
        // and xdbj1 brings back all six.
        home.findViewById(R.id.xdbj3).performClick();
        assertEquals(List.of("影音必备", "影音必备"), cells(home, 2));
        int[] single = {R.id.xdbj4, R.id.zbj1, R.id.xdbj5, R.id.zbj2};
        String[] categories = {"游戏必备", "工具必备", "音乐必备", "其他软件"};
        for (int i = 0; i < single.length; i++) {
            home.findViewById(single[i]).performClick();
            assertEquals(List.of(categories[i]), cells(home, 1));
        }
        home.findViewById(R.id.xdbj1).performClick();
        assertEquals(6, cells(home, 6).size());
    }

    @Test
    public void adsFillTheirViews() throws Exception {
        shouye home = start();
        TextView text = home.findViewById(R.id.wb6);
        TextView blinking = home.findViewById(R.id.wb5);
        ImageView image = home.findViewById(R.id.tx5);
        // The wait is on the image only; the texts are checked after it. A non-null getAnimation
        // shows that an animation was set on wb5, not that it is running.
        settle(() -> image.getDrawable() != null);
        assertEquals("欢迎使用应用市场", text.getText().toString());
        assertEquals("本周推荐：赛车游戏", blinking.getText().toString());
        assertNotNull(blinking.getAnimation());
    }

    @Test
    public void keyOnTheGridPlaysTheAnimation() {
        shouye home = start();
        // Touch mode is switched off so the grid can take focus, which the D-pad key needs in
        // order to reach it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        assertTrue(home.findViewById(R.id.v7lb1).requestFocus());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(home.findViewById(R.id.xxbj10).getAnimation() instanceof ScaleAnimation);
    }

    @Test
    public void gridStaysEmptyWhenTheServerDoesNotAnswer() throws Exception {
        // Points the proxy at a port that was just freed by closing its socket, so connections are
        // refused quickly. The old port is put back in finally, because the other tests share the
        // class's server.
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            shouye home = start();
            // One second is left for the failed requests before queued work runs; afterwards the
            // grid stays empty and wb6 keeps its placeholder.
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();
            assertEquals(0, ((RecyclerView) home.findViewById(R.id.v7lb1)).getAdapter().getItemCount());
            assertEquals("公告", ((TextView) home.findViewById(R.id.wb6)).getText().toString());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void tappingAnAppOpensItsPage() throws Exception {
        shouye home = start();
        cells(home, 6);
        // Cell 1 is the second app; its record starts with the title field and must be passed on
        // unchanged as k1.
        View cell = ((RecyclerView) home.findViewById(R.id.v7lb1)).getChildAt(1);
        cell.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(xiazai.class.getName(), opened.getComponent().getClassName());
        assertEquals(((TextView) cell.findViewById(R.id.wb2)).getText().toString(), opened.getStringExtra("k1"));
        assertTrue(opened.getStringExtra("k1").startsWith("\"title\":\"电视直播\""));
    }

    @Test
    public void aboutButtonOpensTheAboutPage() {
        shouye home = start();
        home.findViewById(R.id.xdbj2).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // The about page is built from the same intent, and it must animate wb1 and hide the
        // status bar through FLAG_FULLSCREEN.
        assertEquals(women.class.getName(), opened.getComponent().getClassName());
        women about = Robolectric.buildActivity(women.class, opened).setup().get();
        assertNotNull(about.findViewById(R.id.wb1).getAnimation());
        assertTrue((about.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
