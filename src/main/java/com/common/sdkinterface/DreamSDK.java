/*
 * Connects game requests to the AppUtils channel library and the EnjoyAds wall SDK, and reports
 * asynchronous outcomes back through CommonSdk.Call2Unity as an event name, a 1/0 status and a
 * string that is usually JSON. A single lazily created instance holds the Activity, a main-looper
 * Handler and per-request state such as the current product, extend string and ad id. onCreate
 * must run first: it stores the Activity, creates the handler, wires the AppUtils callbacks,
 * starts a guest login and initialises EnjoyAds and the wall. Most requests move to the UI thread
 * and answer later through callbacks, so the outcome arrives as an event rather than as a return
 * value.
 */
package com.common.sdkinterface;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fendedex.model.AdBuyCallback;
import com.fendedex.model.AppUtils;
import com.fendedex.model.ArgCallback;
import com.fendedex.model.CdkeyCallback;
import com.fendedex.model.ChargeCallback;
import com.fendedex.model.LoginJsonCallback;
import com.fendedex.model.ResultCallback;
import com.fendedex.model.VoidCallback;

import java.util.List;

import link.enjoy.sdk.EnjoyAds;
import link.enjoy.sdk.RewardListener;
import link.enjoy.sdk.RewardLog;
import link.enjoy.sdk.WallAd;

import org.json.JSONException;
import org.json.JSONObject;

public class DreamSDK{

    /**
     * Set in onCreate; methods that use it throw NullPointerException if they are called before
     * onCreate.
     */
    private Activity activity;
    private WallAd wallAd;
    private EnjoyAds enjoyAds;
    private static DreamSDK dreamSDK = null;
    /**
     * Set only by a successful guest-login callback and never cleared in this class; _toPay fails
     * at once while it is false.
     */
    private boolean isLogin = false;
    /**
     * curAdId, curPid and curExtend hold the last values passed to the show and pay methods.
     * Callbacks read them when they fire, so a newer request replaces what a pending callback
     * reports.
     */
    private String curAdId = "-1";
    private String curPid = "-1";
    private String curExtend = "-1";
    /**
     * Main-looper handler created in onCreate; it runs the delayed pay start and the post-dismiss
     * video check.
     */
    private Handler mHandler = null;
    /**
     * True from the moment the wall is shown until the next onRewarded finishes; rewards that
     * arrive while it is false are ignored and not finished.
     */
    private boolean clickWallAd = false;
    /**
     * These three ids are the EnjoyAds app id passed to initialize, the wall id passed to WallAd,
     * and the reward id that onRewarded matches.
     */
    private String enjoyId = "YOUR_ENJOY_APP_ID";
    private String enjoyWallId = "YOUR_ENJOY_WALL_ID";
    private String enjoyGiftId = "YOUR_ENJOY_GIFT_ID";

    /**
     * Prevents a second video report. It is cleared on show and set by the reward callback or by
     * the delayed dismiss check, whichever runs first.
     */
    private boolean hasVideoCB = false;

    private DreamSDK(){}

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static DreamSDK instance(){
        if(dreamSDK == null) {
            dreamSDK = new DreamSDK();
        }
        return dreamSDK;
    }

    public void onCreate(Activity activity){
        this.activity = activity;
        mHandler = new Handler(Looper.getMainLooper());

        // Order matters: activity and mHandler must be set before the init methods, whose
        // callbacks use both.
        initDreamSDK();

        initDreamEnjoyAds();
    }

