/*
 * Named logger with trace, info and warn levels, each taking one message.
 */
package app.log2;

public interface Logger {

	String getName();

    void trace(String msg);

    void info(String msg);

    void warn(String msg);
}
