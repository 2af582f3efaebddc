/*
 * Builds an int hash for a controller and action by formatting them into a key string, passing it
 * through KeyUtils.digest and taking the result's hashCode.
 */
package app.cache.key;

import app.cache.core.common.hashing.KeyHasher;
import app.cache.core.common.KeyUtils;

public class PathKeyHasher implements KeyHasher {
	@Override
	public int hash(int rev, String controller, String action,
			boolean statDir) {
		// The rev argument is dropped, so all revisions of the same key hash alike.
		return hash(controller, action, statDir);
	}

	@Override
	public int hash(String controller, String action, boolean statDir) {
		// The "@dir" suffix keeps directory keys apart from plain keys with the same controller
		// and action.
		if (statDir) {
			return KeyUtils.digest(KeyUtils.format("%sp%s@dir", controller, action))
					.hashCode();
		} else {
			return KeyUtils.digest(KeyUtils.format("%sp%s", controller, action))
					.hashCode();
		}
	}
}
