/*
 * Network connection requirements, as five named values a caller chooses among.
 */
package unnamed;

public enum NetworkType {
    NOT_REQUIRED,

    CONNECTED,

    UNMETERED,

    NOT_ROAMING,

    METERED
}
