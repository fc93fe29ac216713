/*
 * Keeps one shared, ordered list of reading-page backgrounds. Seven built-in color styles are
 * added at once. Background images fetched from the server are then inserted after the first two
 * entries and preloaded with Glide. The one registered BackgroundListener gets the full list only
 * when the image request returns code 0. The two hex lookups map a color entry's id to a page
 * color for day and night display.
 */
package app.readtask;

import com.blankj.utilcode.util.Utils;

import schedulers.RxSchedulers;
import GarlaRo.ServiceProvider;

import com.bumptech.glide.Glide;
import com.fennolio.novel.R;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.booksdk.bean.BookBackgroundBean;
import com.fennolio.novel.ui.booksdk.bean.BookBackgroundBean.BackgroundColor;
import com.fennolio.novel.ui.booksdk.bean.BookBackgroundBean.BackgroundImage;
import com.fennolio.novel.ui.booksdk.bean.BookBackgroundBean.BookBackgroundType;
import com.fennolio.novel.ui.booksdk.bean.BookBackgroundBean.PageStyleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 背景样式管理器
 * 单例模式，管理书籍阅读背景的加载和缓存
 */
public class BookBackgroundManager {
    
    /**
     * Created when the class loads, so every caller shares the same list and listener.
     */
    public static final BookBackgroundManager instance = new BookBackgroundManager();
    
    public static BookBackgroundManager getInstance() {
        return instance;
    }
    
    /**
     * After a load, index 0 is the night color (id 1) and index 1 the default color (id 2). Any
     * server images come next, then color ids 3 to 7.
     */
    public final List<BookBackgroundBean> backgrounds = new ArrayList<>();
    /**
     * Holds at most one listener; setListener replaces any earlier one.
     */
    public BackgroundListener listener;
    
