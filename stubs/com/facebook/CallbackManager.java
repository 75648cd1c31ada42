/* Stand-in for Facebook's callback manager (com.facebook). The login stand-in answers at once, so no activity result waits here. */
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    /** Whether the result was Facebook's. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
