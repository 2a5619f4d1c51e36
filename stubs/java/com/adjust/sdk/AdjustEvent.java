// Stand-in for the Adjust SDK (AdjustEvent): an event token with optional revenue, kept by nothing.
package com.adjust.sdk;

public class AdjustEvent {
    public AdjustEvent(String eventToken) {
    }

    public void setRevenue(double revenue, String currency) {
    }
}
