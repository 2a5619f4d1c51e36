/*
 * The two product kinds; values in iap_config.properties must match these constant names exactly.
 */
package com.belvalix.iap;

public enum IAPProductType {
    Consumable,
    Non_Consumable
}
