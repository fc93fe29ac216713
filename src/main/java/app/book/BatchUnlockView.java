/*
 * Contract for a batch-unlock screen, which receives the list of unlockable consume items and a
 * success signal.
 */
package app.book;

import app.mvp.EmptyStateView;

import com.fennolio.novel.ui.booksdk.bean.UnlockConsume;

import java.util.List;

public interface BatchUnlockView extends EmptyStateView {
    void batchUnlockSuccess();
    void showBatchUnlockList(List<UnlockConsume> items);
}
