// Stand-in for LitePal's entity base class (LitePal is not served from a registry): save() and
// saveOrUpdate() write the entity's fields into the table named after its class.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

public class LitePalSupport {
    private long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts the entity, or updates its row once it has one. */
    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = getClass().getSimpleName();
        if (baseObjId > 0) {
            return db.update(table, toValues(), "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = db.insert(table, null, toValues());
        if (id > 0) {
            baseObjId = id;
        }
        return id > 0;
    }

    /**
     * conditions[0] is a where clause and the rest its arguments; no conditions select every row.
     * Without a matching row the entity is inserted, else every matching row is updated.
     */
    public boolean saveOrUpdate(String... conditions) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = getClass().getSimpleName();
        String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions != null && conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        long firstId = -1;
        Cursor cursor = db.query(table, new String[]{"id"}, where, args, null, null, "id");
        try {
            if (cursor.moveToFirst()) {
                firstId = cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        if (firstId < 0) {
            baseObjId = 0;
            return save();
        }
        db.update(table, toValues(), where, args);
        baseObjId = firstId;
        return true;
    }

    private ContentValues toValues() {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> entry : LitePal.columns(getClass()).entrySet()) {
                Object value = entry.getValue().get(this);
                if (value == null) {
                    values.putNull(entry.getKey());
                } else if (value instanceof Boolean) {
                    values.put(entry.getKey(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(entry.getKey(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(entry.getKey(), ((Number) value).longValue());
                } else {
                    values.put(entry.getKey(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}
