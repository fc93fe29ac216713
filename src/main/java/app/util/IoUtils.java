package app.util;

import com.blankj.utilcode.util.CloseUtils;

import java.io.Closeable;

/**
 * IO工具类
 * 提供IO资源关闭相关的工具方法
 */
public abstract class IoUtils {
    /**
     * 关闭多个Closeable资源的便捷方法
     * @param resources 要关闭的资源列表
     */
    public static void closeAll(Closeable... resources) {
        // Forwards all given resources as one array to CloseUtils.closeIO.
        CloseUtils.closeIO(resources);
    }
}
