/*
 * Consumer used while parsing routing POIs: it puts a matched business chain or mobility service
 * onto the POI's JSON node before that node is bound to Poi. The kind chosen at construction
 * decides both the cast and the key the object is stored under.
 */
package com.cyletec.data.api.model.routing;

import com.cyletec.model.domain.mobility.MobilityService;
import com.cyletec.model.domain.place.BusinessChain;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.function.Consumer;

/**
 * Attaches a business chain (kind 0) or a mobility service (any other kind) to a poi node.
 */
public final class PlaceAttacher implements Consumer
{
    public final int kind;
    public final ObjectNode node;

    public PlaceAttacher(final ObjectNode node, final int i)
    {
        this.kind = i;
        this.node = node;
    }

    @Override
    public final void accept(final Object obj)
    {
        // Kind 0 casts to BusinessChain and every other value casts to MobilityService, so passing
        // an object of the other type throws ClassCastException.
        switch (this.kind)
        {
            case 0:
                RoutingData.RoutingDataDeserializer.addBusinessChain(this.node, (BusinessChain) obj);
                return;
            default:
                RoutingData.RoutingDataDeserializer.addMobilityService(this.node, (MobilityService) obj);
                return;
        }
    }
}
