/*
 * Holds one VibeFuture per service interface and hands out proxies from them, so callers can
 * obtain an Auth, Bookmarks and the rest whether or not implementations exist yet. initialize
 * builds every implementation from an SdkCore and stores each as its future's result; clear resets
 * every future. The getters only return getProxy() and never check whether initialize has run, so
 * what a proxy call does before initialize or after clear rests with VibeFuture.
 */
package com.cyletec.vibe.internal;

import com.cyletec.di.SdkCore;
import com.cyletec.internal.ReverseGeocodeApi;
import com.cyletec.internal.SidekickRepository;
import com.cyletec.internal.CampaignsImpl;
import com.cyletec.internal.VibeFuture;
import com.cyletec.vibe.Auth;
import com.cyletec.vibe.Bookmarks;
import com.cyletec.vibe.Campaigns;
import com.cyletec.vibe.Context;
import com.cyletec.vibe.Disruptions;
import com.cyletec.vibe.Feed;
import com.cyletec.vibe.Geocoding;
import com.cyletec.vibe.Profile;
import com.cyletec.vibe.PushNotification;
import com.cyletec.vibe.Routing;
import com.cyletec.vibe.Sidekick;
import com.cyletec.vibe.Timeline;

public class VibeServices {
    /**
     * Each future is created with its interface class, matching the type its proxy is returned as;
     * the fields are final, so initialize and clear change a future's result but never the future
     * itself.
     */
    private final VibeFuture<Auth> auth = new VibeFuture<>(Auth.class);
    private final VibeFuture<Bookmarks> bookmarks = new VibeFuture<>(Bookmarks.class);
    private final VibeFuture<Campaigns> campaigns = new VibeFuture<>(Campaigns.class);
    private final VibeFuture<Context> context = new VibeFuture<>(Context.class);
    private final VibeFuture<Geocoding> geocoding = new VibeFuture<>(Geocoding.class);
    private final VibeFuture<Profile> profile = new VibeFuture<>(Profile.class);
    private final VibeFuture<PushNotification> pushNotification = new VibeFuture<>(PushNotification.class);
    private final VibeFuture<Routing> routing = new VibeFuture<>(Routing.class);
    private final VibeFuture<Timeline> timeline = new VibeFuture<>(Timeline.class);
    /**
     * Deprecated services are still filled by initialize and reset by clear like the others.
     */
    @Deprecated
    private final VibeFuture<Disruptions> disruptions = new VibeFuture<>(Disruptions.class);
    @Deprecated
    private final VibeFuture<Feed> feed = new VibeFuture<>(Feed.class);
    @Deprecated
    private final VibeFuture<Sidekick> sidekick = new VibeFuture<>(Sidekick.class);

    public final Auth getAuth() {
        return auth.getProxy();
    }

    /**
     * Creates fresh implementation objects on every call and sets all twelve futures in turn;
     * since BookmarksImpl calls countIntentBookmarks() in its constructor, this call already
     * reaches the bookmark repository. Several implementations share SdkCore getters:
     * getBookmarkRepository feeds both bookmarks and sidekick, and getUserPlaceRepository feeds
     * context, profile and sidekick.
     */
    public final void initialize(SdkCore sdk) {
        auth.setResult(new AuthImpl(sdk.getModuleServices().getMetricsCollector()));
        bookmarks.setResult(new BookmarksImpl(sdk.getMainComponents().getBookmarkRepository()));
        campaigns.setResult(new CampaignsImpl(sdk.getModuleServices().getContextSource(), sdk.getModuleServices().getPresenceTracker()));
        context.setResult(new ContextImpl(sdk.getComponents().getUserStateService(), sdk.getModuleServices().getLocationTracker().getLocationSensor(), sdk.getComponents().getRepository(), sdk.getModuleServices().getRouteMonitor(), sdk.getMainComponents().getUserPlaceRepository(), sdk.getModuleServices().getSensorHub(), sdk.getModuleServices().getPoiMonitor()));
        disruptions.setResult(new DisruptionsImpl(sdk.getMainComponents().getUserProfileRepository()));
        feed.setResult(new FeedImpl(sdk.getMainComponents().getLegacyStore(), sdk.getLegacyComponents().createService()));
        // The geocoding service is built here from ReverseGeocodeApi.class and a fixed base URL
        // string instead of being taken from an existing component.
        geocoding.setResult(new GeocodingImpl(sdk.getMainComponents().createAuthService(ReverseGeocodeApi.class, "http://geocoding_app_url_base")));
        profile.setResult(new ProfileImpl(sdk.getMainComponents().getProfileRepository(), sdk.getMainComponents().getDashboardRepository(), sdk.getMainComponents().getInterestRepository(), sdk.getMainComponents().getUserPlaceRepository()));
        pushNotification.setResult(new PushNotificationImpl(sdk.getModuleServices().getNotificationRouter(), sdk.getMainComponents().getUserProfileRepository()));
        routing.setResult(new RoutingImpl(sdk.getModuleServices().getFeedSource()));
        sidekick.setResult(new SidekickImpl(sdk.getMainComponents().getFactsRepository(), sdk.getMainComponents().getBookmarkRepository(), sdk.getMainComponents().getUserRepository(), sdk.getMainComponents().getUserPlaceRepository(), sdk.getModuleServices().getJourneyRegistry()));
        timeline.setResult(new TimelineImpl(sdk.getMainComponents().getTimelineRepository()));
    }

    public final Bookmarks getBookmarks() {
        return bookmarks.getProxy();
    }

    public final Campaigns getCampaigns() {
        return campaigns.getProxy();
    }

    public final Context getContext() {
        return context.getProxy();
    }

    @Deprecated
    public final Disruptions getDisruptions() {
        return disruptions.getProxy();
    }

    @Deprecated
    public final Feed getFeed() {
        return feed.getProxy();
    }

    public final Geocoding getGeocoding() {
        return geocoding.getProxy();
    }

    public final Profile getProfile() {
        return profile.getProxy();
    }

    public final PushNotification getPushNotification() {
        return pushNotification.getProxy();
    }

    public final Routing getRouting() {
        return routing.getProxy();
    }

    @Deprecated
    public final Sidekick getSidekick() { return sidekick.getProxy(); }

    public final Timeline getTimeline() { return timeline.getProxy(); }

    /**
     * Resets the same twelve futures that initialize sets; because both methods act on the same
     * final fields, calling initialize again after clear sets results on the futures that were
     * just reset.
     */
    public final void clear() {
        auth.reset();
        bookmarks.reset();
        campaigns.reset();
        context.reset();
        disruptions.reset();
        feed.reset();
        geocoding.reset();
        profile.reset();
        pushNotification.reset();
        routing.reset();
        sidekick.reset();
        timeline.reset();
    }
}
