/*
 * Keeps one value of type T in a file, with subclasses doing the real read (newState) and write
 * (persist). Readers get a cached Maybe of the file's content through observeFirst, and observeAll
 * adds a PublishSubject that carries each later write. Edits (sync, clear, save, putValue,
 * queryMapped, queryMappedLazy) go through runAction, and the edit lock is a one-permit semaphore.
 * createBackup moves the file to the ".bak" path, restoreBackup moves it back, and writeValue
 * drops the backup, replaces the cached state and publishes the value. The public static access*
 * methods only forward to the matching member so other classes can reach private ones.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.subjects.PublishSubject;
import com.cyletec.context.monitoring.intent.journey.DispatchSupplier;
import com.cyletec.context.monitoring.intent.journey.JourneyDispatcher;
import com.cyletec.data.repo.sensing.impl.ConsumerDispatcher;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import app.runtime.RunnableDispatch;

/**
 * File-backed store that serialises edits through a lock and keeps a ".bak" copy
 * of the file that is restored when a write fails.
 */
public abstract class BackupFileCache<T> implements ReactiveStore<T> {
    /**
     * Path of the file with ".bak" appended, for example "/data/a.json" becomes
     * "/data/a.json.bak".
     */
    private final File backupFile;
    /**
     * One fair permit, so blocked editors get it in arrival order. It is handed back by
     * releaseEditLock, releaseWriteLock, releaseOnError, or by acquireEditLock when downstream has
     * already gone.
     */
    private final Semaphore editLock = new Semaphore(1, true);
    protected final File file;
    private final ErrorReporter logger;
    /**
     * Gets each value from writeValue. Because it is a PublishSubject, a subscriber only sees
     * values published after it subscribed.
     */
    private final PublishSubject publisher;
    /**
     * Set to Maybe.empty() when the file is deleted and to the written value after a write, so readers
     * never see a deleted file's old content.
     */
    private Maybe<T> state;

    /**
     * Each access* forwarder only calls the instance member of the same name and returns its
     * result.
     */
    public static CompletableSource accessBuildEditFlow(BackupFileCache backupFileCache, Supplier supplier, Function mapper) {
        return backupFileCache.buildEditFlow(supplier, mapper);
    }

    public static void accessDeleteFile(BackupFileCache backupFileCache) {
        backupFileCache.deleteFile();
    }

    public static boolean accessReleaseOnError(BackupFileCache backupFileCache, Throwable error) {
        return backupFileCache.releaseOnError(error);
    }

    public static CompletableSource accessRestoreFlow(BackupFileCache backupFileCache) {
        return backupFileCache.restoreFlow();
    }

    public static void accessAcquireEditLock(BackupFileCache backupFileCache, MaybeEmitter emitter) {
        backupFileCache.acquireEditLock(emitter);
    }

    public static void accessLogWriteTiming(long startNanos, File file, Object value) {
        logWriteTiming(startNanos, file, value);
    }

    public static CompletableSource accessFetchValue(BackupFileCache backupFileCache, Supplier supplier, Object value) {
        return backupFileCache.fetchValue(supplier, value);
    }

    public static void accessLogReadFailure(BackupFileCache backupFileCache, File file, Throwable error) {
        backupFileCache.logReadFailure(file, error);
    }

    public static void accessReleaseEditLock(BackupFileCache backupFileCache) {
        backupFileCache.releaseEditLock();
    }

    public static void accessCreateBackup(BackupFileCache backupFileCache) {
        backupFileCache.createBackup();
    }

    public static void accessLogDeleteTiming(long startNanos, File file) {
        logDeleteTiming(startNanos, file);
    }

    private Completable runAction(Supplier supplier) {
        // If the Maybe completes empty, flatMapCompletable completes without building the
        // DelegatingCallbacks work at all.
        return (Maybe.create(new ObservableMapper(this, 2))).flatMapCompletable(new DelegatingCallbacks(29, this, supplier));
    }

    private CompletableSource buildEditFlow(Supplier supplier, Function mapper) {
        this.file.getName();
        // Reads the current value through query and lets mapper choose whether to write. An empty
        // Maybe from mapper completes with nothing written.
        return query(supplier).flatMapMaybe(mapper).flatMapCompletable(new ObservableMapper(this, 0));
    }

    /**
     * A Semaphore does not track owners, so this must only be called by the holder of the permit.
     * An extra release would raise the count to two and let two edits overlap.
     */
    private void releaseWriteLock() {
        this.file.getName();
        this.editLock.release();
    }

