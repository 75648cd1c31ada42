package com.fendedex.model;

/** Receives every purchase outcome; receipt is null when the purchase did not complete. */
public interface PayResultHandler {
    void onPayResult(boolean success, String productId, String orderId, String receipt);
}
