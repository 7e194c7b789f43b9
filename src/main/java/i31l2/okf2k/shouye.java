/*
 * Drives the app-list home screen. onCreate calls RegistMachine.show, sets the layout, attaches
 * the listeners and starts a blinking label and an ads.php request, then fills a three-column grid
 * from index.php on a background Thread. Six click handlers follow the same pattern, and so does
 * the initial load. Each builds a fresh adapter on v7lb1, fetches index.php again, passes the text
 * to zf.fg with "{" and feeds each matching record to spa.j. It then hands spa.sx to gj.jmxc. The
 * about button opens women instead.
 */
package i31l2.okf2k;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.GridLayoutManager;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.briletec.gjy5cdlm.RegistMachine;

import i.app.iActivity;
import i.runlibrary.app.v.v7lb;
import i.runlibrary.app.v.wb;

import java.util.concurrent.Executors;

public class shouye extends iActivity {

    
    /**
     * Both fields hold this, so code inside anonymous listeners and threads can pass the activity
     * as a Context, as the GridLayoutManager calls do with lei.
     */
    public final shouye lei = this;
    public final shouye 类 = this;
    
    /**
     * Holds only the animation loaded by the most recent onAppListKey call; each key event
     * replaces it.
     */
    Animation anim;
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Runs before setContentView, so RegistMachine.show gets the activity before any layout
		// view exists; its four arguments come from decodeText.
		showRegistMachine();
        // The layout must be set before _$_viewAutomaticSettingEvent, because that method looks
        // views up by id to attach listeners and then runs __layoutIsLoaded.
        setContentView(R.layout.shouye);
		_$_viewAutomaticSettingEvent();
		final v7lb v7lb1 = st.v7lb(R.id.v7lb1);
		// v7lbspq binds list2 and its row layout to v7lb1 and returns the adapter spa that the
		// Thread below feeds through spa.j and spa.sx.
		final v7lb.UserAdapter spa = v7lb1.v7lbspq(list2.class,R.layout.list2);
		GridLayoutManager layoutManager = new GridLayoutManager(lei,3);
		v7lb1.st.setLayoutManager(layoutManager);
		// All fetching and parsing stays in this Thread body; only the spa.sx call is wrapped in a
		// Runnable for gj.jmxc.
		gj.xc(new Thread(){
				public void run(){
					String x=wl.hq("http://apps.example/api/index.php","utf-8");
					if(!zf.dy(x,null)){
						final String[] records=zf.fg(x,"{");
						for(String record:records){
							String title=zf.qc(record,"title\":\"","\"");
							// This load and onAllAppsClick skip records whose title matches ""
							// under zf.dy; the category handlers have no such check.
							if(zf.dy(title,""))continue;
							String logo=zf.qc(record,"logo\":\"","\"");
							String size=zf.qc(record,"daxiao\":\"","\"");
							zf.qc(record,"create_time\":\"","\"");
							String category=zf.qc(record,"desc1\":\"","\"");
							// inks and text are parallel by position: 0 pairs wb1 with the title,
							// 1 pairs -1 with the logo, 2 pairs wb2 with the whole record, 3 pairs
							// qq with the size and 4 pairs wb6 with the category.
							int[] inks={R.id.wb1,-1,R.id.wb2,R.id.qq,R.id.wb6};
							String[] text={title,logo,record,size,category};
							spa.j(inks,text);
							// Here a refresh Runnable is handed over once per added record, inside
							// the loop, whereas every click handler hands one over only after the
							// loop.
							gj.jmxc(new Runnable(){
									public void run(){
										spa.sx();
									}
								});
					    }
					    return;
				    }
			    }
		    });
    }

	@Override
	public void __layoutIsLoaded(Activity a,View v) {
		
		xt.pm().ztl(false);
		final wb wb5=st.wb(R.id.wb5);
		// Fades wb5 from transparent to opaque in 1500 ms; REVERSE with INFINITE then fades it
		// back and repeats, so one full blink takes 3000 ms.
		Animation alphaAnimation=new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(1500);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		wb5.st.startAnimation(alphaAnimation);
		gj.xc(new Thread(){
				public void run(){
					// The ads request uses its own Thread, separate from the index.php load begun
					// in onCreate.
					String x=wl.hq("http://apps.example/api/ads.php","utf-8");
					if(!zf.dy(x,null)){
						final String textAd=zf.qc(x,"wenads\":\"","\"");
					    final String blinkingAd=zf.qc(x,"viads\":\"","\"");
					    final String imageAd=zf.qc(x,"imads2\":\"","\"");
						// The three values are extracted on the background Thread and applied to
						// views only inside this Runnable: textAd to wb6, blinkingAd to the
						// blinking wb5 and imageAd to tx5.
						gj.jmxc(new Runnable(){
								public void run(){
								    st.wb(R.id.wb6).zf(textAd);
								    st.wb(R.id.wb5).zf(blinkingAd);
								    st.tx(R.id.tx5).tx(imageAd);
								}
									});
			        }
		        }			
                });

		
	}
    /**
     * Entry point used by onCreate: passes the activity itself and a null View to the overriding
     * method below.
     */
    private void _$_viewAutomaticSettingEvent(){
		_$_viewAutomaticSettingEvent(this,null);
	}

    @Override
    public void _$_viewAutomaticSettingEvent(final Activity a, final View v) {
			
		// Listeners are attached first and __layoutIsLoaded runs last, so the blink and the ads
		// request start only after every listener is in place.
		findViewById(a,v,R.id.xdbj1).setOnClickListener(allAppsClickListener);
		findViewById(a,v,R.id.xdbj2).setOnClickListener(aboutClickListener);
		findViewById(a,v,R.id.xdbj3).setOnClickListener(mediaAppsClickListener);
       	findViewById(a,v,R.id.xdbj4).setOnClickListener(gameAppsClickListener);
		findViewById(a,v,R.id.xdbj5).setOnClickListener(musicAppsClickListener);
		findViewById(a,v,R.id.zbj1).setOnClickListener(toolAppsClickListener);
		findViewById(a,v,R.id.zbj2).setOnClickListener(otherAppsClickListener);
		// The key listener sits on the grid itself, so key events delivered to v7lb1 start the
		// xxbj10 animation.
		findViewById(a,v,R.id.v7lb1).setOnKeyListener(appListKeyListener);
		
		__layoutIsLoaded(a,v);
	}
	
