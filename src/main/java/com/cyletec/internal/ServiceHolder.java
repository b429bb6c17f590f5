/*
 * Mutable holder that ties one fixed SensingSession owner to three configuration objects of
 * different types. Each config is null until its setter runs, and it can be replaced or set back
 * to null at any time.
 */
package com.cyletec.internal;

public class ServiceHolder
{
    private final SensingSession owner;
    private NudgeStyleCampaign primaryConfig;
    private CampaignNudge secondaryConfig;
    private BinaryPayload tertiaryConfig;

    public ServiceHolder(SensingSession owner) {
        this.owner = owner;
    }

    public final SensingSession getOwner() {
        return owner;
    }

    public final void setPrimaryConfig(NudgeStyleCampaign pPrimaryConfig) {
        primaryConfig = pPrimaryConfig;
    }

    public final void setSecondaryConfig(CampaignNudge pSecondaryConfig) {
        secondaryConfig = pSecondaryConfig;
    }

    public final void setTertiaryConfig(BinaryPayload pTertiaryConfig) {
        tertiaryConfig = pTertiaryConfig;
    }

    public final NudgeStyleCampaign getPrimaryConfig() {
        return primaryConfig;
    }

    public final CampaignNudge getSecondaryConfig() {
        return secondaryConfig;
    }

    public final BinaryPayload getTertiaryConfig() {
        return tertiaryConfig;
    }
}
