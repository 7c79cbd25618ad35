/* Stand-in for AgentWeb's IWebLayout: the layout that AgentWeb shows and the WebView inside it. */
package com.just.agentweb;

import android.view.View;
import android.webkit.WebView;

public interface IWebLayout {

    View getLayout();

    WebView getWebView();
}
