package com.fennolio.novel.ui.booksdk.bean;

/**
 * A reading background: either a built-in colour style or a downloaded image, as told by
 * backgroundType.
 */
public class BookBackgroundBean {
    private BackgroundImage backgroundImage;
    private BackgroundColor backgroundColor;
    private BookBackgroundType backgroundType;

    public BookBackgroundBean(BackgroundImage backgroundImage, BackgroundColor backgroundColor,
                              BookBackgroundType backgroundType) {
        this.backgroundImage = backgroundImage;
        this.backgroundColor = backgroundColor;
        this.backgroundType = backgroundType;
    }

    public BackgroundImage getBackgroundImage() {
        return backgroundImage;
    }

    public BackgroundColor getBackgroundColor() {
        return backgroundColor;
    }

    public BookBackgroundType getBackgroundType() {
        return backgroundType;
    }

    /**
     * Built-in colour style: id, preview (drawable or colour hex), page/font colour resources, dark
     * flag (0 = dark) and page style.
     */
    public static class BackgroundColor {
        private int id;
        private int drawableCover;
        private String colorCover;
        private int bgColorRes;
        private int fontColorRes;
        private int bgDarkMode;
        private PageStyleType pageStyleType;

        public BackgroundColor(int id, int drawableCover, String colorCover, int bgColorRes,
                               int fontColorRes, int bgDarkMode, PageStyleType pageStyleType) {
            this.id = id;
            this.drawableCover = drawableCover;
            this.colorCover = colorCover;
            this.bgColorRes = bgColorRes;
            this.fontColorRes = fontColorRes;
            this.bgDarkMode = bgDarkMode;
            this.pageStyleType = pageStyleType;
        }

        public int getId() {
            return id;
        }

        public int getDrawableCover() {
            return drawableCover;
        }

        public String getColorCover() {
            return colorCover;
        }

        public int getBgDarkMode() {
            return bgDarkMode;
        }

        public PageStyleType getPageStyleType() {
            return pageStyleType;
        }
    }

    /**
     * Background image from the server: id, full and small image urls and the text colour
     * ("#RRGGBB") to draw on it.
     */
    public static class BackgroundImage {
        private int id;
        private String bgImg;
        private String bgSmImg;
        private String bgTextColor;

        public int getId() {
            return id;
        }

        public String getBgImg() {
            return bgImg;
        }

        public String getBgSmImg() {
            return bgSmImg;
        }

        public String getBgTextColor() {
            return bgTextColor;
        }
    }

    /**
     * Whether a background is a colour style or an image.
     */
    public enum BookBackgroundType {
        BACKGROUND_COLOR,
        BACKGROUND_IMAGE
    }

    /**
     * Page style of a colour background.
     */
    public enum PageStyleType {
        BG_0,
        BG_1,
        BG_2,
        BG_3,
        BG_4,
        BG_NIGHT
    }
}
