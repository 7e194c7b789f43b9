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
    
    public String k1 = "";
	public String url = "";
	public volatile int mn = 0;//0 开始 1下载中

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiazai);
		_$_viewAutomaticSettingEvent();
		xt.pm().ztl(false);
    }
	@Override
	public void __layoutIsLoaded(Activity a,View v) {
	  String x=sj.hqtz("k1");
	  final String desc=zf.qc(x,"desc\":\"","\"");
	  final String k2=zf.qc(x,"daxiao\":\"","\"");
	  final String k3=zf.qc(x,"create_time\":\"","\"");
	  final String k4=zf.qc(x,"image1\":\"","\"");
	  final String k5=zf.qc(x,"image2\":\"","\"");
	  url =zf.qc(x,"url\":\"","\"");
	  k1 =zf.qc(x,"title\":\"","\"");
	  final String k8=zf.qc(x,"logo\":\"","\"");
	  st.wb(R.id.wb1).zf(k1);
	  st.tx(R.id.tx1).tx(k8);
	  st.wb(R.id.wb4).zf(k2);
	  st.wb(R.id.wb5).zf(desc);
	  st.wb(R.id.wb3).zf(k3);
	  st.tx(R.id.tx2).tx(k4);
	  st.tx(R.id.tx3).tx(k5);
	  ImageView tx6=(ImageView)findViewById(R.id.tx6);
	  Glide.with(a).load(k4).into(tx6);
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
		if(mn == 0){
			String xz = "down/save/"+apkFileName(k1);
					if(wj.cz(xz)){
					wj.dk("down/save/"+apkFileName(k1));
				}else{
				
				final DownloadThreads xzglq= wl.xzglq("down/temp","down/save",3,3,3,20000,new DownloadThreads.OnDownloadThreadsListener(){
					

						@Override
						public void resultStatus(int p1, String p2, Object p3, DownloadThreads.DownloadThread p4)
						{
						}
						});
				xzglq.j(url,apkFileName(k1));
				//开启新线程
					gj.xc(new Thread(){public void run(){
						int progress = 0;
						boolean running = true;
						while(progress < 100 && running){
							gj.zt(500);
							 final DownloadThreads.DownloadThread rzt = xzglq.hqxz(url);
							 running = rzt.getState() != Thread.State.TERMINATED;
							 final int mm= rzt.xzbfb;
							 final int mmm = rzt.xzsd;
							 progress = mm;
							gj.jmxc(new Runnable(){
									public void run(){
										st.wb(R.id.an1).zf(mm+"%下载中");
										if(mm == 100){
											gj.jmxc(new Runnable(){
													public void run(){
														//下载完成安装
														wj.dk("down/save/"+apkFileName(k1));
													}
												});
										}
									}
							     });
							
					      }
						mn = 0;
					}
				});
				mn = 1;
				xzglq.ks();
				}
			

		}
	}

	private static String apkFileName(String title){
		return title.replace('/', '_').replace('\\', '_') + ".apk";
	}
	
}
