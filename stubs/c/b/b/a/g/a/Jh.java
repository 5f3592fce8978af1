// Stand-in for the ad SDK's rewarded ad: a load succeeds at once with no network and no real ad,
// and showing it uses it up.
package c.b.b.a.g.a;

import android.content.Context;

import c.b.b.a.a.d_2;
import c.b.b.a.a.g.b_2;
import c.b.b.a.a.g.c_2;

public class Jh implements b_2 {
    private c_2 listener;
    private boolean loaded;

    public void a(c_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad for the unit and tells the listener that it has loaded. */
    public void a(String adUnitId, d_2 request) {
        loaded = true;
        if (listener != null) {
            listener.F();
        }
    }

    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void b() {
        loaded = false;
    }

    public void c(Context context) {
    }

    public void b(Context context) {
    }

    public void a(Context context) {
        listener = null;
    }
}
