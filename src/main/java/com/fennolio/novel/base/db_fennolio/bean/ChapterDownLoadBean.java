package com.fennolio.novel.base.db_fennolio.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "chapter")
public class ChapterDownLoadBean {

    /**
     * Left at 0, the id is filled in by SQLite on insert, and ChapterDownloadDao.insertChapter
     * returns the value assigned.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long id;

    @ColumnInfo(name = "bookId")
    public int bookId;

    @ColumnInfo(name = "url")
    public String url;

    @ColumnInfo(name = "unzipCode")
    public String unzipCode;

    @ColumnInfo(name = "encryptVersion")
    public int encryptVersion;

    @ColumnInfo(name = "chapter")
    public int chapter;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "crc")
    public long crc;

    @NonNull
    @Override
    public String toString() {
        return "ChapterDownLoadBean{" +
                "id=" + id +
                ", bookId=" + bookId +
                ", url='" + url + '\'' +
                ", unzipCode='" + unzipCode + '\'' +
                ", chapter=" + chapter +
                ", name='" + name + '\'' +
                ", crc=" + crc +
                '}';
    }
}
