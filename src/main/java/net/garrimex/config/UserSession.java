package net.garrimex.config;

/**
 * The signed-in user's SDK session.
 */
public final class UserSession {

    private UserSession() {
    }

    /** Access token; empty when no user is signed in. */
    public static String token = "";
}
