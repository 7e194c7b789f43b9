/*
 * Prints rather than asserts. It starts shouye and waits for the grid and the wb6 text, then
 * writes the latest alert dialog and the visible view tree to standard output for a person to
 * read.
 */
package i31l2.okf2k;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The app's start under Robolectric, its host: shouye against the catalog stand-in, then what the screen shows. */
public class Launch extends AppTest {
    @Test
    public void start() throws Exception {
        shouye home = Robolectric.buildActivity(shouye.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.v7lb1);
        try {
            // A wb6 text longer than two characters means the ad text has replaced the
            // two-character placeholder. A timeout is only reported, so the printing still runs.
            settle(() -> grid.getChildCount() > 0 && ((TextView) home.findViewById(R.id.wb6)).getText().length() > 2);
        } catch (AssertionError e) {
            System.out.println("(the screen did not settle)");
        }
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        System.out.println("Dialog: " + dialog.getTitle() + " " + dialog.getMessage());
        print(dialog.getView(), "  ");
        System.out.println("Home screen:");
        print(home.getWindow().getDecorView(), "  ");
    }

    /**
     * Walks the tree depth-first and skips invisible views together with their children. Only
     * TextViews are printed, and each RecyclerView child gets its cell index in the indent, so
     * grid cells can be told apart.
     */
    static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), v instanceof RecyclerView ? indent + "cell " + i + ": " : indent);
            }
        }
    }
}
