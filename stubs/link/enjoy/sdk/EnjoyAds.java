/*
 * Stand-in for the EnjoyAds ad-wall SDK (link.enjoy.sdk): no ad network is here. Rewards that the
 * network would report are added with reportReward and reach the listener on the next onResume,
 * until finishReward takes them back. Lifecycle calls are kept in order.
 */
package link.enjoy.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EnjoyAds {
    /** The last SDK initialized. */
    public static EnjoyAds instance;
    private static boolean locationClosed;

    public final List<String> lifecycle = new CopyOnWriteArrayList<>();
    private final List<RewardLog.RewardLogBean> rewards = new CopyOnWriteArrayList<>();
    private RewardListener rewardListener;

    public static void closeLocation(boolean close) {
        locationClosed = close;
    }

    public static EnjoyAds initialize(Activity activity, String appId) {
        instance = new EnjoyAds();
        return instance;
    }

    /** The network's report of a reward: its id and number. */
    public static void reportReward(String rewardId, int rewardNum) {
        instance.rewards.add(new RewardLog.RewardLogBean(rewardId, rewardNum));
    }

    public void setRewardListener(RewardListener listener) {
        rewardListener = listener;
    }

    public void finishReward(RewardLog.RewardLogBean reward) {
        rewards.remove(reward);
    }

    public void onStart() {
        lifecycle.add("start");
    }

    public void onRestart() {
        lifecycle.add("restart");
    }

    public void onResume() {
        lifecycle.add("resume");
        if (rewardListener != null && !rewards.isEmpty()) {
            rewardListener.onRewarded(new RewardLog(new ArrayList<>(rewards)));
        }
    }

    public void onPause() {
        lifecycle.add("pause");
    }

    public void onStop() {
        lifecycle.add("stop");
    }

    public void onDestroy() {
        lifecycle.add("destroy");
    }
}
