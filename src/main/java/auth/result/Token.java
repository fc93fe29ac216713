package auth.result;

/**
 * Posted (sticky) when the server no longer accepts the user's token: open screens close and the
 * user signs in again.
 */
public class Token {
}
