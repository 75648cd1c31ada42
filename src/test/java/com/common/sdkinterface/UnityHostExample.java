package com.common.sdkinterface;

import com.fendedex.model.AppUtils;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

/**
 * Unity's part of a run, no more: the game-server stand-in up, MainActivity through its
 * lifecycle, CommonSdk created and called, then every message that came back to Unity printed.
 * Run it with: mvn -q test -Dtest=UnityHostExample
 */
public class UnityHostExample extends HostTest {

    @Test
    public void run() {
        startHost();
        System.out.println("channel " + sdk.getChannel() + ", account " + AppUtils.getUnid()
                + ", device uid " + sdk.getDeviceId() + ", version " + sdk.getVersion(activity));
        System.out.println("sku coins: " + sdk.getSkuDetailJson("coins"));
        sdk.pay("coins", "order-1");
        sdk.showVideo("3");
        sdk.showInterstitial("5");
        sdk.redeemCode("WELCOME");
        sdk.save2Local(activity, "save1", "level=3");
        sdk.saveData2Server("save1");
        sdk.queryFreeReward();
        sdk.startMoreApp();
        waitFor(() -> false, 2000);
        controller.pause().stop().destroy();
        System.out.println("Unity received " + UnityPlayer.messages.size() + " messages:");
        for (String message : UnityPlayer.messages) {
            System.out.println("  " + message);
        }
    }
}
