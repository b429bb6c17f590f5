/*
 * Passes the result of a script run in the web view, together with that view, to the web view
 * client's page check.
 */
package com.cyletec.feed.nudge;

import android.webkit.ValueCallback;
import android.webkit.WebView;

public class JavascriptResultCallback implements ValueCallback {
    private final NudgeDetailFragment.NudgeWebViewClient webViewClient;
    private final WebView webView;

    public JavascriptResultCallback(NudgeDetailFragment.NudgeWebViewClient webViewClient, WebView webView) {
        this.webViewClient = webViewClient;
        this.webView = webView;
    }

    @Override
    public void onReceiveValue(Object o) {
        // The raw ValueCallback delivers an Object, but evaluateJavascript results are Strings, so
        // the cast holds.
        webViewClient.checkPageContent(webView, (String) o);
    }
}
