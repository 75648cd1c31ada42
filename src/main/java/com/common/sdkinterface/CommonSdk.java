/*
 * Binds the generic MBase hooks to the Dream channel. isShowAds and getChannel return fixed
 * values, and every other method forwards its arguments unchanged to the shared DreamSDK instance,
 * passing back a result where the method has one. Most outcomes (payments, videos, redeem codes,
 * cloud saves) do not come back as return values; DreamSDK later reports them to the game through
 * Call2Unity events.
 */
package com.common.sdkinterface;

public class CommonSdk extends MBase {

    /**
     * 不同的SDK根据需要，重写对应的方法即可
     */
    //======================= 以下方法必须SDK重写 ======================
    @Override
    public boolean isShowAds() {
        // Ads are always reported as enabled for this channel.
        return true;
    }

    @Override
    public String getChannel() {
        // Fixed channel identifier returned to the caller.
        return "dream";
    }

    //======================= 以下方法转发给 DreamSDK ======================
    @Override
    public void pay(String productID, String custom) {
        // Returns at once; the purchase result arrives later as a "pay" event with the same pid
        // and extend.
        DreamSDK.instance()._toPay(productID, custom);
    }

    @Override
    public boolean checkVideo() {
        // Always true here, because DreamSDK decides availability only when showVideo runs.
        return DreamSDK.instance()._checkVideo();
    }

    @Override
    public void showVideo(String adID) {
        DreamSDK.instance()._showVideo(adID);
    }

    @Override
    public boolean checkInterstitial() {
        return DreamSDK.instance()._checkInterstitial();
    }

    @Override
    public void showInterstitial(String adID) {
        DreamSDK.instance()._showInterstitial(adID);
    }

    @Override
    public void showAdWall() {
        // The boolean from _showAdWall is dropped; a wall that is not loaded is reported through a
        // "showAdWall" event with status 0.
        DreamSDK.instance()._showAdWall();
    }

    @Override
    public void toastMsg(String msg) {
        DreamSDK.instance().toastMsg(msg);
    }

    @Override
    public String getDeviceId() {
        return DreamSDK.instance()._getDeviceId();
    }

    @Override
    public void exitGame() {
        DreamSDK.instance()._exitGame();
    }

    @Override
    public void redeemCode(String code) {
        DreamSDK.instance()._redeemCode(code);
    }

    @Override
    public void saveData2Server(String files) {
        // files is a comma-separated list of file names; an empty or null string produces an
        // immediate failure event.
        DreamSDK.instance()._saveData2Server(files);
    }

    @Override
    public void reloadDataFServer() {
        DreamSDK.instance()._reloadDataFServer();
    }

    @Override
    public void fetchDataFServer() {
        DreamSDK.instance()._fetchDataFServer();
    }

    @Override
    public boolean isShowMoreApp() {
        return DreamSDK.instance()._isShowMoreApp();
    }

    @Override
    public boolean startMoreApp() {
        return DreamSDK.instance()._startMoreApp();
    }

    @Override
    public boolean isShowFreeReward() {
        return DreamSDK.instance()._isShowFreeReward();
    }

    @Override
    public void queryFreeReward() {
        DreamSDK.instance()._queryFreeReward();
    }

    @Override
    public void doFreeRewardClick(String appId) {
        DreamSDK.instance()._doFreeRewardClick(appId);
    }

    @Override
    public void doFreeRewardGet(String appId) {
        DreamSDK.instance()._doFreeRewardGet(appId);
    }

    /**
     * Synchronous call that returns the library's SKU detail JSON for productID.
     */
    public String getSkuDetailJson(String productID) {
        return DreamSDK.instance()._getSkuDetailJson(productID);
    }

}
