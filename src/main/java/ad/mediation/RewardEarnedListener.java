/*
 * Passes the earned-reward event of the ad shown by showRewardAd to the caller's callback as
 * onSuccess(1), regardless of the reward item's type or amount. With a null callback it only logs.
 */
package ad.mediation;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    public final AdMobManager manager;
    public final AdCallback rewardCallback;

    public RewardEarnedListener(AdMobManager manager, AdCallback rewardCallback) {
        this.manager = manager;
        this.rewardCallback = rewardCallback;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        AdCallback callback = this.rewardCallback;
        AdMobManager.logger.error("reward onReward");
        if (callback != null) {
            callback.onSuccess(1);
        }
    }
}
