package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * method has no default and must be given; hasBody defaults to false.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpRoute {
    /**
     * @return 路径
     */
    String path() default "";

    /**
     * 请求方法
     * @return 方法
     */
    String method();

    /**
     * @return 是否有内容体
     */
    boolean hasBody() default false;
}
