/*
 * Runs the login step of a purchase on its own thread, passing a PayLoginCallback that reads this
 * thread's activity, product id and order id once login ends.
 */
package com.fendedex.model;

import android.app.Activity;

final class PayLoginThread extends Thread {
    final Activity activity;
    final String productId;
    final String orderId;

    PayLoginThread (Activity activity, String productId, String orderId) {
        this.activity = activity;
        this.productId = productId;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        AppUtils.tryLogin(this.activity, new PayLoginCallback(this));
    }
}
