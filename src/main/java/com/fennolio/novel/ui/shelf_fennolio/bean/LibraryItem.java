/*
 * Carries one library entry: book identity, cover, chapter count, update and last-read timestamps,
 * read progress and the two UI flags for selection and edit mode. Most fields are public and read
 * directly, while chapterTotal and progress are private and go through accessors.
 */
package com.fennolio.novel.ui.shelf_fennolio.bean;

import com.fennolio.novel.base.bean.ViewBean;

public class LibraryItem implements ViewBean {


    public int bookId;
    public String bookName;
    public String cover;
    private int chapterTotal;
    public boolean hasUpdate;
    public String stateName;
    public double percent;
    public int recommend;
    public int type;
    public long updateTime;
    public long lastReadTime;
    public int libraryId;

    public int getChapterTotal() {
        return chapterTotal;
    }

    public int getType() {
        return type;
    }

    public int state;
    public boolean isHasUpdate() {
        return hasUpdate;
    }



    public long getUpdateTime() {
        return updateTime;
    }

    private int progress;

    public int getComicLastChapterPages() {
        return comicLastChapterPages;
    }

    public int comicLastChapterPages;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 选中状态
     */
    public boolean isSelect = false;

    /**
     * 编辑模式
     */
    public boolean isEditMode = false;


    public void setChapterTotal(int chapterTotal) {
        this.chapterTotal = chapterTotal;
    }

    /**
     * The int argument is widened into the long updateTime field.
     */
    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public long getLastReadTime() {
        return lastReadTime;
    }
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Caps progress at a positive chapterTotal and stores the capped value, so progress 12 with
     * chapterTotal 10 becomes 10; when chapterTotal is 0 or less, progress is returned unchanged.
     */
    public int getProgress() {
        if(progress > chapterTotal && chapterTotal > 0 ){
            progress = chapterTotal;

        }
        return progress;
    }

    public void setComicLastChapterPages(int pages){
        this.comicLastChapterPages = pages;
    }
}
