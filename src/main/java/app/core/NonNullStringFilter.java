/*
 * Shared predicate that accepts any non-null String; a non-null value of another type fails the
 * cast.
 */
package app.core;

import java.util.function.Predicate;

public final class NonNullStringFilter implements Predicate {
    public static final NonNullStringFilter INSTANCE = new NonNullStringFilter();

    @Override
    public final boolean test(Object obj1) {
        return (String) obj1 != null;
    }
}
