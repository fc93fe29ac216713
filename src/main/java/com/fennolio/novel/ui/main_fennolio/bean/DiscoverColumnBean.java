/*
 * Describes the discover page in two stages. Column is the read-only layout entry from the page
 * response and gives where each column sits and how it is drawn. ColumnDetails has setters, so
 * code can fill it with that column's position plus the books, genres, topics or banners loaded
 * for it. Book and genre entries reuse the types nested in DiscoverModel, and banners reuse
 * DiscoverBannerBean, so the same row classes serve both the page header and the column bodies.
 */
package com.fennolio.novel.ui.main_fennolio.bean;

import java.util.List;

/**
 * Discover page layout: banners and the columns whose details are loaded one by one.
 */
public class DiscoverColumnBean {
    /**
     * Banners for the whole page, kept separate from the per-column bannerBeans in ColumnDetails.
     */
    private List<DiscoverBannerBean> banners;
    /**
     * Returns null rather than an empty list if the field was never filled, so callers iterating
     * it must handle null.
     */
    private List<Column> list;

    public List<DiscoverBannerBean> getBanners() {
        return banners;
    }

    public List<Column> getList() {
        return list;
    }

    /**
     * A discover column: where it sits (homepage and place codes), its name and layout.
     */
    public static class Column {
        private String name;
        /**
         * homepageCode and placeCode are plain ints here and read as 0 when absent. In
         * ColumnDetails, placeCode is an Integer and can be null.
         */
        private int homepageCode;
        private int placeCode;
        private int columnType;
        private int layoutType;

        public String getName() {
            return name;
        }

        public int getHomepageCode() {
            return homepageCode;
        }

        public int getPlaceCode() {
            return placeCode;
        }

        public int getColumnType() {
            return columnType;
        }

        public int getLayoutType() {
            return layoutType;
        }
    }

    /**
     * A column and its content: books, genres, topics, banners and the offset cursor.
     */
    public static class ColumnDetails {
        private String name;
        private int homepageCode;
        /**
         * Boxed so that a column with no place code can hold null. Unboxing it into an int without
         * a check would throw NullPointerException.
         */
        private Integer placeCode;
        private int columnType;
        private int layoutType;
        /**
         * Null until set. It is the cursor for fetching more of this column's content.
         */
        private Double offset;
        /**
         * The element type is DiscoverModel.Items.InnerItems, the same book type used by search
         * lists, not ColumnBookInfo.ColumnBookItem.
         */
        private List<DiscoverModel.Items.InnerItems> bookInfoItems;
        /**
         * Untyped list, so each element must be cast by whoever reads it.
         */
        private List<Object> topicList;
        private List<DiscoverModel.Items.GenresList> genresList;
        private List<DiscoverBannerBean> bannerBeans;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getHomepageCode() {
            return homepageCode;
        }

        public void setHomepageCode(int homepageCode) {
            this.homepageCode = homepageCode;
        }

        public Integer getPlaceCode() {
            return placeCode;
        }

        public void setPlaceCode(Integer placeCode) {
            this.placeCode = placeCode;
        }

        public void setColumnType(int columnType) {
            this.columnType = columnType;
        }

        public int getLayoutType() {
            return layoutType;
        }

        public void setLayoutType(int layoutType) {
            this.layoutType = layoutType;
        }

        public Double getOffset() {
            return offset;
        }

        public void setOffset(Double offset) {
            this.offset = offset;
        }

        public List<DiscoverModel.Items.InnerItems> getBookInfoItems() {
            return bookInfoItems;
        }

        public void setBookInfoItems(List<DiscoverModel.Items.InnerItems> bookInfoItems) {
            this.bookInfoItems = bookInfoItems;
        }

        public List<Object> getTopicList() {
            return topicList;
        }

        public void setTopicList(List<Object> topicList) {
            this.topicList = topicList;
        }

        public List<DiscoverModel.Items.GenresList> getGenresList() {
            return genresList;
        }

        public void setGenresList(List<DiscoverModel.Items.GenresList> genresList) {
            this.genresList = genresList;
        }

        public List<DiscoverBannerBean> getBannerBeans() {
            return bannerBeans;
        }

        public void setBannerBeans(List<DiscoverBannerBean> bannerBeans) {
            this.bannerBeans = bannerBeans;
        }
    }
}
