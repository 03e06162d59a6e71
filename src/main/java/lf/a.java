/*
 * Runtime-retained annotation for types and fields that names a class and carries a nullSafe flag,
 * which defaults to true.
 */
package lf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface a {
    Class<?> value();

    boolean nullSafe() default true;
}
