/*
 * Shows the about screen opened from the home screen. It sets the women layout and runs the setup
 * chain, which attaches no listeners and only calls xt.pm().ztl(false). Then it makes wb1 blink
 * forever.
 */
package i31l2.okf2k;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import i.app.iActivity;
import i.runlibrary.app.v.wb;

public class women extends iActivity {

    
    public final women lei = this;
    public final women 类 = this;
    
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.women);
		_$_viewAutomaticSettingEvent();
		final wb wb1=st.wb(R.id.wb1);
		// Same blink as the home screen: 1500 ms each way, reversing without end, 3000 ms per full
		// cycle.
		Animation alphaAnimation=new AlphaAnimation(0.0f, 1.0f);
		    alphaAnimation.setDuration(1500);
		    alphaAnimation.setRepeatMode(Animation.REVERSE);
		    alphaAnimation.setRepeatCount(Animation.INFINITE);
		    wb1.st.startAnimation(alphaAnimation);
		}
		
		
	@Override
	public void __layoutIsLoaded(Activity a,View v) {
		
		xt.pm().ztl(false);
  }
	private void _$_viewAutomaticSettingEvent(){
		_$_viewAutomaticSettingEvent(this,null);
	}

    @Override
    public void _$_viewAutomaticSettingEvent(final Activity a, final View v) {
		
		__layoutIsLoaded(a,v);
	}
	
	}
