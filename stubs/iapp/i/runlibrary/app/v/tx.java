// Stand-in for the iApp runtime's image view wrapper: only the members the app calls.
package i.runlibrary.app.v;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class tx {
    public final ImageView st;

    public tx(View st) {
        this.st = (ImageView) st;
    }

    /** Shows the image at that URL or path. */
    public void tx(String s) {
        Glide.with(st.getContext()).load(s).into(st);
    }
}
