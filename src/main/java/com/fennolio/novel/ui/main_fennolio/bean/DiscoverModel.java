/*
 * Serves only as a namespace. Items wraps a list of InnerItems books, which
 * DiscoverColumnBean.ColumnDetails and SearchHotV2Bean also reuse. GenresList is the genre entry
 * that ColumnDetails holds. Every class here is read-only through getters.
 */
package com.fennolio.novel.ui.main_fennolio.bean;

import java.util.List;

/**
 * Holder of the discover item types.
 */
public class DiscoverModel {
    /**
     * A discover section's books.
     */
    public static class Items {
        /**
         * Null unless filled, since nothing in this class assigns it.
         */
        private List<InnerItems> bookInfoItems;

        public List<InnerItems> getBookInfoItems() {
            return bookInfoItems;
        }

        /**
         * A book shown in discover and search lists.
         */
        public static class InnerItems {
            private int bookId;
            private String bookName;
            private String cover;
            private String intro;
            /**
             * Boxed Integer, so an absent state stays null. In DiscoverItemBean and
             * ColumnBookItem, state is a primitive int that defaults to 0.
             */
            private Integer state;
            private String category;
            private String nowReadCount;
            private String score;

            public int getBookId() {
                return bookId;
            }

            public String getBookName() {
                return bookName;
            }

            public String getCover() {
                return cover;
            }

            public String getIntro() {
                return intro;
            }

            public Integer getState() {
                return state;
            }

            public String getCategory() {
                return category;
            }

            public String getNowReadCount() {
                return nowReadCount;
            }

            public String getScore() {
                return score;
            }
        }

        /**
         * A genre entry: category id, name, cover and type.
         */
        public static class GenresList {
            /**
             * cid is a boxed Integer that can be null, while type is a primitive int that reads 0
             * when absent.
             */
            private Integer cid;
            private String name;
            private String cover;
            private int type;

            public Integer getCid() {
                return cid;
            }

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
            }

            public int getType() {
                return type;
            }
        }
    }
}