    public void loadBackgrounds() {
        // Clearing first stops repeated loads from duplicating entries. The built-in colors are
        // added before the request, so the list has them even if the request fails.
        backgrounds.clear();
        initBackgrounds();
        ServiceProvider.getInstance()
                .getApi()
                .getBookBackgrounds()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onBackgroundsLoaded, BookBackgroundManager::onBackgroundsError);
    }
    
    private void onBackgroundsLoaded(HttpResponse response) {
        // Only code 0 counts as success. With any other code the list keeps just the seven colors
        // and the listener is not called.
        if (response.getCode() == 0) {
            List<BackgroundImage> bgImages = (List<BackgroundImage>) response.getData();
            new StringBuilder().append("init: 获取背景图片").append(bgImages.size());
            
            for (BackgroundImage bgImage : bgImages) {
                // Index 2 exists because initBackgrounds added seven entries first. Each later
                // image pushes earlier ones right: images A then B give night, default, B, A, then
                // colors 3 to 7.
                backgrounds.add(2, new BookBackgroundBean(bgImage, null, BookBackgroundType.BACKGROUND_IMAGE));
                Glide.with(Utils.getApp())
                        .load(bgImage.getBgImg())
                        .preload();
                Glide.with(Utils.getApp())
                        .load(bgImage.getBgImg())
                        .preload();
            }
            
            if (listener != null) {
                listener.onBackgroundsReady(backgrounds);
            }
        }
    }
    
    public static void onBackgroundsError(Throwable throwable) {
    }
    
    /**
     * Builds a new entry with id 1 on each call; getNightColorHex keys off this id.
     */
    public BookBackgroundBean createNightBackground() {
        BookBackgroundBean nightBg = new BookBackgroundBean(
                null,
                new BackgroundColor(
                        1,
                        R.drawable.novel_now_ic_page_style_night,
                        "",
                        R.color.novel_now_book_page_bg_night,
                        R.color.novel_now_book_page_font_night,
                        0,
                        PageStyleType.BG_NIGHT
                ),
                BookBackgroundType.BACKGROUND_COLOR
        );
        return nightBg;
    }
    
    public BookBackgroundBean createDefaultBackground() {
        BookBackgroundBean defaultBg = new BookBackgroundBean(
                null,
                new BackgroundColor(
                        2,
                        0,
                        "#F5F5F5",
                        R.color.novel_now_book_page_bg,
                        R.color.novel_now_book_page_font,
                        1,
                        PageStyleType.BG_0
                ),
                BookBackgroundType.BACKGROUND_COLOR
        );
        return defaultBg;
    }
    
    public final void initBackgrounds() {
        // The night and default entries must stay at indexes 0 and 1, because images are inserted
        // at index 2.
        backgrounds.add(createNightBackground());
        backgrounds.add(createDefaultBackground());
        backgrounds.add(new BookBackgroundBean(
                null,
                new BackgroundColor(
                        3,
                        0,
                        "#D7BB9B",
                        R.color.novel_now_book_page_bg_5,
                        R.color.novel_now_book_page_font,
                        1,
                        PageStyleType.BG_1
                ),
                BookBackgroundType.BACKGROUND_COLOR
        ));
        backgrounds.add(new BookBackgroundBean(
                null,
                new BackgroundColor(
                        4,
                        0,
                        "#E8DABE",
                        R.color.novel_now_book_page_bg_1,
                        R.color.novel_now_book_page_font,
                        1,
                        PageStyleType.BG_1
                ),
                BookBackgroundType.BACKGROUND_COLOR
        ));
        backgrounds.add(new BookBackgroundBean(
                null,
                new BackgroundColor(
                        5,
                        0,
                        "#E8CFCC",
                        R.color.novel_now_book_page_bg_2,
                        R.color.novel_now_book_page_font,
                        1,
                        PageStyleType.BG_2
                ),
                BookBackgroundType.BACKGROUND_COLOR
        ));
        backgrounds.add(new BookBackgroundBean(
                null,
                new BackgroundColor(
                        6,
                        0,
                        "#D6DECE",
                        R.color.novel_now_book_page_bg_3,
                        R.color.novel_now_book_page_font,
                        1,
                        PageStyleType.BG_3
                ),
                BookBackgroundType.BACKGROUND_COLOR
        ));
        backgrounds.add(new BookBackgroundBean(
                null,
                new BackgroundColor(
                        7,
                        0,
                        "#CADDE0",
                        R.color.novel_now_book_page_bg_4,
                        R.color.novel_now_book_page_font,
                        1,
                        PageStyleType.BG_4
                ),
                BookBackgroundType.BACKGROUND_COLOR
        ));
    }
    
    /**
     * Maps an entry's id to a day page color. Ids 3 to 7 return the hex passed in initBackgrounds,
     * and id 1 returns a dark tone. Null, id 2 or any other id keep the default, which matches id
     * 2's hex. For example, id 5 gives #E8CFCC and id 9 gives #F5F5F5. On an exception the stack
     * trace is printed and the value set so far is returned.
     */
    public String getColorHex(BackgroundColor bgColor) {
        String colorHex = "#F5F5F5";
        try {
            if (bgColor != null) {
                switch (bgColor.getId()) {
                    case 1:
                        colorHex = "#141414";
                        break;
                    case 3:
                        colorHex = "#D7BB9B";
                        break;
                    case 4:
                        colorHex = "#E8DABE";
                        break;
                    case 5:
                        colorHex = "#E8CFCC";
                        break;
                    case 6:
                        colorHex = "#D6DECE";
                        break;
                    case 7:
                        colorHex = "#CADDE0";
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return colorHex;
    }
    
    /**
     * Returns #888888 only for id 1; any other id or a null argument gives #00000A.
     */
    public String getNightColorHex(BackgroundColor bgColor) {
        String colorHex = "#00000A";
        try {
            if (bgColor != null && bgColor.getId() == 1) {
                colorHex = "#888888";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return colorHex;
    }
    
    public void setListener(BackgroundListener listener) {
        this.listener = listener;
    }
    
    /**
     * Clears only when the given object is the registered one, so a listener set later by another
     * caller stays.
     */
    public void clearListener(BackgroundListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }
    
    /**
     * 背景加载监听器
     */
    public interface BackgroundListener {
        void onBackgroundsReady(List<BookBackgroundBean> backgrounds);
    }
}
