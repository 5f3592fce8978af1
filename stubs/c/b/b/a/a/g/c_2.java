// Stand-in for the ad SDK's rewarded ad listener: the callbacks FightersActivity overrides.
package c.b.b.a.a.g;

import c.b.b.a.g.a.Eh;

public interface c_2 {
    void i();

    void a(Eh reward);

    void x();

    void j();

    /** An ad has loaded. */
    void F();

    void B();

    void C();

    void a(int errorCode);
}
