/*
 * Room data access for the selections table, whose columns are uuid, proxy and selected. UUIDs are
 * stored as strings through UuidConverter. A SelectRequest maps getGroup to proxy and getName to
 * selected, and is rebuilt in that order when read. getByUuid and deleteAll run through
 * CoroutineRunner with a Continuation. insert and delete block, and each first asserts that it is
 * not inside a suspending transaction. Every write runs in a transaction that is marked successful
 * only after the statement completes, so an exception leaves it uncommitted.
 */
package com.ralvovio;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SelectionDaoImpl implements SelectionDao {
    private final androidx.room.RoomDatabase __db;
    /**
     * Compiled against the database once; for each entity it binds three values to the
     * placeholders in column order.
     */
    private final EntityInsertionAdapter __insertAdapterOfSelectionDer;
    /**
     * Shared across calls; each acquire must be paired with a release so the statement can be
     * reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final UuidConverter __uuidConverter = new UuidConverter();

    public SelectionDaoImpl(androidx.room.RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertAdapterOfSelectionDer = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public String createQuery() {
                // A row that conflicts with a uniqueness constraint is replaced rather than
                // failing the insert.
                return "INSERT OR REPLACE INTO `selections` (`uuid`,`proxy`,`selected`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bindSelection(statement, (SelectRequest) entity);
            }

            public void bindSelection(SupportSQLiteStatement statement, SelectRequest selection) {
                // Each value is null-checked because binding a null string throws. The 1-based
                // indices follow the column list uuid, proxy, selected.
                String uuidString = SelectionDaoImpl.this.__uuidConverter.uuidToString(selection.getUuid());
                if (uuidString == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, uuidString);
                }
                if (selection.getGroup() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, selection.getGroup());
                }
                if (selection.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, selection.getName());
                }
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM selections WHERE uuid = ? AND proxy = ?";
            }
        };
    }

    /**
     * This DAO needs no extra type converters.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object getByUuid(UUID uuid, Continuation continuation) {
        // Taken from Room's query pool with one argument; the finally block in the callable
        // releases it.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM selections WHERE uuid = ?", 1);
        String uuidString = this.__uuidConverter.uuidToString(uuid);
        if (uuidString == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uuidString);
        }
        // The cancellation signal lets the running query be cancelled when the coroutine is
        // cancelled.
        return CoroutineRunner.executeCancellable(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<SelectRequest>>() {
            @Override
            public List<SelectRequest> call() throws Exception {
                Cursor cursor = DBUtil.query(SelectionDaoImpl.this.__db, query, false, null);
                try {
                    // Columns are found by name, so their order in SELECT * does not matter; a
                    // missing column throws.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "proxy");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "selected");
                    // Presized to the row count; the result is an empty list, never null, when no
                    // rows match.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A NULL column stays null and is passed to stringToUuid as is.
                        String string = cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow);
                        UUID selectionUuid = SelectionDaoImpl.this.__uuidConverter.stringToUuid(string);
                        String string2 = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                        String string3 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                        arrayList.add(new SelectRequest(selectionUuid, string2, string3));
                    }
                    return arrayList;
                } finally {
                    // Closing the cursor and returning the query to the pool happen even when
                    // reading throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public void insert(SelectRequest selection) {
        // Fails fast when called from inside a suspending transaction, where a blocking call is
        // not allowed.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertAdapterOfSelectionDer.insert(selection);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(UUID uuid, String str) {
        this.__db.assertNotSuspendingTransaction();
        // Bound before the transaction in the order of the WHERE clause: uuid first, then proxy.
        SupportSQLiteStatement statement = this.__preparedStmtOfDelete.acquire();
        String uuidString = this.__uuidConverter.uuidToString(uuid);
        if (uuidString == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uuidString);
        }
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released in finally, so a failed delete still frees the shared statement.
            this.__preparedStmtOfDelete.release(statement);
        }
    }

    @Override
    public Object deleteAll(final UUID uuid, final List list, Continuation continuation) {
        return CoroutineRunner.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The SQL is rebuilt on each call because the IN list grows with the list size.
                // For three proxies it ends with "proxy in (?,?,?)"; uuid binds at index 1 and the
                // proxies at 2 to 4.
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("DELETE FROM selections WHERE uuid = ");
                builder.append("?");
                builder.append(" AND proxy in (");
                StringUtil.appendPlaceholders(builder, list.size());
                builder.append(")");
                // Compiled fresh for this call instead of coming from a shared statement.
                SupportSQLiteStatement statement = SelectionDaoImpl.this.__db.compileStatement(builder.toString());
                String uuidString = SelectionDaoImpl.this.__uuidConverter.uuidToString(uuid);
                if (uuidString == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, uuidString);
                }
                // Starts at 2 because index 1 holds the uuid. Each list element must be a String
                // or null, or the cast throws.
                int i = 2;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    if (str == null) {
                        statement.bindNull(i);
                    } else {
                        statement.bindString(i, str);
                    }
                    i++;
                }
                SelectionDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    SelectionDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SelectionDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
