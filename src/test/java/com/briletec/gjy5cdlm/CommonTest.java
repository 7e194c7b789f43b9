/*
 * Checks the Common helpers under Robolectric against the running application: browser choice when
 * opening URLs, link spans in HTML text, D-pad focus moving across views, resource lookup by name,
 * special-character detection, dp-to-px scaling and the file-provider authority. The install
 * helper registers packages with the shadow package manager, so openUrl sees different browsers as
 * installed. Robolectric gives each test a fresh application, so installs do not carry over
 * between tests.
 */
package com.briletec.gjy5cdlm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import i31l2.okf2k.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a bare PackageInfo, so the package counts as installed although it declares no
     * activities.
     */
    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void openUrlPrefersChromeThenOtherBrowsersThenAnyViewer() {
        ShadowApplication shadow = shadowOf(app);
        // An empty URL must start nothing at all.
        Common.openUrl(app, "");
        assertNull(shadow.getNextStartedActivity());

        Common.openUrl(app, "http://apps.example/");
        Intent plain = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, plain.getAction());
        assertEquals("http://apps.example/", plain.getDataString());
        // With no known browser installed, the intent names no package, so any viewer may handle
        // it.
        assertNull(plain.getPackage());

        // Another browser is installed first to show the fallback, and Chrome is added afterwards,
        // so the last call proves Chrome wins when both are present.
        install("com.uc.browser");
        Common.openUrl(app, "http://apps.example/");
        assertEquals("com.uc.browser", shadow.getNextStartedActivity().getPackage());

        install("com.android.chrome");
        Common.openUrl(app, "http://apps.example/");
        assertEquals("com.android.chrome", shadow.getNextStartedActivity().getPackage());
    }

    @Test
    public void textHtmlClickOpensLinksDrawnYellow() {
        TextView text = new TextView(app);
        text.setText(Html.fromHtml("see <a href=\"http://apps.example/about\">us</a>"));
        // textHtmlClick must leave exactly one ClickableSpan on the link, drawn yellow; a kept
        // URLSpan beside a new span would make the count two.
        Common.textHtmlClick(app, text);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        TextPaint paint = new TextPaint();
        links[0].updateDrawState(paint);
        assertEquals(Color.YELLOW, paint.getColor());
        links[0].onClick(text);
        assertEquals("http://apps.example/about", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void setTvKeyMovesFocusRoundTheViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Buttons are focusable but not focusable in touch mode, so touch mode must be off for
        // setTVKey's focus moves to take effect.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        LinearLayout layout = new LinearLayout(activity);
        View[] views = {new Button(activity), new Button(activity), new Button(activity)};
        for (View v : views) {
            layout.addView(v);
        }
        activity.setContentView(layout);
        // setTVKey focuses the first view. The keys below check the wrap-around: up from the first
        // view goes to the last, right from the last goes back to the first, and down moves to the
        // next view.
        Common.setTVKey(views);
        assertTrue(views[0].isFocused());
        views[0].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(views[2].isFocused());
        views[2].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(views[0].isFocused());
        views[0].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(views[1].isFocused());
        // Keys other than the arrows must pass through unhandled, so dispatchKeyEvent returns
        // false.
        assertFalse(views[1].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
    }

    @Test
    public void getResourceIdFindsTheAppsId() {
        // The name is given in the form R.id.name and must resolve to the id in the app's own
        // generated R class.
        assertEquals(R.id.wb1, Common.getResourceId(app, "R.id.wb1"));
    }

    @Test
    public void hasSpecialCharFindsOneAnywhere() {
        // Both a space and punctuation count as special, whether they come at the start or in the
        // middle of the string.
        assertTrue(Common.HasSpecialChar("a b"));
        assertTrue(Common.HasSpecialChar(";drop"));
        assertFalse(Common.HasSpecialChar("plain"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dp2pxScalesByDensity() {
        assertEquals(20, Common.dp2px(10, app));
    }

    @Test
    public void getAuthorityIsTheManifestsFileProvider() {
        // The value must match the provider authority that XiazaiTest also expects in install
        // URIs.
        assertEquals("i31l2.okf2k.fileprovider", Common.getAuthority(app));
    }
}
