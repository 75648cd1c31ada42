package com.fendedex.model;

import android.os.Bundle;

/** The outcome of a login; the bundle holds the account's "unid". */
public interface LoginCallback {
    void callback(boolean success, Bundle bundle);
}
