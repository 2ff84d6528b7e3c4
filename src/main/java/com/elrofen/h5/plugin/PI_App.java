/*
 * Dispatches UI commands from the web page to the hosting FG_WebviewPage. execute reads the first
 * element of data as an object, compares its integer type with AppEnum codes, and calls the
 * matching page method with the message, url or params fields. Types that match no branch do
 * nothing. The plugin also owns one SoundPool, which it creates on the first PLAY_SOUND and
 * releases in onDestroy. Every call answers NO_RESULT with the callback kept.
 */
package com.elrofen.h5.plugin;

import android.media.AudioManager;
import android.media.SoundPool;

import com.elrofen.R;
import com.elrofen.h5.droidpluginapi.Plugin;
import com.elrofen.h5.droidpluginapi.PluginResult;
import com.elrofen.h5.ui.activity.home.FG_WebviewPage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * URL format. <br> type 类型 <br> params 参数 <br> message 消息
 */
public class PI_App extends Plugin {
	/**
	 * Last callback id received; each execute overwrites it.
	 */
	private String callbackId;
	/** One pool for the page's sounds, released with the page. */
	private SoundPool soundPool;

	@Override
	public PluginResult execute(String action, JSONArray data, String callbackId) {
		this.callbackId = callbackId;
		JSONObject jsonObject;
		try {
			// getJSONObject throws JSONException if data is empty or its first element is not an
			// object; the catch below logs it and the default result is still returned.
			jsonObject = data.getJSONObject(0);
		    // optInt yields 0 for a missing or non-numeric type, and 0 matches no AppEnum code, so
		    // such a call only returns the default result.
		    int type = jsonObject.optInt("type");
	        String message = jsonObject.optString("message");
	        String url = jsonObject.optString("url");
	        
	        // Each branch casts ctx to FG_WebviewPage, so this plugin has to be hosted by that
	        // page type.
	        if (type == AppEnum.Title.value()) {
	            ((FG_WebviewPage)ctx).setTitle(message);
	        } else if (type == AppEnum.CallPhone.value()) {
	            ((FG_WebviewPage)ctx).callPhone(message);
	        } else if (type == AppEnum.Share.value()) {
	            // Share needs a params object; when its fields are missing, shareType falls back
	            // to 0 and the text fields fall back to empty strings.
	            JSONObject params = jsonObject.optJSONObject("params");
	            String title = params.optString("title");
	            int shareType = params.optInt("shareType");
	            String content = params.optString("content");
	            String imageUrl = params.optString("img_url");
	            String appendId = params.optString("objId");
				((FG_WebviewPage)ctx).showShare(url, shareType, title, content, imageUrl, appendId);
	        } else if (type == AppEnum.Toast.value()) {
	        	((FG_WebviewPage)ctx).showToast(message);
	        } else if (type == AppEnum.HideShare.value()) {
				((FG_WebviewPage)ctx).hideShareBtn();
	        } else if (type == AppEnum.ShowProgressDialog.value()) {
				((FG_WebviewPage)ctx).showProgressDialog();
	        } else if (type == AppEnum.HideProgressDialog.value()) {
				((FG_WebviewPage)ctx).hideProgressDialog();
				((FG_WebviewPage)ctx).hidePayProgressDialog();
	        } else if (type == AppEnum.FinshActivity.value()) {
	        	((FG_WebviewPage)ctx).clearCache();
				// The page cache is cleared first, and then the whole hosting activity closes, not
				// only this fragment.
				ctx.getActivity().finish();
	        } else if (type == AppEnum.ShowShareItem.value()) {
				((FG_WebviewPage)ctx).showShareItem();
	        }else if(type == AppEnum.PayLoad.value()){
				((FG_WebviewPage)ctx).showPayProgressDialog();
	        }else if (type == AppEnum.SetTitle.value()){
				((FG_WebviewPage)ctx).setTitleWithNull(message);
	        }else if (type == AppEnum.OrderFilterName.value()){
				((FG_WebviewPage)ctx).setOrderFilterTitleName(message);
	        }else if (type == AppEnum.HideOrderFilterName.value()){
				((FG_WebviewPage)ctx).hideOrderFilterTitleName();
	        }else if (type == AppEnum.ForwardHomePage.value()){
				((FG_WebviewPage)ctx).forwardHomePage();
	        }else if (type == AppEnum.CHANGE_PAGE_TYPE.value()) {
	        	JSONObject params = jsonObject.optJSONObject("params");
	        	// pageType falls back to 0 when missing; params itself has to be present.
	        	int pageType = params.optInt("pageType");
	        	((FG_WebviewPage)ctx).changePageType(pageType);
			}else if (type == AppEnum.CUSTOM_IM.value()) {
				((FG_WebviewPage)ctx).startCustomIM();
			}else if(type == AppEnum.UL_PAY.value()){
				jsonObject.optJSONObject("ULOParams");
			}else if (type == AppEnum.PLAY_SOUND.value()) {
				// The pool is created once on first use and then reused; it allows up to 10
				// streams at the same time.
				if(soundPool==null){
					soundPool = new SoundPool(10,
							AudioManager.STREAM_SYSTEM, 5);
				}
				// Each PLAY_SOUND call loads the sound again, and playback waits for the
				// load-complete callback because a sample cannot play before it is loaded.
				soundPool.load(ctx.getActivity(), R.raw.duan, 1);
				// SoundPool holds a single load listener, so each call replaces the previous one.
				soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
						// Plays sample 1 at full left and right volume, priority 0, no repeat, at
						// 1.5 times the normal rate.
						soundPool.play(1,1, 1, 0, 0, 1.5f);
					}
				});
			}
		} catch (JSONException e) {
			// A parse failure is only logged, and the default result below still follows.
			e.printStackTrace();
		}

		PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
		// No value goes back to the page; the keep flag leaves its callback registered.
		pluginResult.setKeepCallback(true);
		return pluginResult;
	}

	@Override
	public void onDestroy() {
		// The null check covers pages that never played a sound, because the pool only exists
		// after the first PLAY_SOUND.
		if (soundPool != null) {
			soundPool.release();
		}
	}
}
