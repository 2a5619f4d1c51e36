// Stand-in for the Adjust SDK (AdjustAttribution): a plain organic install, with no campaign and no
// cost.
package com.adjust.sdk;

public class AdjustAttribution {
    public String network = "Organic";
    public String campaign = "";
    public String creative = "";
    public double costAmount = 0;
}
