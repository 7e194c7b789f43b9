// Stand-in for the iApp runtime's layout wrapper: only the members the app calls.
package i.runlibrary.app.v;

import android.view.View;
import android.view.ViewGroup;

public class xxbj {
    public final ViewGroup st;

    public xxbj(View st) {
        this.st = (ViewGroup) st;
    }
}
