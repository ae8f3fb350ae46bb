/*
 * Wraps a SQLiteDatabase with a main-thread guard, statement compilation into CachedItem, and the
 * three transaction calls. Callers run those in the order begin, mark successful, end.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

/** A database that refuses work on the main thread, with transactions and compiled statements. */
public class Store {
    public final SQLiteDatabase database;

    public Store(SQLiteDatabase database) {
        this.database = database;
    }

    public void assertNotMainThread() {
        // On a worker thread without a looper, myLooper is null, which differs from the main
        // looper, so the check passes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot access database on the main thread");
        }
    }

    public void ensureReady() {
        assertNotMainThread();
    }

    public CachedItem load(String sql) {
        return new CachedItem(database.compileStatement(sql));
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        // Ending a transaction without setTransactionSuccessful rolls it back.
        database.endTransaction();
    }
}
