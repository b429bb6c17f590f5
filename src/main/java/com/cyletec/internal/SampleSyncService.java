/*
 * Compresses stored step-count samples into StepRecord entries. startSync tries to take one permit
 * from a static semaphore and completes without work when another flush holds it. With the permit,
 * scheduleFlush runs loadSamples through the ActionScheduler, which reads the summaries,
 * compresses them and releases the permit when done. stopSync clears the store, and startSyncWith
 * inserts one sample.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.data.persistence.model.sensing.StepRecord;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SampleSyncService implements SyncController {
    private final StepRecordDao sampleStore;
    private final ActionScheduler scheduler;
    /**
     * Static and single-permit, so one flush runs at a time across all instances in the process.
     */
    private static final Semaphore flushPermit = new Semaphore(1);

    public SampleSyncService(StepRecordDao sampleStore, ActionScheduler scheduler) {
        this.sampleStore = sampleStore;
        this.scheduler = scheduler;
    }

    @Override
    public final Completable startSync() {
        // Succeeds only when the permit was taken; an empty completion skips scheduleFlush and the
        // flush finishes at once.
        var permit = Maybe.create(SampleSyncService::tryAcquireFlushPermit);
        return permit.flatMapCompletable(this::scheduleFlush);
    }

    @Override
    public final Completable stopSync() {
        return sampleStore.clearAll();
    }

    @Override
    public final Completable startSyncWith(CountedTimestamp sample) {
        sample.getCount();
        return sampleStore.insertSummary(sample);
    }

    CompletableSource insertSamples(List<CountedTimestamp> samples) {
        // Runs on subscription with blocking store calls, on whatever thread subscribes.
        return Completable.fromAction(() -> compressSamples(samples));
    }

    CompletableSource scheduleFlush(Object ignored) {
        AtomicBoolean loadStarted = new AtomicBoolean();
        // loadStarted makes the two release paths exclusive. If the scheduled work runs, it flips
        // the flag and loadSamples releases the permit. If the outer completable ends first, for
        // example when disposed before the scheduler runs it, doFinally flips the flag and
        // releases, and a late scheduled run then does nothing.
        return Completable.defer(() -> scheduler.schedule(() -> Completable.defer(
                        () -> loadStarted.compareAndSet(false, true) ? loadSamples() : Completable.complete())))
                .doFinally(() -> {
                    if (loadStarted.compareAndSet(false, true)) {
                        releaseFlushPermit();
                    }
                });
    }

    private CompletableSource loadSamples() {
        Single<List<CountedTimestamp>> summaries = sampleStore.getSummaries();
        var compressed = summaries.flatMapCompletable(samples -> insertSamples(samples));
        // The permit from startSync is released here, after loading and compressing; scheduleFlush
        // frees it instead if loading never starts.
        return compressed.doFinally(SampleSyncService::releaseFlushPermit);
    }

    // Merges runs of count samples into step records, then deletes the samples that were merged.
    private void compressSamples(List<CountedTimestamp> samples) {
        if (samples.size() < 2) {
            return;
        }
        // Samples in this set are not deleted; the newest sample is always kept so the next pass
        // can start from it.
        HashSet<CountedTimestamp> keepSamples = new HashSet<>();
        keepSamples.add(samples.get(samples.size() - 1));
        List<StepRecord> stepLogs = new ArrayList<>();
        Iterator<CountedTimestamp> iterator = samples.iterator();
        CountedTimestamp startSample = iterator.next();
        while (iterator.hasNext()) {
            CountedTimestamp endSample = iterator.next();
            // A segment keeps growing while counts do not drop and either the count has not
            // changed yet or the next sample is within 10 s of the start. It closes once the count
            // changed and at least 5 s have passed, or when samples run out.
            while (true) {
                if (endSample.getCount() != startSample.getCount()
                        && endSample.getTimestamp() - startSample.getTimestamp() >= 5000L || !iterator.hasNext()) {
                    break;
                }
                CountedTimestamp nextSample = iterator.next();
                if (nextSample.getCount() >= endSample.getCount() && (endSample.getCount() <= startSample.getCount()
                        || nextSample.getTimestamp() - startSample.getTimestamp() <= 10000L)) {
                    endSample = nextSample;
                    continue;
                }
                if (startSample.getTimestamp() > endSample.getTimestamp()) {
                    throw new IllegalArgumentException("Samples out of order");
                }
                // A drop in the count gives a negative difference, which is recorded as 0 steps.
                int count = endSample.getCount() - startSample.getCount();
                if (count < 0) {
                    count = 0;
                }
                // The span ended because the next sample breaks the growth rules, so the record is
                // closed here and a new span starts at its end.
                stepLogs.add((new StepRecord.Builder())
                        .withSteps(count)
                        .withStartTimestamp(startSample.getTimestamp())
                        .withEndTimestamp(endSample.getTimestamp()).build());
                startSample = endSample;
                endSample = nextSample;
                break;
            }
            if (startSample.getTimestamp() > endSample.getTimestamp()) {
                throw new IllegalArgumentException("Samples out of order");
            }
            int count = endSample.getCount() - startSample.getCount();
            if (count < 0) {
                count = 0;
            }
            StepRecord stepLog = (new StepRecord.Builder())
                    .withSteps(count)
                    .withStartTimestamp(startSample.getTimestamp())
                    .withEndTimestamp(endSample.getTimestamp()).build();
            stepLogs.add(stepLog);
            startSample = endSample;
        }

        if (stepLogs.isEmpty()) {
            return;
        }

        // Example: samples (t0, c100), (t2000, c100), (t6000, c110), (t8000, c115) give records
        // 0–6000 with 10 steps and 6000–8000 with 5 steps. The last record lasts under 5 s, so it
        // is dropped and samples 6000 and 8000 are kept. The record 0–6000 is inserted, and
        // samples at 0 and 2000 are deleted.
        StepRecord adjustedStepLog = stepLogs.get(stepLogs.size() - 1);
        if (adjustedStepLog.getEndTimestamp() - adjustedStepLog.getStartTimestamp() < 5000L) {
            stepLogs.remove(adjustedStepLog);

            ListIterator<CountedTimestamp> lastSampleRecords = samples.listIterator(samples.size());

            while (lastSampleRecords.hasPrevious()) {
                CountedTimestamp sample = lastSampleRecords.previous();
                if (sample.getTimestamp() < adjustedStepLog.getStartTimestamp()) {
                    break;
                }

                keepSamples.add(sample);
            }
        }

        if (stepLogs.isEmpty()) {
            return;
        }

        sampleStore.insertAll(stepLogs).blockingAwait();
        for (CountedTimestamp currentSample : samples) {
            // Membership uses CountedTimestamp's equals and hashCode.
            if (keepSamples.contains(currentSample)) {
                continue;
            }

            sampleStore.delete(currentSample).blockingAwait();
        }
    }

    /**
     * Completes empty instead of erroring when the permit is held, so a busy flush is not reported
     * as a failure.
     */
    private static void tryAcquireFlushPermit(MaybeEmitter emitter) {
        if (flushPermit.tryAcquire()) {
            emitter.onSuccess(Boolean.TRUE);
        } else {
            emitter.onComplete();
        }

    }

    private static void releaseFlushPermit() {
        flushPermit.release();
    }

    /** UnaryCallSupplier 10 and RunnableDispatch 18: the scheduled load and the compression. */
    public static CompletableSource loadSamplesOf(SampleSyncService service) {
        return service.loadSamples();
    }

    /**
     * Runs the compression on the calling thread, including its blocking store writes and deletes.
     */
    public static void compressSamplesOf(SampleSyncService service, List<CountedTimestamp> samples) {
        service.compressSamples(samples);
    }

}
