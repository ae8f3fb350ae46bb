/*
 * Target of SqlQuery.bindTo: each bind call sets one argument by its 1-based position, and close
 * ends the use of the program.
 */
package unnamed;

/** A compiled SQL program whose ? arguments are bound by 1-based index. */
public interface SqlProgram {
    void bindBlob(int index, byte[] value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindString(int index, String value);

    void close();
}
