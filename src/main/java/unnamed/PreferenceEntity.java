/*
 * A key paired with a boxed Long, so the stored value may be null.
 */
package unnamed;

/** One row of table Preference. */
public class PreferenceEntity {
    public String key;
    public Long longValue;

    public PreferenceEntity(String key, Long longValue) {
        this.key = key;
        this.longValue = longValue;
    }
}