private View.OnKeyListener appListKeyListener=new View.OnKeyListener(){
		@Override
		public boolean onKey(View p1, int p2, KeyEvent p3) {
return onAppListKey(p1,p2,p3);

		}
	};

private boolean onAppListKey(View p1, int p2, KeyEvent p3){
// Loads R.anim.myanim afresh on each call; an OnKeyListener is called for both key down and key
// up, so one press starts the animation twice.
anim=AnimationUtils.loadAnimation(lei,R.anim.myanim);

st.xxbj(R.id.xxbj10).st.startAnimation(anim);

    
// Returning false leaves the event unconsumed, so the grid still handles the key itself.
return false;}
	
private View.OnClickListener  otherAppsClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View p1) {
onOtherAppsClick(p1);

		}
	};

private void onOtherAppsClick(View p1){
// Rebuilds adapter and layout manager, refetches the full index.php text and keeps only records
// whose desc1 value matches "其他软件" under zf.dy.
final v7lb v7lb1 = st.v7lb(R.id.v7lb1);
		final v7lb.UserAdapter spa = v7lb1.v7lbspq(list2.class,R.layout.list2);
		GridLayoutManager layoutManager = new GridLayoutManager(lei,3);
		v7lb1.st.setLayoutManager(layoutManager);
		gj.xc(new Thread(){
public void run(){
				String x=wl.hq("http://apps.example/api/index.php","utf-8");
				if(!zf.dy(x,null)){
			final String[] records=zf.fg(x,"{");
			for(String record:records){
				String title=zf.qc(record,"title\":\"","\"");
				String logo=zf.qc(record,"logo\":\"","\"");
				String size=zf.qc(record,"daxiao\":\"","\"");
				String category=zf.qc(record,"desc1\":\"","\"");
				// No title check here, so a matching record with an empty title still gets a row.
				if(zf.dy(category,"其他软件")){
					zf.qc(record,"create_time\":\"","\"");
					int[] inks={R.id.wb1,-1,R.id.wb2,R.id.qq,R.id.wb6};
					String[] text={title,logo,record,size,category};
					spa.j(inks,text);
				}
			}
			// One refresh after the loop, handed over even when no record matched.
			gj.jmxc(new Runnable(){public void run(){
				spa.sx();
				}
				
				});
return;
		}
				}
		});

	}
	
private View.OnClickListener allAppsClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View p1) {
onAllAppsClick(p1);

		}
	};

