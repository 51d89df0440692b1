package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's load error (not served here). With no ad network every
 * ad loads, so none is made.
 */
public class LoadAdError extends AdError {
}
