/*
 * Declares the Room queries for the chapter table: insert one or many ChapterDownLoadBean rows,
 * read all rows, delete one chapter of a book, or clear the table.
 */
package com.fennolio.novel.base.db_fennolio.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.fennolio.novel.base.db_fennolio.bean.ChapterDownLoadBean;

import java.util.List;

@Dao
public interface ChapterDownloadDao {


    /**
     * Uses Room's default ABORT strategy, so inserting a bean whose nonzero id already exists
     * throws.
     */
    @Insert
    long insertChapter(ChapterDownLoadBean chapterBean);

    @Insert
    long[] insertChapter(List<ChapterDownLoadBean> chapterBeanList);

    @Query("SELECT * FROM chapter")
    List<ChapterDownLoadBean> getAll();

    @Query("DELETE FROM chapter WHERE bookId=:bookId AND chapter=:chapter")
    void deleteDownloaded(int bookId, int chapter);

    @Query("DELETE FROM chapter")
    int deleteAll();
}
