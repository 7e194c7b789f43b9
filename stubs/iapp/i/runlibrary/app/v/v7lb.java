// Stand-in for the iApp runtime's list view wrapper (a RecyclerView): only the members the app calls.
package i.runlibrary.app.v;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import i.app.iActivity;

import java.util.ArrayList;
import java.util.List;

public class v7lb {
    public final RecyclerView st;
    private final Activity activity;

    public v7lb(Activity activity, View st) {
        this.activity = activity;
        this.st = (RecyclerView) st;
    }

    public UserAdapter v7lbspq(Class c, int layout) {
        UserAdapter adapter = new UserAdapter(c, layout);
        st.setAdapter(adapter);
        return adapter;
    }

    public class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Class c;
        private final int layout;
        /** Items added by j, from any thread; the grid shows them from the next sx on. */
        private final List<Object[]> added = new ArrayList<>();
        private List<Object[]> shown = new ArrayList<>();

        UserAdapter(Class c, int layout) {
            this.c = c;
            this.layout = layout;
        }

        public void j(int[] ids, String[] texts) {
            synchronized (added) {
                added.add(new Object[] {ids, texts});
            }
        }

        public void sx() {
            synchronized (added) {
                shown = new ArrayList<>(added);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(activity).inflate(layout, parent, false);
            try {
                ((iActivity) c.getDeclaredConstructor().newInstance())._$_viewAutomaticSettingEvent(activity, v);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int[] ids = (int[]) shown.get(position)[0];
            String[] texts = (String[]) shown.get(position)[1];
            for (int i = 0; i < ids.length; i++) {
                View v = ids[i] == -1 ? null : holder.itemView.findViewById(ids[i]);
                if (v instanceof ImageView) {
                    new tx(v).tx(texts[i]);
                } else if (v instanceof TextView) {
                    ((TextView) v).setText(texts[i]);
                }
            }
        }
    }
}
