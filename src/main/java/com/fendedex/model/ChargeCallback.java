package com.fendedex.model;

/** The outcome of a purchase: the product and the order id that the app passed to startPay. */
public interface ChargeCallback {
    void callback(boolean success, String payID, String extraStr);
}
