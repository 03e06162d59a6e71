/*
 * Abstract strategy for access by field offset: copy a field between objects, read a list, or zero
 * a field. Two shared implementations are held statically.
 */
package app.core;

import java.util.List;

public abstract class OffsetAccessor {
    public static final UnsafeAccessor unsafeAccessor = new UnsafeAccessor();
    public static final SafeAccessor safeAccessor = new SafeAccessor();

    public abstract void copyField(Object srcObject, Object destObject, long field);

    public abstract List readList(Object obj, long offset);

    public abstract void zeroField(Object obj, long offset);
}
