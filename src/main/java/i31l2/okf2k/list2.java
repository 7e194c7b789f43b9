/*
 * Makes each view passed to _$_viewAutomaticSettingEvent open xiazai when clicked, handing on the
 * text of that view's wb2 TextView as the k1 extra.
 */
package i31l2.okf2k;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import i.app.iActivity;

public class list2 extends iActivity {

    public final list2 lei = this;
    public final list2 类 = this;

    @Override
    public void _$_viewAutomaticSettingEvent(final Activity a, final View v) {
		// One listener serves every view, and it reads the clicked view's own wb2 child, so each
		// cell opens its own record.
		v.setOnClickListener(itemClickListener);
	}

private View.OnClickListener itemClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View p1) {
onItemClick(p1);

		}
	};

private void onItemClick(View p1){
		Context a = p1.getContext();
		// The clicked view must contain a wb2 TextView; findViewById would otherwise give null
		// here.
		String record = ((TextView)p1.findViewById(R.id.wb2)).getText().toString();
		a.startActivity(new Intent(a, xiazai.class).putExtra("k1", record));
	}
}
