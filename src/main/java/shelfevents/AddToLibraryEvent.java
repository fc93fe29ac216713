package shelfevents;

/**
 * Posted when a book was added to (or removed from) the library shelf, so open screens showing
 * that book update their shelf state.
 */
public class AddToLibraryEvent {
    public final int bookId;
    public final boolean onBookshelf;

    public AddToLibraryEvent(int bookId, boolean onBookshelf) {
        this.bookId = bookId;
        this.onBookshelf = onBookshelf;
    }
}
