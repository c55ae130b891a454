/*
 * Runtime-retained annotation that gives a field or method a primary name plus optional alternate
 * names, which reflection can read.
 */
package annotation.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 为域或方法提供名称及备用名称。
 * */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Alias {
    String value();
    String[] alternate() default {};
}
