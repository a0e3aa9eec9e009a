/*
 * Implements the empty SupportDao and keeps only the database reference, running no queries.
 */
package com.velbeto.kingtour.Model;

import androidx.room.RoomDatabase;

public final class SupportDao_Impl implements SupportDao {
  private final RoomDatabase __db;

  public SupportDao_Impl(final SupportDatabase_Impl __db) {
    this.__db = __db;
  }
}
