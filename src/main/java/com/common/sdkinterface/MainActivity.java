/*
 * Unity host activity that forwards each lifecycle step and each activity result to the DreamSDK
 * singleton. Every override calls super first, so Unity's player finishes its own step before the
 * SDK sees it.
 */
package com.common.sdkinterface;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The host activity Unity runs. It forwards its lifecycle to DreamSDK, onCreate first.
 */
public class MainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The only forward that passes the activity itself, so it has to reach the SDK before the
        // later calls, which carry no activity.
        DreamSDK.instance().onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DreamSDK.instance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DreamSDK.instance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DreamSDK.instance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DreamSDK.instance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DreamSDK.instance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DreamSDK.instance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code, result code and data are passed on unchanged, so the SDK can match results
        // of activities it started.
        DreamSDK.instance().onActivityResult(requestCode, resultCode, data);
    }
}
