package event;

/**
 * Posted after the user picked "continue reading" in the home recommendation popup, asking
 * screens that list the user's books to reload.
 */
public class RefreshEvent {
    public final boolean refresh;

    public RefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
