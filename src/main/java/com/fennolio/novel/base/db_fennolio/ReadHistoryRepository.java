package com.fennolio.novel.base.db_fennolio;

import com.fennolio.novel.base.db_fennolio.bean.ReadHistoryBean;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Access to the read_history table (one row per book: chapter, percent, time). */
public class ReadHistoryRepository {
    private static final ReadHistoryRepository INSTANCE = new ReadHistoryRepository();

    public static ReadHistoryRepository getInstance() {
        return INSTANCE;
    }

    /** The book's row, or null; runs on the calling thread. */
    public ReadHistoryBean getHistory(int bookId) {
        return AppDatabase.getInstance().readHistoryDao().getRecordByBookId(bookId);
    }

    /** Inserts or replaces the book's row on an io thread; emits true once written. */
    public Single<Boolean> insertHistory(ReadHistoryBean bean) {
        return Single.fromCallable(() -> AppDatabase.getInstance().readHistoryDao().insertRecord(bean).length > 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
