package com.cyletec.internal;

import android.content.pm.ResolveInfo;

import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.routing.RoutingRequest;
import com.fasterxml.jackson.datatype.jsr310.util.DurationUnitConverter;
import com.google.gson.JsonSerializationContext;

import java.time.temporal.TemporalUnit;
import java.util.Map;
import java.util.function.Function;

/**
 * One Function type stands in for many small lambdas. The opcode picks the call, and target and
 * argument are cast to that case's types, so a mismatch throws ClassCastException from apply, not
 * at construction.
 */
public final class DispatchFunction5 implements Function {

    public final int opcode;

    public final Object target;

    /**
     * The target comes before the opcode here.
     */
    public DispatchFunction5(final Object target, final int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object apply(final Object arg0) {
        // Most cases pass the target into a static helper; cases 2 and 8 call a method on the
        // target itself.
        switch (this.opcode) {
            case 0: {
                final var target = (EnumCollectionDeserializer) this.target;
                final var inputValue = (String) arg0;
                return target.parseEnum(inputValue);
            }
            case 1: {
                final var target = (Route2) this.target;
                final var node = (AfterNodeTrigger) arg0;
                // The argument order is reversed here: the input node comes first and the target
                // second.
                return Route2.canVisitNode(node, target);
            }
            /* opcode 2: JourneyGraphRepositoryImpl has no matchNode; no caller selects it
            case 2: {
                final var target = (JourneyGraphRepositoryImpl) this.target;
                final var node = (AfterNodeTrigger) arg0;
                return target.matchNode(node);
            }
            */
            case 3: {
                final var publicSignatures = (Map) this.target;
                final var configuration = (RemoteConfigSource) arg0;
                return PushTokenRepository.sendFilter2(publicSignatures, configuration);
            }
            case 4: {
                final var target = (float[]) this.target;
                final var headerValue = (String) arg0;
                return ApiRequestInterceptor.qualityValue(target, headerValue);
            }
            case 5: {
                final var target = (PoiCategoryJsonMapper) this.target;
                final var name = (String) arg0;
                return target.parseSingleCategory(name);
            }
            case 6: {
                final var target = (WorkScheduler) this.target;
                final var uuid = (String) arg0;
                return WorkScheduler.getWorkerFuture(target, uuid);
            }
            /* opcode 7: AppBroadcastSender holds this lambda privately; no caller selects it
            case 7: {
                final var target = (AppBroadcastSender) this.target;
                final var resolveInfo = (ResolveInfo) arg0;
                return AppBroadcastSender.toComponentName(target, resolveInfo);
            }
            */
            case 8: {
                final var target = (JsonSerializationContext) this.target;
                final var vibeJourney = (VibeJourney) arg0;
                return target.serialize(vibeJourney);
            }
            default:
            case 9: {
                final var target = (String) this.target;
                final var waypoint = (String) arg0;
                return RoutingRequest.Builder.joinWithBang(target, waypoint);
            }
            /* every other opcode: the body is jackson-datatype-jsr310's internal DurationSerialization; no caller selects one
            // Every opcode other than 0 to 9 lands here, so a wrong opcode shows up as a
            // ClassCastException on TemporalUnit or Long.
            default: {
                final var target = (TemporalUnit) this.target;
                final var amountToAdd = (Long) arg0;
                return DurationUnitConverter.DurationSerialization.a(target, amountToAdd);
            }
            */
        }
    }

}
