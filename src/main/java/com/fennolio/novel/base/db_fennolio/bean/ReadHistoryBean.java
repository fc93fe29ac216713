/*
 * Holds one row of the Room table read_history and also serves as a ViewBean for list display.
 * bookId is its sole primary key, so each book keeps one row. Fields carry the book's type, name,
 * cover, state, chapter, time, progress, percent, bookshelf flag and comicLastChapterPages,
 * exposed through getters and setters. getProgress caps the stored progress at chapter before
 * returning it, so once chapter is positive, callers never see a progress above it.
 */
package com.fennolio.novel.base.db_fennolio.bean;

import androidx.room.Entity;

import com.fennolio.novel.base.bean.ViewBean;

@Entity(primaryKeys = {"bookId"}, tableName = "read_history")
public class ReadHistoryBean implements ViewBean {

    // id is an ordinary column here, not the key, so a distinct id does not stop two beans with
    // the same bookId from conflicting.
    private int id;

    private int bookType;

    private int bookId;

    private String bookName;

    private String cover;

    private int state;

    private double percent; //阅读百分比

    private int chapter;
    private long time;

    private int progress;  //进度


    private boolean onBookshelf;

    private int comicLastChapterPages;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getComicLastChapterPages() {
        return comicLastChapterPages;
    }

    public void setComicLastChapterPages(int comicLastChapterPages) {
        this.comicLastChapterPages = comicLastChapterPages;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    // Clamps and also stores the result. With chapter 10 and progress 12, the field becomes 10 and
    // 10 is returned. A chapter of 0 or below disables the cap, so progress 12 with chapter 0
    // stays 12.
    public int getProgress() {
        if (this.progress > this.chapter && this.chapter > 0) {
            this.progress = this.chapter;
        }

        return progress;
    }

    public void setOnBookshelf(boolean onBookshelf) {
        this.onBookshelf = onBookshelf;
    }

    public boolean isOnBookshelf() {
        return onBookshelf;
    }


    private int mViewType;

    private boolean mPinned;

    public int getViewType() {
        return mViewType;
    }

    public boolean isPinned() {
        return mPinned;
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }

    public void setPinned(boolean pinned) {
        this.mPinned = pinned;
    }
}
