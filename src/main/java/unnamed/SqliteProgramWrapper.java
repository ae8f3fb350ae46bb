/*
 * Adapts Android's SQLiteProgram to the SqlProgram interface by forwarding each bind call and
 * close to the wrapped program unchanged. Indexes pass straight through, so they follow
 * SQLiteProgram's rule of counting parameters from 1.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

public class SqliteProgramWrapper implements SqlProgram {

    public final SQLiteProgram sqliteProgram;

    public SqliteProgramWrapper(SQLiteProgram sqliteProgram) {
        this.sqliteProgram = sqliteProgram;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        sqliteProgram.bindBlob(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        sqliteProgram.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        sqliteProgram.bindLong(index, value);
    }

    @Override
    public void bindNull(int index) {
        sqliteProgram.bindNull(index);
    }

    @Override
    public void bindString(int index, String value) {
        sqliteProgram.bindString(index, value);
    }

    @Override
    public void close() {
        sqliteProgram.close();
    }
}
