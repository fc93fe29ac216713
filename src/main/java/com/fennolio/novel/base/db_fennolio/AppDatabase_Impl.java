/*
 * Builds the open helper, invalidation tracker and DAOs that Room asks the database class for.
 * createOpenHelper wraps the table setup in a RoomOpenHelper delegate and hands it to the
 * configured SQLite open-helper factory. Each DAO getter creates its DAO once on first use and
 * keeps it.
 */
package com.fennolio.novel.base.db_fennolio;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fennolio.novel.base.db_fennolio.dao.CatalogBeanDao;
import com.fennolio.novel.base.db_fennolio.dao.CatalogBeanDao_Impl;
import com.fennolio.novel.base.db_fennolio.dao.ReadDownLoadDao;
import com.fennolio.novel.base.db_fennolio.dao.ReadDownLoadDao_Impl;
import com.fennolio.novel.base.db_fennolio.dao.ReadHistoryDao;
import com.fennolio.novel.base.db_fennolio.dao.ReadHistoryDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Room implementation of AppDatabase, written by hand in the shape room-compiler generates (found by
 * Room.databaseBuilder through its name). The CREATE statements follow the DAO impls' column lists.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * RoomOpenHelper checks the value stored in room_master_table against this string whenever it
     * opens the database. Changing the string makes an existing database file fail that check.
     */
    private static final String IDENTITY_HASH = "fennolio_novel_db_v1";

    private volatile ReadHistoryDao readHistoryDao;
    private volatile CatalogBeanDao catalogBeanDao;
    private volatile ReadDownLoadDao readDownLoadDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The delegate's version 1 matches the version on AppDatabase's @Database annotation.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // read_history is keyed on bookId, so each book has at most one history row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `read_history` (`id` INTEGER NOT NULL, `mViewType` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `percent` REAL NOT NULL, `mPinned` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookName` TEXT, `cover` TEXT, `time` INTEGER NOT NULL, `bookType` INTEGER NOT NULL, `chapter` INTEGER NOT NULL, `comicLastChapterPages` INTEGER NOT NULL, `state` INTEGER NOT NULL, `onBookshelf` INTEGER NOT NULL, PRIMARY KEY(`bookId`))");
                // catalogues_bean is also keyed only on bookId, so each book keeps a single
                // catalogue row, not one row per chapter.
                db.execSQL("CREATE TABLE IF NOT EXISTS `catalogues_bean` (`bookId` INTEGER NOT NULL, `chapter` INTEGER NOT NULL, `name` TEXT, `isFree` INTEGER NOT NULL, `isChecked` INTEGER NOT NULL, `isFreeChapter` INTEGER NOT NULL, `needBonus` INTEGER NOT NULL, `needCoin` INTEGER NOT NULL, `needPassCard` INTEGER NOT NULL, `unlockType` INTEGER NOT NULL, `previewContent` TEXT, `onlyCoin` INTEGER NOT NULL, `discount` INTEGER NOT NULL, PRIMARY KEY(`bookId`))");
                // read_down_load has an AUTOINCREMENT id, so one book or chapter can have any
                // number of rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `read_down_load` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `isFinish` TEXT, `isUser` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed row id 42 and INSERT OR REPLACE keep a single identity row, which is
                // overwritten on each create.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Only the app tables are dropped; room_master_table stays.
                db.execSQL("DROP TABLE IF EXISTS `read_history`");
                db.execSQL("DROP TABLE IF EXISTS `catalogues_bean`");
                db.execSQL("DROP TABLE IF EXISTS `read_down_load`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback cb : mCallbacks) {
                        cb.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // mDatabase must be set before the invalidation tracker is started on this
                // connection, and both happen before any user callbacks see the open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback cb : mCallbacks) {
                        cb.onOpen(db);
                    }
                }
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // This returns a valid result without reading any table, so opening never compares
                // columns.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(callback)
                .build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean there are no shadow tables or views to follow. The three names are
        // the only tables whose changes observers can watch.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0),
                "read_history", "catalogues_bean", "read_down_load");
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `read_history`");
            db.execSQL("DELETE FROM `catalogues_bean`");
            db.execSQL("DELETE FROM `read_down_load`");
            setTransactionSuccessful();
        } finally {
            // endTransaction runs even after a failed DELETE, which rolls the delete back. The
            // checkpoint then flushes the WAL. VACUUM only runs outside an open transaction,
            // because SQLite refuses it inside one.
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO is mapped to an empty list, meaning none of them needs a type converter.
        Map<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(ReadHistoryDao.class, Collections.<Class<?>>emptyList());
        map.put(CatalogBeanDao.class, Collections.<Class<?>>emptyList());
        map.put(ReadDownLoadDao.class, Collections.<Class<?>>emptyList());
        return map;
    }

    @Override
    public ReadHistoryDao readHistoryDao() {
        // This uses double-checked locking on the volatile field, so concurrent callers share one
        // DAO. The other two getters follow the same pattern.
        if (readHistoryDao == null) {
            synchronized (this) {
                if (readHistoryDao == null) {
                    readHistoryDao = new ReadHistoryDao_Impl(this);
                }
            }
        }
        return readHistoryDao;
    }

    @Override
    public CatalogBeanDao catalogBeanDao() {
        if (catalogBeanDao == null) {
            synchronized (this) {
                if (catalogBeanDao == null) {
                    // This creates one catalogue DAO bound to this database, under the same lock
                    // as the other getters.
                    catalogBeanDao = new CatalogBeanDao_Impl(this);
                }
            }
        }
        return catalogBeanDao;
    }

    @Override
    public ReadDownLoadDao readDownLoadDao() {
        if (readDownLoadDao == null) {
            synchronized (this) {
                if (readDownLoadDao == null) {
                    // This creates one download DAO, which every later call returns.
                    readDownLoadDao = new ReadDownLoadDao_Impl(this);
                }
            }
        }
        return readDownLoadDao;
    }
}
