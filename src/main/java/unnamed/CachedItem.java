/*
 * Keeps the compiled SQLiteStatement passed to the SqliteProgramWrapper base, so executeInsert can
 * run it directly.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

/** A compiled statement of a Store. */
public class CachedItem extends SqliteProgramWrapper {
    public final SQLiteStatement statement;

    public CachedItem(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    /** Row id of the inserted row, -1 on failure. */
    public long executeInsert() {
        return statement.executeInsert();
    }
}
