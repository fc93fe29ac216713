package com.fennolio.novel.base.db_fennolio.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "read_down_load")
public class ReadDownLoadBean {
    /**
     * Because bookId is not the key, several rows may share one book; ReadDownLoadDao deletes all
     * of them but fetches only one.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long id;

    @ColumnInfo(name = "bookId")
    public int bookId;

    @ColumnInfo(name = "chapterId")
    public int chapterId;

    @ColumnInfo(name = "isFinish")
    public String isFinish;

    @ColumnInfo(name = "isUser")
    public int isUser;

    @NonNull
    @Override
    public String toString() {
        return "DownBookBean{" +
                "id=" + id +
                ", bookId=" + bookId +
                ", chapterId=" + chapterId +
                ", isFinish='" + isFinish + '\'' +
                ", isUser=" + isUser +
                '}';
    }
}
