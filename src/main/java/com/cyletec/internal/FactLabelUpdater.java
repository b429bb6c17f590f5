/*
 * Handles remote config parameters that carry a fact label. applyOverrides looks up the TableKind
 * for the factLabel value, asks factRepo to update that table's state, and reports a
 * push-notification payload through contextRepo. When no TableKind matches, it reports an
 * unclassified error instead. isEnabled gates this on the key being present.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import com.cyletec.data.repo.fact.impl.FactPredicate;

import java.util.Arrays;
import java.util.Map;

public class FactLabelUpdater implements RemoteConfigSource {

    private static final String FACT_LABEL = "factLabel";
    private final SidekickRepository factRepo;
    private final ErrorReporter contextRepo;

    public FactLabelUpdater(SidekickRepository factRepo, ErrorReporter contextRepo) {
        this.factRepo = factRepo;
        this.contextRepo = contextRepo;
    }

    /**
     * Tests each TableKind in declaration order and returns the first one the FactPredicate
     * accepts, or null when none does.
     */
    public static TableKind findFactType(String factLabelToUpdate) {
        return (TableKind) Arrays.stream(TableKind.values())
                .filter(new FactPredicate(factLabelToUpdate, 3))
                .findFirst()
                .orElse(null);
    }

    @Override
    public final Completable applyOverrides(Map<String, String> parameters) {
        String factLabelToUpdate = parameters.get(FACT_LABEL);
        // A missing key, or one mapped to null, becomes the empty string, so the lookup and the
        // error text never see null.
        if (factLabelToUpdate == null) {
            factLabelToUpdate = "";
        }
        TableKind factType = findFactType(factLabelToUpdate);
        final String finalLabel = factLabelToUpdate;
        if (factType == null) {
            // The lambda needs an effectively final copy, hence finalLabel. Only the report's
            // error is dropped.
            return contextRepo.report(() -> unknownLabelError(finalLabel)).onErrorComplete();
        }
        // The notification is reported only after updateState completes. An updateState error
        // fails the result, while a report error is dropped.
        return factRepo.updateState(factType).andThen(contextRepo.report(() -> factPayloadStatic(factType)).onErrorComplete());
    }

    private static SingleSource factPayloadStatic(TableKind factType) {
        return Single.just(new FactPushNotification.Builder(factType.getTableName()).build());
    }

    static SingleSource unknownLabelError(String label) {
        return Single.just(new ApiError.UnclassifiedErrorBuilder("Unexpected fact label to update " + label, null).build());
    }

    private static boolean labelMatches(String factLabelToUpdate, TableKind tableKind) {
        // Exact, case-sensitive match against the table name.
        return tableKind.getTableName().equals(factLabelToUpdate);
    }

    @Override
    public final boolean isEnabled(Map parameters) {
        return parameters.containsKey(FACT_LABEL);
    }

    public static SingleSource callUnknownLabelError(String label) {
        return unknownLabelError(label);
    }

    public static boolean callLabelMatches(String factLabelToUpdate, TableKind tableKind) {
        return labelMatches(factLabelToUpdate, tableKind);
    }

    public static SingleSource callFactPayloadStatic(TableKind factType) {
        return factPayloadStatic(factType);
    }
}
