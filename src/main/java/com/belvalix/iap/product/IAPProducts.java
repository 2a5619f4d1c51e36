/*
 * Keeps the store's product answers in a map keyed by product id. Adding a second info with the
 * same id replaces the first.
 */
package com.belvalix.iap.product;

import com.belvalix.iap.IAPProductInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The products the store answered for, by product id.
 */
public class IAPProducts {

    private final Map<String, IAPProductInfo> productInfos = new HashMap<>();

    public void addProductInfo(IAPProductInfo productInfo) {
        productInfos.put(productInfo.getProductId(), productInfo);
    }

    public IAPProductInfo getProductInfo(String productId) {
        return productInfos.get(productId);
    }

    /**
     * True once addProductInfo has stored an info under this id.
     */
    public boolean hasProjectId(String productId) {
        return productInfos.containsKey(productId);
    }
}
