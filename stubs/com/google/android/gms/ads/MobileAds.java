// Stand-in for the ad SDK's entry point: nothing to initialise, and each call hands out a new
// rewarded ad stand-in. No network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    /** Initialises the ads with the app id; the stand-in has nothing to set up. */
    public static void initialize(Context context, String appId) {
    }

    /** The rewarded ad for this context. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
