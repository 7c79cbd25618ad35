/*
 * Gives AgentWeb one plain WebView, built on the given Activity, as both the displayed layout and
 * the web view, and lets native code report a payment result to the loaded page.
 */
package com.ixnetia.initmanager.widget;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.just.agentweb.IWebLayout;

public class WebLayout implements IWebLayout {

    private final WebView webView;

    public WebLayout(Activity activity) {
        webView = new WebView(activity);
    }

    @Override
    public View getLayout() {
        return webView;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    public void noticeJsPay(boolean result) {
        // Runs noticeJsPay(true) or noticeJsPay(false) in the page and ignores what it returns;
        // like every WebView call it has to be made on the UI thread.
        webView.evaluateJavascript("noticeJsPay(" + result + ")", null);
    }
}
