package com.belvalix.iap.product;

import com.android.billingclient.api.ProductDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * IAPProducts plus the billing library's ProductDetails, which a purchase flow needs.
 */
public class IAPProductsV8 extends IAPProducts {

    private final Map<String, ProductDetails> productDetails = new HashMap<>();

    public void addProductDetails(ProductDetails details) {
        productDetails.put(details.getProductId(), details);
    }

    public ProductDetails getProductDetails(String productId) {
        return productDetails.get(productId);
    }
}