    /**
     * Unlike deleteFileOnSubscribe, this never fails. A failed delete is reported and deferred to
     * JVM exit, yet state is still set empty. A missing file leaves state as it is.
     */
    private void deleteFile() {
        this.file.getName();
        if (this.file.exists()) {
            if (this.file.delete()) {
                this.file.getName();
            } else {
                this.file.getAbsolutePath();
                reportMessage(this.file.getName(), "Unexpected failure to delete file, mark for deletion on exit");
                this.file.deleteOnExit();
            }
            this.state = Maybe.empty();
        } else {
            this.file.getName();
        }
    }

    private CompletableSource emptyFlow() {
        return Completable.fromAction(new TripActionRunnable(this, 2));
    }

    private CompletableSource restoreFlow() {
        return Completable.create(new ObservableMapper(this, 3));
    }

    // Moves the current file aside as the backup before it is rewritten.
    private void createBackup() {
        // A missing file or a failed rename goes unreported and leaves no backup. A later
        // restoreBackup would then report that no backup exists.
        if (!this.file.exists() || !this.file.renameTo(this.backupFile)) {
            this.file.exists();
        }
    }

    private void restoreBackup() {
        // Renames the backup over the file and never throws. Success is silent, while a failed
        // rename and a missing backup each report their own message.
        if (!this.backupFile.exists() || !this.backupFile.renameTo(this.file)) {
            String name;
            String message;
            if (this.backupFile.exists()) {
                name = this.backupFile.getName();
                message = "Unexpected failure to restore backed up data";
            } else {
                name = this.backupFile.getName();
                message = "Write to file failed, but no backup exists to restore";
            }
            reportMessage(name, message);
        }
    }

    @Override
    public final Completable sync() {
        // sync and reset are the same call.
        return runAction(new EditSupplier(this, 1));
    }

    /** putValue's name for sync. */
    public final Completable reset() {
        return sync();
    }

    public final Completable putValue(T value) {
        // A null value is handled as reset instead of being written.
        if (value != null) {
            return Completable.defer(new DispatchSupplier(29, this, value));
        }
        return reset();
    }

    private CompletableSource buildMergeFlow(Supplier supplier, Function mapper) {
        this.file.getName();
        // Same as buildEditFlow, but mapper returns a Single, so every query result leads to a
        // write.
        return query(supplier).flatMap(mapper).flatMapCompletable(new ObservableMapper(this, 1));
    }

    private void releaseEditLock() {
        this.file.getName();
        this.editLock.release();
    }

    @Override
    public final Completable save(Single<T> single) {
        return runAction(new DispatchSupplier(27, this, single));
    }

    @Override
    public final Completable queryMapped(Supplier supplier, Function mapper) {
        return runAction(new DeferredSupplier(this, supplier, mapper, 0));
    }

    @Override
    public final Maybe<T> observeFirst() {
        // state is reassigned on delete and write, so a caller holding an earlier Maybe keeps
        // seeing the old one.
        return this.state;
    }

    CompletableSource fetchValue(Supplier supplier, Object value) {
        // Runs the supplied work. If it is disposed first, TripActionRunnable mode 3 runs instead.
        // Any error goes to ObservableMapper mode 1 as a predicate: true completes quietly and
        // false lets the error through. Mode 4 runs only after success.
        Completable source = Completable.defer(supplier);
        TripActionRunnable actionRunnable = new TripActionRunnable(this, 3);
        io.reactivex.rxjava3.functions.Consumer errorConsumer = Functions.emptyConsumer();
        io.reactivex.rxjava3.functions.Action emptyAction = Functions.EMPTY_ACTION;
        return source.doOnDispose(actionRunnable).onErrorComplete(new ObservableMapper(this, 1)).andThen(Completable.fromAction(new TripActionRunnable(this, 4)));
    }

    private SingleSource readOnce(Supplier supplier) {
        // A cached value wins. Only when state is empty does the supplier's Single run and its
        // value go to JourneyDispatcher 25.
        return observeFirst().switchIfEmpty(Single.defer(supplier).doOnSuccess(new JourneyDispatcher(25)));
    }

    @Override
    public final Completable queryMappedLazy(Supplier supplier, Function mapper) {
        return runAction(new DeferredSupplier(this, supplier, mapper, 1));
    }

    private CompletableSource commitValue(Object value) {
        // Mode 0 runs before persist, so its effects precede the write. The cast is unchecked, so
        // value must be a T.
        Completable source = Completable.fromAction(new TripActionRunnable(this, 0)).andThen(persist((T) value));
        TripActionRunnable actionRunnable = new TripActionRunnable(this, 1);
        io.reactivex.rxjava3.functions.Consumer errorConsumer = Functions.emptyConsumer();
        io.reactivex.rxjava3.functions.Action emptyAction = Functions.EMPTY_ACTION;
        // RunnableDispatch 23 runs only after persist succeeds. Disposal runs mode 1, and errors
        // meet the ObservableMapper mode 0 predicate.
        return source.doOnDispose(actionRunnable).andThen(Completable.fromAction(new RunnableDispatch(23, this, value))).onErrorComplete(new ObservableMapper(this, 0));
    }

