/*
 * Declares the database operations the code relies on: transaction control, Cursor queries with
 * optional cancellation, statement compilation, raw SQL and state checks. Because it extends
 * Closeable, an implementation can be released with try-with-resources.
 */
package com.ralvovio;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public interface SqlDatabase extends Closeable {
   void setTransactionSuccessful();

   void endTransaction();

   void beginTransaction();

   Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal);

   Cursor query(SupportSQLiteQuery query);

   SupportSQLiteStatement compileStatement(String sql);

   List getAttachedDbs();

   void yieldIfContended();

   String getPath();

   Cursor rawQuery(String sql);

   void execSQL(String sql);

   boolean inTransaction();

   boolean isReadOnly();

   boolean isOpen();
}
