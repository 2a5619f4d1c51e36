/*
 * Drives one-time in-app purchases through the Play Billing client for an Activity: it connects
 * with backoff-driven reconnection, receives purchase results, grants products through the
 * delegate, and then consumes or acknowledges each order. Purchases reported by onPurchasesUpdated
 * and by queryPurchase both go through handlePurchase. There, parsingPurchases blocks concurrent
 * handling of an order and the unconsumed-order record in data blocks granting it twice.
 * Subclasses supply product loading, purchase launching and the version string, and drive the
 * protected sync flags and the products field. Every delegate call is posted to the UI thread with
 * activity.runOnUiThread.
 */
package com.belvalix.iap.worker;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.belvalix.iap.ExponentialBackoff;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPErrorCode;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPProductInfo;
import com.belvalix.iap.IAPProductType;
import com.belvalix.iap.product.IAPProducts;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives purchase results as the listener registered in initBillingClient, so onPurchasesUpdated
 * is the entry point for purchases started through this client.
 */
public abstract class IAPWorker implements PurchasesUpdatedListener {

    /**
     * Changed only through setReady; while false, getProductInfo returns null and onResume does
     * nothing.
     */
    private boolean isReady = false;
    /**
     * Stays null until the first successful billing setup.
     */
    private String supportVersion;

    /**
     * Gates getProductInfo and preCheckPurchasingProduct, and makes onResume re-run the full
     * product and purchase sync while it is false.
     */
    protected boolean isProductSyncFinished = false;
    protected boolean isProductSyncing = false;

    /**
     * When true, the next onResume clears it and skips syncing, so returning from the purchase
     * screen does not trigger a purchase query.
     */
    protected boolean isPurchasing = false;
    /**
     * Non-null marks one purchase in flight; preCheckPurchasingProduct rejects new purchases until
     * a result path resets it to null.
     */
    protected String currentPendingProductId = null;

    protected final Activity activity;
    protected final IAPIDelegate delegate;

    protected IAPProducts products;
    protected IAPData data;
    protected IAPConfig config;

    /**
     * Created only when an Activity is supplied; with a null Activity the constructor returns
     * before initBillingClient and this stays null.
     */
    protected BillingClient billingClient;
    /**
     * Membership is checked with List.contains, so Purchase equality decides duplicates; entries
     * are added just before consume or acknowledge and removed in that call's callback whichever
     * way it ends.
     */
    private final List<Purchase> parsingPurchases; // 正在处理中的订单
    private final ExponentialBackoff backoff;
    /**
     * Built once and passed to backoff.retry on every reconnect; it passes a null callback, so a
     * reconnect never re-runs the runnable given to the first connectToGooglePlay call.
     */
    private final Runnable reconnectGooglePlayRunnable;

    protected IAPWorker(
            Activity activity,
            IAPIDelegate delegate,
            IAPData data,
            IAPConfig config
    ) {
        this.activity = activity;
        this.delegate = delegate;
        this.data = data;
        this.config = config;
        this.parsingPurchases = new ArrayList<>();
        this.backoff = new ExponentialBackoff(999, 1000, 10 * 60 * 1000);/* 最多重连999次，初始等待1000ms，最大10分钟 */
        this.reconnectGooglePlayRunnable = () -> connectToGooglePlay(null);

        if (activity == null) {
            // 没有Activity时不初始化BillingClient
            return;
        }

        initBillingClient();
    }

