/*
 * Runs FacebookSocialConnectActivity after a host login and checks its outcomes: either a toast
 * and finish, or an AlertDialog asking whether to move the Facebook account here. The Facebook
 * login answers at once with LoginManager's static userId and userName, and tests steer it by
 * changing those fields or LoginManager.answer. Before some runs, SocialApi.connectSocial is
 * called directly to bind the Facebook id to another game account. AppUtils.likePage is checked
 * for opening the page and reporting to its callback.
 */
package com.fendedex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.common.sdkinterface.HostTest;
import com.facebook.login.LoginManager;
import com.fendedex.sdk.r.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Facebook: connecting the game account, and liking a page. */
public class FacebookConnectTest extends HostTest {
    /**
     * The activity from the latest runConnect; click waits on it to finish.
     */
    private FacebookSocialConnectActivity connect;

    @Before
    public void logIn() {
        startHost();
    }

    /** Runs the connect activity until it finishes or asks; the prompt, or null. */
    private AlertDialog runConnect() {
        // Reset so that a dialog left from an earlier run is not taken as this run's prompt.
        ShadowAlertDialog.reset();
        connect = Robolectric.buildActivity(FacebookSocialConnectActivity.class).setup().get();
        // Stops as soon as the activity finishes or a prompt shows, so the return is null when it
        // finished without asking.
        waitFor(() -> connect.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private void click(AlertDialog prompt, int button) {
        prompt.getButton(button).performClick();
        waitFor(() -> connect.isFinishing(), 5000);
    }

    @Test
    public void freeAccountConnects() {
        assertNull(runConnect());
        assertTrue(connect.isFinishing());
        assertEquals(text(R.string.connect_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountOfAnotherGameAccountMovesHereOnlyWhenConfirmed() {
        // First binds this Facebook id to another game account with force false, so the connect
        // below finds it taken and has to prompt.
        SocialApi.connectSocial("other-" + LoginManager.userId, "facebook", LoginManager.userId, "Other", false);
        // Declining keeps the binding, so the next run prompts again with connect_prompt;
        // confirming then moves the account here.
        click(runConnect(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(connect.isFinishing());

        AlertDialog prompt = runConnect();
        assertEquals(text(R.string.connect_prompt), shadowOf(prompt).getMessage().toString());
        click(prompt, DialogInterface.BUTTON_POSITIVE);
        assertEquals(text(R.string.connect_success), ShadowToast.getTextOfLatestToast());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void gameAccountBoundToAnotherFacebookAccountConflicts() {
        // The first run binds the current game account to this Facebook id. Confirming with a
        // different Facebook id then ends in connect_conflict.
        runConnect();
        LoginManager.userId = "another-" + LoginManager.userId;
        click(runConnect(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(text(R.string.connect_conflict), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverErrorAndFailedLoginsToastAndFinish() {
        // With an empty name, the toast is expected to show PARAM_MISSING's text with the code
        // 1001 appended in parentheses.
        LoginManager.userName = "";
        runConnect();
        assertTrue(connect.isFinishing());
        assertEquals(text(R.string.PARAM_MISSING) + "(1001)", ShadowToast.getTextOfLatestToast());

        LoginManager.answer = LoginManager.Answer.CANCEL;
        runConnect();
        assertTrue(connect.isFinishing());
        assertEquals(text(android.R.string.cancel), ShadowToast.getTextOfLatestToast());

        LoginManager.answer = LoginManager.Answer.ERROR;
        runConnect();
        assertTrue(connect.isFinishing());
        assertEquals(text(R.string.network_fail), ShadowToast.getTextOfLatestToast());

        JsonObject noCode = new JsonObject();
        noCode.addProperty("codeValue", "CDKEY_INVALID");
        // An error object with codeValue but no code: the toast shows only the codeValue's string,
        // with no number appended.
        new ConnectErrorToast(new SocialConnectTask(connect, null, false), noCode).run();
        assertEquals(text(R.string.CDKEY_INVALID), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likePageOpensThePageAfterLogin() {
        final List<String> results = new ArrayList<String>();
        LikePageCallback callback = (success, pageId) -> results.add(success + " " + pageId);
        // A successful login opens the page's Facebook URL and reports true with the page id.
        AppUtils.likePage(activity, "page1", callback);
        assertEquals("https://www.facebook.com/page1", shadowOf(activity).getNextStartedActivity().getDataString());
        LoginManager.answer = LoginManager.Answer.ERROR;
        AppUtils.likePage(activity, "page1", callback);
        // A null callback with a failed login must not throw; only two results end up recorded.
        AppUtils.likePage(activity, "page1", null);
        assertEquals("[true page1, false page1]", results.toString());
    }
}
