package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's full-screen ad callback (not served here).
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
