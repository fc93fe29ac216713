/*
 * Maps one row of the Room table download_book and also serves as a ViewBean for list display. The
 * table is keyed by bookId, so each book has at most one row. The stored columns are the book's
 * name, cover, count, allCount, updateTime, state and stateName, all read and written through
 * plain getters and setters. The pinned flag and view type are marked @Ignore, so they live only
 * on the in-memory object and come back as false and 0 on any object Room builds from a query.
 */
package com.fennolio.novel.base.db_fennolio.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.fennolio.novel.base.bean.ViewBean;

@Entity(primaryKeys = {"bookId"}, tableName = "download_book")
public class DownloadBean implements ViewBean {

    // Sole primary key column, so a second bean with the same bookId conflicts with the stored
    // row.
    @ColumnInfo(name = "bookId")
    private int bookId;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "cover")
    private String cover;

    @ColumnInfo(name = "count")
    private int count;

    @ColumnInfo(name = "allCount")
    private int allCount;

    @ColumnInfo(name = "updateTime")
    private long updateTime;

    @ColumnInfo(name = "state")
    private int state;

    @ColumnInfo(name = "stateName")
    private String stateName;

    // Not stored, because Room skips @Ignore fields, so this flag must be set again after each
    // load.
    @Ignore
    private boolean mPinned;

    public int getBookId() {
        return bookId;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getStateName() {
        return stateName;
    }

    public int getState() {
        return state;
    }

    public void setPinned(boolean pinned) {
        this.mPinned = pinned;
    }

    @Ignore
    private int mViewType;

    public int getViewType() {
        return mViewType;
    }

    public boolean isPinned() {
        return mPinned;
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public int getAllCount() {
        return allCount;
    }
}
