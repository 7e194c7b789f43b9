// Stand-in for the iApp runtime's text view wrapper: only the members the app calls.
package i.runlibrary.app.v;

import android.view.View;
import android.widget.TextView;

public class wb {
    public final TextView st;

    public wb(View st) {
        this.st = (TextView) st;
    }

    public void zf(String s) {
        st.setText(s);
    }
}
