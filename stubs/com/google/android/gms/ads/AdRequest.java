// Stand-in for the ad SDK's ad request and its builder. No network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;

public class AdRequest {

    AdRequest() {
    }

    /** Whether the request comes from a test device; the stand-in knows none. */
    public boolean isTestDevice(Context context) {
        return false;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
