package com.vivo.speechsdk.common.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a module class; a lazy module is initialised on its first use instead of at register.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ModuleAnno {
    /**
     * Defaults to lazy. ModuleManager reads it through reflection, so RUNTIME retention is
     * required.
     */
    boolean lazyLoad() default true;
}
