package unnamed;

/**
 * Binds an object to an acquired statement, executes it as an insert and
 * releases the statement afterwards.
 */
public abstract class InsertHelper<T> extends KeyedLoader {

    public InsertHelper(Store mgr) {
        super(mgr);
    }

    public final void insert(T object) {
        CachedItem element = acquire();
        try {
            bindStatement(element, object);
            element.executeInsert();
        } finally {
            // Released in finally, so the statement goes back even when binding or the insert
            // throws.
            onItemReleased(element);
        }
    }

    public abstract void bindStatement(CachedItem element, T object);
}
