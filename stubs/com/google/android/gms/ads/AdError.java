package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad error (not served here). With no ad network no ad
 * fails, so none is made.
 */
public class AdError {
}
