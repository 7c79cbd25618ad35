/*
 * Stand-in for the AgentWeb WebView helper, which no registry here serves; one builder serves the whole chain.
 * Taken and doing nothing: useDefaultIndicator, setSecurityType, setOpenOtherPageWays, interceptUnkownUrl, ready.
 */
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {

    public enum SecurityType { STRICT_CHECK }

    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private WebChromeClient webChromeClient;
    private WebViewClient webViewClient = new WebViewClient();
    private int errorLayout;
    private int clickId;
    private IWebLayout webLayout;
    private WebView webView;
    private View errorView;

    public static AgentWeb with(Activity activity) {
        return new AgentWeb();
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        this.parent = parent;
        this.layoutParams = layoutParams;
        return this;
    }

    public AgentWeb useDefaultIndicator() { return this; }

    public AgentWeb setWebChromeClient(WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
        return this;
    }

    public AgentWeb setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
        return this;
    }

    public AgentWeb setMainFrameErrorView(int errorLayout, int clickId) {
        this.errorLayout = errorLayout;
        this.clickId = clickId;
        return this;
    }

    public AgentWeb setSecurityType(SecurityType type) { return this; }

    public AgentWeb setWebLayout(IWebLayout webLayout) {
        this.webLayout = webLayout;
        return this;
    }

    public AgentWeb setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) { return this; }

    public AgentWeb interceptUnkownUrl() { return this; }

    /**
     * Uses the web layout and the error layout unconditionally, so in this stub setWebLayout and
     * setMainFrameErrorView must both be called before createAgentWeb. AgentWeb itself creates its
     * own WebView and falls back to its own error page when these are not given.
     */
    public AgentWeb createAgentWeb() {
        webView = webLayout.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return webViewClient.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                webViewClient.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showError(true);
            }
        });
        errorView = View.inflate(parent.getContext(), errorLayout, null);
        errorView.setVisibility(View.GONE);
        (clickId == -1 ? errorView : errorView.findViewById(clickId)).setOnClickListener(v -> {
            showError(false);
            webView.reload();
        });
        parent.addView(webLayout.getLayout(), layoutParams);
        parent.addView(errorView, layoutParams);
        return this;
    }

    private void showError(boolean show) {
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
        webLayout.getLayout().setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public AgentWeb ready() { return this; }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public AgentWeb getWebCreator() { return this; }

    public WebView getWebView() {
        return webView;
    }

    public AgentWeb getJsInterfaceHolder() { return this; }

    public void addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public AgentWeb getWebLifeCycle() { return this; }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        webView.destroy();
    }
}
