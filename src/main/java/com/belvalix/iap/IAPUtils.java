package com.belvalix.iap;

import android.app.Activity;
import android.text.TextUtils;

import com.belvalix.iap.worker.IAPWorker;
import com.belvalix.iap.worker.IAPWorkerV8;

import java.util.List;

/**
 * The purchase facade. AdSdk calls init, onResume and onDestroy; the game calls the static methods
 * (buyProduct, restorePurchases, getProductTitle/Description/Price) and gets each result back
 * through the native methods below, one per IAPIDelegate callback. Lists of product ids reach the
 * game joined by ",".
 */
public class IAPUtils {

    private static final IAPUtils instance = new IAPUtils();

    private final IAPIDelegate delegate = new GameDelegate();
    private Activity activity;
    private IAPWorker worker;

    private IAPUtils() {
    }

    public static IAPUtils getInstance() {
        return instance;
    }

    /**
     * Creates the worker for this activity, ready at once, and connects it to Google Play; once
     * connected products, purchases and history are queried. If that first connection fails, the
     * worker reconnects by itself and the next onResume queries them. A second call with the same
     * activity changes nothing.
     */
    public void init(Activity activity) {
        if (activity == null || activity == this.activity) {
            return;
        }
        IAPLogger.log("IAPUtils", "init", "初始化IAP");
        this.activity = activity;
        IAPWorker newWorker = new IAPWorkerV8(activity, delegate, new IAPData(activity), new IAPConfig(activity)) {
        };
        newWorker.setReady(true);
        this.worker = newWorker;
        // A ready worker that has not synced queries products, purchases and history.
        newWorker.connectToGooglePlay(newWorker::onResume);
    }

    public void onResume() {
        if (worker != null) {
            worker.onResume();
        }
    }

    public void onDestroy() {
        if (worker != null) {
            worker.onDestroy();
        }
    }

    /**
     * Starts a purchase on the UI thread; the result comes back through
     * nativeOnProductPurchaseSuccess or nativeOnProductPurchaseFail.
     */
    public static void buyProduct(String productId) {
        IAPWorker worker = instance.worker;
        if (worker == null) {
            nativeOnProductPurchaseFail(productId, IAPErrorCode.NotReady.getErrorCode(), IAPErrorCode.NotReady.getErrorMsg());
            return;
        }
        instance.activity.runOnUiThread(() -> worker.startPurchase(productId));
    }

    /**
     * Lists the non-consumable products owned through nativeOnRestorePurchasesFinished.
     */
    public static void restorePurchases() {
        IAPWorker worker = instance.worker;
        if (worker == null) {
            return;
        }
        instance.activity.runOnUiThread(worker::restorePurchases);
    }

    /** The store's title of a product, "" until products are synced or for an unknown id. */
    public static String getProductTitle(String productId) {
        IAPProductInfo info = getProductInfo(productId);
        return info == null ? "" : info.getTitle();
    }

    public static String getProductDescription(String productId) {
        IAPProductInfo info = getProductInfo(productId);
        return info == null ? "" : info.getDescription();
    }

    public static String getProductPrice(String productId) {
        IAPProductInfo info = getProductInfo(productId);
        return info == null ? "" : info.getPrice();
    }

    private static IAPProductInfo getProductInfo(String productId) {
        IAPWorker worker = instance.worker;
        return worker == null ? null : worker.getProductInfo(productId);
    }

    public static native void nativeOnProductPurchaseSuccess(String productId);

    public static native void nativeOnProductPurchaseFail(String productId, int errorCode, String errorMsg);

    public static native void nativeSyncPurchasedProducts(String productIds);

    public static native void nativeOnRestorePurchasesFinished(String productIds);

    public static native void nativeOnProductInfoSyncFinished();

    private static class GameDelegate implements IAPIDelegate {

        @Override
        public void onProductPurchaseSuccess(String productId) {
            nativeOnProductPurchaseSuccess(productId);
        }

        @Override
        public void onProductPurchaseFail(String productId, int errorCode, String errorMsg) {
            nativeOnProductPurchaseFail(productId, errorCode, errorMsg);
        }

        @Override
        public void syncPurchasedProducts(List<String> productIds) {
            nativeSyncPurchasedProducts(TextUtils.join(",", productIds));
        }

        @Override
        public void onRestorePurchasesFinished(List<String> productIds) {
            nativeOnRestorePurchasesFinished(TextUtils.join(",", productIds));
        }

        @Override
        public void onProductInfoSyncFinished() {
            nativeOnProductInfoSyncFinished();
        }
    }
}
