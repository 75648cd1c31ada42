/*
 * Base class for a platform SDK bridge to a Unity game. Subclasses must supply toastMsg,
 * getChannel and pay, and may override the ad, free-reward, server-data, exit, restore and redeem
 * hooks, whose defaults return false or do nothing. Results go back to the game through the static
 * Call2Unity, which wraps an event name, result code and JSON data into one message for a fixed
 * Unity object and method. The other helpers hand device, clipboard and local-storage work to
 * utility classes.
 */
package com.common.sdkinterface;

import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MBase {
	/**
	 * Every Call2Unity message is sent to the object and method with these exact names, so the
	 * Unity scene must use them.
	 */
	protected static final String UNITY_OBJ = "CommonSDK_Unity";
	protected static final String UNITY_METHOD = "SDKCallBack";
	/**
	 * Keys of the JSON envelope that Call2Unity builds around each callback.
	 */
	protected static final String CB_EVENT = "Event";
	protected static final String CB_RESULT = "Result";
	protected static final String CB_DATA = "Data";
	
	protected static final String CB_EVENT_REWARD_QUERY = "queryFreeReward";
	protected static final String CB_EVENT_REWARD_CLICK = "doFreeRewardClick";
	protected static final String CB_EVENT_REWARD_GET = "doFreeRewardGet";
	protected static final String CB_EVENT_SHOW_INTER = "showInterstitial";
	protected static final String CB_EVENT_SHOW_ADWALL = "showAdWall";
	protected static final String CB_EVENT_SHOW_VIDEO = "showvideo";
	protected static final String CB_EVENT_SAVE_DATA = "saveData2Server";
	protected static final String CB_EVENT_RELOAD_DATA = "reloadDataFServer";
	protected static final String CB_EVENT_EXITGAME = "exitgame";
	protected static final String CB_EVENT_PAY = "pay";
	protected static final String CB_EVENT_PAY_RESTORE = "payRestore";
	protected static final String CB_EVENT_REDEEM_CODE = "redeemCode";
	private Activity mActivity;
	public abstract void toastMsg(String msg);
	public abstract String getChannel();
	public abstract void pay(String productID, String custom);
	/**
	 * Capability queries default to false, so a feature reads as off until a subclass overrides
	 * it.
	 */
	public boolean startMoreApp() {
		return false;
	}
	public boolean isShowFreeReward() {
		return false;
	}
	public boolean isShowMoreApp() {
		return false;
	}
	public boolean isShowAds() {
		return false;
	}
	public boolean checkInterstitial() {
		return false;
	}
	public boolean checkVideo() {
		return false;
	}
	/**
	 * Action hooks default to doing nothing and report nothing to Unity unless a subclass
	 * overrides them.
	 */
	public void showInterstitial(String where) {
	}
	public void showVideo(String where) {
	}
	public void showAdWall() {
	}
	public void queryFreeReward() {
	}
	public void doFreeRewardClick(String itemId) {
	}
	public void doFreeRewardGet(String itemId) {
	}
	public void fetchDataFServer() {
	}
	public void saveData2Server(String data) {
	}
	public void reloadDataFServer() {
	}
	public void exitGame() {
	}
	public void payRestore() {
	}
	public void redeemCode(String code) {
	}
	/**
	 * set activity context to the MBase.
	 */
	public void initSDK(Activity activity) {
		// Only the first non-null activity is stored; later calls leave it in place.
		if (null == mActivity) {
			mActivity = activity;
		}
	}
	/**
	 * invoke the callback function in unity3d.
	 * 
	 * @param eventName
	 *            name of the event.
	 * @param resultCode
	 *            result code.
	 * @param data
	 *            json data.
	 */
	public static void Call2Unity(final String eventName, final int resultCode,
			final Object data) {
		JSONObject jdata;
		// A null data makes toString throw, and text that is not a JSON object makes the parser
		// throw. Either way the catch leaves Data as an empty object.
		try {
			jdata = new JSONObject(data.toString());
		} catch (Exception e) {
			jdata = new JSONObject();
		}
		JSONObject tmpObj = new JSONObject();
		// A failed put is only logged, and the message is still sent with whatever keys were set.
		try {
			tmpObj.put(CB_EVENT, eventName);
			tmpObj.put(CB_RESULT, resultCode);
			tmpObj.put(CB_DATA, jdata);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.DLogV("call:" + tmpObj.toString());
		UnityPlayer.UnitySendMessage(UNITY_OBJ, UNITY_METHOD,
				tmpObj.toString());
	}

	/**
	 * show toast msg.
	 */
	public void toastMsg(final Activity act, final String msg) {
		// Toasts must be shown on the UI thread, so callers on another thread, such as the Unity
		// thread, can still use this.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * get device id.
	 */
	public String getDeviceId(final Activity act) {
		return FattoyUtils.getDeviceId(act);
	}

	/**
	 * get device model.
	 */
	public String getDeviceId() {
		return Build.MODEL;
	}

	/**
	 * get package version.
	 */
	public String getVersion(final Activity act) {
		return FattoyUtils.getVersion(act);
	}

	/**
	 * copy text to clipboard.
	 */
	public void copyText(final Activity act, final String text) {
		FattoyUtils.copyText(act, text);
	}

	/**
	 * get text from clipboard.
	 */
	public String getClipText(final Activity act) {
		return FattoyUtils.getClipText(act);
	}
	
	/**
	 * save data to local.
	 */
	public void save2Local (final Activity act, final String key, final String data) {
		JIOUtils.save2Local(act,key,data);
	}
	
	/**
	 * get data from local.
	 */
	public String getLocalData (final Activity act, final String key) {
		return JIOUtils.getLocalData(act, key);
	}
}
