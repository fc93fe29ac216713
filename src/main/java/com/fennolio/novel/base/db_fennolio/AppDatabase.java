package com.fennolio.novel.base.db_fennolio;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.blankj.utilcode.util.Utils;
import com.fennolio.novel.base.db_fennolio.bean.ReadDownLoadBean;
import com.fennolio.novel.base.db_fennolio.bean.ReadHistoryBean;
import com.fennolio.novel.base.db_fennolio.dao.CatalogBeanDao;
import com.fennolio.novel.base.db_fennolio.dao.ReadDownLoadDao;
import com.fennolio.novel.base.db_fennolio.dao.ReadHistoryDao;
import com.fennolio.novel.ui.booksdk.bean.CataloguesBean;

/**
 * The app's Room database (file "fennolio_novel.db"): read history, the checked catalogue entry per
 * book and download records. Its implementation is the hand-written AppDatabase_Impl.
 */
@Database(entities = {ReadHistoryBean.class, CataloguesBean.class, ReadDownLoadBean.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static volatile AppDatabase instance;

    /** Main-thread queries are allowed: the repositories' sync reads run on the UI thread. */
    public static AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(Utils.getApp(), AppDatabase.class, "fennolio_novel.db")
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract ReadHistoryDao readHistoryDao();

    public abstract CatalogBeanDao catalogBeanDao();

    public abstract ReadDownLoadDao readDownLoadDao();
}
