/*
 * Holds a library response: an optional banner, the list of LibraryItem entries and an int
 * readTimeToday, all exposed through plain getters and setters with no checks. BannerBean nests
 * the banner's cmd string, cover string and int id.
 */
package com.fennolio.novel.ui.shelf_fennolio.bean;

import com.fennolio.novel.base.bean.ViewBean;

import java.util.List;

public class LibraryData implements ViewBean {

    private BannerBean banner;
    /**
     * Has no default value, so getItems returns null until setItems is called or the field is
     * filled in some other way.
     */
    private List<LibraryItem> items;
    private int readTimeToday;

    public BannerBean getBanner() {
        return banner;
    }

    public List<LibraryItem> getItems() {
        return items;
    }

    public int getReadTimeToday() {
        return readTimeToday;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public void setItems(List<LibraryItem> items) {
        this.items = items;
    }

    public void setReadTimeToday(int readTimeToday) {
        this.readTimeToday = readTimeToday;
    }

    public static class BannerBean {

        /**
         * Stored and returned exactly as set; nothing in this class interprets it.
         */
        private String cmd;
        private String cover;
        private int id;

        public String getCmd() {
            return cmd;
        }

        public String getCover() {
            return cover;
        }

        public int getId() {
            return id;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
