/* Stand-in for the EnjoyAds SDK's reward listener (link.enjoy.sdk). */
package link.enjoy.sdk;

public interface RewardListener {
    void onRewarded(RewardLog rewardLog);
}
