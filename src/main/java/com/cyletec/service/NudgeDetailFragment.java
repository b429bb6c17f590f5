/*
 * Shows a nudge's detail page in a WebView and connects it to native code. The fragment reads a
 * request key and a nudge id from its arguments, loads the nudge on an io thread, and loads its
 * detail URL once both the nudge and the view exist. When the page finishes, NudgeWebViewClient
 * passes the nudge JSON to the page's CyleTec object, starts voucher and expiry handling for
 * offers, and tracks opening events. The page calls back through cyletec-scheme navigations to
 * redeem or dismiss, and outcomes reach the host as fragment results under the request key. Rx
 * work is held in one CompositeDisposable that is cleared in onDestroy, and scripts are posted to
 * the WebView so they run on the UI thread.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;


import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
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

import androidx.fragment.app.Fragment;


import com.cyletec.R;
import com.cyletec.di.SdkCore;
import com.cyletec.internal.BinaryPayload;
import com.cyletec.internal.AnalyticsEvent;
import com.cyletec.internal.CampaignRepository2;
import com.cyletec.internal.CommunityContent;
import com.cyletec.internal.ContentKind;
import com.cyletec.internal.ErrorReporter;
import com.cyletec.internal.NudgeOffer;
import com.cyletec.internal.RedeemRepository;
import com.cyletec.internal.SensingSession;
import com.cyletec.internal.ApiError;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;


/**
 * Expects arguments with KEY_REQUEST and optionally KEY_NUDGE_ID; the host receives SUCCESS or
 * ERROR bundles through the parent fragment manager under the request key.
 */
public class NudgeDetailFragment extends Fragment {

    public static final int LOG_LEVEL = 0;

    /**
     * Key to the {@link Bundle} extra that holds the result key for replies.
     */
    private static final String KEY_REQUEST = "request";

    /**
     * Key to the {@link Bundle} extra that indicates the nudge id to load and show.
     */
    private static final String KEY_NUDGE_ID = "nudge_id";

    /**
     * Key to the {@link Bundle} result extra that reports success.
     */
    private static final String KEY_RESULT = "SUCCESS";

    /**
     * Key to the {@link Bundle} result extra that holds error information.
     */
    private static final String KEY_ERROR = "ERROR";

    /**
     * Body for intercepted cyletec requests; it holds no bytes, so sharing one instance across
     * responses still gives each response an empty body.
     */
    private static final ByteArrayInputStream emptyStream = new ByteArrayInputStream(new byte[0]);

    /**
     * Both views are assigned in onViewCreated and stay null before it, which is why displayNudge
     * and showError check webView.
     */
    private FrameLayout loadingLayout;
    private WebView webView;

    // Disposables of rx flows bound to the lifecycle of the fragment not the view.
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Serializes the map that serializeNudge builds for the page.
     */
    private final ObjectMapper objectMapper = SdkCore.getInstance().getMainComponents().getObjectMapper();
    /**
     * Used for track calls, which take a supplier of the event's SingleSource, and for report on a
     * failed voucher update.
     */
    private final ErrorReporter errorReporter = SdkCore.getInstance().getMainComponents().getIdGenerator();

