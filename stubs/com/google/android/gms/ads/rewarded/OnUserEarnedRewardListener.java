package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the Google Mobile Ads SDK's reward listener (not served here).
 */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward();
}
