/*
 * Bridges calls from JavaScript in the game page to a native WebJsInterfaceCallback. Each exposed
 * method passes its raw string on unchanged and posts the callback to the main thread's Handler.
 * The callback therefore runs on the UI thread, after the JavaScript call has already returned.
 * Nothing is parsed or checked here.
 */
package com.ixnetia.initmanager;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;

public class AndroidInterfaceWeb {

    private final Handler handler;
    private final WebJsInterfaceCallback callback;

    public AndroidInterfaceWeb(AgentWeb agentWeb, Context context, WebJsInterfaceCallback callback) {
        // Bound to the main looper because WebView calls @JavascriptInterface methods on a
        // background bridge thread, where UI work is not allowed.
        this.handler = new Handler(context.getMainLooper());
        this.callback = callback;
    }

    @JavascriptInterface
    public void goLogin(final String roleData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.goLogin(roleData);
            }
        });
    }

    @JavascriptInterface
    public void goPay(final String payData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.goPay(payData);
            }
        });
    }

    public interface WebJsInterfaceCallback {
        void goLogin(String roleData);

        void goPay(String payData);
    }
}
