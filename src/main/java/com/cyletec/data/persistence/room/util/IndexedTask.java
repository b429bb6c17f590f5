/*
 * An RxJava Action whose kind picks the work: kind 0 closes a Cursor payload, and any other kind
 * hands a String[] payload to TableChangeObserver.logTablesFor; a mismatched payload throws
 * ClassCastException.
 */
package com.cyletec.data.persistence.room.util;

import io.reactivex.rxjava3.functions.Action;

import android.database.Cursor;


public final class IndexedTask implements Action {

  public final int kind;
  public final Object payload;

  public IndexedTask(Object obj, int i) {
    this.kind = i;
    this.payload = obj;
  }

  @Override
  public final void run() {
    int i = this.kind;
    Object obj = this.payload;
    switch (i) {
      case 0:
        ((Cursor) obj).close();
        return;
      default:
        TableChangeObserver.logTablesFor((String[]) obj);
        return;
    }
  }
}
