package annotation.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 为类或域绑定一个类型。
 * */
@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface BindType {
    /**
     * 对应的类型实体
     * */
    Class<?> value();

    /**
     * 是否是null安全的。
     * */
    boolean nullSafe() default true;
}
