/*
 * Turns Room table invalidations into Observable streams of wall-clock timestamps. For each
 * subscription, getLongValues registers an InvalidationObserver on the given tables, which emits
 * one signal at once and then one per change. Each signal is mapped to System.currentTimeMillis,
 * and on error the stream resubscribes when the TableCallbacks predicate allows it. getLongValue
 * first reads every user table name through a cursor and then watches all of those tables.
 * Disposing a stream removes its observer from the tracker, but only while the database is still
 * open.
 */
package com.cyletec.data.persistence.room.util;

import androidx.room.rxjava3.RxRoom;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;


import com.cyletec.data.config.impl.TableCallbacks;
import com.cyletec.internal.LongValueSource;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Action;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class TableChangeObserver implements LongValueSource {

  @NonNull
  private final RoomDatabase database;

  /**
   * Ignores its argument; each signal becomes the time in milliseconds at which it passes through
   * map, so two changes within one millisecond give equal values.
   */
  private static Long now(Object object) {
    return System.currentTimeMillis();
  }

  public static boolean shouldRetry(String[] tables, Throwable throwable) {
    return retryOnError(tables, throwable);
  }

  public static void bindSubscriber(TableChangeObserver tableChangeObserver, String[] tables,
      ObservableEmitter emitter) {
    tableChangeObserver.subscribe(tables, emitter);
  }

  private Observable<Object> buildObservable(String... tables) {
    // create runs the lambda on each subscription, so every subscriber registers its own tracker
    // observer.
    Observable<Object> created = Observable.create(emitter -> bindSubscriber(this, tables, emitter));
    Consumer<Disposable> logOnSubscribe = disposable -> logSubscription(tables, disposable);
    Action emptyAction = () -> { };
    // This hook only logs at subscription; the second doOnLifecycle, with kind 1 IndexedTask,
    // calls logTablesFor when the downstream disposes.
    Observable<Object> withSubscribeLog = created.doOnLifecycle(logOnSubscribe, emptyAction);
    IndexedTask logOnDispose = new IndexedTask(tables, 1);
    Consumer<Disposable> emptyConsumer = disposable -> { };
    Objects.requireNonNull(emptyConsumer, "onSubscribe is null");
    return withSubscribeLog.doOnLifecycle(emptyConsumer, logOnDispose);
  }

  private static void logTables(String[] tables) {
    Arrays.toString(tables);
  }

  @Override
  @NonNull
  public final Observable<Long> getLongValue() {
    // Emits the names of all user tables and switches to the change stream of those tables.
    Flowable<String> tableNames = Flowable.create(new TableCallbacks(this), BackpressureStrategy.BUFFER);
    // toList emits only after the name Flowable completes, so watching starts once the cursor is
    // fully read; with no user tables, getLongValues receives an empty array.
    Single<List<String>> tableNameLists = tableNames.toList();
    Function<List<String>, ObservableSource<Long>> toChanges = list -> observeList(list);
    return tableNameLists.flatMapObservable(toChanges);
  }

  @Override
  @NonNull
  public final Observable<Long> getLongValues(String... tables) {
    Observable<Object> changes = buildObservable(tables);
    TableCallbacks tableCallback = new TableCallbacks(tables);
    // On error the Observable resubscribes, which registers a fresh InvalidationObserver and emits
    // the immediate signal again, for as long as the TableCallbacks predicate returns true.
    Observable<Object> retried = changes.retry(tableCallback);
    Function<Object, Long> toTimestamp = object -> now(object);
    return retried.map(toTimestamp);
  }

  private Observable<Long> observeList(List<String> list) {
    return getLongValues(list.toArray(new String[0]));
  }

  private void removeObserver(InvalidationTracker.Observer observer) {
    // Once the database is closed, disposal leaves the tracker alone.
    if (this.database.isOpen()) {
      this.database.getInvalidationTracker().removeObserver(observer);
    }
  }

  private void emitTableNames(FlowableEmitter<String> emitter) {
    // Lists every table except the Android and Room metadata tables, sorted by name because ORDER
    // BY 1 refers to the first selected column.
    Cursor query = this.database.query(
        "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'room_master_table') ORDER BY 1",
        null);
    FlowableEmitter<String> tableEmitter;
    try {
      // If the subscriber cancels, kind 0 IndexedTask closes the cursor, and the isClosed check in
      // the loop then stops reading.
      Disposable closeOnCancel = Disposable.fromAction(new IndexedTask(query, 0));
      tableEmitter = emitter;
      tableEmitter.setDisposable(closeOnCancel);
      int columnIndexOrThrow = query.getColumnIndexOrThrow("name");
      // Reading stops at the last row, on cancellation, or once the cursor has been closed.
      while (!query.isClosed() && query.moveToNext() && !tableEmitter.isCancelled()) {
        tableEmitter.onNext(query.getString(columnIndexOrThrow));
      }
    } catch (Throwable throwable) {
      if (query != null) {
        try {
          query.close();
        } catch (Throwable closeError) {
          throwable.addSuppressed(closeError);
        }
      }
      throw throwable;
    }
    // onComplete comes after close, so the cursor is already released when toList in getLongValue
    // receives the finished list.
    query.close();
    tableEmitter.onComplete();
  }

  private void subscribe(String[] tables, ObservableEmitter emitter) {
    InvalidationObserver invalidationObserver = new InvalidationObserver(tables, emitter);
    // The observer is added before the disposable is set, so disposing the emitter removes this
    // same observer through removeObserverFor.
    this.database.getInvalidationTracker().addObserver(invalidationObserver);
    Action removeOnDispose = () -> removeObserverFor(this, invalidationObserver);
    Disposable disposable = Disposable.fromAction(removeOnDispose);
    ObservableEmitter createEmitter = emitter;
    createEmitter.setDisposable(disposable);
    // Emit once so subscribers query the tables right away.
    createEmitter.onNext(RxRoom.LOCK);
  }

  private static void logSubscription(String[] tables, Disposable disposable) {
    Arrays.toString(tables);
  }

  /**
   * Returns true for every error; shouldRetry exposes this result publicly.
   */
  private static boolean retryOnError(String[] tables, Throwable throwable) {
    Arrays.toString(tables);
    return true;
  }

  public TableChangeObserver(@NonNull RoomDatabase databaseRoom) {
    this.database = databaseRoom;
  }

  public static void emitTableNamesTo(TableChangeObserver tableChangeObserver,
      FlowableEmitter<String> emitter) {
    tableChangeObserver.emitTableNames(emitter);
  }

  public static void logTablesFor(String[] tables) {
    logTables(tables);
  }

  public static void removeObserverFor(TableChangeObserver tableChangeObserver,
      InvalidationTracker.Observer observer) {
    tableChangeObserver.removeObserver(observer);
  }
}
