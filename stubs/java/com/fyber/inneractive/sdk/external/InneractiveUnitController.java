// Stand-in for the Fyber Marketplace SDK (InneractiveAdManager and friends): plain, no network.
package com.fyber.inneractive.sdk.external;

/** Base of the unit controllers; knows the spot it was added to. */
public abstract class InneractiveUnitController {
    public static class AdDisplayError extends Exception {
    }

    InneractiveAdSpot spot;
}
