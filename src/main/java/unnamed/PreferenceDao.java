/*
 * Data access for Preference rows: inserts a row and reads back the value stored for a key.
 */
package unnamed;

/** Long values stored by key in table Preference. */
public interface PreferenceDao {
    void insert(PreferenceEntity preference);

    Long getLongValue(String key);
}
