/*
 * Runs a raw query whose arguments are bound by the query object itself rather than passed as
 * selection args.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.os.CancellationSignal;

/** Runs a SqlQuery on a Store, binding its arguments through SqliteProgramWrapper. */
public class DbUtils {
    public static Cursor query(Store store, SqlQuery query, boolean maybeCopy, CancellationSignal signal) {
        // The factory runs once the statement is compiled, so binding here comes before the
        // cursor's first step; that is why the selection args and edit table passed below are
        // null.
        return store.database.rawQueryWithFactory((db, driver, editTable, program) -> {
            query.bindTo(new SqliteProgramWrapper(program));
            return new SQLiteCursor(driver, editTable, program);
        }, query.getSql(), null, null, signal);
    }
}
