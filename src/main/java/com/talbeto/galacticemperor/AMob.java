/*
 * Shows one Google Mobile Ads rewarded video or interstitial on request. Each method first checks
 * the network, then loads a fresh ad with a new AdRequest and shows it from the load callback, so
 * nothing is cached between calls. The caller hears the outcome only through its listener, on the
 * load and show callbacks.
 */
package com.talbeto.galacticemperor;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.talbeto.galacticemperor.model.droid.Utility;

/**
 * Ads: rewarded videos and interstitials, each loaded when it is to be shown. Without a
 * network no ad can be shown, and the listener hears failedToShow.
 */
public class AMob {

    /**
     * earnedReward runs when the viewer earns the reward; failedToShow runs when there is no
     * network or the load fails.
     */
    public interface AdMobRewardedListener {
        void earnedReward();
        void failedToShow();
    }

    /**
     * closedInterstitial runs when the ad is dismissed; failedToShow runs when there is no
     * network, the load fails or the show fails.
     */
    public interface AdMobInterstitialListener {
        void closedInterstitial();
        void failedToShow();
    }

    /**
     * Ad unit ids handed to each load call.
     */
    private static final String ID_VIDEO_PREMIO = "galacticemperor_rewarded";
    private static final String ID_INTERSTITIAL = "galacticemperor_interstitial";

    public static void mostraVideoPremio(Activity activity, AdMobRewardedListener listener) {
        if (!Utility.isNetworkAvailable(activity)) {
            listener.failedToShow();
            return;
        }
        RewardedAd.load(activity, ID_VIDEO_PREMIO, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd video) {
                // The method reference is the reward listener, so earnedReward runs only once the
                // reward is earned.
                video.show(activity, listener::earnedReward);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errore) {
                listener.failedToShow();
            }
        });
    }

    public static void mostraInterstitial(Activity activity, AdMobInterstitialListener listener) {
        if (!Utility.isNetworkAvailable(activity)) {
            listener.failedToShow();
            return;
        }
        InterstitialAd.load(activity, ID_INTERSTITIAL, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd annuncio) {
                // The callback is set before show(), so a dismissal or a failed show reaches the
                // listener.
                annuncio.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        listener.closedInterstitial();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError errore) {
                        listener.failedToShow();
                    }
                });
                annuncio.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errore) {
                listener.failedToShow();
            }
        });
    }
}
