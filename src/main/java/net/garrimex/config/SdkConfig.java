package net.garrimex.config;

/**
 * Settings of the customer-service SDK, filled in when the SDK is initialised.
 */
public final class SdkConfig {

    private SdkConfig() {
    }

    /** Application id sent with every request. */
    public static String appId = "";

    /** 16-character key for the request and response payload cipher. */
    public static String appKey = "";

    /** When true, request bodies are sent in plain text. */
    public static boolean encryptionDisabled = false;
}