private void onAllAppsClick(View p1){
// Same steps as the load in onCreate, except that the refresh is handed over once after the loop
// rather than once per record.
final v7lb v7lb1 = st.v7lb(R.id.v7lb1);
		final v7lb.UserAdapter spa = v7lb1.v7lbspq(list2.class,R.layout.list2);
		GridLayoutManager layoutManager = new GridLayoutManager(lei,3);
		v7lb1.st.setLayoutManager(layoutManager);
		gj.xc(new Thread(){
public void run(){
				String x=wl.hq("http://apps.example/api/index.php","utf-8");
				if(!zf.dy(x,null)){
			final String[] records=zf.fg(x,"{");
			for(String record:records){
				String title=zf.qc(record,"title\":\"","\"");
				if(zf.dy(title,""))continue;
				String logo=zf.qc(record,"logo\":\"","\"");
				String size=zf.qc(record,"daxiao\":\"","\"");
				zf.qc(record,"create_time\":\"","\"");
				String category=zf.qc(record,"desc1\":\"","\"");
				int[] inks={R.id.wb1,-1,R.id.wb2,R.id.qq,R.id.wb6};
				String[] text={title,logo,record,size,category};
				spa.j(inks,text);
				}
			gj.jmxc(new Runnable(){public void run(){
				spa.sx();
				}
				
				});
return;
		}
				}
		});

	}
	
private View.OnClickListener aboutClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View p1) {
onAboutClick(p1);

		}
	};

private void onAboutClick(View p1){
		startActivity(new Intent(lei,women.class));
	}
	
private View.OnClickListener mediaAppsClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View p1) {
onMediaAppsClick(p1);

		}
	};

private void onMediaAppsClick(View p1){
// Same steps as onOtherAppsClick, keeping only records whose desc1 matches "影音必备".
final v7lb v7lb1 = st.v7lb(R.id.v7lb1);
		final v7lb.UserAdapter spa = v7lb1.v7lbspq(list2.class,R.layout.list2);
		GridLayoutManager layoutManager = new GridLayoutManager(lei,3);
		v7lb1.st.setLayoutManager(layoutManager);
		gj.xc(new Thread(){
public void run(){
				String x=wl.hq("http://apps.example/api/index.php","utf-8");
				if(!zf.dy(x,null)){
			final String[] records=zf.fg(x,"{");
			for(String record:records){
				String title=zf.qc(record,"title\":\"","\"");
				String logo=zf.qc(record,"logo\":\"","\"");
				String size=zf.qc(record,"daxiao\":\"","\"");
				String category=zf.qc(record,"desc1\":\"","\"");
				if(zf.dy(category,"影音必备")){
					zf.qc(record,"create_time\":\"","\"");
					int[] inks={R.id.wb1,-1,R.id.wb2,R.id.qq,R.id.wb6};
					String[] text={title,logo,record,size,category};
					spa.j(inks,text);
				}
			}
			gj.jmxc(new Runnable(){public void run(){
				spa.sx();
				}
				
				});
return;
		}
				}
		});

	}
	
private View.OnClickListener gameAppsClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View p1) {
onGameAppsClick(p1);

		}
	};

private void onGameAppsClick(View p1){
// Same steps as onOtherAppsClick, keeping only records whose desc1 matches "游戏必备".
final v7lb v7lb1 = st.v7lb(R.id.v7lb1);
		final v7lb.UserAdapter spa = v7lb1.v7lbspq(list2.class,R.layout.list2);
		GridLayoutManager layoutManager = new GridLayoutManager(lei,3);
		v7lb1.st.setLayoutManager(layoutManager);
		gj.xc(new Thread(){
public void run(){
				String x=wl.hq("http://apps.example/api/index.php","utf-8");
				if(!zf.dy(x,null)){
			final String[] records=zf.fg(x,"{");
			for(String record:records){
				String title=zf.qc(record,"title\":\"","\"");
				String logo=zf.qc(record,"logo\":\"","\"");
				String size=zf.qc(record,"daxiao\":\"","\"");
				String category=zf.qc(record,"desc1\":\"","\"");
				if(zf.dy(category,"游戏必备")){
					zf.qc(record,"create_time\":\"","\"");				
					int[] inks={R.id.wb1,-1,R.id.wb2,R.id.qq,R.id.wb6};
					String[] text={title,logo,record,size,category};
					spa.j(inks,text);
				}
			}
			gj.jmxc(new Runnable(){public void run(){
				spa.sx();
				}
				
				});
return;
		}
				}
		});

	}
	
private View.OnClickListener musicAppsClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View p1) {
onMusicAppsClick(p1);

		}
	};

