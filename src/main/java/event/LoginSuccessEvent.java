package event;

/**
 * Posted when a login finishes inside the app (login screen or forced-login dialog), so open web
 * pages reload with the new session.
 */
public class LoginSuccessEvent {
}
