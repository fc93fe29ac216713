package event;

/**
 * Posted with a deferred (Facebook app link) deep link to open on the home screen.
 */
public class DeeplinkEvent {
    public String deepLink;

    public DeeplinkEvent(String deepLink) {
        this.deepLink = deepLink;
    }
}
