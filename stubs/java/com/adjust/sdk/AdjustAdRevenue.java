// Stand-in for the Adjust SDK (AdjustAdRevenue): one ad revenue record; it takes its source, amount,
// network, unit and placement and keeps none of them (nothing reads them back).
package com.adjust.sdk;

public class AdjustAdRevenue {
    public AdjustAdRevenue(String source) {
    }

    public void setRevenue(double revenue, String currency) {
    }

    public void setAdRevenueNetwork(String network) {
    }

    public void setAdRevenueUnit(String unit) {
    }

    public void setAdRevenuePlacement(String placement) {
    }
}
