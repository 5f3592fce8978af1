// Stand-in for the ad SDK's rewarded ad type; Jh is its implementation.
package c.b.b.a.a.g;

public interface b_2 {
}
