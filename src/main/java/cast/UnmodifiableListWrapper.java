/*
 * Presents a RawStringList as a read-only java.util.List. Size and raw reads forward to the
 * delegate, and iteration uses wrapper-specific iterators. AbstractList's add, set and remove are
 * not overridden, so they throw UnsupportedOperationException.
 */
package cast;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

@Deprecated
public final class UnmodifiableListWrapper extends AbstractList<Object> implements RandomAccess, RawStringList {
    public final RawStringList delegate;

    public UnmodifiableListWrapper(RawStringList delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get(int index) {
        // The delegate must be a RawStringArrayList; any other implementation makes this cast
        // throw ClassCastException.
        return ((RawStringArrayList) this.delegate).get(index);
    }

    @Override
    public final Iterator iterator() {
        return new WrapperIterator(this);
    }

    @Override // cast.RawStringList
    public final Object getRaw(int index) {
        return this.delegate.getRaw(index);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new WrapperListIterator(this, index);
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }

    @Override // cast.RawStringList
    public final RawStringList asReadOnlyList() {
        // This is already a read-only view, so it returns itself instead of wrapping again.
        return this;
    }

    @Override // cast.RawStringList
    public final List getUnderlyingList() {
        return this.delegate.getUnderlyingList();
    }
}
