/*
 * Exercises the CommonSdk and AppUtils calls that go through the game server: paying, store
 * details, redeem codes, cloud saves and free rewards. Each test starts the host with the server
 * up unless it calls serverUp(false) first, and reads each reply as a Unity message through await.
 * Pay outcomes depend on StoreBilling.store. HostTest resets it to a billing whose purchases
 * return null, and a test swaps in a subclass when it needs a paid result.
 */
package com.common.sdkinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fendedex.model.AppUtils;
import com.standin.billing.StoreBilling;

import org.json.JSONObject;
import org.junit.Test;

/** Account, pay, redeem code, cloud save and free reward, against the game-server stand-in. */
public class ServerCallsTest extends HostTest {

    @Test
    public void payAfterLoginIsUnpaid() throws Exception {
        startHost();
        sdk.pay("coins", "x1");
        JSONObject message = await("pay");
        // Result is 0 even with an account, because the default StoreBilling.purchase returns
        // null. Data echoes pid and extend.
        assertEquals(0, message.getInt("Result"));
        assertEquals("{\"pid\":\"coins\",\"extend\":\"x1\"}", message.getJSONObject("Data").toString());
    }

    @Test
    public void payWithoutAccountFails() throws Exception {
        // The server is down before startHost, so the guest login gets no account and both pay
        // paths must report 0.
        serverUp(false);
        startHost();
        sdk.pay("coins", "x1");
        assertEquals(0, await("pay").getInt("Result"));
        // AppUtils' own path: PayLoginThread's login fails, and payResultHandler hears false.
        AppUtils.startPay(activity, "coins", "x2");
        assertEquals(0, await("pay").getInt("Result"));
    }

    @Test
    public void startPayLogsInFirstThenPays() throws Exception {
        serverUp(false);
        startHost();
        // The server comes up only after startHost, so there is still no account when startPay
        // runs, and it has to log in first.
        serverUp(true);
        // A billing that always returns a receipt, so the pay succeeds once the login has produced
        // an account.
        StoreBilling.store = new StoreBilling() {
            @Override
            public String purchase(String productId, String orderId) {
                return "{\"paid\":\"" + productId + "\"}";
            }
        };
        AppUtils.startPay(activity, "gems", "o1");
        assertEquals(1, await("pay").getInt("Result"));
        assertTrue(AppUtils.getUnid() != null);
    }

    @Test
    public void skuDetailsOnlyForTheCatalogue() throws Exception {
        startHost();
        // Details come from StoreBilling's catalogue: coins is priced at $0.99, and an id outside
        // the catalogue gives null.
        assertEquals("$0.99", new JSONObject(sdk.getSkuDetailJson("coins")).getString("price"));
        assertNull(sdk.getSkuDetailJson("unknown"));
    }

    @Test
    public void redeemCodeOnce() throws Exception {
        startHost();
        // Spaces around the code are trimmed; the reply names WELCOME without them.
        sdk.redeemCode(" WELCOME ");
        JSONObject message = await("redeemCode");
        assertEquals(1, message.getInt("Result"));
        assertEquals("WELCOME", message.getJSONObject("Data").getString("redeem"));
        // Redeeming the same code a second time and redeeming an unknown code both fail with empty
        // Data.
        for (String code : new String[] {"WELCOME", "NOPE"}) {
            sdk.redeemCode(code);
            message = await("redeemCode");
            assertEquals(0, message.getInt("Result"));
            assertEquals(0, message.getJSONObject("Data").length());
        }
    }

    @Test
    public void cloudSaveUploadReloadFetch() throws Exception {
        startHost();
        // An empty key list counts as a failure, not as an empty upload.
        sdk.saveData2Server("");
        assertEquals(0, await("saveData2Server").getInt("Result"));

        sdk.save2Local(activity, "a", "level=3");
        sdk.save2Local(activity, "b", "gold=9");
        // Uploads the local values of keys a and b, given as a comma-separated list.
        sdk.saveData2Server("a,b");
        assertEquals(1, await("saveData2Server").getInt("Result"));

        // Changed locally after the upload, so the reload below has to overwrite level=1 with the
        // stored level=3.
        sdk.save2Local(activity, "a", "level=1");
        sdk.reloadDataFServer();
        JSONObject message = await("reloadDataFServer");
        assertEquals(1, message.getInt("Result"));
        assertEquals("level=3", sdk.getLocalData(activity, "a"));

        sdk.save2Local(activity, "a", "level=5");
        // fetchDataFServer replies under the reloadDataFServer event, with the stored values as
        // JSON text in Data.msg, and leaves the local level=5 in place.
        sdk.fetchDataFServer();
        message = await("reloadDataFServer");
        assertEquals(1, message.getInt("Result"));
        JSONObject stored = new JSONObject(message.getJSONObject("Data").getString("msg"));
        assertEquals("level=3", stored.getString("a"));
        assertEquals("gold=9", stored.getString("b"));
        assertEquals("level=5", sdk.getLocalData(activity, "a"));

        // With the server down, both upload and reload report 0.
        serverUp(false);
        sdk.saveData2Server("a");
        assertEquals(0, await("saveData2Server").getInt("Result"));
        sdk.reloadDataFServer();
        assertEquals(0, await("reloadDataFServer").getInt("Result"));
    }

    @Test
    public void freeRewardOnlyAfterClickAndOnce() throws Exception {
        startHost();
        sdk.queryFreeReward();
        // The first offer in the list; its appId, url and reward are checked below.
        JSONObject offer = await("queryFreeReward").getJSONObject("Data").getJSONArray("offers").getJSONObject(0);
        String appId = offer.getString("appId");

        // Asking for the reward before the offer was clicked sends no message at all.
        sdk.doFreeRewardGet(appId);
        assertNone("doFreeRewardGet");

        sdk.doFreeRewardClick(appId);
        assertEquals(1, await("doFreeRewardClick").getInt("Result"));
        // The click must start an activity on the offer's url.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(offer.getString("url"), opened.getDataString());

        sdk.doFreeRewardGet(appId);
        JSONObject reward = await("doFreeRewardGet");
        assertEquals(1, reward.getInt("Result"));
        assertEquals(offer.getInt("reward"), reward.getJSONObject("Data").getInt("reward"));
        // A second get for the same offer sends nothing.
        sdk.doFreeRewardGet(appId);
        assertNone("doFreeRewardGet");
    }
}
