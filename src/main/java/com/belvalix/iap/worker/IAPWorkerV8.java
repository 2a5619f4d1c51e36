/*
 * Fetches one-time product details from Google Play Billing and starts purchases for them, on top
 * of the IAPWorker base state. queryProducts requests every configured consumable and
 * non-consumable ID and stores each returned product twice in the IAPProductsV8 store: once as an
 * IAPProductInfo and once as its raw ProductDetails. It notifies the delegate when at least one
 * product arrives. startPurchase can only launch the billing flow for IDs whose ProductDetails
 * that query stored. Every delegate callback in this class is posted to the activity's UI thread.
 */
package com.belvalix.iap.worker;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPErrorCode;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPProductInfo;
import com.belvalix.iap.IAPProductType;
import com.belvalix.iap.product.IAPProductsV8;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * IAP工作类 - V8版本
 * 
 * 合并V5和V6功能
 * 
 */
public class IAPWorkerV8 extends IAPWorker {

    protected IAPWorkerV8(Activity activity, IAPIDelegate delegate, IAPData data, IAPConfig config) {
        super(activity, delegate, data, config);
        // A null activity ends construction right after the base constructor, so this class does
        // not install its IAPProductsV8 store.
        if (activity == null) {
            return;
        }
        products = new IAPProductsV8();
        IAPLogger.log("IAPWorkerV8", "IAPWorkerV8", "V8版本初始化 - 合并V5和V6功能");
    }
    
    // ==================== V8版本专用属性 ====================

    private IAPProductsV8 getProductsV8() {
        // The cast relies on the constructor having installed an IAPProductsV8; every lookup of
        // stored ProductDetails goes through here.
        return (IAPProductsV8)products;
    }
    
    /**
     * 获取版本号
     * 
     * V8版本提供
     * 
     * @return 版本号 - V8
     */
    @Override
    public String getVersion() {
        return "V8";
    }

    // ==================== 主要业务方法 ====================
    
    /**
     * 查询商品信息
     * 
     * 只进行产品信息查询
     */
    @Override
    public void queryProducts() {
        // The flag is raised just before the asynchronous query and lowered at the end of its
        // callback on every path, so a call made while a query is in flight is dropped, not
        // queued.
        if (isProductSyncing) {
            IAPLogger.log("IAPWorkerV8", "queryProducts", "重复的商品请求，忽略");

            return;
        }
        
        IAPLogger.log("IAPWorkerV8", "queryProducts", "开始查询商品.");
        
        // Both types are queried as INAPP below; for example, configured IDs "a" and "b" become
        // two Product entries in one request.
        final List<String> productIds = config.getProductIds(new IAPProductType[] {
            IAPProductType.Consumable,
            IAPProductType.Non_Consumable
        });

        IAPLogger.log("IAPWorkerV8", "queryProducts", "配置中的商品ID列表: " + productIds);

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (String prodId : productIds) {
            IAPLogger.log("IAPWorkerV8", "queryProducts", "添加商品到查询列表: " + prodId);
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(prodId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            );
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build();

        isProductSyncing = true;
        billingClient.queryProductDetailsAsync(
            queryProductDetailsParams,
            (billingResult, productDetailsResult) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    // A null or empty result counts as a miss: the delegate is not notified and
                    // isProductSyncFinished is left unchanged, so a later call can query again.
                    if (productDetailsResult != null &&
                        productDetailsResult.getProductDetailsList().size() > 0) {
                        for (ProductDetails productDetails : productDetailsResult.getProductDetailsList()) {
                            // A product without a one-time offer keeps the literal price "Error"
                            // in both the log and the stored IAPProductInfo.
                            String price = "Error";
                            if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                                price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                            }
                            IAPLogger.log("IAPWorkerV8", "queryProducts", "查询到商品: " + productDetails.getTitle() + ": " + price);
                            // Each product is recorded here as display info and, just after, as
                            // its raw ProductDetails; startPurchase reads only the latter.
                            products.addProductInfo(new IAPProductInfo(
                                productDetails.getProductId(),
                                productDetails.getTitle(),
                                productDetails.getDescription(),
                                price
                            ));

                            // 存储 ProductDetails 对象
                            getProductsV8().addProductDetails(productDetails);
                        }

                        // Success is reported once per query that returned at least one product,
                        // even if some configured IDs were absent from the answer.
                        activity.runOnUiThread(delegate::onProductInfoSyncFinished);

                        isProductSyncFinished = true;
                    } else {
                        IAPLogger.log("IAPWorkerV8", "queryProducts", "未查询到任何商品。");
                    }
                } else {
                    IAPLogger.log("IAPWorkerV8", "queryProducts", "查询商品失败: " + billingResult);
                }
                isProductSyncing = false;
            });
    }

    /**
     * 开始商品购买流程
     * 
     * V8版本的购买流程
     * 
     * @param customProductId 要购买的商品ID
     */
    @Override
    public void startPurchase(String customProductId) {
        IAPLogger.log("IAPWorkerV8", "startPurchase", "开始购买流程，产品ID: " + customProductId);

        // When the pre-check fails, no purchase state is changed and this method makes no delegate
        // callback.
        if (!preCheckPurchasingProduct(customProductId)) {
            IAPLogger.log("IAPWorkerV8", "startPurchase", "预检查失败，退出购买");
            return;
        }

        // Both fields are set before the ProductDetails lookup; of the failure paths below, only a
        // failed launch clears currentPendingProductId.
        isPurchasing = true;
        currentPendingProductId = customProductId;
        
        IAPLogger.log("IAPWorkerV8", "startPurchase", "开始购买");
        
        ProductDetails productDetails = getProductsV8().getProductDetails(customProductId);
        if (productDetails == null) {
            IAPLogger.log("IAPWorkerV8", "startPurchase", "未找到商品详情: " + customProductId);
            IAPLogger.log("IAPWorkerV8", "startPurchase", "可能的原因：1. 商品查询未完成 2. 商品查询失败 3. 商品ID不存在");
            
            activity.runOnUiThread(() -> delegate.onProductPurchaseFail(customProductId, IAPErrorCode.ProductNotExist.getErrorCode(), "未找到商品详情"));
            return;
        }

        BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build();
        // The flow is launched for exactly this one product.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productDetailsParams))
                .build();
        
        BillingResult result = billingClient.launchBillingFlow(activity, billingFlowParams);
        // OK only means the Play purchase screen was launched, and this method reports nothing
        // further. A non-OK result reaches the delegate with FlowStartError and the billing debug
        // message.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            IAPLogger.log("IAPWorkerV8", "startPurchase", "购买失败: " + result);
            currentPendingProductId = null;

            activity.runOnUiThread(() -> delegate.onProductPurchaseFail(customProductId, IAPErrorCode.FlowStartError.getErrorCode(), result.getDebugMessage()));
        }
    }
}
