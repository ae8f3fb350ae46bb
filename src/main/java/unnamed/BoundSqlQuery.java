/*
 * Holds SQL text with optional arguments and binds those arguments to a SqlProgram by mapping each
 * Java type to the matching bind call.
 */
package unnamed;

/**
 * 带绑定参数的SQL查询
 */
public final class BoundSqlQuery implements SqlQuery {
    public final String sql;
    public final Object[] args;
    /**
     * A query with no arguments, so bindTo binds nothing.
     */
    public BoundSqlQuery(String sql) {
        this(sql, null);
    }
    public BoundSqlQuery(String sql, Object[] args) {
        this.sql = sql;
        this.args = args;
    }
    @Override
    public String getSql() {
        return sql;
    }
    @Override
    public void bindTo(SqlProgram program) {
        bindArgs(program, args);
    }
    /**
     * Binds args in array order to 1-based positions, so args[0] goes to position 1. A null array
     * is a no-op, while a null element binds SQL NULL.
     */
    public static void bindArgs(SqlProgram program, Object[] args) {
        if (args == null) {
            return;
        }
        int argCount = args.length;
        for (int i = 0; i < argCount; i++) {
            final Object arg = args[i];
            bindArg(program, i + 1, arg);
        }
    }
    public static void bindArg(SqlProgram program, int position, Object bindArg) {
        if (bindArg == null) {
            program.bindNull(position);
        } else if (bindArg instanceof byte[]) {
            program.bindBlob(position, (byte[]) bindArg);
        } else if (bindArg instanceof Float) {
            program.bindDouble(position, (Float) bindArg);
        } else if (bindArg instanceof Double) {
            program.bindDouble(position, (Double) bindArg);
        } else if (bindArg instanceof Long) {
            program.bindLong(position, (Long) bindArg);
        } else if (bindArg instanceof Integer) {
            program.bindLong(position, (Integer) bindArg);
        } else if (bindArg instanceof Short) {
            program.bindLong(position, (Short) bindArg);
        } else if (bindArg instanceof Byte) {
            program.bindLong(position, (Byte) bindArg);
        } else if (bindArg instanceof String) {
            program.bindString(position, (String) bindArg);
        } else if (bindArg instanceof Boolean) {
            // Booleans are stored as 1 for true and 0 for false.
            Boolean bool = (Boolean) bindArg;
            program.bindLong(position, bool ? 1 : 0);
        } else {
            // Any other type, for example a Character or a Date, fails the whole bind with an
            // exception naming the position.
            throw new IllegalArgumentException("Cannot bind " + bindArg + " at index " + position
                    + " Supported types: null, byte[], float, double, long, int, short, byte,"
                    + " string");
        }
    }
}
