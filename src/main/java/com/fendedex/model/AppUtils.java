package com.fendedex.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.common.sdkinterface.JIOUtils;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.fendedex.sdk.r.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.standin.billing.StoreBilling;
import com.standin.videoad.VideoAd;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The SDK's centre: account, pay, video ads, cloud save, redeem codes, free rewards, more games
 * and Facebook. Server calls run on the shared executor, and their callbacks come back on the main
 * thread.
 */
public final class AppUtils {
    public static final Logger log = LoggerFactory.getLogger(AppUtils.class);
    /** 1000 is the server's success code. */
    static final int CODE_OK = 1000;
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    static FacebookCalls facebookCalls;
    static PayResultHandler payResultHandler;

    private static Context context;
    private static boolean landscape;
    private static String unid;
    private static VoidCallback backDownCallback;
    private static AdBuyCallback adBuyCallback;
    private static VideoAd videoAd;

    private AppUtils() {}

    //======================= setup and lifecycle ======================
    public static void setLandscape(boolean isLandscape) {
        landscape = isLandscape;
    }

    /** Turns the activity to the orientation set by setLandscape. */
    public static void prepareActivity(Activity activity) {
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /** The SDK's messages and settings come from this activity's resources, in its language. */
    public static void initLang(Activity activity) {
        context = activity;
    }

    /** Starts a session for the host activity; it has no account until a login succeeds. */
    public static void initial(Activity activity) {
        prepareActivity(activity);
        initLang(activity);
        unid = null;
    }

    public static void initBackDownCallback(VoidCallback callback) {
        backDownCallback = callback;
    }

    public static void onCreate(Activity activity) {
        log.debug("onCreate {}", activity);
        if (facebookCalls == null) {
            facebookCalls = new FacebookCalls(activity.getApplicationContext());
        }
    }

    public static void onStart(Activity activity) {
        log.debug("onStart {}", activity);
    }

    public static void onResume(Activity activity) {
        log.debug("onResume {}", activity);
    }

    public static void onPause(Activity activity) {
        log.debug("onPause {}", activity);
    }

    public static void onStop(Activity activity) {
        log.debug("onStop {}", activity);
    }

    public static void onDestroy(Activity activity) {
        log.debug("onDestroy {}", activity);
    }

    /** Hands results on to Facebook, whose login answers through them. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        facebookCalls.onActivityResult(requestCode, resultCode, data);
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    //======================= account ======================
    /** A random id made on first use and kept in the app's preferences. */
    public static synchronized String deviceUid() {
        SharedPreferences prefs = context.getSharedPreferences("dssdk", Context.MODE_PRIVATE);
        String uid = prefs.getString("device_uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("device_uid", uid).apply();
        }
        return uid;
    }

    /** Logs in as this device's guest off the UI thread; userData is {"unid":...}. */
    public static void guestLogin(Activity activity, final LoginJsonCallback callback) {
        executor.execute(() -> {
            final String id = login();
            final JsonObject user = new JsonObject();
            user.addProperty("unid", id);
            runOnMain(() -> callback.callback(id != null, user.toString()));
        });
    }

    /** Logs in on the caller's thread, which it blocks; the bundle holds the "unid". */
    public static void tryLogin(Activity activity, LoginCallback callback) {
        String id = login();
        Bundle bundle = new Bundle();
        bundle.putString("unid", id);
        callback.callback(id != null, bundle);
    }

    public static String getUnid() {
        return unid;
    }

    private static synchronized String login() {
        if (unid == null) {
            JsonObject body = new JsonObject();
            body.addProperty("deviceId", deviceUid());
            JsonObject data = data(request("guest/login", body));
            if (data != null) {
                unid = data.get("unid").getAsString();
            }
        }
        return unid;
    }

    //======================= pay ======================
    public static void initChargeCallback(final ChargeCallback callback) {
        payResultHandler = (success, productId, orderId, receipt) -> callback.callback(success, productId, orderId);
    }

    /** Buys the product; without an account it logs in first, on its own thread. */
    public static void startPay(Activity activity, String productId, String orderId) {
        if (unid == null) {
            new PayLoginThread(activity, productId, orderId).start();
            return;
        }
        String receipt = StoreBilling.store.purchase(productId, orderId);
        if (payResultHandler != null) {
            payResultHandler.onPayResult(receipt != null, productId, orderId, receipt);
        }
    }

    /** The store's details of the product as JSON, or null for a product it doesn't sell. */
    public static String getSkuDetailJson(String productId) {
        return StoreBilling.store.skuDetails(productId);
    }

    //======================= video ads ======================
    public static void initAdBuyCallback(Activity activity, AdBuyCallback callback) {
        adBuyCallback = callback;
        videoAd = new VideoAd();
    }

    public static boolean isAdBuyEnabled() {
        return videoAd != null && videoAd.isLoaded();
    }

    /** Shows a rewarded video; the callback follows it: shown, rewarded, closed. */
    public static void startAdBuy() {
        videoAd.show(new VideoAd.Listener() {
            @Override
            public void onShown() {
                adBuyCallback.onContentShow();
            }

            @Override
            public void onRewarded() {
                adBuyCallback.buyResultCallback(1);
            }

            @Override
            public void onClosed() {
                adBuyCallback.onContentDismiss();
            }
        });
    }

    //======================= cloud save ======================
    /** Sends the named app-private files of this account to the server. */
    public static void uploadStore(final Activity activity, final String[] fileNames, final ArgCallback<Boolean> callback) {
        executor.execute(() -> {
            JsonObject files = new JsonObject();
            for (String name : fileNames) {
                files.addProperty(name, JIOUtils.getLocalData(activity, name));
            }
            JsonObject body = account();
            body.add("files", files);
            final boolean success = data(request("store/upload", body)) != null;
            runOnMain(() -> callback.callback(success));
        });
    }

    /** Writes the files stored on the server back; the result is their names and contents as JSON. */
    public static void reloadStore(Activity activity, ResultCallback<String> callback) {
        downloadStore(activity, true, callback);
    }

    /** Hands the files stored on the server back as JSON, leaving the local ones as they are. */
    public static void fetchStore(Activity activity, ResultCallback<String> callback) {
        downloadStore(activity, false, callback);
    }

    private static void downloadStore(final Activity activity, final boolean write, final ResultCallback<String> callback) {
        executor.execute(() -> {
            final JsonObject answer = request("store/download", account());
            final JsonObject data = data(answer);
            if (data == null) {
                runOnMain(() -> callback.callback(false, errorMessage(answer)));
                return;
            }
            final JsonObject files = data.getAsJsonObject("files");
            if (write) {
                for (Map.Entry<String, JsonElement> file : files.entrySet()) {
                    JIOUtils.save2Local(activity, file.getKey(), file.getValue().getAsString());
                }
            }
            runOnMain(() -> callback.callback(true, files.toString()));
        });
    }

    //======================= redeem code ======================
    public static void useCdkey(final String cdkey, final CdkeyCallback callback) {
        executor.execute(() -> {
            JsonObject body = account();
            body.addProperty("code", cdkey.trim());
            final JsonObject answer = request("cdkey/use", body);
            final JsonObject data = data(answer);
            runOnMain(() -> callback.cdkeyCallback(data != null, cdkey,
                    data != null ? data.get("reward").getAsString() : errorMessage(answer)));
        });
    }

    //======================= free reward ======================
    /** Offers are tied to an account, so they show once logged in. */
    public static boolean canShowFreeReward() {
        return unid != null;
    }

    /** The offers as {"offers":[{"appId","name","url","reward"}...]}, or {} when they can't be had. */
    public static void queryFreeRewardObjs(final ArgCallback<String> callback) {
        executor.execute(() -> {
            final JsonObject data = data(request("reward/list", account()));
            runOnMain(() -> callback.callback(data == null ? "{}" : data.toString()));
        });
    }

    /** Records the click on the server and opens the offer's url. */
    public static void doFreeRewardClick(final Activity activity, final String appId, final ArgCallback<Boolean> callback) {
        executor.execute(() -> {
            JsonObject body = account();
            body.addProperty("appId", appId);
            final JsonObject data = data(request("reward/click", body));
            runOnMain(() -> callback.callback(data != null && openUrl(activity, data.get("url").getAsString())));
        });
    }

    /** Claims the reward of a clicked offer, once; the callback gets it as JSON, and nothing when refused. */
    public static void doFreeRewardGet(final String appId, final ArgCallback<String> callback) {
        executor.execute(() -> {
            JsonObject body = account();
            body.addProperty("appId", appId);
            final JsonObject answer = request("reward/get", body);
            final JsonObject data = data(answer);
            if (data == null) {
                log.info("free reward {} refused: {}", appId, answer);
                return;
            }
            runOnMain(() -> callback.callback(data.toString()));
        });
    }

    //======================= more games ======================
    public static void startMyMoreApp(Activity activity) {
        new CrossDialog(activity).show();
    }

    //======================= Facebook ======================
    /** Logs in to Facebook, then likes the page; the callback gets whether that worked. */
    public static void likePage(Activity activity, String pageId, LikePageCallback callback) {
        final LikePageLoginCallback next = new LikePageLoginCallback(activity, pageId, callback);
        facebookCalls.login(activity, Arrays.asList("public_profile"), new FacebookCalls.LoginCallback() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                next.callback(true);
            }

            @Override
            public void onCancel() {
                next.callback(false);
            }

            @Override
            public void onError(FacebookException exception) {
                log.warn("likePage login", exception);
                next.callback(false);
            }
        });
    }

    /** Receives the user's Facebook friends. */
    public static GraphRequest.GraphJSONArrayCallback getFriendCallback() {
        return (friends, response) -> log.info("facebook friends: {}", friends);
    }

    /** The message for a server's codeValue: the string resource of that name, else a general one. */
    public static String getCodeMessage(String codeValue) {
        int id = context.getResources().getIdentifier(codeValue, "string", context.getPackageName());
        return context.getString(id == 0 ? R.string.unknown_fail : id);
    }

    //======================= helpers ======================
    /** Opens the url in the app that views it; false when there is none. */
    static boolean openUrl(Context from, String url) {
        try {
            from.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            log.warn("nothing opens {}", url);
            return false;
        }
    }

    /** Posts body to an action of the game server; its answer, or null when it can't be reached. */
    static JsonObject request(String action, JsonObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.dssdk_server) + action).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (Exception e) {
            log.warn("server {}: {}", action, e.toString());
            return null;
        }
    }

    /** The data of a successful answer, else null. */
    private static JsonObject data(JsonObject answer) {
        if (answer == null || !answer.has("code") || answer.get("code").getAsInt() != CODE_OK) {
            return null;
        }
        return answer.getAsJsonObject("data");
    }

    private static String errorMessage(JsonObject answer) {
        if (answer == null) {
            return context.getString(R.string.network_fail);
        }
        return answer.has("codeValue") ? getCodeMessage(answer.get("codeValue").getAsString())
                : context.getString(R.string.unknown_fail);
    }

    private static JsonObject account() {
        JsonObject body = new JsonObject();
        body.addProperty("unid", unid);
        return body;
    }

    private static void runOnMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
