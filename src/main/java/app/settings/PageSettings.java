package app.settings;

import com.blankj.utilcode.util.oc_2;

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
        pageMode = oc_2.o610L().〇0o〇II6o("PageMode", 0);
        scrollSpeed = oc_2.o610L().〇0o〇II6o("scrollSpeed", 15);
    }

    public int getScrollSpeed ( ){
        return scrollSpeed;
    }

    public void setScrollSpeed(int speed){
        scrollSpeed = speed;
        oc_2.o610L().cLcI("scrollSpeed", speed);
    }
}
