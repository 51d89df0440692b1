package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the Google Mobile Ads SDK's rewarded-ad load callback (not served here).
 */
public abstract class RewardedAdLoadCallback {

    public abstract void onAdLoaded(RewardedAd rewardedAd);

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
