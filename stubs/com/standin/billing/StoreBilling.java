/*
 * Stand-in for the store's billing: no store is here. It knows a small catalogue and answers the
 * details of its products; every purchase answers unpaid.
 */
package com.standin.billing;

import com.google.gson.JsonObject;

import java.util.Map;

public class StoreBilling {
    /** The billing the SDK buys through. */
    public static StoreBilling store = new StoreBilling();
    private static final Map<String, String[]> CATALOGUE = Map.of(
            "coins", new String[] {"100 Coins", "$0.99"},
            "gems", new String[] {"50 Gems", "$1.99"},
            "noads", new String[] {"Remove Ads", "$2.99"});

    /** The product's id, title and price as JSON, or null for a product the store doesn't sell. */
    public String skuDetails(String productId) {
        String[] product = CATALOGUE.get(productId);
        if (product == null) {
            return null;
        }
        JsonObject details = new JsonObject();
        details.addProperty("productId", productId);
        details.addProperty("title", product[0]);
        details.addProperty("price", product[1]);
        return details.toString();
    }

    /** The purchase's receipt, or null when it did not complete: here it never does. */
    public String purchase(String productId, String orderId) {
        System.out.println("store: purchase of " + productId + " for order " + orderId + " not completed");
        return null;
    }
}
