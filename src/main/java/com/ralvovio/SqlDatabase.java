package com.ralvovio;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

/**
 * As a Closeable, an opened instance is owned by its caller, who should close it when done.
 */
public interface SqlDatabase extends Closeable {
   void setTransactionSuccessful();

   void endTransaction();

   void beginTransaction();

   Cursor query(SqlQuery query, CancellationSignal cancellationSignal);

   Cursor query(SqlQuery query);

   SqlStatement compileStatement(String sql);

   List getAttachedDbs();

   void yieldIfContended();

   String getPath();

   Cursor rawQuery(String sql);

   void execSQL(String sql);

   boolean inTransaction();

   boolean isReadOnly();

   boolean isOpen();
}
