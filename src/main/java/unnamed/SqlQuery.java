/*
 * A query gives its SQL text and binds its arguments onto a SqlProgram. acquire returns ArgsQuery,
 * which keeps its arguments in an array until bindTo hands them to BoundSqlQuery.bindArgs. Any
 * other implementation keeps the default binders, which throw.
 */
package unnamed;

/** A query's SQL and the arguments it binds to a program. */
public interface SqlQuery {
    String getSql();

    void bindTo(SqlProgram program);

    /** A query whose arguments are bound one by one before it runs. */
    static SqlQuery acquire(String sql, int argCount) {
        // All argCount slots start as null, so an argument that is never bound stays null.
        return new ArgsQuery(sql, new Object[argCount]);
    }

    default void bindNull(int index) {
        throw new UnsupportedOperationException("arguments are fixed");
    }

    default void bindString(int index, String value) {
        throw new UnsupportedOperationException("arguments are fixed");
    }

    /** Done with the query. */
    default void release() {
    }

    final class ArgsQuery implements SqlQuery {
        private final String sql;
        private final Object[] args;

        ArgsQuery(String sql, Object[] args) {
            this.sql = sql;
            this.args = args;
        }

        @Override
        public String getSql() {
            return sql;
        }

        @Override
        public void bindTo(SqlProgram program) {
            BoundSqlQuery.bindArgs(program, args);
        }

        @Override
        public void bindNull(int index) {
            // Index 1 maps to slot 0; an index of 0, or one above argCount, throws
            // ArrayIndexOutOfBoundsException.
            args[index - 1] = null;
        }

        @Override
        public void bindString(int index, String value) {
            args[index - 1] = value;
        }
    }
}
