/*
 * Declares the Room queries for read_down_load: replace-on-conflict inserts, an update matched by
 * id, a delete of every row for a bookId and a lookup of one row by bookId.
 */
package com.fennolio.novel.base.db_fennolio.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.fennolio.novel.base.db_fennolio.bean.ReadDownLoadBean;

@Dao
public interface ReadDownLoadDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertReadDownLoad(ReadDownLoadBean...readDownLoadBean);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateReadDownLoad(ReadDownLoadBean readDownLoadBean);

    @Query("DELETE FROM read_down_load WHERE bookId=:bookId")
    int delReadDownLoad(int bookId);

    /**
     * Returns a single bean even though several rows may share a bookId, so only one of them comes
     * back.
     */
    @Query("SELECT * FROM read_down_load WHERE bookId=:bookId")
    ReadDownLoadBean getReadDownLoadByBookId(int bookId);

}
