/*
 * Checks the message format of MBase.Call2Unity, the CommonSdk helpers for clipboard, local
 * storage, version and device id, and how AppInviteRef forwards its result.
 */
package com.common.sdkinterface;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.fendedex.model.AppInviteRef;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** MBase's own calls, through CommonSdk as Unity calls them, and AppInviteRef. */
public class MBaseTest extends HostTest {

    @Test
    public void call2UnitySendsEventResultAndJsonData() {
        // Called without startHost. The expected text shows that Data that is not JSON, or null,
        // becomes an empty object, while Event and Result pass through unchanged.
        MBase.Call2Unity("pay", 1, "{\"pid\":\"coins\"}");
        MBase.Call2Unity("pay", 0, "not json");
        MBase.Call2Unity("pay", 0, null);
        assertEquals("[{\"Event\":\"pay\",\"Result\":1,\"Data\":{\"pid\":\"coins\"}}, "
                + "{\"Event\":\"pay\",\"Result\":0,\"Data\":{}}, {\"Event\":\"pay\",\"Result\":0,\"Data\":{}}]",
                UnityPlayer.messages.toString());
    }

    @Test
    public void clipboardAndLocalData() {
        startHost();
        sdk.copyText(activity, "invite-42");
        assertEquals("invite-42", sdk.getClipText(activity));
        sdk.save2Local(activity, "slot", "level=7");
        assertEquals("level=7", sdk.getLocalData(activity, "slot"));
        // A key that was never saved reads back as an empty string, not null.
        assertEquals("", sdk.getLocalData(activity, "missing"));
    }

    @Test
    public void versionAndDeviceId() {
        startHost();
        assertEquals("1.0", sdk.getVersion(activity));
        // ANDROID_ID is written just before the call, so getDeviceId(activity) has to read it at
        // call time.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", sdk.getDeviceId(activity));
    }

    @Test
    public void appInviteRefForwardsItsResult() {
        final List<Boolean> results = new ArrayList<Boolean>();
        new AppInviteRef("https://example.com/app", "https://example.com/p.png", results::add).callback(true);
        // A null callback must be tolerated; only the first invite's true result is recorded.
        new AppInviteRef("https://example.com/app", "https://example.com/p.png", null).callback(false);
        assertEquals("[true]", results.toString());
    }
}
