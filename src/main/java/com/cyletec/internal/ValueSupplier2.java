package com.cyletec.internal;

import com.cyletec.internal.sensing.monitoring.impl.BeaconSensor;
import com.cyletec.model.api.data.MonitoringStrategy;

import java.io.File;
import java.time.Instant;
import java.util.List;

import io.reactivex.rxjava3.functions.Supplier;

public final class ValueSupplier2 implements Supplier {

    public final int opcode;

    public final Object target;

    public final Object argument;

    /**
     * Unlike the sibling dispatch classes, the opcode comes first here: opcode, then target, then
     * argument.
     */
    public ValueSupplier2(final int opcode, final Object target, final Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Nothing runs at construction. Each get() call makes the selected call again, so a supplier
     * invoked twice does the work twice.
     */
    @Override
    public final Object get() {
        switch (this.opcode) {
            case 0: {
                final var target = (BackupFileCache) this.target;
                final var file = (File) this.argument;
                return target.loadFile(file);
            }
            /* opcode 1: BaseSensor holds no such lambda; no caller selects it
            case 1: {
                final var target = (BaseSensor) this.target;
                final var state = (ServiceState) this.argument;
                return BaseSensor.enableFor(target, state);
            }
            */
            case 2: {
                final var target = (ApiRequestInterceptor) this.target;
                final var accept = (String) this.argument;
                return target.fetchRemote(accept);
            }
            case 3: {
                final var target = (WorkScheduler) this.target;
                final var uuid = (String) this.argument;
                return WorkScheduler.workFuture(target, uuid);
            }
            case 4: {
                final var target = (ImageCache) this.target;
                final var url = (String) this.argument;
                return target.readBitmap(url);
            }
            case 5: {
                final var target = (BeaconSensor) this.target;
                final var strategy = (MonitoringStrategy) this.argument;
                return BeaconSensor.accessStartStrategy(target, strategy);
            }
            case 6: {
                // Opcodes 6 to 9 all go to NudgeManager, and only the argument type tells them
                // apart, so the opcode must match the argument that was passed.
                final var target = (NudgeManager) this.target;
                final var error = (Throwable) this.argument;
                return target.errorCompletable(error);
            }
            case 7: {
                final var target = (NudgeManager) this.target;
                final var scheduledTime = (Instant) this.argument;
                return target.scheduleAt(scheduledTime);
            }
            /* opcodes 8 and 9: NudgeManager holds no such lambdas and NudgeData2 exists nowhere; no caller selects them
            case 8: {
                final var target = (NudgeManager) this.target;
                final var campaignData = (NudgeData2) this.argument;
                return NudgeManager.forwardLoadCampaign(target, campaignData);
            }
            case 9: {
                final var target = (NudgeManager) this.target;
                // Raw List: the element types are not checked here.
                final var locations = (List) this.argument;
                return NudgeManager.forwardFetchNudges(target, locations);
            }
            */
            default: {
                // Any opcode above 9 ends here and needs a FeedRepositoryImpl target and a FeedSource
                // argument.
                final var target = (FeedRepositoryImpl) this.target;
                final var source = (GroupsResponse2) this.argument;
                return FeedRepositoryImpl.lambdaPrepareFeedSources(target, source);
            }
        }
    }

}
