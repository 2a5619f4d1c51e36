// Stand-in for the IronSource LevelPlay SDK (com.unity3d.mediation): plain, no network.
package com.unity3d.mediation;

/** What a loaded test ad reports: its network and its revenue per impression (USD). */
public class LevelPlayAdInfo {
    /** Revenue of every test ad from its load on; a run may change it (0.001 gives an eCPM of 1.0). */
    public static double testRevenue = 0.001;

    private final double revenue = testRevenue;

    public String getAdNetwork() {
        return "test";
    }

    public double getRevenue() {
        return revenue;
    }
}
