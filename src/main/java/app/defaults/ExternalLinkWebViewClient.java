/*
 * Keeps a WebView on URLs that start with a given prefix and sends any other link to the system as
 * an ACTION_VIEW intent, started from the WebView given at construction.
 */
package app.defaults;

import kotlin.jvm.internal.Intrinsics;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;


import kotlin.text.StringsKt;

public final class ExternalLinkWebViewClient extends WebViewClient {
    public final String allowedUrl;
    public final WebView webView;

    public ExternalLinkWebViewClient(WebView view, String allowedUrl) {
        this.allowedUrl = allowedUrl;
        this.webView = view;
    }

    // Links outside the allowed prefix are handed to an external app.
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        if (webResourceRequest != null) {
            Uri url = webResourceRequest.getUrl();
            if (url != null) {
                String fullUrl = url.toString();
                Intrinsics.checkNotNull(fullUrl, "fullUrl.toString()");
                // The prefix test is case-sensitive, because ignoreCase is false, so a URL that
                // differs from the prefix only in letter case is sent out. Returning false lets
                // the WebView load the page itself.
                if (StringsKt.startsWith(fullUrl, this.allowedUrl, false)) {
                    return false;
                }
                Intent intent = new Intent("android.intent.action.VIEW", url);
                try {
                    // Uses the context of the constructor's WebView, not of the webView argument
                    // passed to this method.
                    this.webView.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link, so it is ignored.
                }
                // true stops the WebView from loading the URL, even when no app could open it.
                return true;
            }
        }
        // A null request or URL falls back to WebViewClient's default handling.
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
