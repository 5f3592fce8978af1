// Stand-in for the ad SDK's entry point: nothing to initialise, and each call hands out a new
// rewarded ad stand-in. No network, no real ads.
package a.b.j.a;

import android.content.Context;

import c.b.b.a.a.g.b_2;
import c.b.b.a.g.a.Jh;

public class C {

    /** Initialises the ads with the app id; the stand-in has nothing to set up. */
    public static void a(Context context, String appId) {
    }

    /** The rewarded ad for this context. */
    public static b_2 a(Context context) {
        return new Jh();
    }
}
