package app.proxy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention keeps the annotation readable through reflection on methods.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiVersion {

    /**
     * The same as minVersion, for the short form @ApiVersion(n).
     */
    int value() default 0;

    int minVersion() default 0;

    /**
     * weight is 1 when omitted.
     */
    int weight() default 1;
}
