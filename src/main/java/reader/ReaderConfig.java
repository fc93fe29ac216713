package reader;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.fennolio.novel.ui.booksdk.bean.BookBackgroundBean;

import app.readtask.BookBackgroundManager;

/**
 * Reader settings (page mode, text size, line spacing, font, background, night mode, brightness,
 * guide flags), kept in the SharedPreferences file "reader_config". Page modes: 0 slide,
 * 1 simulation, 2 scroll (see PageMode). Night mode is the built-in background with id 1.
 */
public class ReaderConfig {

    private static final ReaderConfig INSTANCE = new ReaderConfig();

    private final SPUtils sp = SPUtils.getInstance("reader_config");
    private BookBackgroundBean background;

    public static ReaderConfig getInstance() {
        return INSTANCE;
    }

    public static ReaderConfig getConfig() {
        return INSTANCE;
    }

    public int getPageMode() {
        return sp.getInt("page_mode", 0);
    }

    public void setPageMode(int mode) {
        sp.put("page_mode", mode);
    }

    /** Mode to return to when auto-read (which runs in scroll mode) ends. */
    public int getLastPageMode() {
        return sp.getInt("last_page_mode", getPageMode());
    }

    public void setLastPageMode(int mode) {
        sp.put("last_page_mode", mode);
    }

    /** The current page mode; page items draw their own header, footer and image in mode 1. */
    public int getReadMode() {
        return getPageMode();
    }

    public boolean isNightMode() {
        return sp.getBoolean("night_mode", false);
    }

    public void toggleNightMode() {
        sp.put("night_mode", !isNightMode());
    }

    public int getTextSize() {
        return sp.getInt("text_size", 18);
    }

    public void setTextSize(int size) {
        sp.put("text_size", size);
    }

    public float getLineSpacing() {
        return sp.getFloat("line_spacing", 0.6f);
    }

    public void setLineSpacing(float spacing) {
        sp.put("line_spacing", spacing);
    }

    public float getLineSpacingRatio() {
        return getLineSpacing();
    }

    /** One of TextFont's values. */
    public int getTextFont() {
        return sp.getInt("text_font", 0);
    }

    public void setTextFont(int font) {
        sp.put("text_font", font);
    }

    public int getFontType() {
        return getTextFont();
    }

    /** The background in use: the night style while night mode is on, else the chosen one. */
    public BookBackgroundBean getBookBackground() {
        if (isNightMode()) {
            return BookBackgroundManager.getInstance().createNightBackground();
        }
        if (background == null) {
            String json = sp.getString("background", "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    background = GsonUtils.fromJson(json, BookBackgroundBean.class);
                } catch (Exception e) {
                    background = null;
                }
            }
            if (background == null || background.getBackgroundType() == null) {
                background = BookBackgroundManager.getInstance().createDefaultBackground();
            }
        }
        return background;
    }

    public BookBackgroundBean getBackgroundBean() {
        return getBookBackground();
    }

    public BookBackgroundBean getBackground() {
        return getBookBackground();
    }

    /** Choosing the night style (colour id 1) turns night mode on; any other style turns it off. */
    public void setBackground(BookBackgroundBean bean) {
        if (bean == null) {
            return;
        }
        boolean night = bean.getBackgroundType() == BookBackgroundBean.BookBackgroundType.BACKGROUND_COLOR
                && bean.getBackgroundColor() != null && bean.getBackgroundColor().getId() == 1;
        sp.put("night_mode", night);
        if (!night) {
            background = bean;
            sp.put("background", GsonUtils.toJson(bean));
        }
    }

    public int getBrightness() {
        return sp.getInt("brightness", -1);
    }

    /** 0..255 as set on the brightness seek bar; -1 (never set) leaves the system brightness. */
    public void setBrightness(int brightness) {
        sp.put("brightness", brightness);
    }

    public boolean isShowReadGuide() {
        return sp.getBoolean("show_read_guide", true);
    }

    public void setShowReadGuide(boolean show) {
        sp.put("show_read_guide", show);
    }

    public boolean isShowPageModeGuide() {
        return sp.getBoolean("show_page_mode_guide", true);
    }

    public void setShowPageModeGuide(boolean show) {
        sp.put("show_page_mode_guide", show);
    }
}
