package com.cyletec.data.persistence.room.util;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import cg.k_2;
import cg.o_2;
import cg.t0_2;
import cg.z_2;

import com.cyletec.data.config.impl.TableCallbacks;
import com.cyletec.internal.LongValueSource;

import app.ticket.p_2;

import of.i_2;
import of.r_2;
import of.s_2;
import of.u_2;

import zf.m_2;
import zf.x2_2;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Turns Room invalidation notifications into timestamp streams, either for a given table list or
 * for all user tables.
 */
public class TableChangeObserver implements LongValueSource {

  @NonNull
  private final RoomDatabase database;

  private static Long now(Object object) {
    return System.currentTimeMillis();
  }

  public static boolean shouldRetry(String[] tables, Throwable throwable) {
    return retryOnError(tables, throwable);
  }

  public static void bindSubscriber(TableChangeObserver tableChangeObserver, String[] tables,
      k_2 emitter) {
    tableChangeObserver.subscribe(tables, (s_2) emitter);
  }

  /**
   * Runs logSubscription when a subscriber arrives and logTablesFor through IndexedTask kind 1
   * when it is disposed.
   */
  private r_2<Object> buildObservable(String... tables) {
    d4.b_2 source = new d4.b_2(this, tables);
    wf.c_2 created = new wf.c_2(source, 3);
    sf.d_2 logOnSubscribe = disposable -> logSubscription(tables, (pf.c_2) disposable);
    uf.c_2 emptyAction = p_2.l;
    o_2 withSubscribeLog = new o_2(created, logOnSubscribe, emptyAction, 1);
    IndexedTask logOnDispose = new IndexedTask(tables, 1);
    eb.b_2 emptyConsumer = p_2.m;
    Objects.requireNonNull(emptyConsumer, "onSubscribe is null");
    return new o_2(withSubscribeLog, emptyConsumer, logOnDispose, 1);
  }

  private static void logTables(String[] tables) {
    Arrays.toString(tables);
  }

  @Override
  @NonNull
  public final r_2<Long> getLongValue() {
    // Emits the names of all user tables and switches to the change stream of those tables.
    m_2 tableNames = of.h_2.j(new TableCallbacks(this), of.a_2.BUFFER);
    x2_2 tableNameLists = new x2_2(tableNames);
    sf.h_2 toChanges = list -> observeList((List) list);
    return new wf.d_2(3, tableNameLists, toChanges);
  }

  @Override
  @NonNull
  public final r_2<Long> getLongValues(String... tables) {
    // Each change is replaced by System.currentTimeMillis() read when it is mapped, not when the
    // table changed.
    r_2<Object> changes = buildObservable(tables);
    TableCallbacks tableCallback = new TableCallbacks(tables);
    z_2 retried = new z_2(changes, tableCallback, 1);
    sf.h_2 toTimestamp = object -> now(object);
    return new t0_2(retried, toTimestamp, 0);
  }

  private u_2 observeList(List<String> list) {
    return getLongValues(list.toArray(new String[0]));
  }

  /**
   * Observers are not removed once the database is closed.
   */
  private void removeObserver(InvalidationTracker.Observer observer) {
    if (this.database.isOpen()) {
      this.database.getInvalidationTracker().c(observer);
    }
  }

  /**
   * Lists the user tables in name order, leaving out Android's and Room's metadata tables.
   */
  private void emitTableNames(i_2 emitter) {
    Cursor query = this.database.query(
        "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'room_master_table') ORDER BY 1",
        null);
    zf.h_2 tableEmitter;
    try {
      // Closing the cursor is registered with the emitter, so cancelling the subscription releases
      // it.
      pf.a_2 closeOnCancel = new pf.a_2(new IndexedTask(query, 0), 0);
      tableEmitter = (zf.h_2) emitter;
      tableEmitter.f(closeOnCancel);
      int columnIndexOrThrow = query.getColumnIndexOrThrow("name");
      // The closed check is needed because the cancel action registered above may close the cursor
      // while rows are still being read.
      while (!query.isClosed() && query.moveToNext() && !tableEmitter.c()) {
        tableEmitter.onNext(query.getString(columnIndexOrThrow));
      }
    } catch (Throwable throwable) {
      // On error the cursor is closed before rethrowing. A close failure is attached as
      // suppressed, so the original error is the one thrown.
      if (query != null) {
        try {
          query.close();
        } catch (Throwable closeError) {
          throwable.addSuppressed(closeError);
        }
      }
      throw throwable;
    }
    query.close();
    tableEmitter.onComplete();
  }

  /**
   * The disposal action is set on the emitter before the first emission, so the observer is in
   * place before subscribers run their first query.
   */
  private void subscribe(String[] tables, s_2 emitter) {
    InvalidationObserver invalidationObserver = new InvalidationObserver(tables, emitter);
    this.database.getInvalidationTracker().a(invalidationObserver);
    d4.c_2 removeOnDispose = new d4.c_2(3, this, invalidationObserver);
    pf.a_2 disposable = new pf.a_2(removeOnDispose, 0);
    k_2 createEmitter = (k_2) emitter;
    tf.a_2.set(createEmitter, disposable);
    // Emit once so subscribers query the tables right away.
    createEmitter.onNext(d4.d_2.a);
  }

  private static void logSubscription(String[] tables, pf.c_2 disposable) {
    Arrays.toString(tables);
  }

  /**
   * Always returns true, so every error is retried wherever this decides retries.
   */
  private static boolean retryOnError(String[] tables, Throwable throwable) {
    Arrays.toString(tables);
    return true;
  }

  public TableChangeObserver(@NonNull RoomDatabase databaseRoom) {
    this.database = databaseRoom;
  }

  public static void emitTableNamesTo(TableChangeObserver tableChangeObserver,
      zf.h_2 emitter) {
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
