/*
 * Shows a nudge's detail page in a web view and turns links the page opens into host callbacks.
 * onCreate fetches the nudge by id, parses its JSON detail content into a string map, and then
 * calls loadNudgeDetails. Because that method returns early while the view is missing and
 * onViewCreated calls it again, the page starts loading when the later of the fetch and the view
 * is ready. When the page finishes, the nudge is serialized into a call to
 * window.VibeSDK.loadNudgeItem, and the script's result decides whether the page is shown or
 * reported as failed. Links with the cyletec scheme drive journey selection, community
 * subscription and dismissal. Indicator and load steps are posted to the web view as
 * NudgeFragmentRunnable tasks.
 */
package com.cyletec.feed.nudge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyletec.R;
import com.cyletec.di.SdkCore;
import com.cyletec.model.domain.feed.NudgeItem;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.ui.feed.nudge.OnNudgeInteractionListener;
import com.cyletec.vibe.VibeSdk;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shows the details of a nudge in a web view.
 */
@Deprecated(forRemoval = true)
public class NudgeDetailFragment extends Fragment {

    //region Constants

    public static final int DEFAULT_FLAG = 0;

    /**
     * The empty input stream served for requests using the cyletec scheme.
     */
    private static final ByteArrayInputStream EMPTY_STREAM = new ByteArrayInputStream(new byte[0]);
    //endregion

    //region Member variables
    /**
     * The web view used to display the details of the nudge.
     */
    private WebView webView;

    /**
     * The listener notified about interactions with the nudge.
     */
    private OnNudgeInteractionListener listener;

    /**
     * The layout holding the loading indicator.
     */
    private FrameLayout loadingIndicatorLayout;

    /**
     * The nudge item we want to show.
     */
    private NudgeItem nudgeItem;

    /**
     * Holds the description of a web resource error recorded by onReceivedError. It stays null
     * until such an error occurs.
     */
    private String errorDescription;
    /**
     * Used both to parse the detail content and to serialize the nudge for the page script.
     */
    private final ObjectMapper objectMapper = SdkCore.getInstance().getMainComponents().getObjectMapper();
    /**
     * Holds the string map parsed from the nudge's detail content. It stays null when parsing
     * fails, and shouldOverrideUrlLoading then has no terms link to keep in the web view.
     */
    private Map<String, String> detailContent;
    /**
     * Read from the "nudge_id" argument. It appears in the failure messages of loadNudgeDetails.
     */
    private String nudgeId;
    /**
     * Set by loadNudgeDetails. Its authority decides which links stay inside the web view.
     */
    private Uri detailUri;
    /**
     * Cancels the pending nudge request. Set in onCreate and run in onDestroy.
     */
    private Runnable cancelNudgeRequest;
    //endregion

