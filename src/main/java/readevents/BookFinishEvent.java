package readevents;

/**
 * Posted when the book being read is finished; the reader subscribes to it.
 */
public class BookFinishEvent {
    public final int bookId;

    public BookFinishEvent(int bookId) {
        this.bookId = bookId;
    }
}
