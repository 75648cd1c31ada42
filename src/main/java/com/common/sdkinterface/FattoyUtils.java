/*
 * Static helpers that read the device's ANDROID_ID and the app's version name, and put or read
 * plain text on the system clipboard, each through the given Activity's system services. They keep
 * no state, so they can be called in any order.
 */
package com.common.sdkinterface;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * Device and clipboard helpers behind MBase.
 */
public class FattoyUtils {

    /** The device's ANDROID_ID. */
    public static String getDeviceId(Activity act) {
        return Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The package's versionName, or "" when it can't be read. */
    public static String getVersion(Activity act) {
        try {
            // Flags 0 asks only for basic package info, which is enough for versionName.
            return act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.LogE("version:" + e.getMessage());
            return "";
        }
    }

    public static void copyText(Activity act, String text) {
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // The "text" label only describes the clip, and setting it replaces whatever the clipboard
        // held.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** The clipboard's text, or "" when it holds none. */
    public static String getClipText(Activity act) {
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Only the first item is read, and "" stands for no clip, an empty clip, or a first item
        // that has no text.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) return "";
        return clip.getItemAt(0).getText().toString();
    }
}
