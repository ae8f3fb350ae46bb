/*
 * Declares a predicate over Serializable values, used as a single-method callback.
 */
package unnamed;

import java.io.Serializable;

public interface SerializablePredicate<F extends Serializable> {
  boolean test(F o);
}
