/*
 * Implements ReadHistoryDao on a RoomDatabase for the read_history table, mapping fourteen columns
 * to ReadHistoryBean getters and setters. The constructor prepares an insert adapter, an update
 * adapter that matches rows by bookId, and a shared delete statement. The insert, update and
 * delete methods each wrap their statement in a transaction that rolls back on any exception.
 * Reads bind bookId into a pooled RoomSQLiteQuery: getRecordByBookId runs at once and returns one
 * bean or null, while listRecordByBookId defers the query into an RxJava Single that runs it on
 * subscription.
 */
package com.fennolio.novel.base.db_fennolio.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fennolio.novel.base.db_fennolio.bean.ReadHistoryBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class ReadHistoryDao_Impl implements ReadHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReadHistoryBean> __insertionAdapterOfReadHistoryBean;

  private final EntityDeletionOrUpdateAdapter<ReadHistoryBean> __updateAdapterOfReadHistoryBean;

  /**
   * Reused DELETE by bookId; delRecord must release it after each acquire so the next call can
   * take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelRecord;

  public ReadHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReadHistoryBean = new EntityInsertionAdapter<ReadHistoryBean>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ReadHistoryBean value) {
        // Bind positions 1 to 14 follow the column order in createQuery; moving a column means
        // moving its bind too.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getViewType());
        statement.bindLong(3, value.getProgress());
        statement.bindDouble(4, value.getPercent());
        // pinned is stored as 1 or 0; reads map any non-zero value back to true.
        final int _tmp = value.isPinned() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, value.getBookId());
        // bindString rejects null, so a null bookName or cover is bound as SQL NULL.
        if (value.getBookName() == null) statement.bindNull(7); else statement.bindString(7, value.getBookName());
        if (value.getCover() == null) statement.bindNull(8); else statement.bindString(8, value.getCover());
        statement.bindLong(9, value.getTime());
        statement.bindLong(10, value.getBookType());
        statement.bindLong(11, value.getChapter());
        statement.bindLong(12, value.getComicLastChapterPages());
        statement.bindLong(13, value.getState());
        final int _tmp_1 = value.isOnBookshelf() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
      }

      @Override
      @NonNull
      public String createQuery() {
        // id is bound exactly as given, so a bean with id 0 is written with id 0; OR REPLACE
        // deletes any existing row that clashes on a unique key, such as the same id, before
        // writing this one.
        return "INSERT OR REPLACE INTO `read_history` (`id`,`mViewType`,`progress`,`percent`,`mPinned`,`bookId`,`bookName`,`cover`,`time`,`bookType`,`chapter`,`comicLastChapterPages`,`state`,`onBookshelf`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfReadHistoryBean = new EntityDeletionOrUpdateAdapter<ReadHistoryBean>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ReadHistoryBean value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getViewType());
        statement.bindLong(3, value.getProgress());
        statement.bindDouble(4, value.getPercent());
        final int _tmp = value.isPinned() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, value.getBookId());
        if (value.getBookName() == null) statement.bindNull(7); else statement.bindString(7, value.getBookName());
        if (value.getCover() == null) statement.bindNull(8); else statement.bindString(8, value.getCover());
        statement.bindLong(9, value.getTime());
        statement.bindLong(10, value.getBookType());
        statement.bindLong(11, value.getChapter());
        statement.bindLong(12, value.getComicLastChapterPages());
        statement.bindLong(13, value.getState());
        final int _tmp_1 = value.isOnBookshelf() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        // Parameter 15 fills the WHERE clause, so the update finds rows by bookId, not by id;
        // every row with that bookId receives all fourteen values, including the bean's id.
        statement.bindLong(15, value.getBookId());
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE: if the new values clash with another row's unique key, that row is deleted
        // so the update can go through.
        return "UPDATE OR REPLACE `read_history` SET `id` = ?,`mViewType` = ?,`progress` = ?,`percent` = ?,`mPinned` = ?,`bookId` = ?,`bookName` = ?,`cover` = ?,`time` = ?,`bookType` = ?,`chapter` = ?,`comicLastChapterPages` = ?,`state` = ?,`onBookshelf` = ? WHERE `bookId` = ?";
      }
    };
    this.__preparedStmtOfDelRecord = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM read_history WHERE bookId=?";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because booleans are turned into 1 or 0 inline and every other column maps to a number
    // or a String.
    return Collections.emptyList();
  }

  @Override
  public long[] insertRecord(final ReadHistoryBean... histories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers all beans: the returned ids follow argument order, and if one
      // insert throws, none of them stay.
      final long[] _result = __insertionAdapterOfReadHistoryBean.insertAndReturnIdsArray(histories);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateRecord(final ReadHistoryBean history) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Count of rows matched by the bean's bookId; 0 means nothing was updated, yet the
      // transaction still commits.
      _total += __updateAdapterOfReadHistoryBean.handle(history);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delRecord(final int booId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelRecord.acquire();
    int _argIndex = 1;
    // The value is bound before the transaction starts; the outer finally returns the shared
    // statement even if the delete throws.
    _stmt.bindLong(_argIndex, booId);
    try {
      __db.beginTransaction();
      try {
        // Returns the number of history rows removed for that book.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelRecord.release(_stmt);
    }
  }

  @Override
  public Single<List<ReadHistoryBean>> listRecordByBookId(final int bookId) {
    final String _sql = "SELECT * FROM read_history WHERE bookId=? ORDER BY time DESC";
    // The query is acquired and bound now, at call time, not at subscription; every subscription
    // to the returned Single reuses this one bound query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    // fromCallable runs the query on whichever thread subscribes, once per subscription, so each
    // subscriber sees the table as it is at that moment.
    return Single.fromCallable(new Callable<List<ReadHistoryBean>>() {
      @Override
      @Nullable
      public List<ReadHistoryBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "mViewType");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
          final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "mPinned");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
          final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
          final int _cursorIndexOfComicLastChapterPages = CursorUtil.getColumnIndexOrThrow(_cursor, "comicLastChapterPages");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfOnBookshelf = CursorUtil.getColumnIndexOrThrow(_cursor, "onBookshelf");
          // Sized from the row count; it stays empty when the book has no history, so the Single
          // emits an empty list rather than an error.
          final List<ReadHistoryBean> _result = new ArrayList<ReadHistoryBean>(_cursor.getCount());
          // Rows arrive newest first because of ORDER BY time DESC; for example, times 300, 100
          // and 200 come out as 300, 200, 100.
          while(_cursor.moveToNext()) {
            final ReadHistoryBean _item;
            _item = new ReadHistoryBean();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setViewType(_cursor.getInt(_cursorIndexOfViewType));
            _item.setProgress(_cursor.getInt(_cursorIndexOfProgress));
            _item.setPercent(_cursor.getDouble(_cursorIndexOfPercent));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPinned);
            // Any non-zero stored value reads as true; for example, 1 and 2 both give a pinned
            // bean.
            _item.setPinned(_tmp != 0);
            _item.setBookId(_cursor.getInt(_cursorIndexOfBookId));
            _item.setBookName(_cursor.getString(_cursorIndexOfBookName));
            _item.setCover(_cursor.getString(_cursorIndexOfCover));
            // time is read as a long to match its bindLong on insert; the other whole-number
            // columns are read as int.
            _item.setTime(_cursor.getLong(_cursorIndexOfTime));
            _item.setBookType(_cursor.getInt(_cursorIndexOfBookType));
            _item.setChapter(_cursor.getInt(_cursorIndexOfChapter));
            _item.setComicLastChapterPages(_cursor.getInt(_cursorIndexOfComicLastChapterPages));
            _item.setState(_cursor.getInt(_cursorIndexOfState));
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOnBookshelf);
            _item.setOnBookshelf(_tmp_1 != 0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when the garbage collector finalizes this Callable, not
      // after each run, because later subscriptions still need it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public ReadHistoryBean getRecordByBookId(final int bookId) {
    final String _sql = "SELECT * FROM read_history WHERE bookId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the caller's thread, unlike listRecordByBookId.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "mViewType");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
      final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "mPinned");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
      final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
      final int _cursorIndexOfComicLastChapterPages = CursorUtil.getColumnIndexOrThrow(_cursor, "comicLastChapterPages");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfOnBookshelf = CursorUtil.getColumnIndexOrThrow(_cursor, "onBookshelf");
      final ReadHistoryBean _result;
      // No ORDER BY here, so with several rows for the book the bean comes from whichever row
      // SQLite returns first, not necessarily the newest.
      if (_cursor.moveToFirst()) {
        _result = new ReadHistoryBean();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setViewType(_cursor.getInt(_cursorIndexOfViewType));
        _result.setProgress(_cursor.getInt(_cursorIndexOfProgress));
        _result.setPercent(_cursor.getDouble(_cursorIndexOfPercent));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPinned);
        _result.setPinned(_tmp != 0);
        _result.setBookId(_cursor.getInt(_cursorIndexOfBookId));
        _result.setBookName(_cursor.getString(_cursorIndexOfBookName));
        _result.setCover(_cursor.getString(_cursorIndexOfCover));
        _result.setTime(_cursor.getLong(_cursorIndexOfTime));
        _result.setBookType(_cursor.getInt(_cursorIndexOfBookType));
        _result.setChapter(_cursor.getInt(_cursorIndexOfChapter));
        _result.setComicLastChapterPages(_cursor.getInt(_cursorIndexOfComicLastChapterPages));
        _result.setState(_cursor.getInt(_cursorIndexOfState));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOnBookshelf);
        _result.setOnBookshelf(_tmp_1 != 0);
      } else {
        // null when the book has no history row.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long[] insertRecord(final List<ReadHistoryBean> histories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Works like the varargs overload but takes a List; an empty list inserts nothing and
      // returns a zero-length array.
      final long[] _result = __insertionAdapterOfReadHistoryBean.insertAndReturnIdsArray(histories);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
