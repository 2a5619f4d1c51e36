package com.belvalix.iap;

/**
 * Failure codes given to IAPIDelegate.onProductPurchaseFail. The worker passes billing's own response
 * codes (-3..12) through the same int, so these start at 1000.
 */
public enum IAPErrorCode {
    Pending(1000, "Payment not completed."),
    UserCancel(1001, "Purchase cancelled."),
    BillingError(1002, "Billing unavailable."),
    Unknown(1003, "Unknown error."),
    NotReady(1004, "Products not synced yet."),
    ProductNotExist(1005, "Product does not exist."),
    FlowStartError(1006, "Purchase flow could not start.");

    private final int errorCode;
    private final String errorMsg;

    IAPErrorCode(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