    /**
     * Key under which every fragment result is sent; it is set only when the arguments contain
     * KEY_REQUEST.
     */
    private String requestKey;
    private String nudgeId;
    /**
     * Set by setNudge on the main thread; read by displayNudge and by the page flow in the web
     * client.
     */
    private CommunityContent nudge;
    /**
     * Set by displayNudge; shouldOverrideUrlLoading compares link authorities against it to decide
     * what stays in the WebView.
     */
    private Uri detailsUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without a request key the fragment loads nothing and sends no result, since every result
        // needs that key.
        if (bundle == null || !bundle.containsKey(KEY_REQUEST)) {
            return;
        }
        // A key that is present but holds null throws NullPointerException here.
        requestKey = Objects.requireNonNull(bundle.getString(KEY_REQUEST));
        nudgeId = bundle.getString(KEY_NUDGE_ID);
        // With no id, displayNudge finds nudge still null and reports "No nudge found with id:
        // null".
        if (nudgeId == null) {
            displayNudge();
        } else {
            // Load the related nudge
            disposables.add(SdkCore.getInstance().getModuleServices().getContextSource().getCampaign(nudgeId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setNudge, this::showException));
        }
    }

    /**
     * A throwable without a message passes null on as the ERROR text.
     */
    private void showException(Throwable e) {
        showError(e.getMessage());
    }

    /**
     * Runs on the main thread because of observeOn; if the view does not exist yet, displayNudge
     * returns early and onViewCreated repeats the call.
     */
    private void setNudge(CommunityContent nudge) {
        this.nudge = nudge;
        displayNudge();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cyletec_fragment_nudge_detail, container, false);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The inflated layout must contain both ids, or the setup calls below fail on a null view.
        webView = view.findViewById(R.id.content_view);
        loadingLayout = view.findViewById(R.id.loading_indicator_layout);

        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setGeolocationEnabled(false);
        // JavaScript is required for the CyleTec calls made through evaluateJavascript.
        settings.setJavaScriptEnabled(true);
        // A cached copy of the detail page is used when one exists, even if stale, before going to
        // the network.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new NudgeWebViewClient());
        webView.setWebChromeClient(new NudgeChromeClient());

        // Covers the case where the nudge loaded before the view existed.
        if (nudge != null) {
            displayNudge();
        }

        webView.setOnKeyListener(this::onKeyPressed);
    }

    /**
     * Returns true only when a history step was taken; otherwise the back key passes on to the
     * host.
     */
    private boolean onKeyPressed(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return goBackIfPossible();
        }
        return false;
    }

    /**
     * The return value tells a caller whether the WebView consumed the back step, so it can fall
     * back to its own handling when false.
     */
    public final boolean goBackIfPossible() {
        boolean back = webView.canGoBack();
        if (back) {
            webView.goBack();
        }
        return back;
    }

    @Override
    public final void onDestroy() {
        // Cancels the campaign load, page flow, redeem, voucher and expiry timers, so none of them
        // call back into a destroyed fragment; clear leaves the composite reusable.
        disposables.clear();
        super.onDestroy();
    }

    private void displayNudge() {
        // Only the path with no nudge id reaches here with nudge null, because the other callers
        // pass or check a loaded nudge.
        if (nudge == null) {
            showError("No nudge found with id: " + nudgeId);
            return;
        }
        // View not created yet; onViewCreated calls displayNudge again.
        if (webView == null) {
            return;
        }
        detailsUrl = nudge.getContent().getDetailUrl();
        // Only Uri.EMPTY counts as missing; any other value is loaded as given.
        if (Uri.EMPTY.equals(detailsUrl)) {
            showError("No details url found on nudge with id: " + nudgeId);
            return;
        }
        // The indicator stays visible until the page flow's doFinally hides it.
        setLoadingState(true);
        // Queued on the UI thread so the load starts after the current view setup has finished.
        webView.post(this::loadDetailsUrl);
    }

    private void loadDetailsUrl() {
        webView.loadUrl(detailsUrl.toString());
    }

    /**
     * Hides and stops the page, hides the indicator, then sends an ERROR result; the fragment must
     * be attached, since getParentFragmentManager throws otherwise.
     */
    private void showError(String message) {
        // Before the view exists, only the result bundle is sent.
        if (webView != null) {
            webView.setVisibility(View.INVISIBLE);
            webView.stopLoading();
            setLoadingState(false);
        }

        Bundle result = new Bundle();
        result.putString(KEY_ERROR, message);
        getParentFragmentManager().setFragmentResult(requestKey, result);
    }

    private void setLoadingState(boolean isLoading) {
        // Posting lets callers on io threads, such as doFinally handlers, change visibility on the
        // UI thread; webView must already be set.
        webView.post(isLoading ?
                () -> loadingLayout.setVisibility(View.VISIBLE) :
                () -> loadingLayout.setVisibility(View.GONE));
    }

    /**
     * WebView calls must happen on the UI thread, so rx flows running on io threads go through
     * this; evaluateJavascript delivers its callback on the UI thread as well.
     */
    private void postEvaluateScript(final String js, final ValueCallback<String> resultCallback) {
        webView.post(() -> evaluateScript(js, resultCallback));
    }

    private void evaluateScript(String js, ValueCallback<String> resultCallback) {
        webView.evaluateJavascript(js, resultCallback);
    }

    // Static forwarders: they give the callback classes of this package access to private members.

    public static void invokeSetNudge(NudgeDetailFragment fragment, CommunityContent nudge) {
        fragment.setNudge(nudge);
    }

    public static void invokeShowException(NudgeDetailFragment fragment, Throwable e) {
        fragment.showException(e);
    }

    /**
     * Sets visibility directly rather than posting, so this must be called on the UI thread.
     */
    public static void invokeShowLoading(NudgeDetailFragment fragment) {
        fragment.loadingLayout.setVisibility(View.VISIBLE);
    }

    public static void invokeHideLoading(NudgeDetailFragment fragment) {
        fragment.loadingLayout.setVisibility(View.GONE);
    }

    public static void invokeLoadDetailsUrl(NudgeDetailFragment fragment) {
        fragment.loadDetailsUrl();
    }

    /**
     * Inner class so it can read the fragment's nudge, nudgeId, detailsUrl and disposables.
     */
    public class NudgeWebViewClient extends WebViewClient {

        private NudgeWebViewClient() {}

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Pass the nudge to the page, then set up vouchers/expiry and track the opening
            Callable<CommunityContent> callable = this::currentNudge;
            // fromCallable gives an empty Maybe when nudge is still null.
            Maybe<CommunityContent> nudgeSource = Maybe.fromCallable(callable);
            // A missing nudge and a failed serialization both end as this IllegalStateException; a
            // serialization failure has already sent its own ERROR result before this one follows.
            Single nudgeData = nudgeSource.flatMap(content -> loadNudge(content))
                    .switchIfEmpty(Single.error(new IllegalStateException("Nudge data not available to load into page when finished")));
            // The page must accept the nudge before expiry handling starts and before opening
            // events are tracked; any failure stops the remaining steps.
            Completable pageFlow = nudgeData.flatMapCompletable(json -> evaluateLoadNudge(view, (String) json))
                    .andThen(Completable.fromAction(this::redeem))
                    .andThen(Completable.defer(this::loadRedeemedOffer))
                    .onErrorComplete(this::onRedeemError);
            // Runs on an io thread, with scripts still posted to the UI thread; doFinally hides
            // the indicator on success and on error alike.
            disposables.add(pageFlow.doFinally(this::resetLoadingSimple).subscribeOn(Schedulers.io()).subscribe());
        }

        private CommunityContent currentNudge() {
            return nudge;
        }

        /**
         * Serializes the fragment's nudge and nudgeId fields; a failure sends an ERROR result and
         * becomes an empty Maybe.
         */
        private MaybeSource loadNudge(CommunityContent nudge) {
            Single<String> serialized = Single.create(this::serializeNudge);
            // The predicate always returns true, so every serialization error turns into
            // completion without a value.
            return serialized.onErrorComplete(e -> onSerializeError(e));
        }

        private void serializeNudge(SingleEmitter emitter) {
            try {
                HashMap<String, Object> nudgeMap = new HashMap<>();
                nudgeMap.put("id", nudgeId);
                nudgeMap.put("content", nudge.getContent());
                // communityId is left out of the JSON entirely when null, rather than being
                // written as null.
                if (nudge.getCommunityId() != null) {
                    nudgeMap.put("communityId", nudge.getCommunityId());
                }

                final String json = objectMapper.writeValueAsString(nudgeMap);
                emitter.onSuccess(json);
            } catch (JsonProcessingException e) {
                emitter.onError(e);
            }
        }

        private CompletableSource evaluateLoadNudge(WebView view, String json) {
            return Completable.create(emitter -> loadNudgeIntoPage(json, view, emitter));
        }

        /**
         * The JSON is inserted unquoted as a script literal, e.g.
         * CyleTec.loadNudge({"id":"n1",...}).
         */
        private void loadNudgeIntoPage(String json, WebView view, CompletableEmitter emitter) {
            // evaluateJavascript returns the result as JSON text, so a returned boolean true
            // arrives as "true"; any other reply, such as "null" when CyleTec is absent, fails the
            // flow.
            postEvaluateScript(
                    String.format(Locale.ENGLISH, "CyleTec.loadNudge(%s)", json),
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            if ("true".equals(s)) {
                                // The page becomes visible only after it has accepted the nudge
                                // data.
                                view.setVisibility(View.VISIBLE);
                                emitter.onComplete();
                            } else {
                                IllegalStateException exception =
                                        new IllegalStateException("Loading nudge data failed");
                                emitter.onError(exception);
                            }
                        }
                    });
        }

        /**
         * Used as the page flow's doFinally action.
         */
        private void resetLoadingSimple() {
            setLoadingState(false);
        }

        /**
         * Sends a fixed ERROR message and returns true so onErrorComplete swallows the error.
         */
        private boolean onSerializeError(Throwable thrw) {
            Bundle result = new Bundle();
            result.putString(KEY_ERROR, "Failure to serialize nudge data");
            getParentFragmentManager().setFragmentResult(requestKey, result);
            return true;
        }

        /**
         * Called through defer, so the repository lookup starts only after the expiry step has
         * run.
         */
        private CompletableSource loadRedeemedOffer() {
            return redeemRecordFlow(nudgeId);
        }

        private Completable redeemRecordFlow(String nudgeId) {
            // observeOn moves the rest of the chain, including findByIds, onto an io thread.
            Single<RedeemRepository> repository = Single.just(SdkCore.getInstance().getMainComponents().getRedeemRepository())
                    .observeOn(Schedulers.io());
            return repository.flatMapCompletable(repo -> nudgeFlowForId(nudgeId, repo));
        }

        private CompletableSource nudgeFlowForId(String nudgeId, RedeemRepository redeemRepository) {
            // Looks up the session stored for the nudge id; an empty list becomes an
            // IllegalStateException.
            Single record = redeemRepository.findByIds(new String[]{nudgeId})
                    .flatMapMaybe(list -> firstOfList((List) list))
                    .switchIfEmpty(Single.error(new IllegalStateException("Unable to find nudge by id: " + nudgeId)));
            // Every lookup or tracking failure is dropped here, so tracking problems never reach
            // onRedeemError or the host.
            return record.flatMapCompletable(session -> deferUsageFlow(redeemRepository, (SensingSession) session))
                    .onErrorComplete(thrw -> true);
        }

        private CompletableSource deferUsageFlow(RedeemRepository redeemRepository, SensingSession session) {
            return Completable.defer(() -> usageFlow(session, redeemRepository));
        }

        // Tracks the opening of the nudge, the first opening being tracked and marked once
        private CompletableSource usageFlow(SensingSession session, RedeemRepository redeemRepository) {
            Completable none = Completable.complete();
            // While isNotEnded reports true, the first-time event is tracked and markOpened runs;
            // NUDGE_DETAILS_OPENED is tracked afterwards in both cases.
            return (session.isNotEnded()
                    ? errorReporter.track(() -> firstTimeOpenedEvent(session))
                            .andThen(redeemRepository.markOpened(session.getId()))
                    : none)
                    .andThen(errorReporter.track(() -> openedEvent(session)));
        }

        /**
         * Built from the session's label, id and source, with its name as community id;
         * openedEvent differs only in its action.
         */
        private static SingleSource firstTimeOpenedEvent(SensingSession session) {
            return Single.just(new AnalyticsEvent.CampaignUsageBuilder(session.getLabel(),
                    session.getId(), session.getSource())
                    .communityId(session.getName())
                    .action(AnalyticsEvent.CampaignUsageAction.NUDGE_DETAILS_OPENED_FIRST_TIME)
                    .build());
        }

        private static SingleSource openedEvent(SensingSession session) {
            return Single.just(new AnalyticsEvent.CampaignUsageBuilder(session.getLabel(),
                    session.getId(), session.getSource())
                    .communityId(session.getName())
                    .action(AnalyticsEvent.CampaignUsageAction.NUDGE_DETAILS_OPENED)
                    .build());
        }

        /**
         * An empty list gives an empty Maybe; an element that is not a SensingSession throws
         * ClassCastException from the cast.
         */
        private static MaybeSource firstOfList(List idList) {
            Maybe first = Maybe.fromOptional(idList.stream().findAny());
            return first.map(SensingSession.class::cast);
        }

        private static MaybeSource anyOfList(List idList) {
            Maybe any = Maybe.fromOptional(idList.stream().findAny());
            return any.map(SensingSession.class::cast);
        }

        /**
         * Without a payload only the blank updateVoucher script runs and nothing is tracked; with
         * one, the voucher is sent and OFFER_DISPLAYED is tracked after the page accepts it.
         */
        private Completable voucherFlow(BinaryPayload voucher) {
            if (voucher == null) {
                return Completable.create(this::updateVoucher);
            }
            return Completable.create(emitter -> updateVoucherImage(voucher, emitter))
                    .andThen(Completable.defer(this::trackOfferDisplayed));
        }

        private CompletableSource updateVoucherWithoutImage() {
            return voucherFlow(null);
        }

        private void updateVoucherImage(BinaryPayload voucher, CompletableEmitter emitter) {
            // Uri.encode turns the base64 characters +, / and =, and the line breaks of
            // Base64.DEFAULT, into percent escapes, so the value fits in single quotes; the page
            // must decode them. The timestamp is sent as epoch milliseconds, e.g. 1.5 seconds
            // after the epoch gives 1500.
            String base64 = Base64.encodeToString(voucher.getBytes(), Base64.DEFAULT);
            String js = String.format(Locale.ENGLISH,
                    "CyleTec.updateVoucher('%s', %d)", Uri.encode(base64),
                    Long.valueOf(voucher.getTimestamp().toEpochMilli()));
            postEvaluateScript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    // Only "true" counts as accepted; any other reply is reported with its text
                    // and fails the voucher flow.
                    if ("true".equals(s)) {
                        emitter.onComplete();
                    } else {
                        IllegalStateException exception =
                                new IllegalStateException("Unexpected failure to update voucher image");
                        errorReporter.report(((ApiError.UnclassifiedErrorBuilder)
                                new ApiError.UnclassifiedErrorBuilder(exception)
                                        .withMessage("updateVoucher response: " + s))
                                .build());
                        emitter.onError(exception);
                    }
                }
            });
        }

        /**
         * Called through defer, so the repository is fetched when this step subscribes.
         */
        private CompletableSource trackOfferDisplayed() {
            RedeemRepository redeemRepository = SdkCore.getInstance().getMainComponents().getRedeemRepository();
            return errorReporter.track(() -> offerDisplayedEventForNudge(redeemRepository));
        }

        private SingleSource offerDisplayedEventForNudge(RedeemRepository redeemRepository) {
            // Same lookup as nudgeFlowForId, but a failure here is not swallowed: it fails the
            // surrounding voucher flow.
            Single record = redeemRepository.findByIds(new String[]{nudgeId})
                    .flatMapMaybe(list -> anyOfList((List) list))
                    .switchIfEmpty(Single.error(new IllegalStateException("Unable to find nudge by id: " + nudgeId)));
            return record.map(session -> offerDisplayedEvent((SensingSession) session));
        }

        private static AnalyticsEvent offerDisplayedEvent(SensingSession sensingSession) {
            return new AnalyticsEvent.CampaignUsageBuilder(sensingSession.getLabel(),
                    sensingSession.getId(), sensingSession.getSource())
                    .communityId(sensingSession.getName())
                    .action(AnalyticsEvent.CampaignUsageAction.OFFER_DISPLAYED)
                    .build();
        }

        /**
         * This flow is executed when the page requests the redeem action.
         *
         * @return Completable
         */
        private Completable redeemFlow() {
            // The page's promise is resolved only after the voucher has been shown and tracked.
            Single<BinaryPayload> voucher = SdkCore.getInstance().getModuleServices().getContextSource()
                    .getSubscription(nudgeId);
            Completable updated = voucher.flatMapCompletable(redeemed -> voucherFlow(redeemed));
            Completable resolved = updated.andThen(Completable.create(this::resolveRedeem));
            // Any failure rejects the page's promise with the error message, and the returned
            // Completable still completes, so subscribers see success.
            return resolved.onErrorResumeNext(thrw -> onRedeemFailure(thrw));
        }

        /**
         * Execute javascript callback resolve
         */
        private void resolveRedeem(CompletableEmitter emitter) {
            // The page must expose CyleTec.redeemPromise; the script's result is ignored.
            String js = "CyleTec.redeemPromise.resolve()";
            postEvaluateScript(js, new ValueCallback<String>() {
                @Override public void onReceiveValue(String s) {
                    emitter.onComplete();
                }
            });
        }

        private CompletableSource onRedeemFailure(Throwable thrw) {
            return Completable.fromAction(() -> rejectRedeem(thrw));
        }

        private void rejectRedeem(Throwable thrw) {
            // A null message becomes the text "null", which is then escaped and passed to reject.
            String js = String.format(
                    Locale.ENGLISH,
                    "CyleTec.redeemPromise.reject('%s')",
                    escapeJsString(String.valueOf(thrw.getMessage())));
            postEvaluateScript(js, null);
        }

        // Escapes text for use inside a single-quoted javascript string
        private String escapeJsString(String text) {
            // Backslashes are doubled first, so escapes added later are not doubled again; e.g.
            // can't becomes can\'t and a line break becomes backslash-n.
            return text.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
        }

        /**
         * Shows the error to the host and returns true so the page flow completes instead of
         * failing.
         */
        private boolean onRedeemError(Throwable thrw) {
            showError(thrw.getMessage());
            return true;
        }

        /**
         * The host receives a fixed text; the throwable's own message is not passed on.
         */
        private void onRedeemedOfferError(Throwable thrw) {
            showError("Loading Redeemed offer failed");
        }

        /**
         * Asks the page to update the voucher without voucher data.
         */
        private void updateVoucher(CompletableEmitter emitter) {
            // Completes on any reply, so the blank update cannot fail.
            postEvaluateScript("CyleTec.updateVoucher()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String response) {
                    emitter.onComplete();
                }
            });
        }

        /**
         * Handles deeplink/redirects as dispatched from the web-view
         *
         * @param uri the uri of the deep-link
         */
        private void handleDeepLink(Uri uri) {
            // Expects a cyletec URI with authority nudgeDetail and a query such as action=redeem;
            // any other authority is ignored.
            if (!"nudgeDetail".equals(uri.getAuthority())) {
                // Return in case it was not an nudgeDetail deeplink
                return;
            }

            String action = uri.getQueryParameter("action");
            // A missing action and any action other than redeem or dismiss are ignored.
            if (action != null) {
                if (action.equals("redeem")) {
                    // Start a load indicator while trying to redeem the nudge
                    setLoadingState(true);

                    // Redeem the nudge and hide the load indicator once done
                    Completable redeem = redeemFlow().onErrorComplete().subscribeOn(Schedulers.io());
                    // redeemFlow already turns failures into a rejected page promise; doFinally
                    // hides the indicator either way, and the subscription is cleared in
                    // onDestroy.
                    disposables.add(redeem.doFinally(() -> setLoadingState(false))
                            .subscribe(() -> {}));
                } else if (action.equals("dismiss")) {
                    // Indicate by result that the user has seen and dismissed the nudge
                    Bundle result = new Bundle();
                    // Boolean.toString(true) sends the text "true" under SUCCESS.
                    result.putString(KEY_RESULT, Boolean.toString(true));
                    getParentFragmentManager().setFragmentResult(requestKey, result);
                }
            }
        }

        /**
         * Runs after the page has accepted the nudge; only OFFER content gets voucher and expiry
         * handling, and other kinds do nothing.
         */
        private void redeem() {
            if (ContentKind.OFFER == nudge.getContent().getType()) {
                // OFFER content must be a NudgeOffer, or the cast throws and fails the page flow.
                scheduleExpiry((NudgeOffer) nudge.getContent());
            }
        }

        private void scheduleExpiry(NudgeOffer offer) {
            Instant expires = offer.getExpires();
            // A null expiry means the offer never expires: the voucher is shown and no timer is
            // started.
            if (expires == null || Instant.now().isBefore(expires)) {
                final CampaignRepository2 campaignUsageRepository =
                        SdkCore.getInstance().getModuleServices().getContextSource();
                // If no campaign is observed, the blank updateVoucher script runs and the Maybe
                // stays empty, so voucherFlow is never called.
                Maybe voucher = campaignUsageRepository
                        .observeCampaign(nudgeId)
                        .switchIfEmpty(Completable.defer(this::updateVoucherWithoutImage).toMaybe());
                Completable voucherUpdate = voucher.flatMapCompletable(found -> voucherFlow((BinaryPayload) found));
                Scheduler scheduler = Schedulers.io();
                // Subscribed on its own, apart from the page flow; failures go to
                // onRedeemedOfferError.
                disposables.add(voucherUpdate
                        .subscribeOn(scheduler)
                        .subscribe(
                                () -> {},
                                thrw -> onRedeemedOfferError((Throwable) thrw)));
                if (expires != null) {
                    // E.g. an expiry 90 seconds away gives 90000; if it passes between the check
                    // and here, the negative delay is clamped to 0 and the timer fires at once.
                    long delay = Duration.between(Instant.now(), expires).toMillis();
                    // The timer runs on an io thread; the onExpired script is still posted to the
                    // UI thread.
                    Observable<Long> timer = Observable.timer(Math.max(delay, 0L), TimeUnit.MILLISECONDS, scheduler);
                    disposables.add(timer.flatMapCompletable(tick -> expireAfterTimer(tick)).subscribe());
                }
            } else {
                // Already expired: the page is told once and no voucher is loaded.
                postEvaluateScript("CyleTec.onExpired()", null);
            }
        }

        private CompletableSource expireAfterTimer(Long tick) {
            return Completable.create(this::notifyExpired);
        }

        /**
         * Completes right after posting, without waiting for the script to run.
         */
        private void notifyExpired(CompletableEmitter emitter) {
            postEvaluateScript("CyleTec.onExpired()", null);
            emitter.onComplete();
        }

        // Static forwarders: they give the callback classes of this package access to private members.

        public static void runFirstStep(NudgeWebViewClient client) {
            // Runs the expiry and voucher step, as the page flow does after loading the nudge.
            client.redeem();
        }

        public static void runSecondStep(NudgeWebViewClient client) {
            client.resetLoadingSimple();
        }

        // The deep link's redeem hides the indicator when it ends, as resetLoadingSimple does.
        public static void runThirdStep(NudgeWebViewClient client) {
            client.resetLoadingSimple();
        }

        public static void emitContent(NudgeWebViewClient client, SingleEmitter emitter) {
            // The emitter receives the nudge JSON or the JsonProcessingException.
            client.serializeNudge(emitter);
        }

        public static void loadContent(NudgeWebViewClient client, CompletableEmitter emitter) {
            client.updateVoucher(emitter);
        }

        public static void reloadContent(NudgeWebViewClient client, CompletableEmitter emitter) {
            client.resolveRedeem(emitter);
        }

        public static void awaitContent(NudgeWebViewClient client, CompletableEmitter emitter) {
            client.notifyExpired(emitter);
        }

        public static boolean isExpectedError(NudgeWebViewClient client, Throwable thrw) {
            // Sends the serialization ERROR result and returns true.
            return client.onSerializeError(thrw);
        }

        public static boolean isHandledError(NudgeWebViewClient client, Throwable thrw) {
            // Shows the error and returns true.
            return client.onRedeemError(thrw);
        }

        public static CompletableSource mapVoucher(NudgeWebViewClient client, BinaryPayload voucher) {
            return client.voucherFlow(voucher);
        }

        public static CompletableSource mapTick(NudgeWebViewClient client, Long tick) {
            // The tick value does not affect the returned Completable.
            return client.expireAfterTimer(tick);
        }

        public static MaybeSource mapEvent(NudgeWebViewClient client, CommunityContent content) {
            return client.loadNudge(content);
        }

        public static CompletableSource mapError(NudgeWebViewClient client, Throwable thrw) {
            return client.onRedeemFailure(thrw);
        }

        // The page's answers to the redeem and voucher-update scripts both only complete the wait.
        public static void resolveScriptResult(CompletableEmitter emitter, String value) {
            emitter.onComplete();
        }

        public static void resolveScriptValue(CompletableEmitter emitter, String value) {
            emitter.onComplete();
        }

        public static CompletableSource firstValue(NudgeWebViewClient client) {
            return client.loadRedeemedOffer();
        }

        public static CompletableSource secondValue(NudgeWebViewClient client) {
            return client.trackOfferDisplayed();
        }

        public static CompletableSource thirdValue(NudgeWebViewClient client) {
            return client.updateVoucherWithoutImage();
        }

        public static void evaluateScript(NudgeWebViewClient client, String json, WebView view, CompletableEmitter emitter) {
            client.loadNudgeIntoPage(json, view, emitter);
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            request.getMethod();

            // A null scheme fails the equals check, so the request is loaded normally.
            String scheme = uri.getScheme();
            // cyletec requests get an empty text/plain body, so nothing is fetched for them.
            // Navigations to this scheme are handled in shouldOverrideUrlLoading.
            if ("cyletec".equals(scheme)) {
                return new WebResourceResponse(
                        "text/plain", "utf-8", emptyStream);
            }

            // Null lets the WebView fetch the resource itself.
            return null;
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            // Objects.toString turns a missing scheme or authority into an empty string, so the
            // comparisons below cannot hit null.
            String scheme = Objects.toString(uri.getScheme(), "");
            String authority = Objects.toString(uri.getAuthority(), "");
            request.getMethod();
            if ("cyletec".equals(scheme)) {
                // Returning true keeps the WebView from trying to load the custom scheme itself.
                handleDeepLink(uri);
                return true;
            } else if (authority.equals(detailsUrl.getAuthority())) {
                return false;
            } else {
                Activity activity = NudgeDetailFragment.this.getActivity();
                if (activity != null) {
                    // Let the system handle opening the url in a proper activity
                    try {
                        // ACTION_VIEW lets the system pick an app for the link, such as a browser.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this link, so it is ignored.
                    }
                }
            }
            // True for external links as well, so the WebView never leaves the detail host on its
            // own.
            return true;
        }

        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Failed subresources are ignored; only a failed main page ends the screen.
            if (!request.isForMainFrame()) {
                return;
            }
            error.getErrorCode();
            String description = error.getDescription().toString();
            request.getUrl().toString();
            // Hides the page and sends the description as ERROR; about:blank then replaces the
            // failed page.
            showError(description);
            webView.loadUrl("about:blank");
        }
    }

    /**
     * Static and stateless: it only suppresses page dialogs and console output.
     */
    public static class NudgeChromeClient extends WebChromeClient {

        private NudgeChromeClient() {}

        @Override
        public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Ignore and cancel all js based alerts
            result.cancel();
            // Cancelling and returning true tells the WebView the dialog is handled, so nothing is
            // shown and the script receives a cancelled result.
            return true;
        }

        @Override
        public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Ignore and cancel all js based alerts
            result.cancel();
            return true;
        }

        @Override
        public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Ignore and cancel all js based alerts
            result.cancel();
            return true;
        }

        @Override
        public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            // Ignore and cancel all js based before unload
            result.cancel();
            return true;
        }

        @Override
        public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Returning true marks every console message as handled, so the WebView's default
            // logging of it is skipped.
            return true;
        }

        /**
         * Progress is ignored; the loading indicator is driven by displayNudge and the page flow.
         */
        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
        }
    }
}
