package event;

/**
 * Asks the bookshelf "guess you like" list to reload.
 */
public class GuessRefreshEvent {
}
