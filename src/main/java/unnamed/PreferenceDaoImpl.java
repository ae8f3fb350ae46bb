/*
 * Stores and reads long values keyed by string in the Preference table through the Store database.
 * insert writes through an INSERT OR REPLACE statement inside a transaction, so writing an
 * existing key replaces its value. getLongValue runs a parameterized SELECT and returns the
 * long_value of the first row, or null. Both call assertNotMainThread on the database before
 * touching it.
 */
package unnamed;

import android.database.Cursor;

public final class PreferenceDaoImpl implements PreferenceDao {
    public final Store database;

    public final InsertHelper<PreferenceEntity> insertionAdapter;

    public PreferenceDaoImpl(final Store database) {
        this.database = database;
        // Binding positions 1 and 2 follow the order of the placeholders in the SQL; a null key or
        // null value is bound as SQL NULL.
        this.insertionAdapter = new InsertHelper<PreferenceEntity>(database) {
            @Override
            public String getKey() {
                return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
            }

            @Override
            public void bindStatement(CachedItem stmt, PreferenceEntity value) {
                if (value.key == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.key);
                }

                final Long _tmp;
                _tmp = value.longValue;
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
            }
        };
    }

    @Override
    public void insert(final PreferenceEntity preference) {
        this.database.assertNotMainThread();
        // endTransaction sits in finally so the transaction is closed even if insert throws;
        // setTransactionSuccessful is reached only when insert returns normally.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(preference);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Long getLongValue(final String key) {
        final String _sql = "SELECT long_value FROM Preference where `key`=?";
        final SqlQuery _statement = SqlQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        this.database.assertNotMainThread();
        final Cursor _cursor = DbUtils.query(this.database, _statement, false, null);
        try {
            final Long _result;
            // Returns null both when no row matches the key and when the stored long_value is
            // NULL, so callers cannot tell these cases apart.
            if(_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getLong(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even if reading the row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