    MaybeSource loadFile(File file) {
        // Existence is checked on this.file, not on the argument. A missing file yields empty
        // without calling newState.
        boolean exists = this.file.exists();
        file.getName();
        if (exists) {
            // The start time is taken when loadFile is called, not when the returned Maybe is
            // subscribed.
            long nanoTime = System.nanoTime();
            return newState().doOnSuccess(new ConsumerDispatcher(1, nanoTime, file)).doOnComplete(new DelegatingRunnable(nanoTime, file)).doOnError(new ActionDispatcher(0, this, file));
        }
        return Maybe.empty();
    }

    private CompletableSource bindSingle(Single single) {
        this.file.getName();
        // The Single's value is turned into the edit through ObservableMapper mode 2, and an error
        // from the Single passes straight through.
        return single.flatMapCompletable(new ObservableMapper(this, 2));
    }

    @Override
    public final Observable<T> observeAll() {
        // concat subscribes to publisher only after the current state finishes. consecutive values
        // that are equal under equals are dropped, and the stream never completes on its own.
        return Observable.concat(observeFirst().toObservable(), this.publisher).distinctUntilChanged();
    }

    private boolean restoreAfterFailure(Throwable error) {
        // Returns false, so used as an onErrorComplete predicate it lets the error through after
        // the rollback.
        reportException("Try restore backed up data due to failure", error);
        restoreBackup();
        return false;
    }

    @Override
    public final Single<T> query(Supplier supplier) {
        return Single.defer(new DispatchSupplier(28, this, supplier));
    }

    static void logDeleteTiming(long startNanos, File file) {
        System.nanoTime();
        file.getName();
    }

    private static void logWriteTiming(long startNanos, File file, Object value) {
        System.nanoTime();
        file.getName();
    }

    void logReadFailure(File file, Throwable error) {
        file.getName();
        // The report names this.file through reportException, not the file argument.
        reportException("Failure to read file", error);
    }

    private void writeValue(Object value) {
        // Case by case: no backup skips this; a backup that deletes skips this; a backup that
        // exists and fails to delete is removed at JVM exit.
        if ((!this.backupFile.exists() || !this.backupFile.delete()) && this.backupFile.exists()) {
            this.backupFile.deleteOnExit();
        }
        this.file.getName();
        // state is set to the value only after the backup step, and subscribers of publisher hear
        // of it after state changes.
        this.state = Maybe.just((T) value);
        this.publisher.onNext(value);
    }

    private void reportMessage(String fileName, String message) {
        // The message is the builder's main text, and the file name goes in as detail.
        this.logger.report(new FileStorageException.FileStorageExceptionBuilder(message).setDetail(fileName).build());
    }

    private void reportException(String message, Throwable error) {
        // Built from the error. this.file's name is the detail, and the message text goes to
        // setFilename.
        this.logger.report(((FileStorageException.FileStorageExceptionBuilder) new FileStorageException.FileStorageExceptionBuilder(error).setDetail(this.file.getName()).setFilename(message)).build());
    }

    /**
     * Unlike deleteFile, a failed delete is an error here and state stays unchanged. While
     * downstream is live the failure is reported twice, once before the throw and once in the
     * catch with an empty message.
     */
    private void deleteFileOnSubscribe(CompletableEmitter subscriber) {
        this.file.getName();
        try {
            if (this.file.exists()) {
                if (!this.file.delete()) {
                    IOException deleteFailure = new IOException("Unexpected failure to delete file " + this.file.getAbsolutePath());
                    reportException("Unexpected failure while deleting file", deleteFailure);
                    throw deleteFailure;
                }
                this.file.getName();
                this.state = Maybe.empty();
            } else {
                this.file.getName();
            }
            subscriber.onComplete();
        } catch (IOException e) {
            var failedEmitter = subscriber;
            if (failedEmitter.isDisposed()) {
                reportMessage(this.file.getName(), "Unexpected failure to delete file, but upstream already disposed");
            } else {
                reportException("", e);
                failedEmitter.onError(e);
            }
        }
    }