    //region Lifecycle

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        // Without arguments no request starts and no failure is reported.
        if (bundle != null) {
            nudgeId = bundle.getString("nudge_id");

            // With no id there is nothing to fetch and nudgeItem is still null, so
            // loadNudgeDetails reports the failure at once.
            if (nudgeId == null) {
                loadNudgeDetails();
                return;
            }

            // Load nudgeItem
            // A failed request leaves nudgeItem null, so loadNudgeDetails reports it.
            cancelNudgeRequest = SdkCore.getInstance()
                    .getLegacyComponents()
                    .createService()
                    .getNudgeById(nudgeId)
                    .doOnSuccess(this::parseDetailContent)
                    .doAfterTerminate(this::loadNudgeDetails)
                    .subscribe(item -> { }, error -> { })::dispose;
        }
    }

    @Override
    public final void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // Any other host fails immediately here, because the result paths call listener directly.
        if (context instanceof OnNudgeInteractionListener) {
            this.listener = (OnNudgeInteractionListener) context;
        } else {
            throw new IllegalStateException(
                    context + " must implement OnNudgeInteractionListener");
        }
    }

    @Override
    public final View onCreateView(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle extras
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.cyletec_fragment_nudge_detail, container, false);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public final void onViewCreated(
            @NonNull final View view,
            @Nullable final Bundle savedInstanceState
    ) {
        webView = view.findViewById(R.id.content_view);
        loadingIndicatorLayout = view.findViewById(R.id.loading_indicator_layout);

        final WebSettings webSettings = webView.getSettings();

        webSettings.setBuiltInZoomControls(false);
        webSettings.setGeolocationEnabled(false);
        // JavaScript must be on, because the page's VibeSDK.loadNudgeItem call and its returned
        // result depend on it.
        webSettings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even if it is stale, and goes to the network
        // only on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setWebViewClient(new NudgeWebViewClient());
        webView.setWebChromeClient(new NudgeWebChromeClient());
        // If the fetch finished before the view existed, loadNudgeDetails returned early on the
        // null webView, so the load starts here instead.
        if (nudgeItem != null) {
            loadNudgeDetails();
        }

        webView.setOnKeyListener(this::onKeyPressed);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached host.
        listener = null;
    }

    @Override
    public final void onDestroy() {
        // Disposing the subscription ends a fetch that is still in flight. The runnable is null
        // when no id was given.
        if (cancelNudgeRequest != null) {
            cancelNudgeRequest.run();
        }
        super.onDestroy();
    }
    //endregion

    //region private methods

    private void runJavascript(@NonNull String javascript, @Nullable ValueCallback<String> callback) {
        // Posting queues the script on the web view's UI thread, so it runs after the current
        // callback returns.
        webView.post(() -> evaluateJavascript(javascript, callback));
    }

    private void evaluateJavascript(@NonNull final String javascript, @Nullable final ValueCallback callback) {
        webView.evaluateJavascript(javascript, callback);
    }

    private void parseDetailContent(final NudgeItem nudgeItem) {
        // The item is stored even when null, so loadNudgeDetails can report a missing nudge.
        this.nudgeItem = nudgeItem;
        if (nudgeItem != null) {
            try {
                // The detail content is itself a JSON string, read as a flat String-to-String map.
                // For example, a "terms-link" entry becomes the link shouldOverrideUrlLoading
                // keeps in the web view.
                detailContent = objectMapper.readValue(nudgeItem.getNudgeContent().getDetailContent(), TypeFactory.defaultInstance().constructMapType(Map.class, String.class, String.class));
            } catch (JsonProcessingException ex) {
                // Leave the detail content unset
            }
        }
    }

    private void subscribeToCommunity(final String communityId) {
        // A link without a communityId query parameter is ignored, and no indicator is shown.
        if (communityId == null) {
            return;
        }

        // The indicator stays up until one of the callbacks calls setLoading(false).
        setLoading(true);

        // Action 1 routes both callbacks to the subscribe outcomes. unsubscribeFromCommunity
        // passes 0 for the unsubscribe outcomes.
        VibeSdk.getInstance()
                .getProfile()
                .subscribe(
                        communityId,
                        new CommunityCompletionCallback(this, communityId, 1),
                        new CommunityErrorCallback(this, communityId, 1)
                );
    }

    private void unsubscribeFromCommunity(final String communityId) {
        if (communityId == null) {
            return;
        }

        setLoading(true);

        VibeSdk.getInstance()
                .getProfile()
                .unsubscribe(
                        communityId,
                        new CommunityCompletionCallback(this, communityId, 0),
                        new CommunityErrorCallback(this, communityId, 0)
                );
    }

    void onCommunitySubscribed(final String communityId) {
        // The host is told before the indicator is hidden. The activity host finishes on this
        // call.
        listener.didSubscribeToCommunity(communityId);
        setLoading(false);
    }

    void onCommunityUnsubscribed(final String communityId) {
        listener.didUnsubscribeFromCommunity(communityId);
        setLoading(false);
    }

    void onSubscribeFailed(final String communityId, final Throwable e) {
        final String errorDescription = "Failure to subscribe to community: " + communityId;
        // The page is hidden, and the failure goes to the host as a load failure carrying only the
        // message, not the Throwable.
        this.webView.setVisibility(View.INVISIBLE);
        setLoading(false);
        listener.onFailedToLoad(errorDescription);
    }

    void onUnsubscribeFailed(final String communityId, final Throwable e) {
        final String errorDescription = "Failed to unsubscribe from community: " + communityId;
        this.webView.setVisibility(View.INVISIBLE);
        setLoading(false);
        listener.onFailedToLoad(errorDescription);
    }
    //endregion

    //region Helpers
    private void setLoading(final boolean isLoading) {
        // Both states are posted to the same queue, so shows and hides run in the order requested
        // and a later hide is never overtaken by an earlier show.
        if (isLoading) {
            webView.post(new NudgeFragmentRunnable(this, 0));
        } else {
            webView.post(new NudgeFragmentRunnable(this, 1));
        }
    }

    /**
     * This is an inner class so it can read the fragment's nudgeItem, detailContent, detailUri,
     * errorDescription and listener directly.
     */
    public class NudgeWebViewClient extends WebViewClient {

        /**
         * evaluateJavascript returns a JSON-encoded value. A boolean true arrives as "true", but
         * the string "true" arrives as "\"true\"" and counts as a failure. The indicator is hidden
         * in every case. If a load error was already recorded, the page stays hidden and no second
         * report is made.
         */
        void checkPageContent(WebView webView, String pageOkString) {
            boolean pageOk = "true".equals(pageOkString);
            if (errorDescription == null && pageOk) {
                webView.setVisibility(View.VISIBLE);
            } else if (errorDescription == null && !pageOk) {
                listener.onFailedToLoad("Unexpected page content");
            }
            setLoading(false);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String methodName = "VibeSDK.loadNudgeItem";
            String nudgeString;
            try {
                // If the nudge cannot be serialized, nudgeString becomes null and String.format
                // writes the literal null as the script argument.
                nudgeString = objectMapper.writeValueAsString(nudgeItem);
            } catch (JsonProcessingException ignored) {
                nudgeString = null;
            }
            // For example, this builds window.VibeSDK.loadNudgeItem({...}) with the nudge's JSON
            // inlined as an object literal. Locale.ENGLISH keeps the formatting independent of the
            // device locale.
            final String javascript = "window." + String.format(Locale.ENGLISH, "%s(%s)", methodName, nudgeString);
            // The callback hands the script's JSON-encoded result and this view to
            // checkPageContent.
            runJavascript(javascript, new JavascriptResultCallback(this, view));
        }

        @Override
        public final void onReceivedError(
                @NonNull final WebView view,
                @NonNull final WebResourceRequest request,
                @NonNull final WebResourceError error
        ) {
            final int code = error.getErrorCode();
            final String description = error.getDescription().toString();
            final String uri = request.getUrl().toString();
            // The error is recorded before anything else, so a checkPageContent result that
            // arrives later neither shows the page nor reports again.
            errorDescription = description;
            webView.setVisibility(View.INVISIBLE);
            setLoading(false);
            listener.onFailedToLoad(description);
            // Loading about:blank replaces the failed page in the view.
            webView.loadUrl("about:blank");
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            request.getMethod();
            request.getUrl();
            final Uri uri = request.getUrl();
            uri.toString();
            final String scheme = uri.getScheme();
            final String authority = uri.getAuthority();
            // The terms link from the detail content is the one off-host link that loads inside
            // the web view.
            final String tncLink = detailContent != null ? detailContent.get("terms-link") : null;
            // Every cyletec URL returns true so the web view never navigates to it, whether or not
            // its authority and action are recognised.
            if ("cyletec".equals(scheme)) {
                if ("nudgeDetail".equals(uri.getAuthority())) {
                    final String action = uri.getQueryParameter("action");
                    if (action != null) {
                        switch (action) {
                            case "selectJourney":
                                // Without journeyIndex the page asks for a new journey. With one,
                                // it picks from the nudge's related journeys by zero-based index.
                                final String journeyIndex = uri.getQueryParameter("journeyIndex");
                                if (journeyIndex == null) {
                                    listener.didRequestNewJourney();
                                } else {
                                    final int index = Integer.parseInt(journeyIndex);
                                    final List<VibeJourney> journeyList = ((nudgeItem.getData() != null) ? nudgeItem.getData().getRelatedJourneys() : null);
                                    // A missing list or an index outside 0..size-1 is dropped
                                    // without a callback. For example, index 2 on a list of two
                                    // journeys does nothing.
                                    if (journeyList != null && index > -1 && index < journeyList.size()) {
                                        listener.didSelectJourney(journeyList.get(index).getId());
                                    }
                                }
                                break;
                            case "subscribe":
                                subscribeToCommunity(uri.getQueryParameter("communityId"));
                                break;
                            case "unsubscribe":
                                unsubscribeFromCommunity(uri.getQueryParameter("communityId"));
                                break;
                            case "dismiss":
                                listener.onDismiss();
                                break;
                        }
                    }
                }
                return true;
            } else if (!detailUri.getAuthority().equals(authority) && !uri.toString().equals(tncLink)) {
                final Activity activity = getActivity();
                if (activity != null) {
                    final Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        activity.startActivity(webIntent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this link, so it is ignored.
                    }
                }
                return true;
            }

            // Same-authority links and the terms link load in the web view as usual.
            return false;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(
                @NonNull final WebView view,
                @NonNull final WebResourceRequest request
        ) {
            final String method = request.getMethod();
            request.getUrl();
            // The page gets an empty text response, so the web view never fetches cyletec URLs.
            if ("cyletec".equals(request.getUrl().getScheme())) {
                return new WebResourceResponse("text/plain", "utf-8", EMPTY_STREAM);
            }
            // Returning null lets the web view fetch every other URL itself.
            return null;
        }
    }

    public class NudgeWebChromeClient extends WebChromeClient {
        @Override
        public final void onProgressChanged(final WebView view, final int progress) {
            // Any progress below 100 shows the indicator and 100 hides it, so the indicator
            // follows page loads as well as the explicit setLoading calls.
            if (progress < 100) {
                setLoading(true);
            } else {
                setLoading(false);
            }
        }

        @Override
        public final boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
            // This and the other dialog hooks below cancel the result and return true, so no
            // dialog appears and the page sees a dismissal. For example, confirm yields false and
            // prompt yields null.
            result.cancel();
            return true;
        }

        @Override
        public final boolean onJsPrompt(
                final WebView view,
                final String url,
                final String message,
                final String defaultValue,
                final JsPromptResult result
        ) {
            result.cancel();
            return true;
        }

        @Override
        public final boolean onJsBeforeUnload(final WebView view, final String url, final String message, final JsResult result) {
            result.cancel();
            return true;
        }

        @Override
        public final boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
            result.cancel();
            return true;
        }

        @Override
        public final boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
            // Returning true marks the message as handled, so the web view does not log it itself.
            return true;
        }
    }

    /**
     * Call it to go to the previous page.
     * If there is no previous page return false
     */
    public final boolean goBackIfPossible() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private boolean onKeyPressed(final View v, final int keyCode, final KeyEvent event) {
        // The back key is consumed only when the web view has history. Otherwise returning false
        // lets the host handle back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Go back in the web view history if possible
            return goBackIfPossible();
        }
        return false;
    }

    void showLoadingIndicator() {
        // Runs from a posted NudgeFragmentRunnable with option 0. hideLoadingIndicator below runs
        // with option 1.
        loadingIndicatorLayout.setVisibility(View.VISIBLE);
    }

    void hideLoadingIndicator() {
        loadingIndicatorLayout.setVisibility(View.GONE);
    }

    private void loadNudgeDetails() {
        if (nudgeItem != null) {
            // This returns without reporting while the view is not yet created, because
            // onViewCreated calls again once it exists.
            if (webView == null) {
                return;
            }

            // detailUri must be set before the page loads, because shouldOverrideUrlLoading
            // compares link authorities against it.
            final Uri url = nudgeItem.getNudgeContent().getDetailUri();
            detailUri = url;
            if (url != null) {
                // The URL load is posted after the show-indicator post, so the indicator appears
                // before the page starts loading.
                setLoading(true);
                webView.post(new NudgeFragmentRunnable(this, 2));
            } else {
                // A nudge without a detail URI is reported, and no page loads.
                listener.onFailedToLoad("No details url found on nudge with id: " + nudgeId);
            }
        } else {
            listener.onFailedToLoad("No nudge found with id: " + nudgeId);
        }
    }

    void loadDetailUrl() {
        // Runs from a posted NudgeFragmentRunnable with option 2. detailUri was set non-null just
        // before that post.
        webView.loadUrl(detailUri.toString());
    }
    //endregion

    public static void triggerLoadNudgeDetails(final NudgeDetailFragment fragment) {
        // Lets code outside the class start the private load step for a given fragment.
        fragment.loadNudgeDetails();
    }
}
