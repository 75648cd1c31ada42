/*
 * Base for the Robolectric tests: it resets shared static state before each test, starts
 * MainActivity and hands it to CommonSdk, and provides helpers that pump the main looper and read
 * the JSON messages collected in UnityPlayer.messages. Before each test, the DreamSDK singleton is
 * cleared by reflection, the static switches of the ad, billing and login classes are set back to
 * their defaults, and the game server is started. Subclasses call startHost, drive sdk, and read
 * replies through await, which consumes a message, or assertNone, which only looks.
 */
package com.common.sdkinterface;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.login.LoginManager;
import com.fendedex.model.AppUtils;
import com.fendedex.sdk.r.R;
import com.standin.billing.StoreBilling;
import com.standin.server.GameServer;
import com.standin.videoad.VideoAd;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import link.enjoy.sdk.WallAd;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Calls the SDK as Unity does: the game-server stand-in up, MainActivity started with a fresh
 * DreamSDK, CommonSdk calls, and the messages that reach Unity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    /**
     * Set by startHost; tests drive the activity lifecycle through it.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own CommonSdk.
     */
    protected final CommonSdk sdk = new CommonSdk();

    @Before
    public void resetStandIns() throws Exception {
        // Cleared so that each test's MainActivity starts with a fresh DreamSDK rather than the
        // one left by the previous test.
        Field singleton = DreamSDK.class.getDeclaredField("dreamSDK");
        singleton.setAccessible(true);
        singleton.set(null, null);
        UnityPlayer.messages.clear();
        WallAd.loaded = true;
        VideoAd.loaded = true;
        StoreBilling.store = new StoreBilling();
        LoginManager.answer = LoginManager.Answer.SUCCESS;
        // A new random id for each test, so a Facebook id bound in an earlier test is never the
        // one the next test logs in with.
        LoginManager.userId = UUID.randomUUID().toString();
        LoginManager.userName = "Tester";
        serverUp(true);
    }

    /**
     * Read by startHost to choose how long to wait for the guest login: 5000 ms with the server
     * up, 300 ms without.
     */
    private static boolean serverRunning;

    /**
     * Tests call serverUp(false) before startHost to run without an account, or call it mid-test
     * so that later server calls fail.
     */
    protected static void serverUp(boolean up) throws Exception {
        serverRunning = up;
        if (up) {
            GameServer.start(RuntimeEnvironment.getApplication().getString(R.string.dssdk_server));
        } else {
            GameServer.stop();
        }
    }

    /** MainActivity resumed, once its guest login got an account (when the server runs). */
    protected MainActivity startHost() {
        // setup() takes the activity through create, start and resume before it is handed to
        // initSDK.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        sdk.initSDK(activity);
        // Waits for the guest login to set AppUtils.getUnid. The result is ignored, so with the
        // server down startHost returns after about 300 ms with no account.
        waitFor(() -> AppUtils.getUnid() != null, serverRunning ? 5000 : 300);
        return activity;
    }

    /** Runs the main looper until the condition holds or the time is up; whether it holds. */
    protected static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Each pass gives the looper 50 ms of simulated time and, through the 20 ms sleep
            // below, lets real time pass, so background work can finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                // The condition is checked again on return, so one met on the last pass still
                // counts as true.
                return condition.getAsBoolean();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Takes the first message of the event that Unity got, waiting up to 5 seconds for it. */
    protected static JSONObject await(String event) {
        waitFor(() -> find(event) != null, 5000);
        JSONObject message = find(event);
        if (message == null) {
            fail("Unity got no " + event + " in " + UnityPlayer.messages);
        }
        // Removal matches on the re-serialised text, so a later await for the same event finds the
        // next message only if toString gives back the text exactly as Unity got it.
        UnityPlayer.messages.remove(message.toString());
        return message;
    }

    /** Unity gets no (further) message of the event. */
    protected static void assertNone(String event) {
        // Because the condition is never true, this just lets 700 ms pass before the check.
        waitFor(() -> false, 700);
        assertFalse("unexpected " + event + " in " + UnityPlayer.messages, find(event) != null);
    }

    /**
     * Scans from the oldest message and returns the first whose Event matches; a message that is
     * not JSON fails the test at once.
     */
    private static JSONObject find(String event) {
        for (String message : UnityPlayer.messages) {
            try {
                JSONObject json = new JSONObject(message);
                if (event.equals(json.getString("Event"))) {
                    return json;
                }
            } catch (JSONException e) {
                throw new AssertionError(message, e);
            }
        }
        return null;
    }
}
