/*
 * Key whose ordering and equality come only from its preconditions and cutout byte, so two keys
 * with different cell indexes can still be equal.
 */
package app.core.model.store.value;

import app.core.model.store.value.util.ByteUtils;
import app.core.model.store.value.util.HashUtils;
import common.store.KeyBase;

public final class Key extends KeyBase<Key> {
    public byte cutoutAllowed;
    public Preconditions2 preconditions;

    public Key(int cellIndex, byte cutoutAllowed, Preconditions2 preconditions) {
        super(cellIndex);
        this.cutoutAllowed = cutoutAllowed;
        this.preconditions = preconditions;
    }

    @Override
    public boolean equals(Object key) {
        // Equal means compareTo returns zero, and any object that is not a Key, including null, is
        // never equal.
        return key instanceof Key && compareTo((Key) key) == 0;
    }

    @Override
    public int hashCode() {
        return HashUtils.hash(cutoutAllowed, preconditions);
    }

    /**
     * @return a new loader built from this key's preconditions.
     */
    public AdLoader createAdLoader() {
        return new AdLoader(preconditions, 29);
    }

    @Override
    public int compareTo(Key key) {

        // Preconditions decide the order first, and the cutout byte only breaks ties.
        int result = preconditions.compareTo(key.preconditions);

        if(result == 0) {
            result = ByteUtils.compare(cutoutAllowed, key.cutoutAllowed);
        }

        return result;

    }

}
