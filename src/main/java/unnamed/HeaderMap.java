package unnamed;

import java.util.HashMap;

/**
 * Request or response headers, name to value.
 */
public class HeaderMap extends HashMap<String, String> {
}
