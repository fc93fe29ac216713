/*
 * Implements CatalogBeanDao against a RoomDatabase by binding CataloguesBean fields to prepared
 * SQLite statements and reading them back from a cursor. The constructor builds three reusable
 * pieces: an insert adapter for INSERT OR REPLACE, an update adapter keyed on bookId, and a shared
 * DELETE statement. Each write method wraps its work in a transaction that is begun, marked
 * successful and ended in a finally block, so a thrown exception rolls the write back. Booleans
 * are written as 1 or 0 and read back as true for any nonzero value. The lookup copies at most the
 * first matching row and always closes its cursor.
 */
package com.fennolio.novel.base.db_fennolio.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fennolio.novel.ui.booksdk.bean.CataloguesBean;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CatalogBeanDao_Impl implements CatalogBeanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CataloguesBean> __insertionAdapterOfCataloguesBean;

  private final EntityDeletionOrUpdateAdapter<CataloguesBean> __updateAdapterOfCataloguesBean;

  // One compiled DELETE statement shared across calls; every acquire must be paired with a release
  // so it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDelCatalogues;

  public CatalogBeanDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Each insert binds the bean's 13 values; because of REPLACE, a bean whose bookId matches a
    // stored row deletes that row before the new one is written.
    this.__insertionAdapterOfCataloguesBean = new EntityInsertionAdapter<CataloguesBean>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final CataloguesBean value) {
        // Indexes 1 to 13 follow the column list in createQuery, with booleans stored as 1 or 0.
        // bindString rejects null, so a null name or previewContent is bound as SQL NULL.
        stmt.bindLong(1, value.bookId);
        stmt.bindLong(2, value.chapter);
        if (value.name == null) stmt.bindNull(3); else stmt.bindString(3, value.name);
        final int _tmp;
        _tmp = value.isFree() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isChecked() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isFreeChapter() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        stmt.bindLong(7, value.getNeedBonus());
        stmt.bindLong(8, value.getNeedCoin());
        stmt.bindLong(9, value.getNeedPassCard());
        stmt.bindLong(10, value.getUnlockType());
        if (value.getPreviewContent() == null) stmt.bindNull(11); else stmt.bindString(11, value.getPreviewContent());
        final int _tmp_3;
        _tmp_3 = value.getOnlyCoin() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getDiscount() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
      }

      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `catalogues_bean` (`bookId`,`chapter`,`name`,`isFree`,`isChecked`,`isFreeChapter`,`needBonus`,`needCoin`,`needPassCard`,`unlockType`,`previewContent`,`onlyCoin`,`discount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds the same 13 values as the insert, so the stored row is rewritten column by column from
    // the bean.
    this.__updateAdapterOfCataloguesBean = new EntityDeletionOrUpdateAdapter<CataloguesBean>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final CataloguesBean value) {
        stmt.bindLong(1, value.bookId);
        stmt.bindLong(2, value.chapter);
        if (value.name == null) stmt.bindNull(3); else stmt.bindString(3, value.name);
        final int _tmp;
        _tmp = value.isFree() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isChecked() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isFreeChapter() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        stmt.bindLong(7, value.getNeedBonus());
        stmt.bindLong(8, value.getNeedCoin());
        stmt.bindLong(9, value.getNeedPassCard());
        stmt.bindLong(10, value.getUnlockType());
        if (value.getPreviewContent() == null) stmt.bindNull(11); else stmt.bindString(11, value.getPreviewContent());
        final int _tmp_3;
        _tmp_3 = value.getOnlyCoin() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getDiscount() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        // Index 14 fills the WHERE placeholder with the same bookId as index 1; left unbound, it
        // would be NULL and the update would match no row.
        stmt.bindLong(14, value.bookId);
      }

      @Override
      @NonNull
      public String createQuery() {
        // With UPDATE OR REPLACE, if the new values clash with another row's unique key, that
        // other row is deleted instead of the update failing.
        return "UPDATE OR REPLACE `catalogues_bean` SET `bookId` = ?,`chapter` = ?,`name` = ?,`isFree` = ?,`isChecked` = ?,`isFreeChapter` = ?,`needBonus` = ?,`needCoin` = ?,`needPassCard` = ?,`unlockType` = ?,`previewContent` = ?,`onlyCoin` = ?,`discount` = ? WHERE `bookId` = ?";
      }
    };
    this.__preparedStmtOfDelCatalogues = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM catalogues_bean WHERE bookId=?";
        return _query;
      }
    };
  }

  // Returns an empty list, since no column of CataloguesBean needs a type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] insertCatalogues(final CataloguesBean... cataloguesBean) {
    // Checks that the calling thread is not inside a suspending transaction before opening a
    // blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per bean in argument order; the whole batch commits together or not at
      // all.
      long[] _result = __insertionAdapterOfCataloguesBean.insertAndReturnIdsArray(cataloguesBean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertCatalogues(final List<CataloguesBean> cataloguesBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfCataloguesBean.insertAndReturnIdsArray(cataloguesBean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateCatalogues(final CataloguesBean cataloguesBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the count of rows changed, so 0 means no stored row had this bean's bookId.
      _total +=__updateAdapterOfCataloguesBean.handle(cataloguesBean);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delCatalogues(final int bookId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the try, and the outer finally returns it to the pool
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelCatalogues.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, bookId);
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows deleted, or 0 when the book had none.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelCatalogues.release(_stmt);
    }
  }

  @Override
  public CataloguesBean getCataloguesByBookId(final int bookId) {
    final String _sql = "SELECT * FROM catalogues_bean WHERE bookId=?";
    // Acquires a pooled query with one argument slot; the finally block below releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    // Passing false returns the cursor as it is rather than a copy, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "isFree");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final int _cursorIndexOfIsFreeChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "isFreeChapter");
      final int _cursorIndexOfNeedBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "needBonus");
      final int _cursorIndexOfNeedCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "needCoin");
      final int _cursorIndexOfNeedPassCard = CursorUtil.getColumnIndexOrThrow(_cursor, "needPassCard");
      final int _cursorIndexOfUnlockType = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockType");
      final int _cursorIndexOfPreviewContent = CursorUtil.getColumnIndexOrThrow(_cursor, "previewContent");
      final int _cursorIndexOfOnlyCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyCoin");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final CataloguesBean _result;
      // Only the first row is read; with no match the method returns null, so callers must check
      // for it.
      if(_cursor.moveToFirst()) {
        _result = new CataloguesBean();
        _result.bookId = _cursor.getInt(_cursorIndexOfBookId);
        _result.chapter = _cursor.getInt(_cursorIndexOfChapter);
        // getString yields null for a SQL NULL name, which matches how the insert binds a null
        // name.
        _result.name = _cursor.getString(_cursorIndexOfName);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFree);
        // Any nonzero stored value reads as true: 1 or 2 gives true and 0 gives false.
        _result.setFree(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsChecked);
        _result.setChecked(_tmp_1 != 0);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFreeChapter);
        _result.setFreeChapter(_tmp_2 != 0);
        _result.setNeedBonus(_cursor.getInt(_cursorIndexOfNeedBonus));
        _result.setNeedCoin(_cursor.getInt(_cursorIndexOfNeedCoin));
        _result.setNeedPassCard(_cursor.getInt(_cursorIndexOfNeedPassCard));
        _result.setUnlockType(_cursor.getInt(_cursorIndexOfUnlockType));
        _result.setPreviewContent(_cursor.getString(_cursorIndexOfPreviewContent));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfOnlyCoin);
        _result.setOnlyCoin(_tmp_3 != 0);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDiscount);
        _result.setDiscount(_tmp_4 != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to the pool whether or not reading succeeded.
      _cursor.close();
      _statement.release();
    }
  }
}
