package com.belvalix.iap;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Order ids already delivered to the game but not yet consumed or acknowledged, kept in the
 * preferences file Cocos2dxPrefsFileIAP (one key per order) so that a restart does not deliver
 * them again.
 */
public class IAPData {

    private static final String PREFS_FILE = "Cocos2dxPrefsFileIAP";

    private final SharedPreferences prefs;

    public IAPData(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    public void addUnconsumedPurchase(String orderId) {
        prefs.edit().putBoolean(orderId, true).apply();
    }

    public boolean isUnconsumedPurchase(String orderId) {
        return prefs.contains(orderId);
    }

    public void purchaseConsumed(String orderId) {
        prefs.edit().remove(orderId).apply();
    }
}
