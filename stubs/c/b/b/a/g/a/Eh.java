// Stand-in for the ad SDK's reward item; the stand-in ads never hand one out.
package c.b.b.a.g.a;

public class Eh {
}
