/*
 * Supplies a Room callback whose onOpen runs SQLite's VACUUM on the opened database; the private
 * constructor keeps this holder of static members from being instantiated.
 */
package com.cyletec.data.persistence.room.util;

import androidx.sqlite.db.SupportSQLiteDatabase;

import android.database.SQLException;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.io.File;

public final class DatabaseCallbacks {

  public static final int VERSION = 0;

  private DatabaseCallbacks() {
  }

  @NonNull
  public static RoomDatabase.Callback vacuumCallback() {
    // Each call builds a new callback instance.
    return new RoomDatabase.Callback() {
      @Override
      public final void onOpen(@NonNull SupportSQLiteDatabase db) {
        File file = new File(db.getPath());
        file.length();
        db.getPath();
        // Compacts the database file on every open; failures are ignored.
        try {
          // VACUUM rewrites the whole database file, so the time spent in onOpen grows with the
          // size of the database.
          db.execSQL("VACUUM");
        } catch (SQLException unused) {
        }
        file.length();
      }
    };
  }
}
