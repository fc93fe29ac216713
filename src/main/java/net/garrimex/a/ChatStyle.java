package net.garrimex.a;

/**
 * Style and feature settings of the customer-service chat.
 */
public final class ChatStyle {

    private ChatStyle() {
    }

    /** Colours. */
    public static final class Colors {
        /** Message text colour. */
        public static String messageTextColor = "#333333";
        /** Link colour. */
        public static String linkColor = "#1E88E5";

        private Colors() {
        }
    }

    /** Attachment settings. */
    public static final class Attachments {
        /** Comma-separated file suffixes opened as attachments, e.g. "pdf,docx"; empty for none. */
        public static String fileSuffixes = "";

        private Attachments() {
        }
    }
}
