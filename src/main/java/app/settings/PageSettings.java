/*
 * Holds paging settings for the whole process. The values are loaded from SPUtils once, when the
 * single instance is first requested, and the scroll speed is written back whenever it changes.
 */
package app.settings;

import com.blankj.utilcode.util.SPUtils;


public class PageSettings {

    private int pageMode; //  翻页模式
    private int scrollSpeed; //  自动滚动速度

    public static PageSettings getInstance() {
        return SingletonHolder.getInstance();
    }


    private static class SingletonHolder {
        //静态初始化器，由JVM来保证线程安全
        private static final PageSettings INSTANCE = new PageSettings();

        //内部类获取单例
        private static  PageSettings getInstance() {
            return INSTANCE ;
        }
    }

    private PageSettings() {
        // These defaults apply when nothing is stored: mode 0 and speed 15.
        pageMode = SPUtils.getInstance().getInt("PageMode", 0);
        scrollSpeed = SPUtils.getInstance().getInt("scrollSpeed", 15);
    }

    public int getScrollSpeed ( ){
        return scrollSpeed;
    }

    public void setScrollSpeed(int speed){
        scrollSpeed = speed;
        // Updates the cached field and the stored value together, so the next launch reads the new
        // speed.
        SPUtils.getInstance().put("scrollSpeed", speed);
    }
}