private void onMusicAppsClick(View p1){
// Same steps as onOtherAppsClick, keeping only records whose desc1 matches "音乐必备".
final v7lb v7lb1 = st.v7lb(R.id.v7lb1);
		final v7lb.UserAdapter spa = v7lb1.v7lbspq(list2.class,R.layout.list2);
		GridLayoutManager layoutManager = new GridLayoutManager(lei,3);
		v7lb1.st.setLayoutManager(layoutManager);
		gj.xc(new Thread(){
public void run(){
				String x=wl.hq("http://apps.example/api/index.php","utf-8");
				if(!zf.dy(x,null)){
			final String[] records=zf.fg(x,"{");
			for(String record:records){
				String title=zf.qc(record,"title\":\"","\"");
				String logo=zf.qc(record,"logo\":\"","\"");
				String size=zf.qc(record,"daxiao\":\"","\"");
				String category=zf.qc(record,"desc1\":\"","\"");
				if(zf.dy(category,"音乐必备")){
					zf.qc(record,"create_time\":\"","\"");
					int[] inks={R.id.wb1,-1,R.id.wb2,R.id.qq,R.id.wb6};
					String[] text={title,logo,record,size,category};
					spa.j(inks,text);
				}
			}
			gj.jmxc(new Runnable(){public void run(){
				spa.sx();
				}
				
				});
return;
		}
				}
		});

	}
	
private View.OnClickListener toolAppsClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View p1) {
onToolAppsClick(p1);

		}
	};

private void onToolAppsClick(View p1){
// Same steps as onOtherAppsClick, keeping only records whose desc1 matches "工具必备".
final v7lb v7lb1 = st.v7lb(R.id.v7lb1);
		final v7lb.UserAdapter spa = v7lb1.v7lbspq(list2.class,R.layout.list2);
		GridLayoutManager layoutManager = new GridLayoutManager(lei,3);
		v7lb1.st.setLayoutManager(layoutManager);
		gj.xc(new Thread(){
public void run(){
				String x=wl.hq("http://apps.example/api/index.php","utf-8");
				if(!zf.dy(x,null)){
			final String[] records=zf.fg(x,"{");
			for(String record:records){
				String title=zf.qc(record,"title\":\"","\"");
				String logo=zf.qc(record,"logo\":\"","\"");
				String size=zf.qc(record,"daxiao\":\"","\"");
				String category=zf.qc(record,"desc1\":\"","\"");
				if(zf.dy(category,"工具必备")){
					zf.qc(record,"create_time\":\"","\"");
					int[] inks={R.id.wb1,-1,R.id.wb2,R.id.qq,R.id.wb6};
					String[] text={title,logo,record,size,category};
					spa.j(inks,text);
				}
			}
			gj.jmxc(new Runnable(){public void run(){
				spa.sx();
				}
				
				});
return;
		}
				}
		});

	}
	
	
		
	
	
     private void showRegistMachine(){
		// Each of the four arguments passes through decodeText before RegistMachine.show receives
		// it.
		RegistMachine.show(this, 
		decodeText(""),
		decodeText(""),
		decodeText(""),
		decodeText(""));
	};
	
	// Base64-decodes the text and returns the unescaped part after the separator, or the input on failure.
	public static String decodeText(String s){
		try{
		System.nanoTime();
		// Malformed Base64 throws IllegalArgumentException, which the catch below turns into
		// returning the argument.
		byte[] byteSource=android.util.Base64.decode(s, android.util.Base64.DEFAULT);
		Parcel.obtain();
		// new String(byte[]) uses the platform default charset, which on Android is UTF-8.
		String text=new String(byteSource);
		// split takes a regex, but this separator holds no special characters; index 1 keeps only
		// the text between the first and second separator, and with no separator the index throws
		// into the catch. Example: text "aǘǘăb\nc" splits into "a" and "b\nc".
		String encode=text.split("ǘǘă")[1];
		Looper.getMainLooper();
		Runtime.getRuntime();
		ViewConfiguration.getLongPressTimeout();
		Executors.defaultThreadFactory();
		Thread.currentThread();
		// Turns two-character escapes into real characters: backslash-quote becomes a quote,
		// backslash-n becomes a newline, and backslash-r is dropped, so "b\nc" becomes b, a line
		// break and c.
		return encode.replace("\\'", "\'").replace("\\n", "\n").replace("\\r", "");
		}catch(Exception e){
		// Any exception yields the undecoded argument exactly as given.
		return s;
		}
	}
}
