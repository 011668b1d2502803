// Stand-in for GeckoLib 4: the library's entry point.
package software.bernie.geckolib;

public final class GeckoLib {
    /** The stand-in has no resource listeners or networking to set up. */
    public static void initialize() {
    }
}
