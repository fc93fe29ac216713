package analytics;

/**
 * Remembers the id of the book the user is visiting, for analytics that need it.
 */
public class BookVisitTracker {
    private static final BookVisitTracker INSTANCE = new BookVisitTracker();

    private String bookId = "";

    public static BookVisitTracker getInstance() {
        return INSTANCE;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId == null ? "" : bookId;
    }

    public String getBookId() {
        return bookId;
    }
}
