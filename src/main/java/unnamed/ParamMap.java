package unnamed;

import java.util.HashMap;

/**
 * Request parameters: the query of a GET, the form of a POST without a body.
 */
public class ParamMap extends HashMap<String, String> {
}
