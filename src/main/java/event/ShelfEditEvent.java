package event;

/**
 * Posted when the bookshelf enters or leaves edit mode.
 */
public class ShelfEditEvent {
    public boolean isEditMode;

    public ShelfEditEvent(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }
}
