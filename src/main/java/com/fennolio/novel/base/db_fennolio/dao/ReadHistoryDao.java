/*
 * Declares the Room operations on the read_history table, all keyed by bookId; ReadHistoryDao_Impl
 * runs each method with the SQL given here, so each :name placeholder must match a parameter.
 */
package com.fennolio.novel.base.db_fennolio.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.fennolio.novel.base.db_fennolio.bean.ReadHistoryBean;

import java.util.List;

import io.reactivex.Single;

@Dao
public interface ReadHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertRecord(ReadHistoryBean... histories);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateRecord(ReadHistoryBean history);

    /**
     * :booId binds the parameter of the same spelling; renaming one without the other breaks the
     * query.
     */
    @Query("DELETE FROM read_history WHERE bookId=:booId")
    int delRecord(int booId);

    @Query("SELECT * FROM read_history WHERE bookId=:bookId ORDER BY time DESC")
    Single<List<ReadHistoryBean>> listRecordByBookId(int bookId);

    @Query("SELECT * FROM read_history WHERE bookId=:bookId")
    ReadHistoryBean getRecordByBookId(int bookId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertRecord(List<ReadHistoryBean>  histories);
}
