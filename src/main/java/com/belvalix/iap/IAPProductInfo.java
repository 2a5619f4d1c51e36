/*
 * Holds the four values as the constructor got them, unchanged and with no null checks;
 * IAPProducts files each one under getProductId, so that id must be set.
 */
package com.belvalix.iap;

/**
 * A product as the store describes it: id, title, description and formatted price.
 */
public class IAPProductInfo {

    private final String productId;
    private final String title;
    private final String description;
    private final String price;

    public IAPProductInfo(String productId, String title, String description, String price) {
        this.productId = productId;
        this.title = title;
        this.description = description;
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }
}
