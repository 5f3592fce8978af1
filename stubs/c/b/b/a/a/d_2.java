// Stand-in for the ad SDK's ad request and its builder. No network, no real ads.
package c.b.b.a.a;

import android.content.Context;

public class d_2 {
    public final a_2 a;

    d_2(a_2 builder) {
        a = builder;
    }

    public static class a_2 {
        public d_2 a() {
            return new d_2(this);
        }

        /** Whether the request comes from a test device; the stand-in knows none. */
        public boolean a(Context context) {
            return false;
        }
    }
}
