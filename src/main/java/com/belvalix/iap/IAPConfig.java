/*
 * Turns the asset into a map from product id to type once, in the constructor. getProductType and
 * getProductIds only read that map, so a changed asset counts only for a new IAPConfig.
 */
package com.belvalix.iap;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The game's product list, read at init from the asset iap_config.properties: one line per
 * product, "product id=Consumable" or "product id=Non_Consumable".
 */
public class IAPConfig {

    private static final String FILE = "iap_config.properties";

    private final Map<String, IAPProductType> types = new HashMap<>();

    public IAPConfig(Context context) {
        Properties properties = new Properties();
        // A missing or unreadable asset is logged and leaves properties empty, so the config knows
        // no products and every lookup gives null or an empty list.
        try (InputStream in = context.getAssets().open(FILE)) {
            properties.load(in);
        } catch (IOException e) {
            IAPLogger.log("IAPConfig", "IAPConfig", "读取商品配置失败: " + e);
        }

        for (String productId : properties.stringPropertyNames()) {
            // valueOf needs the exact constant name, so trailing spaces are trimmed first;
            // "consumable" or "NonConsumable" still fail.
            String type = properties.getProperty(productId).trim();
            try {
                types.put(productId, IAPProductType.valueOf(type));
            } catch (IllegalArgumentException e) {
                IAPLogger.log("IAPConfig", "IAPConfig", "未知的商品类型: " + productId + "=" + type);
            }
        }
    }

    /**
     * The type of a configured product, null for an id the config lacks.
     */
    public IAPProductType getProductType(String productId) {
        return types.get(productId);
    }

    public List<String> getProductIds(IAPProductType[] productTypes) {
        List<IAPProductType> wanted = Arrays.asList(productTypes);
        List<String> productIds = new ArrayList<>();
        // Order follows the HashMap, not the file: asking for {Consumable} with a=Consumable,
        // b=Non_Consumable, c=Consumable gives a and c in either order.
        for (Map.Entry<String, IAPProductType> entry : types.entrySet()) {
            if (wanted.contains(entry.getValue())) {
                productIds.add(entry.getKey());
            }
        }
        return productIds;
    }
}
