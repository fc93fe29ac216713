package net.garrimex.config;

/**
 * Full URLs of the SDK endpoints whose request bodies are always sent in plain text. They are set
 * with the server's configuration when the SDK is initialised; an empty entry matches no URL.
 */
public final class ApiUrls {

    private ApiUrls() {
    }

    public static String FIRST_PLAIN_URL = "";
    public static String SECOND_PLAIN_URL = "";
    public static String THIRD_PLAIN_URL = "";
    public static String FOURTH_PLAIN_URL = "";
    public static String FIFTH_PLAIN_URL = "";
}
