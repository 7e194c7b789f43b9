/*
 * Shows one app record and downloads it. __layoutIsLoaded reads the record from sj.hqtz("k1"),
 * fills the views and keeps title and url for the an1 button. A click either passes an already
 * saved file to wj.dk or starts a DownloadThreads job with a monitor Thread that writes the
 * percentage onto an1. The downloadState field blocks further clicks until that monitor ends.
 */
package i31l2.okf2k;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import i.app.DownloadThreads;
import i.app.iActivity;

public class xiazai extends iActivity {

    
    public final xiazai lei = this;
    public final xiazai 类 = this;
    
    public String title = "";
	public String url = "";
	/**
	 * volatile because the monitor Thread resets it while clicks read it on the UI thread; any
	 * value but 0 makes clicks do nothing.
	 */
	public volatile int downloadState = 0;//0 开始 1下载中

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiazai);
		_$_viewAutomaticSettingEvent();
		xt.pm().ztl(false);
    }
	@Override
	public void __layoutIsLoaded(Activity a,View v) {
	  // Uses the same key patterns as the home screen records plus desc, image1, image2 and url;
	  // title and url go into fields because onDownloadClick needs them later.
	  String record=sj.hqtz("k1");
	  final String desc=zf.qc(record,"desc\":\"","\"");
	  final String size=zf.qc(record,"daxiao\":\"","\"");
	  final String createTime=zf.qc(record,"create_time\":\"","\"");
	  final String image1=zf.qc(record,"image1\":\"","\"");
	  final String image2=zf.qc(record,"image2\":\"","\"");
	  url =zf.qc(record,"url\":\"","\"");
	  title =zf.qc(record,"title\":\"","\"");
	  final String logo=zf.qc(record,"logo\":\"","\"");
	  st.wb(R.id.wb1).zf(title);
	  st.tx(R.id.tx1).tx(logo);
	  st.wb(R.id.wb4).zf(size);
	  st.wb(R.id.wb5).zf(desc);
	  st.wb(R.id.wb3).zf(createTime);
	  st.tx(R.id.tx2).tx(image1);
	  st.tx(R.id.tx3).tx(image2);
	  ImageView tx6=findViewById(R.id.tx6);
	  // image1 appears twice: through tx on tx2 and through Glide into tx6.
	  Glide.with(a).load(image1).into(tx6);
	 	}
   
    private void _$_viewAutomaticSettingEvent(){
		_$_viewAutomaticSettingEvent(this,null);
	}

    @Override
    public void _$_viewAutomaticSettingEvent(final Activity a, final View v) {
		findViewById(a,v,R.id.an1).setOnClickListener(downloadClickListener);
		__layoutIsLoaded(a,v);
	}
	
    private View.OnClickListener  downloadClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View p1) {
onDownloadClick(p1);

		}
	};
	
    private void  onDownloadClick(View p1){
		if(downloadState == 0){
			// The name comes from apkFileName(title), so records with the same title share one
			// saved file.
			String savedApk = "down/save/"+apkFileName(title);
					if(wj.cz(savedApk)){
					wj.dk("down/save/"+apkFileName(title));
				}else{
				
				final DownloadThreads downloads= wl.xzglq("down/temp","down/save",3,3,3,20000,new DownloadThreads.OnDownloadThreadsListener(){
					

						@Override
						public void resultStatus(int p1, String p2, Object p3, DownloadThreads.DownloadThread p4)
						{
						}
						});
				downloads.j(url,apkFileName(title));
				//开启新线程
					gj.xc(new Thread(){public void run(){
						int progress = 0;
						boolean running = true;
						while(progress < 100 && running){
							gj.zt(500);
							 final DownloadThreads.DownloadThread download = downloads.hqxz(url);
							 // The loop ends once the download thread is TERMINATED or the last
							 // percentage read reaches 100, so a download that stops early still
							 // frees the button.
							 running = download.getState() != Thread.State.TERMINATED;
							 final int percent= download.xzbfb;
							 progress = percent;
							gj.jmxc(new Runnable(){
									public void run(){
										st.wb(R.id.an1).zf(percent+"%下载中");
										// Example: when xzbfb reads 100, progress becomes 100, the
										// loop exits after this pass, and this Runnable still
										// hands the saved path to wj.dk.
										if(percent == 100){
											gj.jmxc(new Runnable(){
													public void run(){
														//下载完成安装
														wj.dk("down/save/"+apkFileName(title));
													}
												});
										}
									}
							     });
							
					      }
						downloadState = 0;
					}
				});
				// Marked busy before ks, so further clicks skip the whole branch until the monitor
				// resets it to 0.
				downloadState = 1;
				downloads.ks();
				}
			

		}
	}

	private static String apkFileName(String title){
		// Replaces both slash kinds so no path separator from the title survives: "a/b" becomes
		// "a_b.apk".
		return title.replace('/', '_').replace('\\', '_') + ".apk";
	}
	
}
