/*
 * Sets up the process-wide application. It starts local storage, leak watching, crash handling and
 * statistics, and keeps a static context. It then downloads a JSON host config file. When the
 * download finishes, the message handler reads that file and, if its open flag is set, overwrites
 * the host fields in FinalDataBase. The handler is registered with DownloadManager before the
 * download is queued, so the finish message has somewhere to go.
 */
package com.common.android.library_common.application;

import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.Toast;

import com.common.android.library_common.devDownload.DLFileInfo;
import com.common.android.library_common.devDownload.DL_Util;
import com.common.android.library_common.devDownload.DownloadHelper;
import com.common.android.library_common.devDownload.DownloadManager;
import com.common.android.library_common.devDownload.DownloadTask;
import com.common.android.library_common.logutil.DebugLog;
import com.common.android.library_common.util_common.FinalDataBase;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.mta.track.DebugMode;
import com.tencent.mta.track.StatisticsDataAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

public class SApplication extends MultiDexApplication {

	/**
	 * A plain flag; the class only stores it for callers through its getter and setter.
	 */
	private boolean showMasterHb = false;//是否显示达人红包

	/**
	 * Set in onCreate. Before that, getContext returns null.
	 */
	private static Context context;
	/**
	 * A map of picture keys to integers that callers replace or read through the accessors. The
	 * class itself never reads it.
	 */
	public HashMap<String,Integer> sendPictureHashMap = new HashMap<>();

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		Hawk.init(this).build();
		// once per process: a second install throws (Robolectric makes a new Application per test)
		if (LeakCanary.installedRefWatcher() == com.squareup.leakcanary.RefWatcher.DISABLED) LeakCanary.install(this);
		AppExceptionHandler mReportAppError = AppExceptionHandler.getInstance();
		mReportAppError.init(this);
		StatisticsDataAPI.instance(getApplicationContext(), DebugMode.DEBUG_AND_TRACK);
		// Registering here, before addDLFile queues the task, means the finish message for the
		// config download reaches the handler below.
		DownloadManager.getInstance(context).addHandler(handler);
		addDLFile("https://config.example/hostConfig.json","json");
	}

	public String getFileName(String url, String Extensions) {
		// The name is the hex hash code of the URL plus the extension. For example, the URL "a"
		// has hash code 97, which gives "61.json". A negative hash code is shown as eight unsigned
		// hex digits. Two URLs with the same hash code map to the same file name.
		return Integer.toHexString(url.hashCode()) + "." + Extensions;
	}

	/**
	 * Created while the application object is built, so it is bound to the main thread's looper.
	 * It handles only DOWNLOAD_FINISH; other message codes fall through the switch.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			DownloadTask downloadTask = null;
			if (msg.obj instanceof DownloadTask) {
				downloadTask = (DownloadTask) msg.obj;
			}
			switch (msg.what) {
				// download finished: read the host config and apply it
				case DownloadManager.DOWNLOAD_FINISH:
					final int bufferSize = 4*1024;
					DLFileInfo fileItem = downloadTask.getDLFileInfo();
					// Only tasks whose file type is "json" are parsed. Finished downloads of any
					// other type are ignored.
					if (fileItem.getFileType().equalsIgnoreCase("json")){
						// The full path is the task's directory, the platform separator and the
						// name made by getFileName.
						String apiJsonfilelocal = fileItem.getFilePath() + File.separator + fileItem.getFileName();
						Log.i("apiJsonfilelocal",apiJsonfilelocal);
						File json_file = new File(apiJsonfilelocal);
						try (FileInputStream inputStream = new FileInputStream(json_file)){
							int readedBytes = 0;
							byte[] buff = new byte[bufferSize];
							// the whole file is read before it is parsed as one JSON text
							ByteArrayOutputStream whole = new ByteArrayOutputStream();
							while((readedBytes = inputStream.read(buff)) != -1) whole.write(buff, 0, readedBytes);
							// An empty file leaves FinalDataBase unchanged.
							if (whole.size() > 0){
								String apiJson = whole.toString("UTF-8");
								Log.i("apiJson",apiJson);
								Gson gson = new Gson();
								BN_Api_Info bN_Api_Info = gson.fromJson(apiJson,BN_Api_Info.class);
								Log.i("apiJson",bN_Api_Info.isOpen()+"");
								// When the flag is set, all 14 host fields are overwritten,
								// including with null for keys absent from the JSON.
								if(bN_Api_Info.isOpen()){
									FinalDataBase.domian_api_asp_net = bN_Api_Info.getDomian_api_asp_net();
									FinalDataBase.h5_domian_api= bN_Api_Info.getH5_domian_api();
									FinalDataBase.h5_domian_news_api = bN_Api_Info.getDomian_news_api();
									FinalDataBase.domian_user_api_asp_net = bN_Api_Info.getDomian_user_api_asp_net();
									FinalDataBase.domian_res_api = bN_Api_Info.getDomian_res_api();
									FinalDataBase.domian_base_api = bN_Api_Info.getDomian_base_api();
									FinalDataBase.domian_master_api = bN_Api_Info.getDomian_master_api();
									FinalDataBase.domian_trade_api = bN_Api_Info.getDomian_trade_api();
									FinalDataBase.domian_live_api = bN_Api_Info.getDomian_live_api();
									FinalDataBase.domian_hd_api = bN_Api_Info.getDomian_hd_api();
									FinalDataBase.domain_m_api = bN_Api_Info.getDomian_m_api();
									FinalDataBase.H5_CDLM = bN_Api_Info.getDomian_h5_shop_api();
									FinalDataBase.domian_shop_api = bN_Api_Info.getDomian_shop_api();
									FinalDataBase.domian_score_api = bN_Api_Info.getDomian_score_api();
								}
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
					break;
			}
		}
	};

	private void addDLFile(final String fileUrl,final String Extensions){
		// Must run before DL_Util.FILE_PATH is read on the next line.
		DL_Util.InitPath(this);
		DLFileInfo fileItem = new DLFileInfo();
		fileItem.setFilePath(DL_Util.FILE_PATH);
		fileItem.setFileUrl(fileUrl);
		fileItem.setFileType(Extensions);
		fileItem.setFileName(getFileName(fileUrl,Extensions));
		DebugLog.d("Add DL File() --> = " + fileItem.getFilePath() + fileItem.getFileName());
		// The listener methods only show a short toast for each condition the helper reports
		// before it starts the download.
		DownloadHelper.addNewTask(this, fileItem, new DownloadHelper.PreDownloadStatusListener() {

			@Override
			public void sdCardCannotWriteOrRead(int code, String msg) {
				Toast.makeText(SApplication.getContext(), "不能读写SD卡", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void notFoundSDCard(int code, String msg) {
				Toast.makeText(SApplication.getContext(), "没有SD卡", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void moreTaskCount(int code, String msg) {
				Toast.makeText(SApplication.getContext(), "任务列表已满", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed in attachBaseContext, so secondary dex files are loaded before onCreate runs.
		MultiDex.install(this);
	}

	public static Context getContext(){
		return context;
	}

	/**
	 * 获取待发送图片的集合
	 */
	public HashMap<String, Integer> getSendPictureHashMap() {
		return sendPictureHashMap;
	}

	public void setSendPictureHashMap(HashMap<String, Integer> sendPictureHashMap) {
		this.sendPictureHashMap = sendPictureHashMap;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	public boolean isShowMasterHb() {
		return showMasterHb;
	}

	public void setShowMasterHb(boolean showMasterHb) {
		this.showMasterHb = showMasterHb;
	}
}
