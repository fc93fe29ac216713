package event;

/**
 * Asks the home screen to switch to a main tab; subIndex is the Genres cid to select (-1 for none).
 */
public class EventMessage {
    public int tabIndex;
    public int subIndex = -1;

    public EventMessage(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public EventMessage(int tabIndex, int subIndex) {
        this.tabIndex = tabIndex;
        this.subIndex = subIndex;
    }
}
