package unlock;

/**
 * Posted after chapters of a book were unlocked; the range is 1-based and inclusive, whichever
 * order its two ends are given in. unlockType is the way they were paid (0 = coins).
 */
public class BookUnlockEvent {
    public final int bookId;
    public final int startChapter;
    public final int endChapter;
    public final int unlockType;

    public BookUnlockEvent(int bookId, int chapterA, int chapterB, int unlockType) {
        this.bookId = bookId;
        this.startChapter = Math.min(chapterA, chapterB);
        this.endChapter = Math.max(chapterA, chapterB);
        this.unlockType = unlockType;
    }

    public int getStartChapter() {
        return startChapter;
    }

    public int getEndChapter() {
        return endChapter;
    }

    public int getUnlockType() {
        return unlockType;
    }
}
