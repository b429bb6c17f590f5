/*
 * Builds a FeedRepositoryImpl from two service containers. The FeedApi client and legacy store are
 * obtained once in the constructor, and each createService call assembles a new repository around
 * them.
 */
package com.cyletec.internal;

@Deprecated(forRemoval = true)
public final class ServiceFactory {

    private final ServiceContainer restClient;
    private final ServiceContainer3 settings;
    private final SemicolonListStore mapper;
    private final FeedApi agent;

    public ServiceFactory(
            ServiceContainer restClient,
            ServiceContainer3 component
    ) {
        this.restClient = restClient;
        this.settings = component;
        mapper = restClient.getLegacyStore();
        // Created once here, so every repository from this factory shares this API client.
        agent = restClient.createAuthService(FeedApi.class, "http://agent_url_base");
    }

    public FeedRepository createService() {

        return new FeedRepositoryImpl(
                agent,
                restClient.getCoreComponent().getFeedRepository(),
                restClient.getCoreComponent().getTransactions(),
                settings.getJourneyRegistry(),
                mapper,
                restClient.getUserRepository()
        );
    }
}