    /**
     * Blocks the calling thread for up to ten seconds. Outcomes: acquired and live gives
     * onSuccess(TRUE) with the permit kept; acquired and disposed releases it and completes;
     * timeout gives onError if live and onComplete if disposed; interrupt reports, then errors if
     * live or completes if disposed.
     */
    private void acquireEditLock(MaybeEmitter emitter) {
        this.file.getName();
        try {
            if (this.editLock.tryAcquire(10L, TimeUnit.SECONDS)) {
                var acquiredEmitter = emitter;
                if (!acquiredEmitter.isDisposed()) {
                    this.file.getName();
                    acquiredEmitter.onSuccess(Boolean.TRUE);
                    return;
                }
                // Downstream is already disposed, so hand the lock back.
                this.editLock.release();
            } else {
                var timedOutEmitter = emitter;
                if (!timedOutEmitter.isDisposed()) {
                    timedOutEmitter.onError(new IllegalStateException("Unable to complete request, failed to acquire edit lock on " + this.file.getName() + " within the allotted time"));
                    return;
                }
                this.file.getName();
            }
            // Reached only when downstream was disposed, after a release or after a timeout.
            emitter.onComplete();
        } catch (InterruptedException e) {
            var interruptedEmitter = emitter;
            if (interruptedEmitter.isDisposed()) {
                this.file.getName();
                reportMessage(this.file.getName(), "Unable to complete request, trying to acquire lock on the file was interrupted, but upstream already disposed, ignoring");
                interruptedEmitter.onComplete();
            } else {
                reportException("Unable to complete request, acquire edit lock on the file was interrupted", e);
                interruptedEmitter.onError(new IllegalStateException("Unable to complete request, acquire edit lock on " + this.file.getName() + " interrupted", e));
            }
        }
    }

    private static void ignore(Disposable disposable) {
    }

    /**
     * Releases the permit on every call, whether or not the caller holds it. It returns false, so
     * as an error predicate it lets the error through.
     */
    private boolean releaseOnError(Throwable error) {
        this.file.getName();
        reportException("Edit task failed unexpected, will release edit lock on the file", error);
        this.editLock.release();
        return false;
    }

    public BackupFileCache(File file, ErrorReporter errorReporter) {
        PublishSubject publishSubject = PublishSubject.create();
        this.publisher = publishSubject;
        this.file = file;
        // Builds the backup path from the absolute path, so a relative file still gets a backup
        // next to it.
        File backup = new File(file.getAbsolutePath() + ".bak");
        this.backupFile = backup;
        this.logger = errorReporter;
        // A leftover backup means the last write did not finish; put it back in place.
        if ((!backup.exists() || !backup.renameTo(file)) && backup.exists()) {
            reportMessage(backup.getName(), "Unexpected failure to restore backed up data");
        }
        // Reading waits for the first subscription. cache() then replays that one result, whether
        // a value, empty or an error, until state is replaced.
        this.state = (Maybe.defer(new ValueSupplier2(0, this, file))).cache();
    }

    public static void accessReleaseWriteLock(BackupFileCache backupFileCache) {
        backupFileCache.releaseWriteLock();
    }

    public static boolean accessRestoreAfterFailure(BackupFileCache backupFileCache, Throwable error) {
        return backupFileCache.restoreAfterFailure(error);
    }

    public static CompletableSource accessEmptyFlow(BackupFileCache backupFileCache) {
        return backupFileCache.emptyFlow();
    }

    public static void accessWriteValue(BackupFileCache backupFileCache, Object value) {
        backupFileCache.writeValue(value);
    }

    public static CompletableSource accessCommitValue(BackupFileCache backupFileCache, Object value) {
        return backupFileCache.commitValue(value);
    }

    public static CompletableSource accessBuildMergeFlow(BackupFileCache backupFileCache, Supplier supplier, Function mapper) {
        return backupFileCache.buildMergeFlow(supplier, mapper);
    }

    public static void accessDeleteFileOnSubscribe(BackupFileCache backupFileCache, CompletableEmitter emitter) {
        backupFileCache.deleteFileOnSubscribe(emitter);
    }

    public static CompletableSource accessBindSingle(BackupFileCache backupFileCache, Single single) {
        return backupFileCache.bindSingle(single);
    }

    public static SingleSource accessReadOnce(BackupFileCache backupFileCache, Supplier supplier) {
        return backupFileCache.readOnce(supplier);
    }

    public static void accessIgnore(Disposable disposable) {
        ignore(disposable);
    }

    public static void accessRestoreBackup(BackupFileCache backupFileCache) {
        backupFileCache.restoreBackup();
    }

    public static MaybeSource accessLoadFile(BackupFileCache backupFileCache, File file) {
        return backupFileCache.loadFile(file);
    }

    @Override
    public final Completable clear() {
        // clear differs from sync only in the EditSupplier mode.
        return runAction(new EditSupplier(this, 0));
    }

    /**
     * Writes the value to file. A failure from the returned Completable reaches the error handling
     * in commitValue.
     */
    public abstract Completable persist(T value);

    /**
     * Reads the file's value. loadFile calls it only when the file exists, and empty means no
     * value.
     */
    public abstract Maybe<T> newState();
}
