/*
 * Drives the Unity-facing CommonSdk calls on a started MainActivity and checks the JSON messages,
 * each with Event, Result and Data, that collect in UnityPlayer.messages. Each test calls
 * startHost first. Before that, HostTest's @Before has already set back the switches these tests
 * flip, VideoAd.loaded and WallAd.loaded. Ad-wall rewards are fed in through EnjoyAds.reportReward
 * and are only looked at on an activity pause and resume, so those tests cycle the controller
 * before they look for a message.
 */
package com.common.sdkinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.standin.videoad.VideoAd;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import link.enjoy.sdk.EnjoyAds;
import link.enjoy.sdk.WallAd;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Unity bridge's own calls, from MainActivity and CommonSdk. */
public class BridgeTest extends HostTest {
    /**
     * Reward id that the wall test reports as its gift; the test expects this id's amount, not the
     * other one's, to come back as soul points.
     */
    private static final String GIFT_ID = "YOUR_ENJOY_GIFT_ID";

    @Test
    public void mainActivityInitialisesDreamSdkForCommonSdkCalls() throws Exception {
        startHost();
        sdk.showInterstitial("5");
        JSONObject message = await("showInterstitial");
        // The interstitial is expected to report Result 0 while still echoing the ad id in Data.
        assertEquals(0, message.getInt("Result"));
        assertEquals("5", message.getJSONObject("Data").getString("adId"));
    }

    @Test
    public void channelAndFlags() {
        startHost();
        assertEquals("dream", sdk.getChannel());
        assertTrue(sdk.isShowAds());
        assertTrue(sdk.checkVideo());
        assertTrue(sdk.isShowFreeReward());
    }

    @Test
    public void showVideoReportsTheRewardOnce() throws Exception {
        startHost();
        sdk.showVideo("3");
        JSONObject message = await("showvideo");
        // The video succeeds with Result 1 and Data holding only adId; the assertNone after it
        // waits 700 ms to show that no second showvideo message follows.
        assertEquals(1, message.getInt("Result"));
        assertEquals("{\"adId\":\"3\"}", message.getJSONObject("Data").toString());
        assertNone("showvideo");
    }

    @Test
    public void showVideoWithAdBuyDisabledFailsAtOnce() throws Exception {
        startHost();
        // Switched off after startHost, so it only affects the showVideo call below; @Before sets
        // it back to true for the next test.
        VideoAd.loaded = false;
        sdk.showVideo("4");
        // Read straight from the first message without await or looper time: the failure is
        // expected to be the first message Unity gets, already sent by the time showVideo returns.
        JSONObject message = new JSONObject(UnityPlayer.messages.get(0));
        assertEquals("showvideo", message.getString("Event"));
        assertEquals(0, message.getInt("Result"));
    }

    @Test
    public void adWallNotLoadedToastsAndFails() throws Exception {
        startHost();
        // Turned off after startHost so the wall has nothing to show and the call must fail.
        WallAd.loaded = false;
        sdk.showAdWall();
        JSONObject message = await("showAdWall");
        assertEquals(0, message.getInt("Result"));
        // On failure Data is an empty object, and the toast text below is compared literally.
        assertEquals(0, message.getJSONObject("Data").length());
        assertEquals("No rewards now, please try later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adWallGrantsTheGiftOnlyAfterItWasOpened() throws Exception {
        startHost();
        // This reward is reported before the wall was ever opened, so the pause and resume that
        // follow must not grant it.
        EnjoyAds.reportReward(GIFT_ID, 3);
        controller.pause().resume();
        assertNone("showAdWall");

        sdk.showAdWall();
        // With the wall now open, a reward under another id is reported as well; only the gift's 3
        // points must come back, and only once.
        EnjoyAds.reportReward("another", 9);
        controller.pause().resume();
        JSONObject message = await("showAdWall");
        assertEquals(1, message.getInt("Result"));
        assertEquals("soul", message.getJSONObject("Data").getString("type"));
        assertEquals(3, message.getJSONObject("Data").getInt("num"));
        assertEquals("Received Item: 3 Soul Points", ShadowToast.getTextOfLatestToast());
        assertNone("showAdWall");

        // The gift was finished; the other reward stays, and without the wall it is left alone.
        sdk.showAdWall();
        // The wall is opened again, but this pause and resume must grant nothing.
        controller.pause().resume();
        assertNone("showAdWall");
    }

    @Test
    public void toastAndStableDeviceId() {
        startHost();
        sdk.toastMsg("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        String uid = sdk.getDeviceId();
        // The id is compared within one host and again after the activity is destroyed and a new
        // host is started, so it has to survive both the activity's end and the second initSDK.
        assertEquals(uid, sdk.getDeviceId());
        controller.pause().stop().destroy();
        startHost();
        assertEquals(uid, sdk.getDeviceId());
    }

    @Test
    public void exitGameCancelled() throws Exception {
        startHost();
        sdk.exitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels the exit; the game must then get exitgame with Result 0 and
        // empty Data.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        JSONObject message = await("exitgame");
        assertEquals(0, message.getInt("Result"));
        assertEquals(0, message.getJSONObject("Data").length());
    }

    @Test
    public void lifecycleReachesEnjoyAds() {
        startHost();
        controller.pause().stop().restart().resume().pause().stop().destroy();
        // setup() records start and resume, with no entry for create. Each later step of the chain
        // adds one entry, except restart, which is followed by start.
        assertEquals(Arrays.asList("start", "resume", "pause", "stop", "restart", "start", "resume", "pause", "stop", "destroy"),
                EnjoyAds.instance.lifecycle);
    }

}
