package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands out items loaded from a {@link Store} by key. One cached item is shared while it is not
 * in use; other callers get a freshly loaded item.
 */
public abstract class KeyedLoader {

  public final Store store;
  public final AtomicBoolean loading = new AtomicBoolean(false);
  public volatile CachedItem cachedItem;

  public KeyedLoader(Store store) {
    this.store = store;
  }

  public final CachedItem getItem(boolean cached) {
    CachedItem item;
    if (cached) {
      if (cachedItem == null) {
        cachedItem = loadItem();
      }
      item = cachedItem;
    } else {
      item = loadItem();
    }
    return item;
  }

  public void releaseStore() {
    store.ensureReady();
  }

  public final CachedItem loadItem() {
    String key = getKey();
    CachedItem item = store.load(key);

    return item;
  }

  public CachedItem acquire() {
    releaseStore();

    CachedItem item = null;
    // The first caller claims the shared item. Others get freshly loaded items until
    // onItemReleased resets the flag.
    boolean cached = this.loading.compareAndSet(false, true);
    item = getItem(cached);
    return item;
  }

  public abstract String getKey();

  public void onItemReleased(CachedItem item) {
    // Releasing any other item leaves the flag set.
    if (item == cachedItem) {
      this.loading.set(false);
    }
  }
}
