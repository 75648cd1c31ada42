/* Stand-in for the EnjoyAds SDK's reward report (link.enjoy.sdk): the rewards not yet finished. */
package link.enjoy.sdk;

import java.util.List;

public class RewardLog {
    private final List<RewardLogBean> rewardLogList;

    RewardLog(List<RewardLogBean> rewardLogList) {
        this.rewardLogList = rewardLogList;
    }

    public List<RewardLogBean> getRewardLogList() {
        return rewardLogList;
    }

    public static class RewardLogBean {
        private final String rewardId;
        private final int rewardNum;

        RewardLogBean(String rewardId, int rewardNum) {
            this.rewardId = rewardId;
            this.rewardNum = rewardNum;
        }

        public String getRewardId() {
            return rewardId;
        }

        public int getRewardNum() {
            return rewardNum;
        }
    }
}