    private void initDreamSDK(){

        AppUtils.setLandscape(true);
        AppUtils.initial(activity);

        AppUtils.initChargeCallback(new ChargeCallback() {
            @Override
            public void callback(boolean success, String payID, String extraStr) {
                LogUtil.LogI("success:"+success+" payID:"+payID+" extend:"+extraStr);
                JSONObject json = new JSONObject();
                try {
                    json.put("pid", curPid);
                    json.put("extend", curExtend == null?"":curExtend);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                CommonSdk.Call2Unity("pay", success?1:0, json.toString());
            }
        });

        // Registers an empty VoidCallback, so this library event triggers nothing on the game
        // side.
        AppUtils.initBackDownCallback(new VoidCallback() {
            @Override
            public void callback() {

            }
        });

        AppUtils.onCreate(activity);

        AppUtils.initAdBuyCallback(activity, new AdBuyCallback() {

            @Override
            public void onContentShow() {
                LogUtil.LogI("onContentShow");
                // Reset at the start of each video so the previous ad's state cannot silence this
                // one's report.
                hasVideoCB = false;
            }

            @Override
            public void onContentDismiss() {
                LogUtil.LogI("onContentDismiss");
                // 关闭后若未收到奖励回调，则按失败通知
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(hasVideoCB) return;
                        CommonSdk.Call2Unity("showvideo", 0, getAdIdData());
                        hasVideoCB = true;
                    }
                }, 500);
            }

            @Override
            public void buyResultCallback(int result) {
                // The result value is only logged; any call counts as success, and setting
                // hasVideoCB keeps the pending dismiss check silent.
                LogUtil.LogI("ad-Callback:" + result);
                hasVideoCB = true;
                CommonSdk.Call2Unity("showvideo", 1, getAdIdData());
            }
        });

        // Starts a guest login during init; the "-1" argument is only written to the log.
        _login("-1");
    }

    private void initDreamEnjoyAds(){
        // 初始化 EnjoyAds SDK
        EnjoyAds.closeLocation(true);
        enjoyAds = EnjoyAds.initialize(activity, enjoyId);

        // 设置激励回调
        enjoyAds.setRewardListener(new RewardListener() {
            @Override
            public void onRewarded(RewardLog rewardLog) {
                // Ignores reward batches unless this class opened the wall.
                if(!clickWallAd) return;
                List<RewardLog.RewardLogBean> rewardList = rewardLog.getRewardLogList();
                for (int i = 0; i < rewardList.size(); i++) {
                    RewardLog.RewardLogBean rewardLogBean = rewardList.get(i);
                    // 奖励ID
                    String rewardId = rewardLogBean.getRewardId();
                    // 激励数量
                    int rewardNum = rewardLogBean.getRewardNum();
                    LogUtil.LogI("rewardId:"+rewardId);

                    // Only entries whose id equals enjoyGiftId are handled: they send showAdWall
                    // status 1 with {"type":"soul","num":n}, show a toast and are finished.
                    // Entries with other ids are only logged.
                    if(enjoyGiftId.equals(rewardId)){
                        try{
                            JSONObject json = new JSONObject();
                            json.put("type", "soul");
                            json.put("num", rewardNum);
                            CommonSdk.Call2Unity("showAdWall", 1, json.toString());
                            toastMsg("Received Item: "+rewardNum+" Soul Points");

                            // 发奖后回收该奖励
                            enjoyAds.finishReward(rewardLogBean);
                        }catch (Exception e){
                            LogUtil.LogE("error:"+e.getMessage());
                        }
                    }
                }
                // Cleared after the whole list is processed, so later batches are ignored until
                // the wall is shown again.
                clickWallAd = false;
            }
        }) ;

        wallAd = new WallAd(activity, enjoyWallId);
        wallAd.setAdMark("dream-adwall");
    }

    public void toastMsg(final String msg){
        // Posts to the UI thread, so callers on any thread can use it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void _login(String data){
        LogUtil.LogI("login:"+data);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success sets isLogin for later pay requests; a failure only logs and leaves it
                // unchanged.
                AppUtils.guestLogin(activity, new LoginJsonCallback() {
                    @Override
                    public void callback(boolean success, String userData) {
                        LogUtil.LogI("login callback:"+success+":"+userData);
                        if(success) isLogin = true;
                    }
                });
            }
        });

    }

    public String _getSkuDetailJson(String pid){
        String json = AppUtils.getSkuDetailJson(pid);
        LogUtil.LogI("pid:"+pid+" detail:"+json);
        return json;
    }

    /**
     * Saves pid and extend for the charge callback, then after 300 ms on the main looper either
     * fails or starts the purchase. isLogin is read when the delayed task runs, not when _toPay is
     * called.
     */
    public void _toPay(final String pid, final String extend){
        LogUtil.LogI("pid:"+pid+" extend:"+extend+" "+isLogin);
        this.curPid = pid;
        this.curExtend = extend;

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isLogin){
                    // The failure JSON has the same shape as the charge callback's, so the game
                    // parses both the same way.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("pid", pid);
                        json.put("extend", extend == null?"":extend);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    CommonSdk.Call2Unity("pay", 0, json.toString());
                    return;
                }
                LogUtil.LogI("start p");
                AppUtils.startPay(activity, pid, extend);
            }
        }, 300);


    }

    public String _getDeviceId(){
        return AppUtils.deviceUid();
    }

    public boolean _checkVideo(){
        // Always true; availability is checked in _showVideo against isAdBuyEnabled.
        return true;
    }

    /**
     * If ad-buy is disabled, showvideo status 0 is sent at once. Otherwise startAdBuy drives the
     * AdBuyCallback chain set up in initDreamSDK. The method returns true in both cases.
     */
    public boolean _showVideo(String adId){
        curAdId = adId;
        LogUtil.LogD("callVideo:"+curAdId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!AppUtils.isAdBuyEnabled()){
                    CommonSdk.Call2Unity("showvideo", 0, getAdIdData());
                    return;
                }
                AppUtils.startAdBuy();
            }
        });

        return true;
    }

    public boolean _checkInterstitial(){
        return true;
    }

    /**
     * Displays nothing: it only records the ad id and reports showInterstitial status 0 with it on
     * the UI thread.
     */
    public void _showInterstitial(String adId){
        curAdId = adId;
        LogUtil.LogD("callVideo:"+curAdId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonSdk.Call2Unity("showInterstitial", 0, getAdIdData());
            }
        });
    }

    /**
     * Builds {"adId": curAdId} from the field at call time; before any show call the id is "-1".
     */
    private String getAdIdData(){
        JSONObject json = new JSONObject();
        try{
            json.put("adId", curAdId);
        }catch (JSONException e){
            e.printStackTrace();
        }

        return json.toString();
    }

    public boolean _isShowMoreApp(){
        return true;
    }

    public boolean _startMoreApp(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("overwatch", "startMyMoreApp");
                AppUtils.startMyMoreApp(activity);
            }
        });
        return true;
    }

    public boolean _isShowFreeReward(){

        // Logs canShowFreeReward, but the return is true whatever the library reports.
        LogUtil.LogD("free:"+AppUtils.canShowFreeReward());
        return true;
    }

    public boolean _queryFreeReward(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The library's JSON string is forwarded unchanged with status 1.
                AppUtils.queryFreeRewardObjs(new ArgCallback<String>() {
                    @Override
                    public void callback(String jsonRewardObjs) {
                        CommonSdk.Call2Unity("queryFreeReward", 1, jsonRewardObjs);
                    }
                });
            }
        });
        return true;
    }

    public boolean _doFreeRewardClick(final String appId){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.doFreeRewardClick(activity, appId, new ArgCallback<Boolean>() {
                    @Override
                    public void callback(Boolean b) {
                        // Status is 1 for true and 0 for false, with an empty payload.
                        CommonSdk.Call2Unity("doFreeRewardClick", b?1:0, "");
                    }
                });
            }
        });
        return true;
    }

    public boolean _doFreeRewardGet(final String appId){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.doFreeRewardGet(appId, new ArgCallback<String>() {
                    @Override
                    public void callback(String s) {
                        // The returned string is always forwarded with status 1; success and
                        // failure are not distinguished here.
                        CommonSdk.Call2Unity("doFreeRewardGet", 1, s);
                    }
                });
            }
        });
        return true;
    }

    /**
     * isLoaded is checked on the calling thread. clickWallAd is set on the UI thread just before
     * show, so rewards are accepted only after this point.
     */
    public boolean _showAdWall(){
        if(wallAd.isLoaded()){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    clickWallAd = true;
                    wallAd.show();
                }
            });
        }else{
            // When the wall is not loaded, the game gets a toast plus showAdWall status 0 with the
            // plain string "wall:false", and the method returns false.
            toastMsg("No rewards now, please try later.");
            CommonSdk.Call2Unity("showAdWall", 0, "wall:false");
            return false;
        }

        return true;
    }

    public void _redeemCode(final String code){
        LogUtil.LogI("code:"+code);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.useCdkey(code, new CdkeyCallback() {
                    @Override
                    public void cdkeyCallback(boolean isSuccess, String cdkey, String message) {
                        LogUtil.LogI(""+isSuccess+"//"+cdkey+"//"+message);
                        // Success sends {"redeem": trimmed cdkey}; failure sends an empty object
                        // "{}" with status 0.
                        JSONObject json = new JSONObject();
                        if(isSuccess){
                            try {
                                json.put("redeem", cdkey.trim());
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }
                        CommonSdk.Call2Unity("redeemCode", isSuccess?1:0, json.toString());
                    }
                });
            }
        });


    }

    public void _saveData2Server(final String files){
        LogUtil.LogI("save files:"+files);

        // A null or empty list fails at once without reaching the library.
        if(TextUtils.isEmpty(files)){
            LogUtil.LogI("file null");
            CommonSdk.Call2Unity("saveData2Server", 0, "");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Splits on commas: "save1,save2" becomes ["save1","save2"], and a trailing comma
                // adds no empty name.
                String[] fileNames = files.split(",");
                AppUtils.uploadStore(activity, fileNames, new ArgCallback<Boolean>() {
                    @Override
                    public void callback(Boolean b) {
                        CommonSdk.Call2Unity("saveData2Server", b?1:0, "");
                    }
                });
            }
        });


    }

    public void _reloadDataFServer(){
        LogUtil.LogI("reload data");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.reloadStore(activity, new ResultCallback<String>() {
                    @Override
                    public void callback(boolean isSuccess, String s) {
                        LogUtil.LogI("reload："+isSuccess+"// "+s);
                        JSONObject json = new JSONObject();
                        try {
                            // Concatenating with "" turns a null message into "null", so msg is
                            // never missing from the JSON.
                            json.put("msg", ""+s);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        CommonSdk.Call2Unity("reloadDataFServer", isSuccess?1:0, json.toString());
                    }
                });
            }
        });

    }

    public void _fetchDataFServer(){
        LogUtil.LogI("fetch data");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same callback shape as the reload: the success flag becomes the status, and the
                // text goes under msg.
                AppUtils.fetchStore(activity, new ResultCallback<String>() {
                    @Override
                    public void callback(boolean isSuccess, String s) {
                        LogUtil.LogI("fetch："+isSuccess+"// "+s);
                        JSONObject json = new JSONObject();
                        try {
                            json.put("msg", ""+s);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        CommonSdk.Call2Unity("reloadDataFServer", isSuccess?1:0, json.toString());
                    }
                });
            }
        });

    }

    public void _exitGame(){
        LogUtil.LogI("game exit");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setTitle("Exit Game?")
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The YES event is sent just before System.exit(0) ends the
                                // process; NO only sends status 0 with "cancel".
                                CommonSdk.Call2Unity("exitgame", 1, "quit");
                                System.exit(0);
                            }
                        })
                        .setNegativeButton("NO", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CommonSdk.Call2Unity("exitgame", 0, "cancel");
                            }
                        }).show();
            }
        });


    }

    /**
     * The lifecycle forwards depend on onCreate having created enjoyAds. onRestart and onDestroy
     * reach only EnjoyAds, not AppUtils.
     */
    public void onStart(){
        AppUtils.onStart(activity);

        enjoyAds.onStart();
    }

    public void onRestart(){
        enjoyAds.onRestart();
    }

    public void onStop(){
        AppUtils.onStop(activity);

        enjoyAds.onStop();
    }

    public void onPause(){
        AppUtils.onPause(activity);

        enjoyAds.onPause();
    }

    public void onResume(){
        AppUtils.onResume(activity);

        enjoyAds.onResume();
    }

    public void onDestroy(){
        enjoyAds.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Passes activity results to AppUtils with the stored Activity.
        AppUtils.onActivityResult(activity, requestCode, resultCode, data);
    }
}
