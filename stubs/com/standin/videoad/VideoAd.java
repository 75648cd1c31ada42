/*
 * Stand-in for the video-ad network behind the SDK's ad buy: no network is here. A video is
 * loaded unless a run says not, and showing one reports shown, rewarded and closed.
 */
package com.standin.videoad;

public class VideoAd {
    /** Whether videos report loaded. */
    public static boolean loaded = true;

    public interface Listener {
        void onShown();

        void onRewarded();

        void onClosed();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Listener listener) {
        listener.onShown();
        listener.onRewarded();
        listener.onClosed();
    }
}
