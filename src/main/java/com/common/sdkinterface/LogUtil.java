/*
 * Wraps android.util.Log with the fixed "fattoy" tag. LogI, LogD and LogE always write, while the
 * DLog variants write only when the public isDebug flag, which starts false, is true.
 */
package com.common.sdkinterface;

import android.util.Log;

public class LogUtil {
    public static boolean isDebug = false;
    private static String TAG = "fattoy";

    public static void LogI(String msg){
        Log.i(TAG, msg);
    }

    public static void LogD(String msg){
        Log.d(TAG, msg);
    }

    public static void LogE(String msg){ Log.e(TAG, msg); }

    public static void DLogI(String msg){
        if(isDebug) Log.i(TAG, msg);
    }

    public static void DLogV(String msg){
        if(isDebug) Log.v(TAG, msg);
    }

    public static void DLogE(String msg){
        if(isDebug) Log.e(TAG, msg);
    }
}
