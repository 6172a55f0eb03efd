/*
 * Routes AbstractSet's size() to the abstract getSize, so a subclass supplies only the count.
 */
package unnamed;

import java.util.AbstractSet;

// A set whose size is the subclass's getSize().
public abstract class MutableSetBase extends AbstractSet {
    protected MutableSetBase(int unused) {
    }

    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
