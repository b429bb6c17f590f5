/*
 * Rx function that turns DisruptionMuteSettings into whatever the notifier's mapState returns. The
 * kind is stored but never changes the result: every value takes the one default branch.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.data.api.model.disruptions.DisruptionMuteSettings;

public final class DisruptionMapper implements Function {
    public final int kind;
    public final DisruptionNotifier mapper;

    public DisruptionMapper(DisruptionNotifier mapper, int kind) {
        this.kind = kind;
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object settings) {
        return switch (kind) {
            default -> mapper.mapState((DisruptionMuteSettings) settings);
        };
    }
}