    /**
     * Confirms an order that holds at least one non-consumable product; it is called only after
     * handlePurchase has granted the products and recorded the order as unconsumed.
     */
    private void _acknowledgePurchase(Purchase purchase) {
        if (purchase.isAcknowledged()) {
            IAPLogger.log("IAPWorker", "_acknowledgePurchase", "非消耗品订单已经确认，不需要再次确认: " + purchase.getOrderId());
            return;
        }

        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        // Both outcomes release the order from parsingPurchases and clear the in-flight id, but
        // only success clears the unconsumed record. After a failure, the next query therefore
        // re-handles the order, skips the grant and tries acknowledging again.
        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = billingResult -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                this.data.purchaseConsumed(purchase.getOrderId());// 本地已确认.
                this.parsingPurchases.remove(purchase);
                this.currentPendingProductId = null;
                IAPLogger.log("IAPWorker", "handlePurchase", "非消耗品确认完成，订单所有流程已完成: " + purchase.getOrderId());
            } else {
                // 本地没有完成确认，下次就再重试.但是已经发放商品给用户了
                this.parsingPurchases.remove(purchase);
                this.currentPendingProductId = null;
                IAPLogger.log("IAPWorker", "handlePurchase", "确认失败，下次重新处理非消耗品订单. " + billingResult);
            }
        };
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
    }

    /**
     * Consumes an order whose products are all Consumable, which lets the same product be bought
     * again.
     */
    private void _consumeAsync(Purchase purchase) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        // Same bookkeeping as the acknowledge callback: the unconsumed record is cleared only on
        // OK, so a failed consume is retried on a later query without a second grant.
        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                this.data.purchaseConsumed(purchase.getOrderId());// 本地已确认.
                this.parsingPurchases.remove(purchase);
                this.currentPendingProductId = null;
                IAPLogger.log("IAPWorker", "handlePurchase", "消耗品确认完成，订单所有流程已完成: " + purchase.getOrderId());
            } else {
                // 本地没有完成确认，下次就再重试.但是已经发放商品给用户了
                this.parsingPurchases.remove(purchase);
                this.currentPendingProductId = null;
                IAPLogger.log("IAPWorker", "handlePurchase", "确认失败，下次重新处理消耗品订单. " + billingResult);
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Steps run in a fixed order: skip orders already in progress, reject non-PURCHASED states,
     * skip acknowledged orders, grant unless already granted, mark as in progress and unconsumed,
     * then pick consume or acknowledge.
     */
    private void handlePurchase(Purchase purchase) {
        String orderID = purchase.getOrderId();

        if (this.parsingPurchases.contains(purchase)) {
            // 在处理的不再次处理
            IAPLogger.log("IAPWorker", "handlePurchase", "商品订单已经在处理中，中断本次处理。Order ID: " + orderID);
            return;
        }

        // A PENDING order is reported as a failure with the Pending code, one call per product,
        // and is not kept in parsingPurchases. It will be handled again once a later update or
        // query shows it as PURCHASED.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                // 未完成付款
                IAPLogger.log("IAPWorker", "handlePurchase", "订单目前为 PENDING(未完成付款) 状态，暂不处理！：" + orderID);

                this.currentPendingProductId = null;

                this.activity.runOnUiThread(() -> {
                    for (String productId: purchase.getProducts()) {
                        this.delegate.onProductPurchaseFail(productId, IAPErrorCode.Pending.getErrorCode(), "付款未完成。");// 此接口在UI线程调用
                    }
                });

            } else {
                // 陷入未知状态，不处理.
                IAPLogger.log("IAPWorker", "handlePurchase", "订单状态不是 PURCHASED, 不需要处理！：" + orderID);

                this.currentPendingProductId = null;
            }

            return;
        }

        // An acknowledged order has already gone through the non-consumable flow, so nothing is
        // granted or confirmed again.
        if (purchase.isAcknowledged()) {
            IAPLogger.log("IAPWorker", "handlePurchase", "订单已经非消耗品确认，不需要再次处理: " + orderID);
            return;
        }

        IAPLogger.log("IAPWorker", "handlePurchase", "开始处理订单：" + orderID);

        // 先发放给用户(无论消耗不消耗，先发放),后续请求服务器确认.确认后再删除本地纪录.
        if (this.data.isUnconsumedPurchase(purchase.getOrderId())) {
            IAPLogger.log("IAPWorker", "handlePurchase", "商品已发放，但尚未完和服务器的确认，不要重复下发: " + orderID);
        } else {
            // Each product id in the order gets its own posted success callback; a two-product
            // order produces two calls.
            for (String productId: purchase.getProducts()) {
                this.activity.runOnUiThread(() -> this.delegate.onProductPurchaseSuccess(productId));// 此接口在UI线程调用
            }
        }

        // Added before the asynchronous confirm starts, so a query result that arrives for the
        // same order in the meantime is stopped by the contains check.
        this.parsingPurchases.add(purchase);
        // Recorded before confirmation so that, if confirmation fails, the isUnconsumedPurchase
        // check above suppresses a second grant on the retry.
        this.data.addUnconsumedPurchase(purchase.getOrderId());// 暂时加入到未确认列表

        // 确认
        for (String productId: purchase.getProducts()) {
            // For an order holding products A (Consumable) and B (any other type), the loop
            // reaches B and acknowledges the whole order. Only when every product is Consumable
            // does control fall through to _consumeAsync.
            if (this.config.getProductType(productId) != IAPProductType.Consumable) {
                // 只要一个商品不是消耗品，整个订单都走非消耗品确认流程。
                _acknowledgePurchase(purchase);
                return;
            }
        }

        // 消耗品确认
        _consumeAsync(purchase);
    }

    /**
     * Registers this object as the purchases listener and enables pending purchases for one-time
     * products, which is how PENDING orders can reach handlePurchase.
     */
    private void initBillingClient() {
        IAPLogger.log("IAPWorker", "initBillingClient", "开始初始化");
        this.billingClient = BillingClient.newBuilder(this.activity)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
    }

    /**
     * The given runnable runs only after a successful setup. Disconnects and failed setups
     * schedule reconnectGooglePlayRunnable through the backoff, so later connects run with no
     * callback.
     */
    public void connectToGooglePlay(Runnable runnable) {
        IAPLogger.log("IAPWorker", "connectToGooglePlay", "开始连接GooglePlay");

        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                IAPLogger.log("IAPWorker", "connectToGooglePlay", "连接断开，准备重连。");

                backoff.retry(reconnectGooglePlayRunnable);
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Resetting here makes a later disconnect start again from the initial backoff
                // delay instead of the grown one.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // 重置退避
                    backoff.reset();
                    supportVersion = "V8";

                    IAPLogger.log("IAPWorker", "connectToGooglePlay", "连接成功. 当前支持版本为: " + supportVersion);

                    if (runnable != null) runnable.run();

                } else {
                    // 按退避策略重连
                    IAPLogger.log("IAPWorker", "connectToGooglePlay", "连接失败，准备重连. " + billingResult);

                    backoff.retry(reconnectGooglePlayRunnable);
                }
            }
        });
    }

    /**
     * Returns null when the worker is not ready, the product sync has not finished, or products is
     * unset; the caller gets the same null for each of these and only the log tells them apart.
     */
    public IAPProductInfo getProductInfo(String sku) {
        if (isNotReady()) {
            IAPLogger.log("IAP", "获取产品信息", "Error. Worker初始化未完成。");
            return null;
        }

        if (!this.isProductSyncFinished) {
            IAPLogger.log("IAP", "获取产品信息", "Error. 商品信息未同步完成。");
            return null;
        }

        if (this.products == null) {
            IAPLogger.log("IAP", "获取产品信息", "Error. 商品信息未初始化。");
            return null;
        }

        return this.products.getProductInfo(sku);
    }

    public abstract String getVersion();
    public String getSupportVersion() { return this.supportVersion; }

    public boolean isNotReady() {
        return !this.isReady;
    }

    /**
     * Closes the connection only when the client exists and reports ready, so a worker built
     * without an Activity can still be destroyed.
     */
    public void onDestroy() {
        if (this.billingClient != null && this.billingClient.isReady()) {
            this.billingClient.endConnection();
        }
    }

    /**
     * {@link PurchasesUpdatedListener#onPurchasesUpdated(BillingResult, List)}
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // On OK, each returned purchase is passed to handlePurchase; an OK result with a null list
        // only logs.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (purchases == null) {
                IAPLogger.log("IAPWorker", "onPurchasesUpdated", "啥也没有成功");
                return;
            }

            for (Purchase purchase : purchases) {
                this.handlePurchase(purchase);
            }

            return;
        }

        IAPLogger.log("IAPWorker", "onPurchasesUpdated", "购买失败: " + billingResult);

        // The id is copied before the field is cleared because the failure lambda runs later on
        // the UI thread, when the field would already read null. With no purchase in flight, "" is
        // reported.
        String pid = this.currentPendingProductId == null ? "" : this.currentPendingProductId;
        this.currentPendingProductId = null;

        // When purchases came with the error, each product gets the raw billing code and debug
        // message. Otherwise the code is mapped: USER_CANCELED with a null list, for example,
        // becomes UserCancel for pid.
        this.activity.runOnUiThread(() -> {
            if (purchases != null) {
                for (Purchase purchase: purchases) {
                    for (String productID : purchase.getProducts()) {
                        this.delegate.onProductPurchaseFail(productID, billingResult.getResponseCode(), billingResult.getDebugMessage());// 此接口在UI线程调用
                    }
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                this.delegate.onProductPurchaseFail(pid, IAPErrorCode.UserCancel.getErrorCode(), IAPErrorCode.UserCancel.getErrorMsg());// 此接口在UI线程调用
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                this.delegate.onProductPurchaseFail(pid, IAPErrorCode.BillingError.getErrorCode(), IAPErrorCode.BillingError.getErrorMsg());// 此接口在UI线程调用
            } else {
                this.delegate.onProductPurchaseFail(pid, IAPErrorCode.Unknown.getErrorCode(), IAPErrorCode.Unknown.getErrorMsg());// 此接口在UI线程调用
            }
        });
    }

    /**
     * Runs once the worker is ready and the resume does not come from a purchase. A full resync
     * runs if products were never synced; otherwise only current purchases are re-queried to catch
     * orders completed while the app was in the foreground.
     */
    public void onResume() {
        if (isNotReady()) {
            IAPLogger.log("IAP", "onResume", "Error. Worker初始化未完成。.");
            return;
        }

        if (this.isPurchasing) {
            // 内购产生的onResume，就当做是临时暂停，不需要特殊的处理。
            IAPLogger.log("IAP", "onResume", "内购引起的onResume，不做处理。");
            this.isPurchasing = false;
            return;
        }

        if (!this.isProductSyncFinished) {
            // 商品未同步完成，重新同步商品和订单
            queryProducts();
            queryPurchase();
            queryHistoryPurchase();
            return;
        }

        // 应用可能一直在前台，queryPurchases用来同步订单信息
        queryPurchase();
    }

    public abstract void queryProducts();

    /**
     * 发起购买请求
     */
    public abstract void startPurchase(String productID);

    /**
     * 检查产品ID
     */
    protected boolean preCheckPurchasingProduct(String productID) {
        // errorMsg is assigned exactly once on each path, which keeps it effectively final so the
        // lambdas can capture it. The checks run in order, and the first failing one notifies the
        // delegate and returns false.
        String errorMsg;

        // 尝试重新拉取商品
        if (!this.isProductSyncFinished) {
            errorMsg = "未能与GooglePlay同步商品，正在重试，请稍后再试.";
            IAPLogger.log("IAPWorker", "startPurchase", errorMsg);

            this.activity.runOnUiThread(() -> this.delegate.onProductPurchaseFail(productID, IAPErrorCode.NotReady.getErrorCode(), errorMsg));// 此接口在UI线程调用

            // Starts a product reload so that a later purchase attempt can pass this check.
            queryProducts();

            return false;
        }

        // 产品ID是否存在: 以是否能在产品数据中找到为判断标准
        if (!this.products.hasProjectId(productID)) {
            errorMsg = "未找到ProductId: " + productID;
            IAPLogger.log("IAPWorker", "startPurchase", errorMsg);

            this.activity.runOnUiThread(() -> this.delegate.onProductPurchaseFail(productID, IAPErrorCode.ProductNotExist.getErrorCode(), errorMsg));// 此接口在UI线程调用

            return false;
        }

        // 正在购买中
        if (this.currentPendingProductId != null) {
            errorMsg = "有商品正在处理中，请等待完成后再购买。正在处理的商品: " + this.currentPendingProductId;
            IAPLogger.log("IAPWorker", "startPurchase", errorMsg);

            this.activity.runOnUiThread(() -> this.delegate.onProductPurchaseFail(productID, IAPErrorCode.Unknown.getErrorCode(), errorMsg));// 此接口在UI线程调用

            return false;
        }

        return true;
    }

    /**
     * 同步订单（已废弃的历史查询功能）
     */
    public void queryHistoryPurchase() {
        // Queries current one-time purchases and reports only their Consumable product ids to
        // syncPurchasedProducts, without checking purchase state. The delegate is called in every
        // branch, with an empty list when nothing is found or the query fails.
        if (!this.billingClient.isReady()) {
            IAPLogger.log("IAPWorker", "queryHistoryPurchase", "Error. BillingClient没准备好.");
            return;
        }

        IAPLogger.log("IAPWorker", "queryHistoryPurchase", "开始查询有效订单（已废弃的历史查询功能）");

        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        this.billingClient.queryPurchasesAsync(queryPurchasesParams, (billingResult, purchases) -> {
            // Created before the result branches so that every branch hands the delegate a list,
            // empty unless the success path filled it.
            ArrayList<String> validPurchases = new ArrayList<>();

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (purchases != null && purchases.size() != 0) {
                    // 有订单
                    IAPLogger.log("IAPWorker", "queryHistoryPurchase", "查询到有效订单个数： " + purchases.size());

                    for (Purchase purchase: purchases) {
                        for (String productId: purchase.getProducts()) {
                            // Products of any type other than Consumable are logged and left out
                            // of the synced list.
                            if (this.config.getProductType(productId) != IAPProductType.Consumable) {
                                IAPLogger.log("IAPWorker", "queryHistoryPurchase", "有效订单中包含非消耗商品: " + productId);
                                continue;
                            }

                            IAPLogger.log("IAPWorker", "queryHistoryPurchase", "有效订单中包含商品: " + productId + ", 订单token: " + purchase.getPurchaseToken() + ", 状态: " + purchase.getPurchaseState());
                            validPurchases.add(productId);
                        }
                    }

                    this.activity.runOnUiThread(() -> this.delegate.syncPurchasedProducts(validPurchases));// 此接口在UI线程调用

                } else {
                    // 没有订单
                    IAPLogger.log("IAPWorker", "queryHistoryPurchase", "没有查询到有效订单");
                    this.activity.runOnUiThread(() -> this.delegate.syncPurchasedProducts(validPurchases));// 此接口在UI线程调用
                }

            } else {
                IAPLogger.log("IAPWorker", "queryHistoryPurchase", "有效订单查询失败: " + billingResult);
                this.activity.runOnUiThread(() -> this.delegate.syncPurchasedProducts(validPurchases));// 此接口在UI线程调用
            }
        });
    }

    /**
     * 同步订单。在生命周期onResume中调用.
     */
    public void queryPurchase() {
        // Feeds every returned purchase into handlePurchase, whose in-progress, acknowledged and
        // unconsumed checks make re-querying the same orders harmless.
        if (!this.billingClient.isReady()) {
            IAPLogger.log("IAPWorker", "queryPurchase", "Error. BillingClient没准备好.");
            return;
        }

        IAPLogger.log("IAPWorker", "queryPurchase", "开始查询订单.");

        // QUERY
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        this.billingClient.queryPurchasesAsync(queryPurchasesParams, (billingResult, purchases) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                IAPLogger.log("IAPWorker", "queryPurchase", "订单查询成功，个数: " + purchases.size());

                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }

            } else {
                IAPLogger.log("IAPWorker", "queryPurchase", "订单查询失败: " + billingResult);
            }
        });
    }

    /**
     * Reports non-consumable product ids from PURCHASED orders to onRestorePurchasesFinished; the
     * delegate is called with an empty list on failure or when there are no orders.
     */
    public void restorePurchases() {
        if (!this.billingClient.isReady()) {
            IAPLogger.log("IAPWorker", "restorePurchases", "Error. BillingClient没准备好.");
            return;
        }

        IAPLogger.log("IAPWorker", "restorePurchases", "开始恢复购买.");

        // QUERY
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        this.billingClient.queryPurchasesAsync(queryPurchasesParams, (billingResult, purchases) -> {
            ArrayList<String> validPurchases = new ArrayList<>();

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (purchases != null && purchases.size() != 0) {
                    // 有订单
                    IAPLogger.log("IAPWorker", "restorePurchases", "查询到有效订单个数： " + purchases.size());

                    for (Purchase purchase: purchases) {
                        // PENDING and other non-PURCHASED orders add nothing to the restored list.
                        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                            // 直接跳过异常订单. PENDING 等
                            continue;
                        }

                        for (String productId: purchase.getProducts()) {
                            // Consumable products are skipped, so the list holds only other types;
                            // an id held by several orders appears once per order.
                            if (this.config.getProductType(productId) == IAPProductType.Consumable) {
                                IAPLogger.log("IAPWorker", "restorePurchases", "有效订单中包含消耗商品: " + productId);
                                continue;
                            }

                            IAPLogger.log("IAPWorker", "restorePurchases", "有效订单中包含商品: " + productId + ", 订单token: " + purchase.getPurchaseToken());
                            validPurchases.add(productId);
                        }
                    }

                    this.activity.runOnUiThread(() -> this.delegate.onRestorePurchasesFinished(validPurchases));// 此接口在UI线程调用

                } else {
                    // 没有订单
                    IAPLogger.log("IAPWorker", "restorePurchases", "没有查询到有效订单");
                    this.activity.runOnUiThread(() -> this.delegate.onRestorePurchasesFinished(validPurchases));// 此接口在UI线程调用
                }

            } else {
                IAPLogger.log("IAPWorker", "restorePurchases", "有效订单查询失败: " + billingResult);
                this.activity.runOnUiThread(() -> this.delegate.onRestorePurchasesFinished(validPurchases));// 此接口在UI线程调用
            }
        });
    }

    /**
     * No method in this class sets isReady, so setReady(true) has to be called from outside before
     * getProductInfo or onResume do any work.
     */
    public void setReady(boolean ready) {
        this.isReady = ready;
    }

}
