package events;

/**
 * Posted once the home (Discover) page has loaded; the home screen then requests its pop-ups.
 */
public class HomePageLoadedEvent {
}
