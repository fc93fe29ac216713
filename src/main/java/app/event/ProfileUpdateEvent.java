package app.event;

/**
 * Posted when the account or profile has been fetched again and cached.
 */
public class ProfileUpdateEvent {
}
