/*
 * Implements ReadDownLoadDao on a RoomDatabase for the read_down_load table, whose rows hold a
 * bookId, a chapterId, an isFinish string and an isUser number. The constructor builds one insert
 * adapter, one update adapter and one shared delete statement, and the methods below reuse them.
 * Each write method opens its own transaction and commits only if its statement finishes without
 * throwing. The lookup reads the table directly and maps at most one row back into a
 * ReadDownLoadBean.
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

import com.fennolio.novel.base.db_fennolio.bean.ReadDownLoadBean;

import java.util.Collections;
import java.util.List;

public final class ReadDownLoadDao_Impl implements ReadDownLoadDao {
  /**
   * Database that every adapter and query runs against; all transactions below begin and end on
   * it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReadDownLoadBean> __insertionAdapterOfReadDownLoadBean;

  private final EntityDeletionOrUpdateAdapter<ReadDownLoadBean> __updateAdapterOfReadDownLoadBean;

  private final SharedSQLiteStatement __preparedStmtOfDelReadDownLoad;

  public ReadDownLoadDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReadDownLoadBean = new EntityInsertionAdapter<ReadDownLoadBean>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ReadDownLoadBean value) {
        // Bind positions must follow the column order in createQuery; moving a column means moving
        // its bind too.
        statement.bindLong(1, value.id);
        statement.bindLong(2, value.bookId);
        statement.bindLong(3, value.chapterId);
        // bindString rejects null, so a null isFinish is bound as SQL NULL.
        if (value.isFinish == null) statement.bindNull(4); else statement.bindString(4, value.isFinish);
        statement.bindLong(5, value.isUser);
      }

      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as SQL NULL, so a bean with id 0 is not written with a
        // literal 0 key; OR REPLACE deletes any existing row that clashes on a unique key, such as
        // the same id, before writing this one.
        return "INSERT OR REPLACE INTO `read_down_load` (`id`,`bookId`,`chapterId`,`isFinish`,`isUser`) VALUES (nullif(?, 0),?,?,?,?)";
      }
    };
    this.__updateAdapterOfReadDownLoadBean = new EntityDeletionOrUpdateAdapter<ReadDownLoadBean>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ReadDownLoadBean value) {
        statement.bindLong(1, value.id);
        statement.bindLong(2, value.bookId);
        statement.bindLong(3, value.chapterId);
        if (value.isFinish == null) statement.bindNull(4); else statement.bindString(4, value.isFinish);
        statement.bindLong(5, value.isUser);
        // The sixth parameter fills the WHERE clause, so the row is found by the bean's current id
        // while the first five rewrite its columns.
        statement.bindLong(6, value.id);
      }

      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR REPLACE `read_down_load` SET `id` = ?,`bookId` = ?,`chapterId` = ?,`isFinish` = ?,`isUser` = ? WHERE `id` = ?";
      }
    };
    // Compiled once and handed out through acquire and release, so each delReadDownLoad call
    // reuses the same statement instead of preparing it again.
    this.__preparedStmtOfDelReadDownLoad = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM read_down_load WHERE bookId=?";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps straight to a number or a String.
    return Collections.emptyList();
  }

  @Override
  public long[] insertReadDownLoad(final ReadDownLoadBean... readDownLoadBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per bean, in argument order; if any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back every insert made in
      // this call.
      final long[] _result = __insertionAdapterOfReadDownLoadBean.insertAndReturnIdsArray(readDownLoadBeans);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateReadDownLoad(final ReadDownLoadBean bean) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, 0 when no row has the bean's id.
      _total += __updateAdapterOfReadDownLoadBean.handle(bean);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delReadDownLoad(final int bookId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelReadDownLoad.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, bookId);
    try {
      __db.beginTransaction();
      try {
        // Returns how many rows had this bookId; when none match, nothing is deleted and the
        // transaction still commits.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release sits in the outer finally so the shared statement is handed back even when the
      // delete or the transaction throws.
      __preparedStmtOfDelReadDownLoad.release(_stmt);
    }
  }

  @Override
  public ReadDownLoadBean getReadDownLoadByBookId(final int bookId) {
    final String _sql = "SELECT * FROM read_down_load WHERE bookId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    // No ORDER BY, so when several rows share the bookId, moveToFirst takes whichever row SQLite
    // returns first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails with an exception if the table lacks a column the bean needs.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfIsFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinish");
      final int _cursorIndexOfIsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isUser");
      final ReadDownLoadBean _result;
      if (_cursor.moveToFirst()) {
        _result = new ReadDownLoadBean();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.bookId = _cursor.getInt(_cursorIndexOfBookId);
        _result.chapterId = _cursor.getInt(_cursorIndexOfChapterId);
        _result.isFinish = _cursor.getString(_cursorIndexOfIsFinish);
        _result.isUser = _cursor.getInt(_cursorIndexOfIsUser);
      } else {
        // No matching row yields null, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
