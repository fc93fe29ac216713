/*
 * Logging interface with one method per level, each taking a tag and a message; error also takes a
 * Throwable.
 */
package app.log4;

public interface Logger {

    void verbose(String tag, String message);

    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message);

    void error(String tag, String message, Throwable t);

}
