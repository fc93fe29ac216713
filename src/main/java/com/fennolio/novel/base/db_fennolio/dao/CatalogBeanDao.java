/*
 * Declares the Room queries for the catalogues_bean table: replace-on-conflict inserts of one or
 * many CataloguesBean, an update, a delete of all rows for a bookId and a lookup of one bean by
 * bookId; CatalogBeanDao_Impl carries them out.
 */
package com.fennolio.novel.base.db_fennolio.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.fennolio.novel.ui.booksdk.bean.CataloguesBean;

import java.util.List;

@Dao
public interface CatalogBeanDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertCatalogues(CataloguesBean... cataloguesBean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertCatalogues(List<CataloguesBean> cataloguesBean);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateCatalogues(CataloguesBean cataloguesBean);

    @Query("DELETE FROM catalogues_bean WHERE bookId=:bookId")
    int delCatalogues(int bookId);

    @Query("SELECT * FROM catalogues_bean WHERE bookId=:bookId")
    CataloguesBean getCataloguesByBookId(int bookId);

}
