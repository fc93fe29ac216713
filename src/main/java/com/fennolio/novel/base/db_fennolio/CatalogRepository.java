package com.fennolio.novel.base.db_fennolio;

import com.fennolio.novel.ui.booksdk.bean.CataloguesBean;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Access to the catalogues_bean table (one row per book: the checked chapter). */
public class CatalogRepository {
    private static final CatalogRepository INSTANCE = new CatalogRepository();

    public static CatalogRepository getInstance() {
        return INSTANCE;
    }

    /** The book's row, or null; runs on the calling thread. */
    public CataloguesBean getCatalog(int bookId) {
        return AppDatabase.getInstance().catalogBeanDao().getCataloguesByBookId(bookId);
    }

    /** Inserts or replaces the book's row on an io thread; emits true once written. */
    public Single<Boolean> insertCatalogues(CataloguesBean bean) {
        return Single.fromCallable(() -> AppDatabase.getInstance().catalogBeanDao().insertCatalogues(bean).length > 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
