/*
 * Continues a purchase after login: on success it starts payment with the owner thread's activity,
 * product and order ids, otherwise it reports failure to AppUtils.payResultHandler when one is
 * set.
 */
package com.fendedex.model;

import android.os.Bundle;

class PayLoginCallback implements LoginCallback {
    final PayLoginThread owner;

    PayLoginCallback (PayLoginThread loginThread) {
        this.owner = loginThread;
    }

    @Override
    public void callback(boolean loggedIn, Bundle bundle) {
        if (loggedIn) {
            AppUtils.startPay(this.owner.activity, this.owner.productId, this.owner.orderId);
        } else if (AppUtils.payResultHandler != null) {
            AppUtils.payResultHandler.onPayResult(false, this.owner.productId,
                    this.owner.orderId, null);
        }
    }
}
