// Stand-in for the ad SDK's reward item; the stand-in ads never hand one out.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
