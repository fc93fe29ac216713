package net.garrimex.a;

/**
 * Style and feature settings of the customer-service SDK, updated from the server's configuration.
 */
public final class c {

    private c() {
    }

    /** Colours. */
    public static final class a {
        /** Message text colour. */
        public static String i = "#333333";
        /** Link colour. */
        public static String k = "#1E88E5";

        private a() {
        }
    }

    /** Attachment settings. */
    public static final class e {
        /** Comma-separated file suffixes opened as attachments, e.g. "pdf,docx"; empty for none. */
        public static String f = "";

        private e() {
        }
    }
}
