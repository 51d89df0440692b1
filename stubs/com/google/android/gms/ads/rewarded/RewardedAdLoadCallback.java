package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the Google Mobile Ads SDK's rewarded-ad load callback (not served here).
 */
public abstract class RewardedAdLoadCallback {

    public abstract void onAdLoaded(RewardedAd rewardedAd);
}
