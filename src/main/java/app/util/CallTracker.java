package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 调用跟踪器
 * 用于跟踪不同方法的调用间隔  防止多次执行
 */
public class CallTracker {
    //  快速点击检测
    public List entries;

    /**
     * 构造函数
     */
    public CallTracker() {
        // One entry is kept per tag; the shown code never removes entries, so the list grows with
        // each new tag.
        entries = new ArrayList();
    }

    /**
     * 检测是否快速重复调用（基于当前调用栈方法名）
     * @return boolean 检测结果
     */
    public boolean isFastCall() {
        // The tag is the name of the method that called isFastCall().
        return isFastCallFor(Thread.currentThread().getStackTrace()[2].getMethodName());
    }

    /**
     * 检测是否快速重复调用（基于指定方法名）
     * @param method 方法名对象
     * @return boolean 检测结果
     */
    public boolean isFastCallFor(Object method) {
        // 获取方法名
        String string = method == null ? Thread.currentThread().getStackTrace()[2].getMethodName() : method.toString();
        
        // 检查是否有匹配的条目
        for (ClickThrottle entry : (List<ClickThrottle>) entries) {
            // Tags compare by equals, so each distinct tag keeps its own throttle state.
            if (entry.getTag().equals(string)) {
                return entry.isFastClick();
            }
        }
        
        // 创建新条目并添加到列表
        ClickThrottle throttle = new ClickThrottle(string);
        // The new entry is stored before its first check, so later calls with this tag find it.
        entries.add(throttle);
        
        return throttle.isFastClick();
    }
}
