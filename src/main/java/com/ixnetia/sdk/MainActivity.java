/*
 * Launcher activity that hands its lifecycle to an MtSDK instance. On create it sets up the
 * channel and then initialises it with an empty option map. It also forwards activity results and
 * destruction. GameTest shows that, once the main looper idles, this activity is finishing and has
 * started a BaseWebActivity carrying the game URL.
 */
package com.ixnetia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

public class MainActivity extends Activity {

    private final MtSDK mtSDK = new MtSDK();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mtSDK.initChannel();
        mtSDK.init(this, new HashMap<String, Object>());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mtSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Forwarded before super.onDestroy, so the SDK tears down before the activity finishes its
        // own destruction.
        mtSDK.onDestroy(this);
        super.onDestroy();
    }
}
