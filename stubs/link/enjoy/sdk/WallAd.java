/* Stand-in for the EnjoyAds SDK's ad wall (link.enjoy.sdk): loaded unless a run says not; show() shows nothing. */
package link.enjoy.sdk;

import android.app.Activity;

public class WallAd {
    /** Whether walls report loaded. */
    public static boolean loaded = true;
    private final String wallId;
    private String adMark;

    public WallAd(Activity activity, String wallId) {
        this.wallId = wallId;
    }

    public void setAdMark(String adMark) {
        this.adMark = adMark;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        System.out.println("ad wall " + wallId + " (" + adMark + ") shown");
    }
}
