package com.belvalix.iap;

import java.util.List;

/**
 * The worker's results; every callback is made on the UI thread.
 */
public interface IAPIDelegate {

    void onProductPurchaseSuccess(String productId);

    void onProductPurchaseFail(String productId, int errorCode, String errorMsg);

    /** Consumable products found among the store's purchases. */
    void syncPurchasedProducts(List<String> productIds);

    /** Non-consumable products owned. */
    void onRestorePurchasesFinished(List<String> productIds);

    void onProductInfoSyncFinished();
}
