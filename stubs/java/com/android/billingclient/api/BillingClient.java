// Stand-in for the Google Play Billing Library: the client. It connects (a test's own call may set
// nextSetupResponseCode to fail one attempt), answers product details for the ids asked and never
// takes a payment: a purchase flow ends USER_CANCELED. Only a test's own addTestPurchase puts a
// purchase in its store; that purchase is delivered by the next purchase flow for its product and
// returned by queryPurchasesAsync until it is consumed (a test may set nextFinishResponseCode to fail
// one consume or acknowledge). Answers come on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    private static final List<Purchase> store = new ArrayList<>();
    private static final List<Purchase> awaitingFlow = new ArrayList<>();
    private static int orders = 0;

    /** For tests: the answer to the next startConnection only; OK unless set. */
    public static int nextSetupResponseCode = BillingResponseCode.OK;

    /** For tests: the answer to the next consumeAsync or acknowledgePurchase only; OK unless set. */
    public static int nextFinishResponseCode = BillingResponseCode.OK;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests: puts a purchase (purchased, or pending) of productId in the store; returns its order id. */
    public static String addTestPurchase(String productId, boolean pending) {
        synchronized (store) {
            orders++;
            Purchase purchase = new Purchase("GPA.test-" + orders, "token-" + orders, productId,
                    pending ? Purchase.PurchaseState.PENDING : Purchase.PurchaseState.PURCHASED);
            store.add(purchase);
            awaitingFlow.add(purchase);
            return purchase.getOrderId();
        }
    }

    /** For tests: empties the store. */
    public static void clearTestPurchases() {
        synchronized (store) {
            store.clear();
            awaitingFlow.clear();
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        int code = nextSetupResponseCode;
        nextSetupResponseCode = BillingResponseCode.OK;
        main.post(() -> {
            ready = code == BillingResponseCode.OK;
            stateListener.onBillingSetupFinished(new BillingResult(code, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            String id = product.productId;
            details.add(new ProductDetails(id, "Title of " + id, "Description of " + id, "US$0.99"));
        }
        main.post(() -> responseListener.onProductDetailsResponse(ok(), new QueryProductDetailsResult(details)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        main.post(() -> {
            List<Purchase> purchases;
            synchronized (store) {
                purchases = new ArrayList<>(store);
            }
            responseListener.onQueryPurchasesResponse(ok(), purchases);
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        Purchase paid = null;
        synchronized (store) {
            for (Purchase purchase : awaitingFlow) {
                if (purchase.getProducts().contains(productId)) {
                    paid = purchase;
                    break;
                }
            }
            awaitingFlow.remove(paid);
        }
        Purchase delivered = paid;
        main.post(() -> {
            if (delivered != null) {
                listener.onPurchasesUpdated(ok(), Collections.singletonList(delivered));
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "Not paid."), null);
            }
        });
        return ok();
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        BillingResult result = finishResult();
        synchronized (store) {
            if (result.getResponseCode() == BillingResponseCode.OK) {
                Purchase purchase = find(params.purchaseToken);
                store.remove(purchase);
                awaitingFlow.remove(purchase);
            }
        }
        main.post(() -> responseListener.onConsumeResponse(result, params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        BillingResult result = finishResult();
        synchronized (store) {
            Purchase purchase = find(params.purchaseToken);
            if (purchase != null && result.getResponseCode() == BillingResponseCode.OK) {
                purchase.acknowledged = true;
            }
        }
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    private static BillingResult finishResult() {
        int code = nextFinishResponseCode;
        nextFinishResponseCode = BillingResponseCode.OK;
        return new BillingResult(code, "");
    }

    private static Purchase find(String purchaseToken) {
        for (Purchase purchase : store) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
